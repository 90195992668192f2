/*
 * Finds the title and category text views of one spot row in the source view and stores them on
 * the holder. unbind nulls both fields and throws IllegalStateException if it was already called.
 */
package com.vellavio.app.search.ui.helper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class SpotListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpotListAdapter.ViewHolder target;

  public SpotListAdapter$ViewHolder_ViewBinding(SpotListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.spotTitle = Utils.findRequiredViewAsType(source, R.id.spot_title, "field 'spotTitle'", TextView.class);
    target.spotCategory = Utils.findRequiredViewAsType(source, R.id.spot_category, "field 'spotCategory'", TextView.class);
  }

  @Override
  public void unbind() {
    SpotListAdapter.ViewHolder target = this.target;
    // After the first unbind, target is null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spotTitle = null;
    target.spotCategory = null;
  }
}
