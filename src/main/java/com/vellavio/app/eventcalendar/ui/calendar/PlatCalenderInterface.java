package com.vellavio.app.eventcalendar.ui.calendar;

import com.vellavio.app.eventcalendar.ui.calendar.entity.PlatCalendarDay;

import java.util.Calendar;

/**
 * callback interface.
 */
public interface PlatCalenderInterface {

    /**
     * 月変更.
     * @param calendar changedCalendar
     */
    void onChangeMonth(Calendar calendar);

    /**
     * 日付選択.
     * @param platCalendarDay
     */
    void onSelectDay(PlatCalendarDay platCalendarDay);
}
