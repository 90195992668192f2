/*
 * Keeps calendar state shared across views in one static instance created on the first instance()
 * call: today's date, the selected date, the display option and the search filters.
 * ViewPagerElementCalendar reads the current date, option, filter word and filter areas from it
 * when loading and building a month. reInitialise swaps in a fresh instance, which resets every
 * field to its default.
 */
package com.vellavio.app.eventcalendar.ui.calendar.holder;

import com.vellavio.app.eventcalendar.ui.calendar.PlatCalendarOption;
import com.vellavio.model.entity.AreaPrefecture;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Calendarの状態が変更されなくて良いデータを保持する
 */
public class PlatCalendarHolder {
    static PlatCalendarHolder instance;

    Calendar currentDate;

    /**
     * 選択された日付
     */
    Calendar selectDate;

    public static PlatCalendarHolder instance() {
        if (instance == null) {
            instance = new PlatCalendarHolder();
        }
        return instance;
    }

    /**
     * References obtained before this call keep pointing at the old instance and its old values.
     */
    public static PlatCalendarHolder reInitialise() {
        instance = new PlatCalendarHolder();
        return instance;
    }

    PlatCalendarOption option;

    public Calendar getCurrentDate() {
        return currentDate;
    }

    /**
     * Starts empty rather than null, so readers can pass it straight into a search.
     */
    String filterWord = "";

    /**
     * setFilterAddress replaces this list with the caller's reference, which may be null.
     */
    List<AreaPrefecture> filterAddress = new ArrayList();

    public List<AreaPrefecture> getFilterAddress() {
        return filterAddress;
    }

    public String getFilterWord() {
        return filterWord;
    }

    public PlatCalendarOption getOption() {
        return option;
    }

    public Calendar getSelectDate() {
        return selectDate;
    }

    public void setCurrentDate(Calendar currentDate) {
        this.currentDate = currentDate;
    }

    public void setFilterAddress(List<AreaPrefecture> filterAddress) {
        this.filterAddress = filterAddress;
    }

    public void setFilterWord(String filterWord) {
        this.filterWord = filterWord;
    }

    public void setOption(PlatCalendarOption option) {
        this.option = option;
    }

    public void setSelectDate(Calendar selectDate) {
        this.selectDate = selectDate;
    }
}
