/*
 * Shows a list of MiddleArea items as rows of the list_element_asoview_address layout, each with
 * its TextView set to the area's name. getView reuses the recycled row passed in when there is
 * one, else inflates a new row, then binds a fresh holder to it on every call and writes the name.
 */
package com.vellavio.app.asoview.ui.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.asoview.MiddleArea;

import java.util.List;

public class AsoviewAreaAdapter extends ArrayAdapter {

    private LayoutInflater inflater;

    public AsoviewAreaAdapter(Context context, int resourceId, List<MiddleArea> list) {
        super(context, resourceId, list);
        // The inflater is fetched once from the constructor's context and reused for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The adapter is raw, so getItem returns Object and the cast relies on the constructor's
        // list holding only MiddleArea items.
        MiddleArea middleArea = (MiddleArea) this.getItem(position);

        if (null == convertView) {
            convertView = inflater.inflate(R.layout.list_element_asoview_address, null);
        }
        AsoviewAreaHolder asoviewAreaHolder = new AsoviewAreaHolder(convertView);
        // Text is written only for a non-empty name; for an empty name the row's TextView is left
        // unchanged.
        if (!"".equals(middleArea.getName())) {
            asoviewAreaHolder.addressName.setText(middleArea.getName());
        }

        return convertView;
    }

    static class AsoviewAreaHolder {

        @BindView(R.id.address_name)
        TextView addressName;

        public AsoviewAreaHolder(View v) {
            ButterKnife.bind(this, v);
        }

    }

}
