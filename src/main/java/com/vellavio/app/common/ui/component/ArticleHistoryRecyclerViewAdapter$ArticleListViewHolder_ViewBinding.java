/*
 * Looks up the seven child views of an article row by resource id, stores them in the
 * ArticleListViewHolder fields, and clears them again on unbind. ButterKnife.bind in the holder's
 * constructor creates this object with the row view. So the lookups run once per inflated row, not
 * on every rebind.
 */
package com.vellavio.app.common.ui.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class ArticleHistoryRecyclerViewAdapter$ArticleListViewHolder_ViewBinding implements Unbinder {
  private ArticleHistoryRecyclerViewAdapter.ArticleListViewHolder target;

  public ArticleHistoryRecyclerViewAdapter$ArticleListViewHolder_ViewBinding(ArticleHistoryRecyclerViewAdapter.ArticleListViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field if the id is missing from
    // the row layout or the view has another type, so the row layout must contain every id listed
    // here.
    target.newIcon = Utils.findRequiredViewAsType(source, R.id.icon_new, "field 'newIcon'", ImageView.class);
    target.articleTitleView = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'articleTitleView'", TextView.class);
    target.articleImageView = Utils.findRequiredViewAsType(source, R.id.article_image, "field 'articleImageView'", ImageView.class);
    target.deliveryTimeView = Utils.findRequiredViewAsType(source, R.id.delivery_time, "field 'deliveryTimeView'", TextView.class);
    target.clipArticleButton = Utils.findRequiredViewAsType(source, R.id.clip_article_button, "field 'clipArticleButton'", ClipArticleButton.class);
    target.prTextView = Utils.findRequiredViewAsType(source, R.id.text_pr, "field 'prTextView'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container_tap, "field 'container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ArticleHistoryRecyclerViewAdapter.ArticleListViewHolder target = this.target;
    // Nulling target before clearing the fields makes a second unbind call throw instead of
    // quietly doing the work again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newIcon = null;
    target.articleTitleView = null;
    target.articleImageView = null;
    target.deliveryTimeView = null;
    target.clipArticleButton = null;
    target.prTextView = null;
    target.container = null;
  }
}
