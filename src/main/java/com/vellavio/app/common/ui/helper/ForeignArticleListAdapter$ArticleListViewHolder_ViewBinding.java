/*
 * Fills the six view fields of a ForeignArticleListAdapter row holder by looking up each id in the
 * given row view, and clears them on unbind. The constructor keeps the holder so that unbind can
 * null every field and then drop the holder; a second unbind throws IllegalStateException.
 */
package com.vellavio.app.common.ui.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class ForeignArticleListAdapter$ArticleListViewHolder_ViewBinding implements Unbinder {
  private ForeignArticleListAdapter.ArticleListViewHolder target;

  public ForeignArticleListAdapter$ArticleListViewHolder_ViewBinding(ForeignArticleListAdapter.ArticleListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type, so the row layout must contain all six ids with these view types.
    target.articleTitleView = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'articleTitleView'", TextView.class);
    target.articleImageView = Utils.findRequiredViewAsType(source, R.id.article_image, "field 'articleImageView'", ImageView.class);
    target.deliveryTimeView = Utils.findRequiredViewAsType(source, R.id.delivery_time, "field 'deliveryTimeView'", TextView.class);
    target.providerNameView = Utils.findRequiredViewAsType(source, R.id.article_provider_name, "field 'providerNameView'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container_tap, "field 'container'", ViewGroup.class);
    target.prTextView = Utils.findRequiredViewAsType(source, R.id.text_pr, "field 'prTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ForeignArticleListAdapter.ArticleListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder first makes any later unbind fail the check above.
    this.target = null;

    target.articleTitleView = null;
    target.articleImageView = null;
    target.deliveryTimeView = null;
    target.providerNameView = null;
    target.container = null;
    target.prTextView = null;
  }
}
