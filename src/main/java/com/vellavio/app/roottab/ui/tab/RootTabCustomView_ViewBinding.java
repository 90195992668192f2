/*
 * Fills the tab view's text and image fields by id from the source view, and clears them again in
 * unbind. The lookup throws when a required view is missing or has another type.
 */
package com.vellavio.app.roottab.ui.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class RootTabCustomView_ViewBinding implements Unbinder {
  private RootTabCustomView target;

  public RootTabCustomView_ViewBinding(RootTabCustomView target, View source) {
    this.target = target;

    target.tabTextView = Utils.findRequiredViewAsType(source, R.id.text_tab, "field 'tabTextView'", TextView.class);
    target.tabImageView = Utils.findRequiredViewAsType(source, R.id.image_tab, "field 'tabImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    RootTabCustomView target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabTextView = null;
    target.tabImageView = null;
  }
}
