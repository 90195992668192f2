/*
 * Fills the eight view fields of a ForChildrenArticleViewHolder by looking up each id in the row
 * view, and sets them back to null on unbind. Construction binds every field at once. Unbind may
 * run only once per instance, and after it runs the holder's fields are null.
 */
package com.vellavio.app.articlelist.ui.ForChildren;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.ClipArticleButton;
import com.vellavio.local.odekakeconcier.R;

public class ForChildrenArticleViewHolder_ViewBinding implements Unbinder {
  private ForChildrenArticleViewHolder target;

  public ForChildrenArticleViewHolder_ViewBinding(ForChildrenArticleViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type. A layout change therefore fails when the row is created, not later as
    // a null view.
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
    ForChildrenArticleViewHolder target = this.target;
    // Target is cleared before the fields, so a second unbind throws instead of silently touching
    // a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
