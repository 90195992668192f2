/*
 * Binds the add row holder's button to the container_tap view, and clears it on unbind.
 */
package com.vellavio.app.tutorial.ui.dialogs.area.helper;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class TutorialAreaRecyclerViewAdapter$AreaPlusViewHolder_ViewBinding implements Unbinder {
  private TutorialAreaRecyclerViewAdapter.AreaPlusViewHolder target;

  public TutorialAreaRecyclerViewAdapter$AreaPlusViewHolder_ViewBinding(TutorialAreaRecyclerViewAdapter.AreaPlusViewHolder target,
      View source) {
    this.target = target;

    // Required lookup: a layout without container_tap, or one where that view is not a Button,
    // makes this throw.
    target.button = Utils.findRequiredViewAsType(source, R.id.container_tap, "field 'button'", Button.class);
  }

  @Override
  public void unbind() {
    TutorialAreaRecyclerViewAdapter.AreaPlusViewHolder target = this.target;
    // Unbinding twice throws, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
  }
}
