/*
 * Finds the seven child views of a card row by id and assigns them to the
 * CardRecyclerViewAdapter.ArticleListViewHolder fields. unbind nulls those fields again.
 * ButterKnife.bind in the holder constructor creates this object, so the lookups happen once per
 * inflated row and are then reused on every rebind.
 */
package com.vellavio.app.common.ui.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class CardRecyclerViewAdapter$ArticleListViewHolder_ViewBinding implements Unbinder {
  private CardRecyclerViewAdapter.ArticleListViewHolder target;

  public CardRecyclerViewAdapter$ArticleListViewHolder_ViewBinding(CardRecyclerViewAdapter.ArticleListViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the layout or the
    // view's type does not match, so a layout change that drops one of these ids fails at holder
    // creation.
    target.newIcon = Utils.findRequiredViewAsType(source, R.id.icon_new, "field 'newIcon'", ImageView.class);
    target.articleTitleView = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'articleTitleView'", TextView.class);
    target.articleImageView = Utils.findRequiredViewAsType(source, R.id.article_image, "field 'articleImageView'", ImageView.class);
    target.deliveryTimeView = Utils.findRequiredViewAsType(source, R.id.delivery_time, "field 'deliveryTimeView'", TextView.class);
    target.clipArticleButton = Utils.findRequiredViewAsType(source, R.id.clip_article_button, "field 'clipArticleButton'", ClipArticleButton.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container_tap, "field 'container'", ViewGroup.class);
    target.prTextView = Utils.findRequiredViewAsType(source, R.id.text_pr, "field 'prTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CardRecyclerViewAdapter.ArticleListViewHolder target = this.target;
    // Clearing target first means a repeated unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newIcon = null;
    target.articleTitleView = null;
    target.articleImageView = null;
    target.deliveryTimeView = null;
    target.clipArticleButton = null;
    target.container = null;
    target.prTextView = null;
  }
}
