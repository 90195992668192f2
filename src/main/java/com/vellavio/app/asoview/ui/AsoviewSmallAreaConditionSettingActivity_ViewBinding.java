/*
 * Sets the activity's toolbar and list fields from the source view by id, throwing if either view
 * is missing or has the wrong type. unbind clears both fields, and a second call throws
 * IllegalStateException because the first call nulls the target reference.
 */
package com.vellavio.app.asoview.ui;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class AsoviewSmallAreaConditionSettingActivity_ViewBinding implements Unbinder {
  private AsoviewSmallAreaConditionSettingActivity target;

  public AsoviewSmallAreaConditionSettingActivity_ViewBinding(
      AsoviewSmallAreaConditionSettingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.addressListView = Utils.findRequiredViewAsType(source, R.id.asoview_smallarea_list, "field 'addressListView'", ListView.class);
  }

  @Override
  public void unbind() {
    AsoviewSmallAreaConditionSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.addressListView = null;
  }
}
