/*
 * Holds one cell of the calendar grid: a date, its weekday, the events fetched for it and the
 * first holiday among them, plus flags for the current and last day that are set after
 * construction. Month-only cells are built with the two-argument constructor and carry day -1, so
 * no real day of month ever equals them.
 */
package com.vellavio.app.eventcalendar.ui.calendar.entity;

import com.vellavio.model.entity.CalendarHoliday;
import com.vellavio.model.entity.EventSpotList;

public class PlatCalendarDay {
    PlatCalendarDayOfWeek dayOfWeek;
    EventSpotList eventSpotList;
    int day;
    int month;
    int year;

    CalendarHoliday holiyday;
    /**
     * Both flags stay false until setLastDay or setCurrentDay is called by whoever builds the
     * grid.
     */
    boolean isLastDay;
    boolean isCurrentDay;
//MonthからDayを省いている（数値）
    public PlatCalendarDay(int year, int monthWithoutDay) {
        this.year = year;
        this.month = monthWithoutDay;
        this.day = -1;
    }

    /**
     * The holiday stays null unless the list and its holiday list are both non-null and non-empty,
     * and only the first holiday is kept.
     */
    public PlatCalendarDay(int year, int month, int day, PlatCalendarDayOfWeek platCalendarDayOfWeek, EventSpotList eventSpotList) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.dayOfWeek = platCalendarDayOfWeek;
        this.eventSpotList = eventSpotList;
        if (eventSpotList != null && eventSpotList.getHolidays() != null && eventSpotList.getHolidays().size() > 0) {
            this.holiyday = eventSpotList.getHolidays().get(0);
        }
    }

    public int getDay() {
        return day;
    }

    public PlatCalendarDayOfWeek getDayOfWeek() {
        return dayOfWeek;
    }

    public EventSpotList getEventSpotList() {
        return eventSpotList;
    }

    public CalendarHoliday getHoliyday() {
        return holiyday;
    }

    /**
     * Adds one to the stored month, while getMonthToCalender returns it unchanged, so a stored 11
     * reads as 12 here.
     */
    public int getMonth() {
        return month + 1;
    }

    public int getMonthToCalender() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public boolean isCurrentDay() {
        return isCurrentDay;
    }

    public boolean isLastDay() {
        return isLastDay;
    }

    public void setCurrentDay(boolean currentDay) {
        isCurrentDay = currentDay;
    }

    public void setLastDay(boolean lastDay) {
        isLastDay = lastDay;
    }
}
