/*
 * Groups the day cells of one month with its year and month number. getMonth adds one to the
 * stored month while getMonthToCalendar returns it as passed, so a stored 0 gives 1.
 */
package com.vellavio.app.eventcalendar.ui.calendar.entity;

import java.util.ArrayList;

public class PlatCalendarMonth {
    /**
     * The list is kept as passed, not copied.
     */
    ArrayList<PlatCalendarDay> calenderDateList;
    int year;
    int month;
    boolean isSelected;

    public PlatCalendarMonth(int year, int m, ArrayList<PlatCalendarDay> calenderDateList) {
        this.year = year;
        this.month = m;
        this.calenderDateList = calenderDateList;
    }

    public ArrayList<PlatCalendarDay> getCalenderDateList() {
        return calenderDateList;
    }

    public int getMonth() {
        return month + 1;
    }

    public int getMonthToCalendar() {
        return month;
    }

    public int getYear() {
        return year;
    }

}
