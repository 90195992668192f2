/*
 * Carries the tapped day cell; ViewPagerElementCalendar also posts it on the default EventBus to
 * select today when the shown month contains it.
 */
package com.vellavio.app.eventcalendar.ui.calendar.event;

import com.vellavio.app.eventcalendar.ui.calendar.entity.PlatCalendarDay;

public class OnClickDayEvent {
    PlatCalendarDay platCalendarDay;

    public OnClickDayEvent(PlatCalendarDay platCalendarDay) {
        this.platCalendarDay = platCalendarDay;
    }

    public PlatCalendarDay getPlatCalendarDay() {
        return platCalendarDay;
    }
}
