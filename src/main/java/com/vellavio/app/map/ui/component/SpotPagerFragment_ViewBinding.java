/*
 * Binds SpotPagerFragment's views from an inflated layout and wires two click handlers, then
 * undoes both on unbind. The constructor looks up each required view by id and assigns it to the
 * fragment's fields. It keeps the two clicked views so their listeners can be removed later.
 * unbind may be called once; a second call throws.
 */
package com.vellavio.app.map.ui.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class SpotPagerFragment_ViewBinding implements Unbinder {
  private SpotPagerFragment target;

  private View articleImageClickView;

  private View naviconClickView;

  public SpotPagerFragment_ViewBinding(final SpotPagerFragment target, View source) {
    this.target = target;

    View view;
    target.mSpotNameView = Utils.findRequiredViewAsType(source, R.id.spot_name, "field 'mSpotNameView'", TextView.class);
    target.mDistanceFromCurrentView = Utils.findRequiredViewAsType(source, R.id.spot_distance_from_current, "field 'mDistanceFromCurrentView'", TextView.class);
    // The article image is both a field and a click target, so it is found once and then cast,
    // with an error message naming both uses.
    view = Utils.findRequiredView(source, R.id.article_image, "field 'articleImageView' and method 'onClickArticle'");
    target.articleImageView = Utils.castView(view, R.id.article_image, "field 'articleImageView'", ImageView.class);
    articleImageClickView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not call
    // openSpotDetail twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickArticle();
      }
    });
    target.articleTitleView = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'articleTitleView'", TextView.class);
    target.noImageTextView = Utils.findRequiredViewAsType(source, R.id.no_image_text, "field 'noImageTextView'", TextView.class);
    target.articleTitleBackGroundView = Utils.findRequiredView(source, R.id.article_title_background, "field 'articleTitleBackGroundView'");
    // The navicon view only carries a click handler and is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.text_navicon, "method 'onClickNaviconView'");
    naviconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickNaviconView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SpotPagerFragment target = this.target;
    // Clearing target first makes a second unbind fail fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpotNameView = null;
    target.mDistanceFromCurrentView = null;
    target.articleImageView = null;
    target.articleTitleView = null;
    target.noImageTextView = null;
    target.articleTitleBackGroundView = null;

    // The listeners are detached so the views no longer hold this binding or the fragment.
    articleImageClickView.setOnClickListener(null);
    articleImageClickView = null;
    naviconClickView.setOnClickListener(null);
    naviconClickView = null;
  }
}
