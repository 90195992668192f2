/*
 * Reports a CurationId outcome; both factories leave the holder null, so isOwnEvent returns false
 * unless one is set later. A failure keeps the requested key, a success keeps the CurationId.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.CurationId;

public class CurationIdEvent extends BaseEvent<CurationId> {
    /**
     * Set only by createFailed; a succeeded event returns null from getKey.
     */
    String key;

    public static CurationIdEvent createFailed(String key) {
        CurationIdEvent event = new CurationIdEvent();
        event.key = key;
        event.setResult(Result.FAILED);
        return event;
    }

    public static CurationIdEvent createSucceeded(CurationId curationId) {
        CurationIdEvent event = new CurationIdEvent();
        event.setTarget(curationId);
        event.setResult(Result.SUCCESS);
        return event;
    }

    public String getKey() {
        return this.key;
    }
}
