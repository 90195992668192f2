/*
 * ButterKnife view binding for AroundSpotArticleHorizontalScrollItem. The constructor finds the
 * four required child views in source, assigns them to the target's fields, and sends clicks on
 * the container to target.onClick through a debouncing listener. unbind clears those fields and
 * the click listener, and it may run only once.
 */
package com.vellavio.app.spot.ui.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class AroundSpotArticleHorizontalScrollItem_ViewBinding implements Unbinder {
  private AroundSpotArticleHorizontalScrollItem target;

  private View containerView;

  public AroundSpotArticleHorizontalScrollItem_ViewBinding(final AroundSpotArticleHorizontalScrollItem target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image_article, "field 'image'", ImageView.class);
    target.articleTitle = Utils.findRequiredViewAsType(source, R.id.text_article_title, "field 'articleTitle'", TextView.class);
    target.spotsName = Utils.findRequiredViewAsType(source, R.id.text_spots_name, "field 'spotsName'", TextView.class);
    target.articleImageContainer = Utils.findRequiredViewAsType(source, R.id.image_articlecontainer, "field 'articleImageContainer'", ViewGroup.class);
    // Every findRequired call fails if its id is absent, and the typed ones also fail on a type
    // mismatch, so the layout must hold all five ids.
    view = Utils.findRequiredView(source, R.id.container, "method 'onClick'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AroundSpotArticleHorizontalScrollItem target = this.target;
    // After the first unbind, target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.articleTitle = null;
    target.spotsName = null;
    target.articleImageContainer = null;

    // Clearing the listener drops the anonymous listener's reference to the target view.
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
