/*
 * Binds the personal holder's GridView and parent LinearLayout fields from the row view, and fails
 * if either id is missing or has the wrong type. unbind nulls both fields and the stored target,
 * so a second unbind call throws at the null check.
 */
package com.vellavio.app.articlelist.ui.newarrival;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class HomeSectionPersonalViewHolder_ViewBinding implements Unbinder {
  private HomeSectionPersonalViewHolder target;

  public HomeSectionPersonalViewHolder_ViewBinding(HomeSectionPersonalViewHolder target,
      View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.home_persona_grid, "field 'gridView'", GridView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.home_personal_parent, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeSectionPersonalViewHolder target = this.target;
    // target is nulled just below, which is what makes this check catch repeated calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.linearLayout = null;
  }
}
