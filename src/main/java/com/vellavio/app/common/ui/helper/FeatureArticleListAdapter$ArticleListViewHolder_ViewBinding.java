/*
 * Binds a FeatureArticleListAdapter article holder to its cell. The constructor finds the title,
 * image, tap container and PR text views by id and stores them, and unbind clears those fields and
 * the holder reference.
 */
package com.vellavio.app.common.ui.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class FeatureArticleListAdapter$ArticleListViewHolder_ViewBinding implements Unbinder {
  private FeatureArticleListAdapter.ArticleListViewHolder target;

  public FeatureArticleListAdapter$ArticleListViewHolder_ViewBinding(FeatureArticleListAdapter.ArticleListViewHolder target,
      View source) {
    this.target = target;

    // Throws if an id is missing from source or has the wrong view type; the quoted name labels
    // the error.
    target.articleTitleView = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'articleTitleView'", TextView.class);
    target.articleImageView = Utils.findRequiredViewAsType(source, R.id.article_image, "field 'articleImageView'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container_tap, "field 'container'", ViewGroup.class);
    target.prTextView = Utils.findRequiredViewAsType(source, R.id.text_pr, "field 'prTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FeatureArticleListAdapter.ArticleListViewHolder target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleTitleView = null;
    target.articleImageView = null;
    target.container = null;
    target.prTextView = null;
  }
}
