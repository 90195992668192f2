/*
 * Fills SavedReviewAlertActivity's two button fields from a view tree and clears them again. The
 * constructor fails if either view is absent or is not a TextView, and unbind nulls both fields
 * but throws if it is called a second time.
 */
package com.vellavio.app.review.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class SavedReviewAlertActivity_ViewBinding implements Unbinder {
  private SavedReviewAlertActivity target;

  public SavedReviewAlertActivity_ViewBinding(SavedReviewAlertActivity target, View source) {
    this.target = target;

    target.cancelView = Utils.findRequiredViewAsType(source, R.id.button_close, "field 'cancelView'", TextView.class);
    target.okView = Utils.findRequiredViewAsType(source, R.id.button_open, "field 'okView'", TextView.class);
  }

  @Override
  public void unbind() {
    SavedReviewAlertActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelView = null;
    target.okView = null;
  }
}
