/*
 * Connects SearchMapFragment to its layout. The constructor finds each view by id, casts it into
 * the matching fragment field, and gives the location, parking and filter buttons debounced click
 * listeners that call the fragment's handlers. unbind undoes this by nulling the fragment's view
 * fields and removing the three listeners. It also clears the target, so a second call throws
 * IllegalStateException. The fragment calls unbind from onDestroyView, and its delayed pager
 * runnable checks for the null pager this leaves.
 */
package com.vellavio.app.searchmap.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.common.ui.component.NoSwipeViewPager;
import com.vellavio.app.map.ui.component.MapFocusButton;
import com.vellavio.local.odekakeconcier.R;

public class SearchMapFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and also serves as the already-cleared flag.
     */
    private SearchMapFragment target;

    /**
     * The clickable views are kept so unbind can remove their listeners after the fragment's
     * fields are nulled.
     */
    private View mapFocusCurrentView;
    private View parkingSearchButtonView;
    private View filterButtonView;

    public SearchMapFragment_ViewBinding(final SearchMapFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails, naming the given field or method, when the id is absent or
        // the view is of another type.
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", NoSwipeViewPager.class);
        target.mapZoomIn = Utils.findRequiredViewAsType(source, R.id.map_zoom_in, "field 'mapZoomIn'", ImageView.class);
        target.mapZoomOut = Utils.findRequiredViewAsType(source, R.id.map_zoom_out, "field 'mapZoomOut'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.map_focus_current, "field 'mapFocusCurrent' and method 'onClickMapFocusCurrent'");
        target.mapFocusCurrent = Utils.castView(view, R.id.map_focus_current, "field 'mapFocusCurrent'", MapFocusButton.class);
        mapFocusCurrentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickMapFocusCurrent(clicked);
            }
        });
        target.mapProviderName = Utils.findRequiredViewAsType(source, R.id.map_provider_name, "field 'mapProviderName'", TextView.class);
        target.errorLayer = Utils.findRequiredViewAsType(source, R.id.layer_error, "field 'errorLayer'", CommonProgressLayer.class);
        target.progressLayer = Utils.findRequiredViewAsType(source, R.id.common_progress_view, "field 'progressLayer'", CommonProgressLayer.class);
        view = Utils.findRequiredView(source, R.id.parking_search_button, "field 'mParkingButton' and method 'onClickParkingSearchButton'");
        target.mParkingButton = Utils.castView(view, R.id.parking_search_button, "field 'mParkingButton'", ImageView.class);
        parkingSearchButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickParkingSearchButton(clicked);
            }
        });
        // The filter button has a click handler but no field, so it is found without a cast.
        view = Utils.findRequiredView(source, R.id.filter_button, "method 'onClickFilterButton'");
        filterButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickFilterButton();
            }
        });
    }

    @Override
    public void unbind() {
        SearchMapFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.mapZoomIn = null;
        target.mapZoomOut = null;
        target.mapFocusCurrent = null;
        target.mapProviderName = null;
        target.errorLayer = null;
        target.progressLayer = null;
        target.mParkingButton = null;

        mapFocusCurrentView.setOnClickListener(null);
        mapFocusCurrentView = null;
        parkingSearchButtonView.setOnClickListener(null);
        parkingSearchButtonView = null;
        filterButtonView.setOnClickListener(null);
        filterButtonView = null;
    }
}
