/*
 * Connects HomeSectionPersonalGridItemViewHolder to its row view. The constructor assigns nine
 * views by id into the holder's fields, and unbind clears them, only once. No click listener is
 * wired here, because the holder sets the clip listener itself.
 */
package com.vellavio.app.home.ui.tab.homesection.sections;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.ClipArticleButton;
import com.vellavio.local.odekakeconcier.R;

public class HomeSectionPersonalGridItemViewHolder_ViewBinding implements Unbinder {
  private HomeSectionPersonalGridItemViewHolder target;

  public HomeSectionPersonalGridItemViewHolder_ViewBinding(HomeSectionPersonalGridItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view is of another type, so a
    // row layout missing any of these views fails as soon as the holder is bound.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.article_image, "field 'imageView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'titleView'", TextView.class);
    target.proviederTextView = Utils.findRequiredViewAsType(source, R.id.provider_text, "field 'proviederTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateTextView'", TextView.class);
    target.containerView = Utils.findRequiredViewAsType(source, R.id.container_view, "field 'containerView'", RelativeLayout.class);
    target.clipArticleButton = Utils.findRequiredViewAsType(source, R.id.clip_article_button, "field 'clipArticleButton'", ClipArticleButton.class);
    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.category_text, "field 'categoryTextView'", TextView.class);
    target.categoryFrameView = Utils.findRequiredViewAsType(source, R.id.category_text_frame, "field 'categoryFrameView'", FrameLayout.class);
    target.savedNumView = Utils.findRequiredViewAsType(source, R.id.favorite_num, "field 'savedNumView'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeSectionPersonalGridItemViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the holder's view fields are null, so updateArticle on this holder would
    // throw as soon as it sets a view.
    target.imageView = null;
    target.titleView = null;
    target.proviederTextView = null;
    target.dateTextView = null;
    target.containerView = null;
    target.clipArticleButton = null;
    target.categoryTextView = null;
    target.categoryFrameView = null;
    target.savedNumView = null;
  }
}
