/*
 * Binds a FeatureArticleListAdapter header holder to its inflated layout. The constructor looks up
 * the header image, title, mask, tap area and outer container by id, and unbind clears them all
 * again and can succeed only once.
 */
package com.vellavio.app.common.ui.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class FeatureArticleListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private FeatureArticleListAdapter.HeaderViewHolder target;

  public FeatureArticleListAdapter$HeaderViewHolder_ViewBinding(FeatureArticleListAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.articleImageView = Utils.findRequiredViewAsType(source, R.id.feature_article_header_image, "field 'articleImageView'", ImageView.class);
    target.articleTitleView = Utils.findRequiredViewAsType(source, R.id.feature_article_title, "field 'articleTitleView'", TextView.class);
    // The mask is held as a plain View, so it is looked up without a type check.
    target.maskView = Utils.findRequiredView(source, R.id.maskview, "field 'maskView'");
    target.container_tap = Utils.findRequiredViewAsType(source, R.id.container_tap, "field 'container_tap'", ViewGroup.class);
    // This id comes from the Material Components resources rather than the app's own R class.
    target.container = Utils.findRequiredViewAsType(source, com.google.android.material.R.id.container, "field 'container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    FeatureArticleListAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleImageView = null;
    target.articleTitleView = null;
    target.maskView = null;
    target.container_tap = null;
    target.container = null;
  }
}
