/*
 * Static helpers that read, build and compare java.util.Calendar dates at day precision.
 */
package com.vellavio.app.eventcalendar.ui.calendar.util;

import com.vellavio.app.eventcalendar.ui.calendar.entity.PlatCalendarDay;
import com.vellavio.app.eventcalendar.ui.calendar.entity.PlatCalendarDayOfWeek;

import java.util.Calendar;

/**
 * Calendar helpers. Months are the raw Calendar values (0 = January), as PlatCalendarDay stores them.
 */
public class CalendarUtil {

    public static int year(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }

    public static int month(Calendar calendar) {
        return calendar.get(Calendar.MONTH);
    }

    public static int day(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * PlatCalendarDayOfWeek starts at Sunday like Calendar.SUNDAY (1).
     */
    public static PlatCalendarDayOfWeek dayOfTheWeek(Calendar calendar) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); subtracting SUNDAY gives 0..6, e.g.
        // Saturday 7 gives index 6, so the enum must list seven days starting from Sunday.
        return PlatCalendarDayOfWeek.values()[calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
    }

    public static Calendar calender(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so every built date is at midnight and before/after
        // compare whole days.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    public static Calendar firstDayOnMonth(Calendar calendar) {
        return calender(year(calendar), month(calendar), 1);
    }

    public static Calendar lastDayOnMonth(Calendar calendar) {
        // getActualMaximum follows the month and leap year, e.g. 30 for April and 29 for a leap
        // February.
        return calender(year(calendar), month(calendar), calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public static boolean compareSameDay(Calendar calendar, PlatCalendarDay day) {
        // Compares the 0-based month from getMonthToCalender with Calendar.MONTH.
        return year(calendar) == day.getYear() && month(calendar) == day.getMonthToCalender() && day(calendar) == day.getDay();
    }

    public static boolean compareSameDay(Calendar calendar, Calendar other) {
        return year(calendar) == year(other) && month(calendar) == month(other) && day(calendar) == day(other);
    }

    /**
     * True when calendar's date lies from from's date to to's date, both included.
     */
    public static boolean isWithInPeriod(Calendar calendar, Calendar from, Calendar to) {
        // Each date is rebuilt at midnight, so the time of day never affects the result; when from
        // equals to, that single day still matches.
        Calendar date = calender(year(calendar), month(calendar), day(calendar));
        return !date.before(calender(year(from), month(from), day(from)))
                && !date.after(calender(year(to), month(to), day(to)));
    }

    /**
     * True when the day lies before the calendar's date.
     */
    public static boolean compareLastDay(Calendar calendar, PlatCalendarDay day) {
        // Strictly before, so the calendar's own day gives false.
        return calender(day.getYear(), day.getMonthToCalender(), day.getDay())
                .before(calender(year(calendar), month(calendar), day(calendar)));
    }
}
