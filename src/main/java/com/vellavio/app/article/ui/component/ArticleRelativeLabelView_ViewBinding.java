/*
 * Binds ArticleRelativeLabelView's labelContainer field to the required label_container view
 * inside source. The unbind method nulls that field and can run only once per binding.
 */
package com.vellavio.app.article.ui.component;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.LabelContainer;
import com.vellavio.local.odekakeconcier.R;

public class ArticleRelativeLabelView_ViewBinding implements Unbinder {
  private ArticleRelativeLabelView target;

  public ArticleRelativeLabelView_ViewBinding(ArticleRelativeLabelView target, View source) {
    this.target = target;

    target.labelContainer = Utils.findRequiredViewAsType(source, R.id.label_container, "field 'labelContainer'", LabelContainer.class);
  }

  @Override
  public void unbind() {
    ArticleRelativeLabelView target = this.target;
    // Because target is cleared before the field, a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelContainer = null;
  }
}
