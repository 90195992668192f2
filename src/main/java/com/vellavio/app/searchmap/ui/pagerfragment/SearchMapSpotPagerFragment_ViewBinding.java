/*
 * Connects the fragment's view fields and click methods to an inflated layout, and unbind undoes
 * that. The constructor looks up each required view by id, casts it to the field's type, stores it
 * in the fragment, and attaches debouncing listeners that call onClickArticle and
 * onClickNaviconView. The two clicked views are kept so unbind can detach their listeners. unbind
 * works once; a second call throws because target has been cleared.
 */
package com.vellavio.app.searchmap.ui.pagerfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class SearchMapSpotPagerFragment_ViewBinding implements Unbinder {
    private SearchMapSpotPagerFragment target;

    private View articleImageClickView;
    private View naviconClickView;

    public SearchMapSpotPagerFragment_ViewBinding(final SearchMapSpotPagerFragment target,
                                                  View source) {
        this.target = target;

        target.mSpotNameView = Utils.findRequiredViewAsType(source, R.id.spot_name, "field 'mSpotNameView'", TextView.class);
        target.mDistanceFromCurrentView = Utils.findRequiredViewAsType(source, R.id.spot_distance_from_current, "field 'mDistanceFromCurrentView'", TextView.class);
        // The article image is both a field and a click target, so it is found once, then cast and
        // given a listener.
        View view = Utils.findRequiredView(source, R.id.article_image, "field 'articleImageView' and method 'onClickArticle'");
        target.articleImageView = Utils.castView(view, R.id.article_image, "field 'articleImageView'", ImageView.class);
        articleImageClickView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickArticle();
            }
        });
        target.articleTitleView = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'articleTitleView'", TextView.class);
        target.noImageTextView = Utils.findRequiredViewAsType(source, R.id.no_image_text, "field 'noImageTextView'", TextView.class);
        target.articleTitleBackGroundView = Utils.findRequiredView(source, R.id.article_title_background, "field 'articleTitleBackGroundView'");
        target.mParkingStatus = Utils.findRequiredViewAsType(source, R.id.parking_status, "field 'mParkingStatus'", TextView.class);
        // The navicon view gets only a click listener and no field in the fragment.
        view = Utils.findRequiredView(source, R.id.text_navicon, "method 'onClickNaviconView'");
        naviconClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickNaviconView( view);
            }
        });
    }

    @Override
    public void unbind() {
        SearchMapSpotPagerFragment target = this.target;
        // The field is cleared before the views, so a repeated unbind fails here instead of
        // touching views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSpotNameView = null;
        target.mDistanceFromCurrentView = null;
        target.articleImageView = null;
        target.articleTitleView = null;
        target.noImageTextView = null;
        target.articleTitleBackGroundView = null;
        target.mParkingStatus = null;

        // Removing the listeners drops the references to the fragment that they hold through
        // target.
        articleImageClickView.setOnClickListener(null);
        articleImageClickView = null;
        naviconClickView.setOnClickListener(null);
        naviconClickView = null;
    }
}
