/*
 * Holds a set of event spots together with holidays and a count, and filters both lists by day
 * through CalendarUtil. initCalendars must run first, because getSameDaySpotList passes each
 * spot's from and to Calendars to CalendarUtil.isWithInPeriod, and those stay null until then.
 */
package com.vellavio.model.entity;

import com.vellavio.app.eventcalendar.ui.calendar.util.CalendarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * イベントスポットの一覧
 */
public class EventSpotList implements Serializable {
    ArrayResponseCount count;
    List<CalendarHoliday> holidays;
    List<EventSpot> items;

    public ArrayResponseCount getCount() {
        return count;
    }

    public List<CalendarHoliday> getHolidays() {
        return holidays;
    }

    /**
     * Scans the list and returns the first holiday that CalendarUtil.compareSameDay matches with
     * calendar. It returns null when holidays is null or nothing matches.
     */
    public CalendarHoliday getHolyday(Calendar calendar) {
        List<CalendarHoliday> holidays = getHolidays();
        if (holidays != null) {
            for (CalendarHoliday calendarHoliday : holidays) {
                if (CalendarUtil.compareSameDay(calendarHoliday.getDateCalendar(), calendar)) {
                    return calendarHoliday;
                }
            }
        }
        return null;
    }

    public List<EventSpot> getItems() {
        return items;
    }

    /**
     * あるかれんだーから見て、その日付にそっこの日にち情報だけのこす
     */
    public EventSpotList getSameDaySpotList(Calendar calendar) {
        CalendarUtil.year(calendar);
        CalendarUtil.month(calendar);
        int day = CalendarUtil.day(calendar);
        // Builds a new list and leaves this one unchanged. The kept holidays and spots are the
        // same objects, count is not copied, and both lists are empty rather than null when the
        // source list is null.
        EventSpotList eventSpotList = new EventSpotList();
        eventSpotList.holidays = new ArrayList<>();
        if (holidays != null) {
            for (CalendarHoliday holiday : holidays) {
                int dayValue = CalendarUtil.day(holiday.getDateCalendar());
                if (CalendarUtil.compareSameDay(holiday.getDateCalendar(), calendar)) {
                    eventSpotList.holidays.add(holiday);
                }
            }
        }
        eventSpotList.items = new ArrayList<>();
        if (items != null) {
            for (EventSpot eventSpot : items) {
                // A spot is kept when CalendarUtil.isWithInPeriod accepts calendar against the
                // spot's from and to Calendars.
                boolean inSameDay = CalendarUtil.isWithInPeriod(calendar, eventSpot.getDate_from(), eventSpot.getDate_to());
                if (inSameDay) {
                    eventSpotList.items.add(eventSpot);
                }
            }
        }
        return eventSpotList;
    }

    /**
     * Does nothing when items is null; otherwise it parses each spot's date strings.
     */
    public void initCalendars() {
        if (items == null) {
            return;
        }
        for (EventSpot eventSpot : items) {
            eventSpot.initCalendars();
        }
    }
}
