/*
 * Holds a single holiday title string with no accessors, so only code in the same package can read
 * it.
 */
package com.vellavio.app.eventcalendar.ui.calendar.entity;

public class PlatCalendarHoliyday {
    String holidayTitle;
}
