/*
 * Finds the finish button in RegionListFragment's view, routes its clicks to onClickFinishButton,
 * and detaches the listener on unbind.
 */
package com.vellavio.app.articlesearch.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class RegionListFragment_ViewBinding implements Unbinder {
  private RegionListFragment target;

  private View finishButtonView;

  public RegionListFragment_ViewBinding(final RegionListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.finish_button, "method 'onClickFinishButton'");
    finishButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so a quick double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinishButton();
      }
    });
  }

  @Override
  public void unbind() {
    RegionListFragment target = this.target;
    // Unbinding twice throws, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener releases the captured fragment from the button.
    finishButtonView.setOnClickListener(null);
    finishButtonView = null;
  }
}
