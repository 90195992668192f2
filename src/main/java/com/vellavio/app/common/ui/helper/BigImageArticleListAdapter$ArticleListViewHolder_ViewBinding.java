/*
 * Connects an ArticleListViewHolder to the views inside one inflated list cell. The constructor
 * finds each child of source by resource id and stores it, typed, in the matching holder field.
 * unbind drops the holder reference and clears those fields again. The binding is built once per
 * holder, and unbind can succeed at most once afterwards.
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

public class BigImageArticleListAdapter$ArticleListViewHolder_ViewBinding implements Unbinder {
  private BigImageArticleListAdapter.ArticleListViewHolder target;

  public BigImageArticleListAdapter$ArticleListViewHolder_ViewBinding(BigImageArticleListAdapter.ArticleListViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view found is not of
    // the given class; the quoted field name labels that error.
    target.newIcon = Utils.findRequiredViewAsType(source, R.id.icon_new, "field 'newIcon'", ImageView.class);
    target.articleTitleView = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'articleTitleView'", TextView.class);
    target.articleImageView = Utils.findRequiredViewAsType(source, R.id.article_image, "field 'articleImageView'", ImageView.class);
    target.deliveryTimeView = Utils.findRequiredViewAsType(source, R.id.delivery_time, "field 'deliveryTimeView'", TextView.class);
    target.providerNameView = Utils.findRequiredViewAsType(source, R.id.article_provider_name, "field 'providerNameView'", TextView.class);
    target.labelContainer = Utils.findRequiredViewAsType(source, R.id.label_container, "field 'labelContainer'", LabelContainer.class);
    target.clipArticleButton = Utils.findRequiredViewAsType(source, R.id.clip_article_button, "field 'clipArticleButton'", ClipArticleButton.class);
    target.prTextView = Utils.findRequiredViewAsType(source, R.id.text_pr, "field 'prTextView'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container_tap, "field 'container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    BigImageArticleListAdapter.ArticleListViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding stops holding the
    // holder even though the holder object itself lives on.
    this.target = null;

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
