/*
 * Factory pair for AreaList events; both set the result and the holder that isOwnEvent later
 * compares by equals, and only the success path sets a target, so a failure's getTarget returns
 * null.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.AreaList;

@SuppressWarnings("unused")
public class AreaListEvent extends BaseEvent<AreaList> {

    public static AreaListEvent createFailed(Object eventHolder) {
        AreaListEvent event = new AreaListEvent();
        event.setResult(Result.FAILED);
        event.setEventHolder(eventHolder);
        return event;
    }

    public static AreaListEvent createSucceeded(AreaList areaList, Object eventHolder) {
        AreaListEvent event = new AreaListEvent();
        event.setResult(Result.SUCCESS);
        event.setTarget(areaList);
        event.setEventHolder(eventHolder);
        return event;
    }
}
