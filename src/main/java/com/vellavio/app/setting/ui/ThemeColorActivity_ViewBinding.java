/*
 * Looks up the toolbar and list views in an inflated ThemeColorActivity layout and stores them in
 * the activity's fields. On unbind it clears those fields again so the activity drops its view
 * references.
 */
package com.vellavio.app.setting.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class ThemeColorActivity_ViewBinding implements Unbinder {
  private ThemeColorActivity target;

  public ThemeColorActivity_ViewBinding(ThemeColorActivity target, View source) {
    this.target = target;

    // Throws an exception naming the field when the id is missing or the view is not of the
    // requested class, so a layout change shows up here rather than as a later null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ThemeColorActivity target = this.target;
    // Only one unbind is allowed: the target is nulled first, so a second call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
