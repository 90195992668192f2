/*
 * Shows a list of Category items as rows of the list_element_asoview_genre layout, the same row
 * layout used for category groups, each with its TextView set to the category name. getView reuses
 * the recycled row passed in when there is one, else inflates a new row, then binds a fresh holder
 * to it on every call.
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
import com.vellavio.model.entity.asoview.Category;

import java.util.List;

public class AsoviewSmallGenreAdapter extends ArrayAdapter {

    private LayoutInflater inflater;

    public AsoviewSmallGenreAdapter(Context context, int resourceId, List<Category> list) {
        super(context, resourceId, list);
        // The inflater is fetched once from the constructor's context and reused for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The adapter is raw, so getItem returns Object and the cast relies on the constructor's
        // list holding only Category items.
        Category category = (Category) this.getItem(position);

        if (null == convertView) {
            convertView = inflater.inflate(R.layout.list_element_asoview_genre, null);
        }
        AsoviewSmallGenreHolder asoviewGenreHolder = new AsoviewSmallGenreHolder(convertView);
        // Text is written only for a non-empty category name; for an empty name the row's TextView
        // is left unchanged.
        if (!"".equals(category.getCategoryName())) {
            asoviewGenreHolder.genreName.setText(category.getCategoryName());
        }

        return convertView;
    }

    static class AsoviewSmallGenreHolder {

        @BindView(R.id.genre_name)
        TextView genreName;

        public AsoviewSmallGenreHolder(View v) {
            ButterKnife.bind(this, v);
        }

    }

}
