/*
 * Binds the required tool_bar view from the activity layout to the toolbar field, which onCreate
 * configures right after ButterKnife.bind. unbind clears that field and throws
 * IllegalStateException if it is called again.
 */
package com.vellavio.app.articlesearch.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class AreaConditionSettingActivity_ViewBinding implements Unbinder {
  private AreaConditionSettingActivity target;

  public AreaConditionSettingActivity_ViewBinding(AreaConditionSettingActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AreaConditionSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
