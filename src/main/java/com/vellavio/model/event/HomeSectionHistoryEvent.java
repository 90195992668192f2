/*
 * Result event whose target is a HomeSection; the failure factory sets FAILED and the holder, and
 * the success factory adds the section itself. HomeSectionListEvent has the same shape, so only
 * the class tells them apart.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.HomeSection;

@SuppressWarnings("unused")
public class HomeSectionHistoryEvent extends BaseEvent<HomeSection> {

    public static HomeSectionHistoryEvent createFailed(Object eventHolder) {
        HomeSectionHistoryEvent event = new HomeSectionHistoryEvent();
        event.setResult(Result.FAILED);
        event.setEventHolder(eventHolder);
        return event;
    }

    public static HomeSectionHistoryEvent createSucceeded(HomeSection homeSection, Object eventHolder) {
        HomeSectionHistoryEvent event = new HomeSectionHistoryEvent();
        event.setResult(Result.SUCCESS);
        event.setTarget(homeSection);
        event.setEventHolder(eventHolder);
        return event;
    }
}
