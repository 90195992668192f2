/*
 * Builds and looks up the month entities shown in the calendar grid. getPlatCalenderMonth lays out
 * one month as rows of seven PlatCalendarDay cells. Blank cells before day 1 depend on the
 * option's first weekday, and blank cells after the last day finish the row. Each day gets that
 * day's spots from the given EventSpotList. getCurrentMonth and getIndexOfMonth search a month
 * list by year and month, returning null or -1 when nothing matches.
 */
package com.vellavio.app.eventcalendar.ui.calendar;

import com.vellavio.app.eventcalendar.ui.calendar.entity.PlatCalendarDay;
import com.vellavio.app.eventcalendar.ui.calendar.entity.PlatCalendarMonth;
import com.vellavio.app.eventcalendar.ui.calendar.util.CalendarUtil;
import com.vellavio.model.entity.EventSpotList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 *　エンティティクリエーター.
 */
public class PlatCalendarEntityCreater {

    /**
     * 指定月のPlatCalendarMonth
     */
    public static PlatCalendarMonth getCurrentMonth(Calendar calendar, List<PlatCalendarMonth> platCalendarMonths) {
        // A linear search, in which the first month with the same year and month wins.
        for (PlatCalendarMonth platCalendarMonth : platCalendarMonths) {
            if (platCalendarMonth.getMonthToCalendar() == CalendarUtil.month(calendar)
                    && CalendarUtil.year(calendar) == platCalendarMonth.getYear()) {
                return platCalendarMonth;
            }
        }
        return null;
    }

    /**
     * 月のインデックスを取得.
     *
     * @param calendar calendar
     * @param platCalendarMonths entitys
     * @return index
     */
    public static int getIndexOfMonth(Calendar calendar, List<PlatCalendarMonth> platCalendarMonths) {
        int cnt = 0;
        // The count is the position in list order, so it can be used directly as a pager index.
        for (PlatCalendarMonth platCalendarMonth : platCalendarMonths) {
            if (platCalendarMonth.getMonthToCalendar() == CalendarUtil.month(calendar)
                    && CalendarUtil.year(calendar) == platCalendarMonth.getYear()) {
                return cnt;
            }
            cnt++;
        }
        return -1;
    }

    /**
     * カレンダー月エンティティ取得.
     * @param calendar calendar
     * @param lastSelectCalendar　lastSelectCalendar
     * @param option option
     * @return EntityのMonth
     */
    public static PlatCalendarMonth getPlatCalenderMonth(Calendar calendar, Calendar lastSelectCalendar, PlatCalendarOption option,
                                                         EventSpotList eventSpotList){
        Calendar firstDayOnMonth = CalendarUtil.firstDayOnMonth(calendar);
        Calendar lastDayOnMonth = CalendarUtil.lastDayOnMonth(calendar);
        int firstDayOfTheWeek = CalendarUtil.dayOfTheWeek(firstDayOnMonth).ordinal();
        // Counts the blank leading cells: with a first-day ordinal of 2 and an option ordinal of
        // 4, (2-4+7)%7 gives 5. Adding 7 keeps the value non-negative before the modulo.
        int minusValue = (firstDayOfTheWeek - option.getFirstDayOfweek().ordinal() + 7) % 7;
        int year = CalendarUtil.year(calendar);
        int month = CalendarUtil.month(calendar);
        boolean endOfDayBoolean = true;//今月の終わり
        ArrayList<PlatCalendarDay> platCalendarLists = new ArrayList<>();
        int demonstrarionDay = 1;
        //全週分回す
        for(int i=0;i<6;i++){
            if(!(CalendarUtil.day(lastDayOnMonth)>=demonstrarionDay)){
                break;
            }
            //週内回す
            for(int j=0;j<7;j++){
                if(i==0 && j< minusValue){
                    platCalendarLists.add(new PlatCalendarDay(year, month));
                } else if(CalendarUtil.day(lastDayOnMonth)<demonstrarionDay){
                    endOfDayBoolean = false;
                    platCalendarLists.add(new PlatCalendarDay(year, month));
                }else{
                    Calendar tmpCalender = CalendarUtil.calender(year, month, demonstrarionDay++);
                    EventSpotList spots = eventSpotList.getSameDaySpotList(tmpCalender);
                    PlatCalendarDay platCalendarDay = new PlatCalendarDay(year,month, CalendarUtil.day(tmpCalender), CalendarUtil.dayOfTheWeek(tmpCalender), spots);
                    // With a null lastSelectCalendar no day is marked as the current day or the
                    // last day.
                    if (lastSelectCalendar != null) {
                        if (CalendarUtil.compareSameDay(lastSelectCalendar, platCalendarDay)) {
                            platCalendarDay.setCurrentDay(true);
                        }
                        if(CalendarUtil.compareLastDay(lastSelectCalendar, platCalendarDay)){
                            platCalendarDay.setLastDay(true);
                        }
                    }
                    platCalendarLists.add(platCalendarDay);
                }
            }
            if(!endOfDayBoolean){
                break;
            }
        }
        // Padding cells also carry the year and month, so every cell in the list belongs to this
        // month.
        PlatCalendarMonth platCalendarMonth = new PlatCalendarMonth(year, CalendarUtil.month(calendar), platCalendarLists);
        return platCalendarMonth;
    }

}
