/*
 * Carries an AsoviewSpot, the same payload as AsoviewFeatureEvent, but as a separate class, so the
 * two are posted and subscribed to independently on an Otto Bus; both factories set result and
 * holder, and only the success one sets the spot.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.asoview.AsoviewSpot;

@SuppressWarnings("unused")
public class AsoviewSpotSearchEvent extends BaseEvent<AsoviewSpot> {

    public static AsoviewSpotSearchEvent createFailed(Object eventHolder) {
        AsoviewSpotSearchEvent event = new AsoviewSpotSearchEvent();
        event.setResult(Result.FAILED);
        event.setEventHolder(eventHolder);
        return event;
    }

    public static AsoviewSpotSearchEvent createSucceeded(AsoviewSpot asoviewSpotSearch, Object eventHolder) {
        AsoviewSpotSearchEvent event = new AsoviewSpotSearchEvent();
        event.setResult(Result.SUCCESS);
        event.setTarget(asoviewSpotSearch);
        event.setEventHolder(eventHolder);
        return event;
    }
}
