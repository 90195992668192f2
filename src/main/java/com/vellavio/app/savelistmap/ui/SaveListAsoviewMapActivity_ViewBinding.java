/*
 * Butter Knife binding that fills the activity's view fields from the layout and forwards clicks
 * on the two focus buttons to the activity's handlers. The constructor looks up each view by id
 * and fails if one is missing or has the wrong type. unbind reverses this by clearing the fields
 * and removing the two click listeners, and it may run only once.
 */
package com.vellavio.app.savelistmap.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.app.map.ui.component.MapFocusButton;
import com.vellavio.local.odekakeconcier.R;

public class SaveListAsoviewMapActivity_ViewBinding implements Unbinder {
    private SaveListAsoviewMapActivity target;

    /**
     * Held only so unbind can detach the click listeners.
     */
    private View mapFocusCurrentView;
    private View mapFocusSpotView;

    public SaveListAsoviewMapActivity_ViewBinding(final SaveListAsoviewMapActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and castView throw IllegalStateException with this description when the
        // id is missing or the view has another type.
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.map_focus_current, "field 'mapFocusCurrent' and method 'onClickMapFocusCurrent'");
        target.mapFocusCurrent = Utils.castView(view, R.id.map_focus_current, "field 'mapFocusCurrent'", MapFocusButton.class);
        mapFocusCurrentView = view;
        // DebouncingOnClickListener drops further clicks until the main thread runs its queued
        // re-enable, so a quick double tap reaches onClickMapFocusCurrent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMapFocusCurrent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.map_focus_spot, "field 'mapFocusSpot' and method 'onClickMapFocusSpot'");
        target.mapFocusSpot = Utils.castView(view, R.id.map_focus_spot, "field 'mapFocusSpot'", MapFocusButton.class);
        mapFocusSpotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMapFocusSpot(p0);
            }
        });
        target.mapProviderName = Utils.findRequiredViewAsType(source, R.id.map_provider_name, "field 'mapProviderName'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
        target.mNextbutton = Utils.findRequiredViewAsType(source, R.id.button_map_next, "field 'mNextbutton'", ImageView.class);
    }

    @Override
    public void unbind() {
        SaveListAsoviewMapActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.mapFocusCurrent = null;
        target.mapFocusSpot = null;
        target.mapProviderName = null;
        target.toolbar = null;
        target.mNextbutton = null;

        // Removing the listeners means the views no longer reach the activity through them.
        mapFocusCurrentView.setOnClickListener(null);
        mapFocusCurrentView = null;
        mapFocusSpotView.setOnClickListener(null);
        mapFocusSpotView = null;
    }
}
