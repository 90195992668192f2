/*
 * Event with no data; its type alone is the signal to subscribers.
 */
package com.vellavio.app.eventcalendar.ui.calendar.event;

public class OnFinishInfrateEvent {

    public OnFinishInfrateEvent() {
    }
}
