/*
 * A BaseEvent that carries the EventSpotListHeader.ExpandState fixed at construction, reporting
 * the expand state tied to a text-view click.
 */
package com.vellavio.app.eventcalendar.ui.event;

import com.vellavio.app.eventcalendar.ui.listitem.EventSpotListHeader;
import com.vellavio.model.event.BaseEvent;

public class OnClickExpandTextViewEvent extends BaseEvent {

    EventSpotListHeader.ExpandState state;

    public OnClickExpandTextViewEvent(EventSpotListHeader.ExpandState state) {
        this.state = state;
    }

    public EventSpotListHeader.ExpandState getState() {
        return state;
    }
}
