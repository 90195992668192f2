/*
 * Binds the toolbar and area list of AsoviewAreaConditionSettingActivity, failing when binding if
 * either view is missing or of another type, and clears both in unbind.
 */
package com.vellavio.app.asoview.ui;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class AsoviewAreaConditionSettingActivity_ViewBinding implements Unbinder {
  private AsoviewAreaConditionSettingActivity target;

  public AsoviewAreaConditionSettingActivity_ViewBinding(AsoviewAreaConditionSettingActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.addressListView = Utils.findRequiredViewAsType(source, R.id.asoview_area_list, "field 'addressListView'", ListView.class);
  }

  @Override
  public void unbind() {
    AsoviewAreaConditionSettingActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.addressListView = null;
  }
}
