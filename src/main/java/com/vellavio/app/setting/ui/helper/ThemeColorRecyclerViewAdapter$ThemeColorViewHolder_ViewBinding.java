/*
 * Looks up the colour swatch and the choose button inside one theme colour row, stores them in the
 * holder's fields, and clears them again on unbind.
 */
package com.vellavio.app.setting.ui.helper;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class ThemeColorRecyclerViewAdapter$ThemeColorViewHolder_ViewBinding implements Unbinder {
  private ThemeColorRecyclerViewAdapter.ThemeColorViewHolder target;

  public ThemeColorRecyclerViewAdapter$ThemeColorViewHolder_ViewBinding(ThemeColorRecyclerViewAdapter.ThemeColorViewHolder target,
      View source) {
    this.target = target;

    // colorView is taken as a plain View with no type check, since only its background is set; the
    // button lookup does check that the view is a Button.
    target.colorView = Utils.findRequiredView(source, R.id.container_color, "field 'colorView'");
    target.colorDesideButton = Utils.findRequiredViewAsType(source, R.id.button_decide_color, "field 'colorDesideButton'", Button.class);
  }

  @Override
  public void unbind() {
    ThemeColorRecyclerViewAdapter.ThemeColorViewHolder target = this.target;
    // A second unbind throws, because the first one nulls the target before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorView = null;
    target.colorDesideButton = null;
  }
}
