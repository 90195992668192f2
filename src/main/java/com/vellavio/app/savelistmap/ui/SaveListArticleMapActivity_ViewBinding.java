/*
 * Connects the activity to its layout. Each bound field is looked up by id and cast, and each
 * click id gets a listener that calls the matching activity method. The clicked views are kept so
 * unbind can detach their listeners, and unbind clears the activity's view fields.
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

public class SaveListArticleMapActivity_ViewBinding implements Unbinder {
  private SaveListArticleMapActivity activity;

  private View focusCurrentView;
  private View focusSpotView;
  private View nextButtonView;

  public SaveListArticleMapActivity_ViewBinding(final SaveListArticleMapActivity target, View source) {
    activity = target;


    // findRequiredView throws when the id is absent; the quoted text names the field or method in
    // that error.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'",
        ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.map_focus_current, "field 'mapFocusCurrent' and method 'onClickMapFocusCurrent'");
    target.mapFocusCurrent = Utils.castView(view, R.id.map_focus_current, "field 'mapFocusCurrent'", MapFocusButton.class);
    focusCurrentView = view;
    // DebouncingOnClickListener suppresses clicks that come in quick succession before forwarding
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMapFocusCurrent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_focus_spot, "field 'mapFocusSpot' and method 'onClickMapFocusSpot'");
    target.mapFocusSpot = Utils.castView(view, R.id.map_focus_spot, "field 'mapFocusSpot'", MapFocusButton.class);
    focusSpotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMapFocusSpot(v);
      }
    });
    target.mapProviderName = Utils.findRequiredViewAsType(source, R.id.map_provider_name, "field 'mapProviderName'",
        TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'",
        Toolbar.class);
    // The next button binds only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.button_map_next, "method 'onClickNextButton'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNextButton(v);
      }
    });
  }

  @Override
  public void unbind() {
    SaveListArticleMapActivity target = activity;
    // A second unbind throws; the activity reference is cleared first, so each repeat call hits
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.pager = null;
    target.mapFocusCurrent = null;
    target.mapFocusSpot = null;
    target.mapProviderName = null;
    target.toolbar = null;

    focusCurrentView.setOnClickListener(null);
    focusCurrentView = null;
    focusSpotView.setOnClickListener(null);
    focusSpotView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
