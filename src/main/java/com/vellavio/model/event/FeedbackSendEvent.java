/*
 * Signals success or failure with no payload: it extends the raw BaseEvent and neither factory
 * sets a target, so only the result and the holder are filled.
 */
package com.vellavio.model.event;

@SuppressWarnings("unused")
public class FeedbackSendEvent extends BaseEvent {

    public static FeedbackSendEvent createFailed(Object eventHolder) {
        FeedbackSendEvent event = new FeedbackSendEvent();
        event.setResult(Result.FAILED);
        event.setEventHolder(eventHolder);
        return event;
    }

    public static FeedbackSendEvent createSucceeded(Object eventHolder) {
        FeedbackSendEvent event = new FeedbackSendEvent();
        event.setResult(Result.SUCCESS);
        event.setEventHolder(eventHolder);
        return event;
    }

}
