/*
 * Event whose target is the aid string, plus a holder object; forUpdate sets the UPDATE type, so
 * every event it builds returns true from isUpdate.
 */
package com.vellavio.model.notifievent;

import com.vellavio.model.event.BaseEvent;

public class SaveAsoviewListRefreshEvent extends BaseEvent {

    Type type;

    public static SaveAsoviewListRefreshEvent forUpdate(String aid, Object eventHolder) {
        SaveAsoviewListRefreshEvent event = new SaveAsoviewListRefreshEvent();
        event.type = Type.UPDATE;
        event.setEventHolder(eventHolder);
        event.setTarget(aid);
        return event;
    }

    public boolean isUpdate() {
        return type == Type.UPDATE;
    }

    enum Type {REPOSIT, UPDATE}
}
