/*
 * Event with a String target, the article slug, and a holder object; forUpdate sets the UPDATE
 * type, so every event it builds returns true from isUpdate.
 */
package com.vellavio.model.notifievent;

import com.vellavio.model.event.BaseEvent;

public class SaveArticleListRefreshEvent extends BaseEvent<String> {

    /**
     * Stays null on instances built without forUpdate, and isUpdate then returns false.
     */
    Type type;

    public static SaveArticleListRefreshEvent forUpdate(String slug, Object eventHolder) {
        SaveArticleListRefreshEvent event = new SaveArticleListRefreshEvent();
        event.type = Type.UPDATE;
        event.setEventHolder(eventHolder);
        event.setTarget(slug);
        return event;
    }

    public boolean isUpdate() {
        return type == Type.UPDATE;
    }

    enum Type {REPOSIT, UPDATE}
}
