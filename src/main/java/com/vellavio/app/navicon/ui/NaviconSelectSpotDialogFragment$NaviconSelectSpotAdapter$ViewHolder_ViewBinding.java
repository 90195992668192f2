/*
 * Butter Knife binding for the spot row holder: the constructor looks up the row's three TextViews
 * and stores them on the holder, and unbind clears them.
 */
package com.vellavio.app.navicon.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class NaviconSelectSpotDialogFragment$NaviconSelectSpotAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NaviconSelectSpotDialogFragment.NaviconSelectSpotAdapter.ViewHolder target;

  public NaviconSelectSpotDialogFragment$NaviconSelectSpotAdapter$ViewHolder_ViewBinding(NaviconSelectSpotDialogFragment.NaviconSelectSpotAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row layout lacks that id.
    target.spotTitle = Utils.findRequiredViewAsType(source, R.id.spot_title, "field 'spotTitle'", TextView.class);
    target.spotAddress = Utils.findRequiredViewAsType(source, R.id.spot_address, "field 'spotAddress'", TextView.class);
    target.spotCategory = Utils.findRequiredViewAsType(source, R.id.spot_category, "field 'spotCategory'", TextView.class);
  }

  @Override
  public void unbind() {
    NaviconSelectSpotDialogFragment.NaviconSelectSpotAdapter.ViewHolder target = this.target;
    // Clearing target first makes unbind single-use: a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spotTitle = null;
    target.spotAddress = null;
    target.spotCategory = null;
  }
}
