/*
 * Binds an ArticleListViewHolder's fields to the views of one article row and can later clear
 * them. The constructor looks up each view in the row by resource id and assigns it to the holder.
 * unbind nulls the same fields and forgets the holder, so a binder can be cleared only once.
 */
package com.vellavio.app.articlesearch.ui.helper;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.ClipArticleButton;
import com.vellavio.local.odekakeconcier.R;

public class ArticleResultListAdapter$ArticleListViewHolder_ViewBinding implements Unbinder {
  private ArticleResultListAdapter.ArticleListViewHolder target;

  public ArticleResultListAdapter$ArticleListViewHolder_ViewBinding(ArticleResultListAdapter.ArticleListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row lacks that id or the view has another type; the quoted field
    // name only appears in that error message. A layout change that drops an id therefore fails
    // here, while binding, rather than later as a null field.
    target.mainImage = Utils.findRequiredViewAsType(source, R.id.article_mainimage, "field 'mainImage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'title'", TextView.class);
    target.provider = Utils.findRequiredViewAsType(source, R.id.article_provider, "field 'provider'", TextView.class);
    target.delivertyTime = Utils.findRequiredViewAsType(source, R.id.article_delivery_time, "field 'delivertyTime'", TextView.class);
    target.clipArticleButton = Utils.findRequiredViewAsType(source, R.id.clip_article_button, "field 'clipArticleButton'", ClipArticleButton.class);
    target.savedNum = Utils.findRequiredViewAsType(source, R.id.favorite_num, "field 'savedNum'", TextView.class);
    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.category_text, "field 'categoryTextView'", TextView.class);
    target.categoryFrameView = Utils.findRequiredViewAsType(source, R.id.category_text_frame, "field 'categoryFrameView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ArticleResultListAdapter.ArticleListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind is caught by the check above
    // instead of silently running again.
    this.target = null;

    target.mainImage = null;
    target.title = null;
    target.provider = null;
    target.delivertyTime = null;
    target.clipArticleButton = null;
    target.savedNum = null;
    target.categoryTextView = null;
    target.categoryFrameView = null;
  }
}
