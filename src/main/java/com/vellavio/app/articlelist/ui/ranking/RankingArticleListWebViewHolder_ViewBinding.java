/*
 * Connects RankingArticleListWebViewHolder.mAdWebView to the WebView with id
 * ranking_article_ad_view and clears it on unbind.
 */
package com.vellavio.app.articlelist.ui.ranking;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class RankingArticleListWebViewHolder_ViewBinding implements Unbinder {
  private RankingArticleListWebViewHolder target;

  public RankingArticleListWebViewHolder_ViewBinding(RankingArticleListWebViewHolder target,
      View source) {
    this.target = target;

    // Throws during holder construction if the inflated layout has no WebView with this id.
    target.mAdWebView = Utils.findRequiredViewAsType(source, R.id.ranking_article_ad_view, "field 'mAdWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    RankingArticleListWebViewHolder target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdWebView = null;
  }
}
