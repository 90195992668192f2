/*
 * Binds and clears the single WebView field of a ForChildrenArticleWebViewHolder. The lookup
 * throws if the id is missing from the layout or is not a WebView, and a second unbind throws
 * because target is already null.
 */
package com.vellavio.app.articlelist.ui.ForChildren;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class ForChildrenArticleWebViewHolder_ViewBinding implements Unbinder {
  private ForChildrenArticleWebViewHolder target;

  public ForChildrenArticleWebViewHolder_ViewBinding(ForChildrenArticleWebViewHolder target, View source) {
    this.target = target;

    target.mAdWebview = Utils.findRequiredViewAsType(source, R.id.for_children_article_ad_view, "field 'mAdWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    ForChildrenArticleWebViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdWebview = null;
  }
}
