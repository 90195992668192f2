/*
 * Carries a CurationId outcome; its only factory builds a FAILED event without a holder or target.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.CurationId;

public class CurationIdCheckerEvent extends BaseEvent<CurationId> {
    public static CurationIdCheckerEvent createFailed() {
        CurationIdCheckerEvent event = new CurationIdCheckerEvent();
        event.setResult(Result.FAILED);
        return event;
    }
}
