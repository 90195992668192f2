/*
 * Wraps an AppPreference outcome in an event: createFailed records the FAILED result and the
 * holder and leaves the target null, while createSucceeded also stores the preference as the
 * target.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.AppPreference;

public class AppPreferenceEvent extends BaseEvent<AppPreference> {
    public static AppPreferenceEvent createFailed(Object holder) {
        AppPreferenceEvent event = new AppPreferenceEvent();
        event.setResult(Result.FAILED);
        event.setEventHolder(holder);
        return event;
    }

    public static AppPreferenceEvent createSucceeded(AppPreference appPreference, Object holder) {
        AppPreferenceEvent event = new AppPreferenceEvent();
        event.setResult(Result.SUCCESS);
        event.setTarget(appPreference);
        event.setEventHolder(holder);
        return event;
    }
}
