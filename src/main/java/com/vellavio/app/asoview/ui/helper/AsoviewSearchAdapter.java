/*
 * Renders Base search results as rows of the list_element_asoview_search_result layout, each
 * showing an image, a name and an area line read through Base's getters. The constructor gets an
 * inflater, then asks PlatApplication to inject the imageLoader field, which getView uses for each
 * row's image. For each position getView reuses or inflates a row, binds a fresh holder to it, and
 * writes all three views, clearing the text ones when there is no value.
 */
package com.vellavio.app.asoview.ui.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.asoview.Base;
import com.vellavio.oss.picasso.ImageLoader;

import java.util.List;

import javax.inject.Inject;

public class AsoviewSearchAdapter extends ArrayAdapter {

    /**
     * Filled during the constructor through the application's inject call, so it is set before any
     * getView runs.
     */
    @Inject
    ImageLoader imageLoader;

    private LayoutInflater inflater;

    public AsoviewSearchAdapter(Context context, int resourceId, List<Base> list) {
        super(context, resourceId, list);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ((PlatApplication) PlatApplication.getAppContext()).inject(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The adapter is raw, so the cast relies on the constructor's list holding only Base
        // items.
        Base base = (Base) this.getItem(position);

        if (null == convertView) {
            // The row is inflated with a null parent, so the list does not supply the layout's
            // root parameters.
            convertView = inflater.inflate(R.layout.list_element_asoview_search_result, null);
        }
        AsoviewSearchViewHolder asoviewSearchViewHolder = new AsoviewSearchViewHolder(convertView);

        // An empty URL still calls loadCenterCrop, passing null in place of the URL, so the image
        // view is always handed to the loader.
        if (!"".equals(base.getImageUrl())) {
            imageLoader.loadCenterCrop(asoviewSearchViewHolder.mMainImage, base.getImageUrl());
        } else {
            imageLoader.loadCenterCrop(asoviewSearchViewHolder.mMainImage, null);
        }
        if (!"".equals(base.getBaseName())) {
            asoviewSearchViewHolder.mAsoviewSpotName.setText(base.getBaseName());
        } else {
            // Set explicitly so a reused row does not keep the previous result's name.
            asoviewSearchViewHolder.mAsoviewSpotName.setText("");
        }
        // The area text is built when at least one area name is non-empty, else cleared. Middle "A" with
        // small "B" gives "A > B"; only "A" gives "A"; only "B" gives "B".
        if (!"".equals(base.getMiddleAreaName()) || !"".equals(base.getSmallAreaName())) {
            String displayAreaName = "";
            if (!"".equals(base.getMiddleAreaName())) {
                displayAreaName = base.getMiddleAreaName();
            }
            if ("".equals(displayAreaName) && !"".equals(base.getSmallAreaName())) {
                displayAreaName = base.getSmallAreaName();
            } else if (!"".equals(displayAreaName) && !"".equals(base.getSmallAreaName())) {
                displayAreaName += " > " + base.getSmallAreaName();
            }

            asoviewSearchViewHolder.mAsoviewSpotArea.setText(displayAreaName);
        } else {
            asoviewSearchViewHolder.mAsoviewSpotArea.setText("");
        }

        return convertView;
    }

    /**
     * Holds the three row views that the binding looks up in the row given to its constructor.
     */
    static class AsoviewSearchViewHolder {
        @BindView(R.id.asoview_result_mainimage)
        ImageView mMainImage;
        @BindView(R.id.asoview_spot_name)
        TextView mAsoviewSpotName;
        @BindView(R.id.asoview_spot_area)
        TextView mAsoviewSpotArea;

        public AsoviewSearchViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

    }

}
