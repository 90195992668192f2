/*
 * Wraps a LabelList outcome with the usual failure and success factories, plus an optional label
 * string that is set separately.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.LabelList;

public class LabelListEvent extends BaseEvent<LabelList> {

    /**
     * Neither factory fills this; it stays null until setLabel is called after construction.
     */
    private String label;

    public static LabelListEvent createFailed(Object eventHolder) {
        LabelListEvent event = new LabelListEvent();
        event.setResult(Result.FAILED);
        event.setEventHolder(eventHolder);
        return event;
    }

    public static LabelListEvent createSucceeded(LabelList labelList, Object eventHolder) {
        LabelListEvent event = new LabelListEvent();
        event.setResult(Result.SUCCESS);
        event.setTarget(labelList);
        event.setEventHolder(eventHolder);
        return event;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
