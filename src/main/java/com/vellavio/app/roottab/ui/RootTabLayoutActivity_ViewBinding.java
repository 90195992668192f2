/*
 * Fills RootTabLayoutActivity's pager and tab bar fields from a view tree and clears them again.
 * The constructor fails if a view is missing or is of the wrong type, and unbind nulls both fields
 * but throws if the bindings were already cleared.
 */
package com.vellavio.app.roottab.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.NonAnimationViewPager;
import com.vellavio.local.odekakeconcier.R;
import com.google.android.material.tabs.TabLayout;

public class RootTabLayoutActivity_ViewBinding implements Unbinder {
  private RootTabLayoutActivity target;

  public RootTabLayoutActivity_ViewBinding(RootTabLayoutActivity target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", NonAnimationViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    RootTabLayoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.tabLayout = null;
  }
}
