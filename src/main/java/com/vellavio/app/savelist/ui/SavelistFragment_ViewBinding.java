/*
 * Assigns the fragment's toolbar, tab layout and pager fields by id from the inflated view, and
 * nulls them in unbind. The lookup throws when a required view is missing or has the wrong type.
 */
package com.vellavio.app.savelist.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;
import com.google.android.material.tabs.TabLayout;

public class SavelistFragment_ViewBinding implements Unbinder {
  private SavelistFragment target;

  public SavelistFragment_ViewBinding(SavelistFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SavelistFragment target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.pager = null;
  }
}
