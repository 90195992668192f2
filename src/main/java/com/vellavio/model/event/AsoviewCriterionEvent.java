/*
 * Pairs an asoview Criterion with its outcome: on failure only the FAILED result and the holder
 * are set, while on success the Criterion is stored as target, so getTarget is null for every
 * failed event.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.asoview.Criterion;

@SuppressWarnings("unused")
public class AsoviewCriterionEvent extends BaseEvent<Criterion> {

    public static AsoviewCriterionEvent createFailed(Object eventHolder) {
        AsoviewCriterionEvent event = new AsoviewCriterionEvent();
        event.setResult(Result.FAILED);
        event.setEventHolder(eventHolder);
        return event;
    }

    public static AsoviewCriterionEvent createSucceeded(Criterion asoviewCriterion, Object eventHolder) {
        AsoviewCriterionEvent event = new AsoviewCriterionEvent();
        event.setResult(Result.SUCCESS);
        event.setTarget(asoviewCriterion);
        event.setEventHolder(eventHolder);
        return event;
    }
}
