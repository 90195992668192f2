/*
 * Binds the carousel holder's ViewPager and LoopingCirclePageIndicator fields from the row view,
 * and fails if either id is missing or has the wrong type. unbind clears both fields.
 */
package com.vellavio.app.articlelist.ui.newarrival;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class HomeSectionCarouselViewHolder_ViewBinding implements Unbinder {
  private HomeSectionCarouselViewHolder target;

  public HomeSectionCarouselViewHolder_ViewBinding(HomeSectionCarouselViewHolder target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_top_carousel_view_pager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", LoopingCirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    HomeSectionCarouselViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the null check above reject any repeated unbind call.
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
  }
}
