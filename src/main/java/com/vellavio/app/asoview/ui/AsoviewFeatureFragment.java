/*
 * Fragment that shows one Base as a banner with its image, name and area label. Tapping the image
 * opens AsoviewActivity for that Base. newInstance stores the Base in the arguments. onCreateView
 * injects the ImageLoader, reads the Base back, inflates and binds the views, then fills them.
 */
package com.vellavio.app.asoview.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.asoview.Base;
import com.vellavio.oss.picasso.ImageLoader;

import javax.inject.Inject;

public class AsoviewFeatureFragment extends PlatFragment {

    /**
     * Argument key shared by newInstance and onCreateView.
     */
    private static final String BASE_KEY = "base";

    public static AsoviewFeatureFragment newInstance(final Base base) {
        AsoviewFeatureFragment fragment = new AsoviewFeatureFragment();
        // base is kept in the arguments, so a fragment the system recreates still has it; when it
        // is null the views keep their layout defaults.
        Bundle args = new Bundle();
        args.putSerializable(BASE_KEY, base);
        fragment.setArguments(args);
        return fragment;
    }


    @BindView(R.id.asoview_feature_main)
    ImageView imageView;

    @BindView(R.id.asoview_top_feature_text)
    TextView mSpotTitle;

    @BindView(R.id.asoview_top_feature_address)
    TextView mAddress;

    @Inject
    ImageLoader imageLoader;

    /**
     * Set in onCreateView and read again by onClickImage. It may be null.
     */
    Base base;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        ((PlatApplication) AsoviewFeatureFragment.this.getActivity().getApplication()).inject(this);
        // Assumes the fragment came from newInstance, which is the code path that sets the
        // arguments.
        this.base = (Base) getArguments().getSerializable(BASE_KEY);

        View v = inflater.inflate(R.layout.fragment_asoview_feature, container, false);
        // Binding must follow inflation; imageLoader has already been filled by inject above.
        ButterKnife.bind(this, v);

        if (this.base != null) {
            this.imageLoader.loadCenterCrop(this.imageView, this.base.getBannerImageUrl());
            this.mSpotTitle.setText(this.base.getBaseName());
            // The typeface is loaded from the app's assets each time a view is created, once for
            // each of the two text views.
            this.mSpotTitle.setTypeface(Typeface.createFromAsset(this.getActivity().getAssets(), "meiryob.ttc"));
            // For the two middle-area names listed here, the label shows the middle area. For
            // every other Base it shows the small area name instead.
            if ("北海道".equals(this.base.getMiddleAreaName()) || "沖縄".equals(this.base.getMiddleAreaName())) {
                this.mAddress.setText(this.base.getMiddleAreaName());

            } else {
                this.mAddress.setText(this.base.getSmallAreaName());
            }
            this.mAddress.setTypeface(Typeface.createFromAsset(this.getActivity().getAssets(), "meiryob.ttc"));
        }


        return v;
    }

    @OnClick(R.id.asoview_feature_main)
    public void onClickImage() {

        // this.base is passed as it is, including null when the fragment was given no Base.
        Intent intent = AsoviewActivity.createIntent(this.getActivity(), this.base, this.getString(R.string.ga_display_activity_search_top));
        this.getPlatActivity().startActivity(intent);

    }

}
