/*
 * Renders saved AsoviewHistory records as rows of the list_element_asoview_search_result layout,
 * each showing an image, a spot name and an area line. The constructor gets an inflater, then asks
 * PlatApplication to inject the imageLoader field, which getView uses to load each row's image.
 * For each position getView reuses or inflates a row, binds a fresh holder to it, and writes all
 * three views, clearing the text ones when there is no value.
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
import com.vellavio.model.database.entity.AsoviewHistory;
import com.vellavio.oss.picasso.ImageLoader;

import java.util.List;

import javax.inject.Inject;

public class AsoviewHistoryAdapter extends ArrayAdapter {

    /**
     * Filled during the constructor through the application's inject call, so it is set before any
     * getView runs.
     */
    @Inject
    ImageLoader imageLoader;

    private LayoutInflater inflater;

    public AsoviewHistoryAdapter(Context context, int resourceId, List<AsoviewHistory> list) {
        super(context, resourceId, list);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ((PlatApplication) PlatApplication.getAppContext()).inject(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The adapter is raw, so the cast relies on the constructor's list holding only
        // AsoviewHistory records.
        AsoviewHistory asoviewHistory = (AsoviewHistory) this.getItem(position);

        if (null == convertView) {
            // The row is inflated with a null parent, so the list does not supply the layout's
            // root parameters.
            convertView = inflater.inflate(R.layout.list_element_asoview_search_result, null);
        }
        AsoviewHistoryViewHolder asoviewSearchViewHolder = new AsoviewHistoryViewHolder(convertView);

        // An empty URL still calls loadCenterCrop, passing null in place of the URL, so the image
        // view is always handed to the loader.
        if (!"".equals(asoviewHistory.asoviewImageUrl)) {
            imageLoader.loadCenterCrop(asoviewSearchViewHolder.mMainImage, asoviewHistory.asoviewImageUrl);
        } else {
            imageLoader.loadCenterCrop(asoviewSearchViewHolder.mMainImage, null);
        }
        if (!"".equals(asoviewHistory.asoviewName)) {
            asoviewSearchViewHolder.mAsoviewSpotName.setText(asoviewHistory.asoviewName);
        } else {
            // Set explicitly so a reused row does not keep the previous record's name.
            asoviewSearchViewHolder.mAsoviewSpotName.setText("");
        }
        // The area text is built when at least one area is non-empty, else cleared. Middle "A" with
        // small "B" gives "A > B"; only "A" gives "A"; only "B" gives "B".
        if (!"".equals(asoviewHistory.asoviewMiddleArea) || !"".equals(asoviewHistory.asoviewSmallArea)) {
            String displayAreaName = "";
            if (!"".equals(asoviewHistory.asoviewMiddleArea)) {
                displayAreaName = asoviewHistory.asoviewMiddleArea;
            }
            if ("".equals(displayAreaName) && !"".equals(asoviewHistory.asoviewSmallArea)) {
                displayAreaName = asoviewHistory.asoviewSmallArea;
            } else if (!"".equals(displayAreaName) && !"".equals(asoviewHistory.asoviewSmallArea)) {
                displayAreaName += " > " + asoviewHistory.asoviewSmallArea;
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
    static class AsoviewHistoryViewHolder {
        @BindView(R.id.asoview_result_mainimage)
        ImageView mMainImage;
        @BindView(R.id.asoview_spot_name)
        TextView mAsoviewSpotName;
        @BindView(R.id.asoview_spot_area)
        TextView mAsoviewSpotArea;

        public AsoviewHistoryViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

    }

}
