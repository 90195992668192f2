/*
 * Event that carries an asoview Base together with the kind of history change. insert builds an
 * event marked INSERT and sets the given Base as its target.
 */
package com.vellavio.model.database.event;

import com.vellavio.model.entity.asoview.Base;
import com.vellavio.model.event.BaseEvent;

public class AsoviewHistoryUpdateEvent extends BaseEvent<Base> {
    public static enum UpdateType{
        INSERT,DELETE,
    }
    /**
     * updateType is assigned only in insert, so an event built with the plain constructor reports
     * null here.
     */
    UpdateType updateType;

    public UpdateType getUpdateType() {
        return updateType;
    }

    public static AsoviewHistoryUpdateEvent insert(Base spot){
        AsoviewHistoryUpdateEvent event = new AsoviewHistoryUpdateEvent();
        event.updateType = UpdateType.INSERT;
        event.setTarget(spot);

        return event;
    }
}
