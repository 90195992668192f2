/*
 * Binds an area row holder's label and button from its layout. unbind nulls both fields so the
 * holder no longer holds the views.
 */
package com.vellavio.app.tutorial.ui.dialogs.area.helper;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class TutorialAreaRecyclerViewAdapter$AreaViewHolder_ViewBinding implements Unbinder {
  private TutorialAreaRecyclerViewAdapter.AreaViewHolder target;

  public TutorialAreaRecyclerViewAdapter$AreaViewHolder_ViewBinding(TutorialAreaRecyclerViewAdapter.AreaViewHolder target,
      View source) {
    this.target = target;

    // Both lookups are required and typed, so a missing id or a view of another class throws here
    // instead of at first use.
    target.areaTextView = Utils.findRequiredViewAsType(source, R.id.text_area, "field 'areaTextView'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.container_tap, "field 'button'", Button.class);
  }

  @Override
  public void unbind() {
    TutorialAreaRecyclerViewAdapter.AreaViewHolder target = this.target;
    // Unbinding twice throws, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaTextView = null;
    target.button = null;
  }
}
