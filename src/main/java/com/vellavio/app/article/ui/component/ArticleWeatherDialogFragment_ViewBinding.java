/*
 * Fills the dialog's container, gridView and indicator fields from the inflated root view, and
 * clears them again on unbind.
 */
package com.vellavio.app.article.ui.component;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.R;
import com.viewpagerindicator.CirclePageIndicator;

public class ArticleWeatherDialogFragment_ViewBinding implements Unbinder {
  private ArticleWeatherDialogFragment target;

  public ArticleWeatherDialogFragment_ViewBinding(ArticleWeatherDialogFragment target,
      View source) {
    this.target = target;

    // A missing view, or one of the wrong type, throws at bind time with the field's name in the
    // message.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.gridView = Utils.findRequiredViewAsType(source, com.vellavio.local.odekakeconcier.R.id.grid_view, "field 'gridView'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, com.vellavio.local.odekakeconcier.R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    ArticleWeatherDialogFragment target = this.target;
    // A second call to unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.gridView = null;
    target.indicator = null;
  }
}
