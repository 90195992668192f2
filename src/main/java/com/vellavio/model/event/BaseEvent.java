/*
 * Shared state for every event class here: a SUCCESS or FAILED result, a target payload of type E,
 * a holder object used to match an event to its owner, an error and two paging flags. Subclass
 * factories fill these, and publish hands the finished event to BusUtils with an Otto Bus.
 */
package com.vellavio.model.event;

import com.vellavio.util.BusUtils;
import com.squareup.otto.Bus;

public class BaseEvent<E> {

    private Exception error;
    private Object eventHolder;
    private boolean forceRefresh = false;
    private boolean readMore = false;
    private Result result;
    private E target;

    public Exception getError() {
        return error;
    }

    public Object getEventHolder() {
        return eventHolder;
    }

    public boolean getForceRefresh() {
        return forceRefresh;
    }

    public boolean getReadMore() {
        return readMore;
    }

    public E getTarget() {
        return target;
    }

    public boolean isOwnEvent(Object eventHolder) {
        // Compares the stored holder by equals; when no holder was set the answer is false for any
        // argument, null included.
        return this.eventHolder == null ? false : this.eventHolder.equals(eventHolder);
    }

    public boolean isSuccess() {
        return this.result == Result.SUCCESS;
    }

    public void publish(Bus bus) {
        BusUtils.postOnMainThread(bus, this);
    }

    public void setError(Exception e) {
        this.error = e;
    }

    public void setEventHolder(Object eventHolder) {
        this.eventHolder = eventHolder;
    }

    /**
     * The boxed Boolean is unboxed into the primitive field, so passing null throws
     * NullPointerException; setReadMore behaves the same.
     */
    public void setForceRefresh(Boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setReadMore(Boolean readMore) {
        this.readMore = readMore;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setTarget(E target) {
        this.target = target;
    }

    public enum Result {
        SUCCESS, FAILED,
    }
}
