/*
 * Carries a single HomeSection as target on success, not a list, and nothing but the FAILED result
 * and the holder on failure; that holder is what isOwnEvent later compares against.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.HomeSection;

@SuppressWarnings("unused")
public class HomeSectionListEvent extends BaseEvent<HomeSection> {

    public static HomeSectionListEvent createFailed(Object eventHolder) {
        HomeSectionListEvent event = new HomeSectionListEvent();
        event.setResult(Result.FAILED);
        event.setEventHolder(eventHolder);
        return event;
    }

    public static HomeSectionListEvent createSucceeded(HomeSection homeSection, Object eventHolder) {
        HomeSectionListEvent event = new HomeSectionListEvent();
        event.setResult(Result.SUCCESS);
        event.setTarget(homeSection);
        event.setEventHolder(eventHolder);
        return event;
    }
}
