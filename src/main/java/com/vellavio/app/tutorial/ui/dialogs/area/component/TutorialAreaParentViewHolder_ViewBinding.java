/*
 * Binds TutorialAreaParentViewHolder's three views from its layout, and clears them in unbind.
 */
package com.vellavio.app.tutorial.ui.dialogs.area.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;
import com.vellavio.oss.imageview.RoundImageView;

public class TutorialAreaParentViewHolder_ViewBinding implements Unbinder {
  private TutorialAreaParentViewHolder target;

  public TutorialAreaParentViewHolder_ViewBinding(TutorialAreaParentViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text_region, "field 'textView'", TextView.class);
    // This is the only optional lookup. If the layout lacks image_check, imageCheck becomes null
    // instead of throwing, which is why updateCheck tests it.
    target.imageCheck = Utils.findOptionalViewAsType(source, R.id.image_check, "field 'imageCheck'", RoundImageView.class);
    target.expandImage = Utils.findRequiredViewAsType(source, R.id.image_expand, "field 'expandImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    TutorialAreaParentViewHolder target = this.target;
    // Throws on a second unbind, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.imageCheck = null;
    target.expandImage = null;
  }
}
