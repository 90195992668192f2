/*
 * Wires SaveListSpotMapActivity's view fields and click handlers to views found under a given
 * root. The constructor looks up each required view, stores it in the activity, and attaches
 * debouncing listeners that forward to onClickMapFocusCurrent, onClickMapFocusSpot and
 * onClickNextButton. unbind undoes all of this once.
 */
package com.vellavio.app.savelistmap.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.app.map.ui.component.MapFocusButton;
import com.vellavio.local.odekakeconcier.R;

public class SaveListSpotMapActivity_ViewBinding implements Unbinder {
  private SaveListSpotMapActivity target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners. The next button
   * has no field of its own in the activity.
   */
  private View viewMapFocusCurrent;

  private View viewMapFocusSpot;

  private View viewMapNext;

  public SaveListSpotMapActivity_ViewBinding(final SaveListSpotMapActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing under source, and castView throws on a
    // wrong type. The quoted text names the field or method in the error.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.map_focus_current, "field 'mapFocusCurrent' and method 'onClickMapFocusCurrent'");
    target.mapFocusCurrent = Utils.castView(view, R.id.map_focus_current, "field 'mapFocusCurrent'", MapFocusButton.class);
    viewMapFocusCurrent = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMapFocusCurrent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_focus_spot, "field 'mapFocusSpot' and method 'onClickMapFocusSpot'");
    target.mapFocusSpot = Utils.castView(view, R.id.map_focus_spot, "field 'mapFocusSpot'", MapFocusButton.class);
    viewMapFocusSpot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMapFocusSpot(v);
      }
    });
    target.mapProviderName = Utils.findRequiredViewAsType(source, R.id.map_provider_name, "field 'mapProviderName'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.button_map_next, "method 'onClickNextButton'");
    viewMapNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNextButton(v);
      }
    });
  }

  @Override
  public void unbind() {
    SaveListSpotMapActivity target = this.target;
    // A second call to unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.mapFocusCurrent = null;
    target.mapFocusSpot = null;
    target.mapProviderName = null;
    target.toolbar = null;

    viewMapFocusCurrent.setOnClickListener(null);
    viewMapFocusCurrent = null;
    viewMapFocusSpot.setOnClickListener(null);
    viewMapFocusSpot = null;
    viewMapNext.setOnClickListener(null);
    viewMapNext = null;
  }
}
