/*
 * Fills the eleven view fields of a RankingImageArticleListAdapter row holder from the row view,
 * and clears them on unbind. The constructor keeps the holder so that unbind can null every field
 * and drop the holder. Calling unbind twice throws IllegalStateException. Each lookup needs its id
 * to exist in the inflated row with a matching view type.
 */
package com.vellavio.app.common.ui.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.ClipArticleButton;
import com.vellavio.app.common.ui.component.LabelContainer;
import com.vellavio.local.odekakeconcier.R;

public class RankingImageArticleListAdapter$ArticleListViewHolder_ViewBinding implements Unbinder {
  private RankingImageArticleListAdapter.ArticleListViewHolder target;

  public RankingImageArticleListAdapter$ArticleListViewHolder_ViewBinding(RankingImageArticleListAdapter.ArticleListViewHolder target,
      View source) {
    this.target = target;

    // Lookups fail fast with the field name in the message, so the row layout must hold every id
    // here, including the rank icon, page-view text and new icon.
    target.rankIcon = Utils.findRequiredViewAsType(source, R.id.rank_icon, "field 'rankIcon'", ImageView.class);
    target.pageViewTextView = Utils.findRequiredViewAsType(source, R.id.page_view, "field 'pageViewTextView'", TextView.class);
    target.newIcon = Utils.findRequiredViewAsType(source, R.id.icon_new, "field 'newIcon'", ImageView.class);
    target.articleTitleView = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'articleTitleView'", TextView.class);
    target.articleImageView = Utils.findRequiredViewAsType(source, R.id.article_image, "field 'articleImageView'", ImageView.class);
    target.deliveryTimeView = Utils.findRequiredViewAsType(source, R.id.delivery_time, "field 'deliveryTimeView'", TextView.class);
    target.providerNameView = Utils.findRequiredViewAsType(source, R.id.article_provider_name, "field 'providerNameView'", TextView.class);
    // The label container and clip button are custom view classes, so the views with these ids
    // must be of those types or of a subclass.
    target.labelContainer = Utils.findRequiredViewAsType(source, R.id.label_container, "field 'labelContainer'", LabelContainer.class);
    target.clipArticleButton = Utils.findRequiredViewAsType(source, R.id.clip_article_button, "field 'clipArticleButton'", ClipArticleButton.class);
    target.prTextView = Utils.findRequiredViewAsType(source, R.id.text_pr, "field 'prTextView'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container_tap, "field 'container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    RankingImageArticleListAdapter.ArticleListViewHolder target = this.target;
    // Only the first unbind passes this check, because the holder reference is nulled right after
    // it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row views.
    target.rankIcon = null;
    target.pageViewTextView = null;
    target.newIcon = null;
    target.articleTitleView = null;
    target.articleImageView = null;
    target.deliveryTimeView = null;
    target.providerNameView = null;
    target.labelContainer = null;
    target.clipArticleButton = null;
    target.prTextView = null;
    target.container = null;
  }
}
