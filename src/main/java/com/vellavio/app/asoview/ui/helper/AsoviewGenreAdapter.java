/*
 * Shows a list of CategoryGroup items as rows of the list_element_asoview_genre layout, each with
 * its TextView set to the group's name. getView reuses the recycled row passed in when there is
 * one, else inflates a new row, then binds a fresh holder to it on every call and writes the group
 * name.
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
import com.vellavio.model.entity.asoview.CategoryGroup;

import java.util.List;

public class AsoviewGenreAdapter extends ArrayAdapter {

    private LayoutInflater inflater;

    public AsoviewGenreAdapter(Context context, int resourceId, List<CategoryGroup> list) {
        super(context, resourceId, list);
        // The inflater is fetched once from the constructor's context and reused for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The adapter is raw, so getItem returns Object and the cast relies on the constructor's
        // list holding only CategoryGroup items.
        CategoryGroup categoryGroup = (CategoryGroup) this.getItem(position);

        if (null == convertView) {
            convertView = inflater.inflate(R.layout.list_element_asoview_genre, null);
        }
        AsoviewGenreHolder asoviewGenreHolder = new AsoviewGenreHolder(convertView);
        // Text is written only for a non-empty group name; for an empty name the row's TextView is
        // left unchanged.
        if (!"".equals(categoryGroup.getCategoryGroupName())) {
            asoviewGenreHolder.genreName.setText(categoryGroup.getCategoryGroupName());
        }

        return convertView;
    }

    static class AsoviewGenreHolder {

        @BindView(R.id.genre_name)
        TextView genreName;

        public AsoviewGenreHolder(View v) {
            ButterKnife.bind(this, v);
        }

    }

}
