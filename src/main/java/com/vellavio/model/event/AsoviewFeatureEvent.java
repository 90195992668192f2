/*
 * The payload type here is AsoviewSpot; createSucceeded stores that spot as the target next to
 * SUCCESS and the holder, and createFailed sets FAILED and the holder only.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.asoview.AsoviewSpot;

public class AsoviewFeatureEvent extends BaseEvent<AsoviewSpot> {
    public static AsoviewFeatureEvent createFailed(Object eventHolder) {
        AsoviewFeatureEvent event = new AsoviewFeatureEvent();
        event.setResult(Result.FAILED);
        event.setEventHolder(eventHolder);
        return event;
    }

    public static AsoviewFeatureEvent createSucceeded(AsoviewSpot asoviewFeature, Object eventHolder) {
        AsoviewFeatureEvent event = new AsoviewFeatureEvent();
        event.setResult(Result.SUCCESS);
        event.setTarget(asoviewFeature);
        event.setEventHolder(eventHolder);
        return event;
    }
}
