/*
 * Event whose target is an Ids value built from the activity id, plus a holder object; forUpdate
 * sets the UPDATE type, so every event it builds returns true from isUpdate.
 */
package com.vellavio.model.notifievent;

import com.vellavio.model.event.BaseEvent;

public class SaveSpotListRefreshEvent extends BaseEvent<SaveSpotListRefreshEvent.Ids> {

    /**
     * Stays null on instances built without forUpdate, and isUpdate then returns false.
     */
    Type type;

    public static SaveSpotListRefreshEvent forUpdate(String activityId, String slug, Object eventHolder) {
        SaveSpotListRefreshEvent event = new SaveSpotListRefreshEvent();
        event.type = Type.UPDATE;
        event.setEventHolder(eventHolder);
        event.setTarget(new Ids(activityId, slug));
        return event;
    }

    public boolean isUpdate() {
        return type == Type.UPDATE;
    }

    enum Type {REPOSIT, UPDATE}

    /**
     * Target value carried by the event; getFirst returns the activity id given to the
     * constructor, which may be null if the caller passed null.
     */
    public static class Ids {
        String activityId;
        public Ids(String activityId, String slug){
            this.activityId = activityId;
        }

        public String getFirst(){
            return activityId;
        }
    }
}
