/*
 * Binds the activity's toolbar from a root view on construction and releases it on unbind.
 */
package com.vellavio.app.setting.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class AboutPlatActivity_ViewBinding implements Unbinder {
  private AboutPlatActivity target;

  public AboutPlatActivity_ViewBinding(AboutPlatActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when tool_bar is missing or is not a Toolbar, so the layout
    // must supply one.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AboutPlatActivity target = this.target;
    // Nulling target below makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
