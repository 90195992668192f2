/*
 * Wires ViewPagerElementCalendar's recycler view and progress layer from the inflated layout, and
 * clears them again on unbind.
 */
package com.vellavio.app.eventcalendar.ui.calendar.ui.pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.local.odekakeconcier.R;

public class ViewPagerElementCalendar_ViewBinding implements Unbinder {
  private ViewPagerElementCalendar target;

  public ViewPagerElementCalendar_ViewBinding(ViewPagerElementCalendar target) {
    this(target, target);
  }

  public ViewPagerElementCalendar_ViewBinding(ViewPagerElementCalendar target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and
    // names the field in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_calender_days, "field 'recyclerView'", RecyclerView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.common_progress_view, "field 'progressView'", CommonProgressLayer.class);
  }

  @Override
  public void unbind() {
    ViewPagerElementCalendar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind hits the null check and throws.
    this.target = null;

    target.recyclerView = null;
    target.progressView = null;
  }
}
