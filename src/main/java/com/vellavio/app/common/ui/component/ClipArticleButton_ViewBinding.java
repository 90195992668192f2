/*
 * Binds the clip ImageView of a ClipArticleButton by view id and clears it again on unbind. A
 * missing view makes the constructor fail.
 */
package com.vellavio.app.common.ui.component;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class ClipArticleButton_ViewBinding implements Unbinder {
  private ClipArticleButton target;

  public ClipArticleButton_ViewBinding(ClipArticleButton target, View source) {
    this.target = target;

    target.clipButton = Utils.findRequiredViewAsType(source, R.id.image_article_clip, "field 'clipButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClipArticleButton target = this.target;
    // A second unbind throws, because the first unbind cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clipButton = null;
  }
}
