/*
 * Gets the shared event bus injected from the application graph of the given context, then
 * publishes spot update events whose target holds the activity id, with a caller-supplied holder
 * object.
 */
package com.vellavio.model.notification;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.model.notifievent.SaveSpotListRefreshEvent;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class SaveSpotNotification {

    @Inject Bus bus;

    public SaveSpotNotification(Context context) {
        PlatApplication.from(context).inject(this);
    }

    public void postSpotRefresh(String activityId, String slug, Object eventHolder) {
        SaveSpotListRefreshEvent.forUpdate(activityId, slug, eventHolder).publish(bus);
    }

}
