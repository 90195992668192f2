/*
 * Binds PlatCalendar's pager and month controller by id from a source view, and throws if either
 * view is missing or has the wrong type. unbind clears both fields, and a second call throws.
 */
package com.vellavio.app.eventcalendar.ui.calendar;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.app.eventcalendar.ui.calendar.ui.monthcontroll.PlatCalendarMonthController;
import com.vellavio.local.odekakeconcier.R;

public class PlatCalendar_ViewBinding implements Unbinder {
  private PlatCalendar target;

  public PlatCalendar_ViewBinding(PlatCalendar target) {
    // A custom view binds against itself, so the calendar is both the target and the view that is
    // searched.
    this(target, target);
  }

  public PlatCalendar_ViewBinding(PlatCalendar target, View source) {
    this.target = target;

    target.viewpagerCalender = Utils.findRequiredViewAsType(source, R.id.viewpager_calender, "field 'viewpagerCalender'", ViewPager.class);
    target.monthController = Utils.findRequiredViewAsType(source, R.id.componect_month_controller, "field 'monthController'", PlatCalendarMonthController.class);
  }

  @Override
  public void unbind() {
    PlatCalendar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagerCalender = null;
    target.monthController = null;
  }
}
