/*
 * Binds and clears the ad holder's WebView field. The constructor looks up new_article_ad_view in
 * the row view and fails if it is missing or has another type. unbind nulls the field once.
 */
package com.vellavio.app.articlelist.ui.newarrival;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class HomeSectionAdvertiseViewHolder_ViewBinding implements Unbinder {
  private HomeSectionAdvertiseViewHolder target;

  public HomeSectionAdvertiseViewHolder_ViewBinding(HomeSectionAdvertiseViewHolder target, View source) {
    this.target = target;

    target.mAdWebview = Utils.findRequiredViewAsType(source, R.id.new_article_ad_view, "field 'mAdWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    HomeSectionAdvertiseViewHolder target = this.target;
    // target is cleared below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdWebview = null;
  }
}
