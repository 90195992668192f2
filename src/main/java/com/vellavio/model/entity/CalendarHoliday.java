/*
 * One calendar day entry with a date string, a day-of-week string and a national holiday string;
 * getDateCalendar turns the yyyy-MM-dd date into a Calendar.
 */
package com.vellavio.model.entity;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarHoliday implements Serializable {
    String date;
    String day_of_week;
    String national_holiday;

    public Calendar getDateCalendar(){
        String dateStr = date;
        SimpleDateFormat sdf = (SimpleDateFormat)DateFormat.getDateInstance();
        sdf.applyPattern("yyyy-MM-dd");
        try {
            // A date that does not parse prints its stack trace and makes the method return null,
            // so callers must handle null.
            Date d = sdf.parse(dateStr);
            // The parsed date has no time part, so the Calendar is set to midnight of that day.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getDay_of_week() {
        return day_of_week;
    }

    public String getNational_holiday() {
        return national_holiday;
    }
}
