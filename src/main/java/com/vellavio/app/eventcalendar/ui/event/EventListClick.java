/*
 * Carries one clicked EventSpot, set once in the constructor and read back through its getter.
 */
package com.vellavio.app.eventcalendar.ui.event;

import com.vellavio.model.entity.EventSpot;

public class EventListClick {
    EventSpot eventSpot;

    public EventListClick(EventSpot eventSpot) {
        this.eventSpot = eventSpot;
    }

    public EventSpot getEventSpot() {
        return eventSpot;
    }
}
