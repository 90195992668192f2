/*
 * Event whose target is an AreaPrefecture; of builds the event and sets that target in one call.
 */
package com.vellavio.app.eventcalendar.event;

import com.vellavio.model.entity.AreaPrefecture;
import com.vellavio.model.event.BaseEvent;

public class EventCalendarOnClickAreaEvent extends BaseEvent<AreaPrefecture> {

    public static EventCalendarOnClickAreaEvent of(AreaPrefecture prefecture) {
        EventCalendarOnClickAreaEvent event = new EventCalendarOnClickAreaEvent();
        event.setTarget(prefecture);
        return event;
    }

}
