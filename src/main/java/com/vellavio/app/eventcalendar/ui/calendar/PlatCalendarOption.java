/*
 * Holds the range of month pages for the calendar and its first weekday. The page count is
 * minimumMonths plus maxMonths, and PlatCalendar opens on index minimumMonths. The defaults give 1
 * + 12 = 13 pages, with weeks starting on Sunday.
 */
package com.vellavio.app.eventcalendar.ui.calendar;

import com.vellavio.app.eventcalendar.ui.calendar.entity.PlatCalendarDayOfWeek;

/**
 *カレンダーのオプション.
 */
public class PlatCalendarOption {

    int maxMonths;
    int minimumMonths;
    PlatCalendarDayOfWeek firstDayOfweek;

    /**
     * コンストラクタ.
     */
    public PlatCalendarOption(int minimumMonths, int maxMonths, PlatCalendarDayOfWeek firstDayOfweek){
        this.minimumMonths = minimumMonths;
        this.maxMonths = maxMonths;
        this.firstDayOfweek = firstDayOfweek;
    }

    /**
     * 初期値.
     * @return PlatCalendarOption
     */
    public static PlatCalendarOption defaultInit(){
        return new PlatCalendarOption(1,12,PlatCalendarDayOfWeek.Sunday);
    }

    public PlatCalendarDayOfWeek getFirstDayOfweek() {
        return firstDayOfweek;
    }

    public int getMaxMonths() {
        return maxMonths;
    }

    public int getMinimumMonths() {
        return minimumMonths;
    }

    //ページ数
    public int getPagesCount(){
        // With the default option this is 12 + 1 = 13.
        return maxMonths + minimumMonths;
    }

}
