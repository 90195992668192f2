/*
 * Looks up each view of a ranking article row by id, stores it in the matching
 * RankingArticleListViewHolder field, and nulls all nine fields on unbind. findRequiredViewAsType
 * throws an exception naming the field if a view is missing or has another type, so the layout and
 * these ids must stay in step.
 */
package com.vellavio.app.articlelist.ui.ranking;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.ClipArticleButton;
import com.vellavio.local.odekakeconcier.R;

public class RankingArticleListViewHolder_ViewBinding implements Unbinder {
  private RankingArticleListViewHolder target;

  public RankingArticleListViewHolder_ViewBinding(RankingArticleListViewHolder target,
      View source) {
    // target is kept only so that unbind knows which holder to clear.
    this.target = target;

    target.indexImage = Utils.findRequiredViewAsType(source, R.id.ranking_index, "field 'indexImage'", ImageView.class);
    target.mainImage = Utils.findRequiredViewAsType(source, R.id.main_image, "field 'mainImage'", ImageView.class);
    target.clipArticleButton = Utils.findRequiredViewAsType(source, R.id.clip_article_button, "field 'clipArticleButton'", ClipArticleButton.class);
    target.articleTitle = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'articleTitle'", TextView.class);
    target.provider = Utils.findRequiredViewAsType(source, R.id.article_provider, "field 'provider'", TextView.class);
    target.deliveryStartTime = Utils.findRequiredViewAsType(source, R.id.article_delivery_time, "field 'deliveryStartTime'", TextView.class);
    target.savedNum = Utils.findRequiredViewAsType(source, R.id.favorite_num, "field 'savedNum'", TextView.class);
    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.category_text, "field 'categoryTextView'", TextView.class);
    target.categoryFrameView = Utils.findRequiredViewAsType(source, R.id.category_text_frame, "field 'categoryFrameView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RankingArticleListViewHolder target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is reset so the holder no longer references the row's views.
    target.indexImage = null;
    target.mainImage = null;
    target.clipArticleButton = null;
    target.articleTitle = null;
    target.provider = null;
    target.deliveryStartTime = null;
    target.savedNum = null;
    target.categoryTextView = null;
    target.categoryFrameView = null;
  }
}
