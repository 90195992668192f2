/*
 * Binds EventCalendarFragment's views from an inflated root and wires the area-setting button to
 * onClickAreaSettingButton. The constructor looks each view up by id with findRequiredViewAsType,
 * which throws if a view is missing or has another type. It keeps the button so that unbind can
 * detach its listener. unbind clears the fragment's view fields and the click listener, and it may
 * run only once.
 */
package com.vellavio.app.eventcalendar.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.app.eventcalendar.ui.calendar.PlatCalendar;
import com.vellavio.app.eventcalendar.ui.listitem.EventSpotListHeader;
import com.vellavio.local.odekakeconcier.R;

public class EventCalendarFragment_ViewBinding implements Unbinder {
  private EventCalendarFragment target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View settingAreaButton;

  public EventCalendarFragment_ViewBinding(final EventCalendarFragment target, View source) {
    this.target = target;

    View view;
    target.platCalendar = Utils.findRequiredViewAsType(source, R.id.conponent_event_calendar, "field 'platCalendar'", PlatCalendar.class);
    target.eventListRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_eventlist, "field 'eventListRecyclerView'", RecyclerView.class);
    target.filterAreaView = Utils.findRequiredViewAsType(source, R.id.event_filter_area, "field 'filterAreaView'", TextView.class);
    target.eventSpotListHeader = Utils.findRequiredViewAsType(source, R.id.componect_event_spot_list_header, "field 'eventSpotListHeader'", EventSpotListHeader.class);
    view = Utils.findRequiredView(source, R.id.setting_area_button, "method 'onClickAreaSettingButton'");
    settingAreaButton = view;
    // A debouncing listener drops repeated taps that arrive close together, so one quick double
    // tap does not open the area dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAreaSettingButton();
      }
    });
  }

  @Override
  public void unbind() {
    EventCalendarFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.platCalendar = null;
    target.eventListRecyclerView = null;
    target.filterAreaView = null;
    target.eventSpotListHeader = null;

    settingAreaButton.setOnClickListener(null);
    settingAreaButton = null;
  }
}
