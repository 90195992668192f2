/*
 * Butter Knife view binding for FamilyAddViewHolder: the constructor finds the tap container in
 * the item view and stores it on the holder, and unbind clears that field once.
 */
package com.vellavio.app.tutorial.ui.dialogs.parsonal.helper;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

/**
 * View Binding
 */
public class TutorialPersonalRecyclerViewAdapter$FamilyAddViewHolder_ViewBinding implements Unbinder {
  private TutorialPersonalRecyclerViewAdapter.FamilyAddViewHolder holder;

  public TutorialPersonalRecyclerViewAdapter$FamilyAddViewHolder_ViewBinding(TutorialPersonalRecyclerViewAdapter.FamilyAddViewHolder target, View source) {
    this.holder = target;

    target.tapContainerView = Utils.findRequiredView(source, R.id.container_tap, "field 'tapContainerView'");
  }

  @Override
  public void unbind() {
    TutorialPersonalRecyclerViewAdapter.FamilyAddViewHolder target = this.holder;
    // A second unbind finds the holder already null and throws rather than clearing again.
    if (this.holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    target.tapContainerView = null;
  }
}
