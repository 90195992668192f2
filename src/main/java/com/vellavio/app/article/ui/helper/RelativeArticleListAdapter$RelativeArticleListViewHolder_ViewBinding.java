/*
 * Looks up the holder's title text, article image and delivery time views in an inflated row by id
 * and stores them in the holder, and unbind clears them again. Utils.findRequiredViewAsType fails
 * when a view is absent or has another type.
 */
package com.vellavio.app.article.ui.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class RelativeArticleListAdapter$RelativeArticleListViewHolder_ViewBinding implements Unbinder {
  private RelativeArticleListAdapter.RelativeArticleListViewHolder target;

  public RelativeArticleListAdapter$RelativeArticleListViewHolder_ViewBinding(RelativeArticleListAdapter.RelativeArticleListViewHolder target,
      View source) {
    this.target = target;

    target.articleTitleView = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'articleTitleView'", TextView.class);
    target.articleImageView = Utils.findRequiredViewAsType(source, R.id.image_article, "field 'articleImageView'", ImageView.class);
    target.deliveryTimeView = Utils.findRequiredViewAsType(source, R.id.delivery_time, "field 'deliveryTimeView'", TextView.class);
  }

  @Override
  public void unbind() {
    RelativeArticleListAdapter.RelativeArticleListViewHolder target = this.target;
    // A second unbind finds target already null and throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleTitleView = null;
    target.articleImageView = null;
    target.deliveryTimeView = null;
  }
}
