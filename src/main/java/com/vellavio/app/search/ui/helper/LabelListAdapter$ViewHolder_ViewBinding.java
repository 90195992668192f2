/*
 * Looks up the title text view and icon image view of one label row in the source view and stores
 * them on the holder. unbind clears both fields, and a second unbind throws IllegalStateException.
 */
package com.vellavio.app.search.ui.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class LabelListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LabelListAdapter.ViewHolder target;

  public LabelListAdapter$ViewHolder_ViewBinding(LabelListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.labelTitle = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'labelTitle'", TextView.class);
    target.labelImage = Utils.findRequiredViewAsType(source, R.id.label_image, "field 'labelImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    LabelListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any repeated unbind is caught by the null check
    // above.
    this.target = null;

    target.labelTitle = null;
    target.labelImage = null;
  }
}
