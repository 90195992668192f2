/*
 * Gets the shared event bus injected from the application graph of the given context, then
 * publishes update events keyed by the aid value, with a caller-supplied holder object.
 */
package com.vellavio.model.notification;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.model.notifievent.SaveAsoviewListRefreshEvent;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class SaveAsoviewNotification {

    @Inject Bus bus;

    public SaveAsoviewNotification(Context context) {
        PlatApplication.from(context).inject(this);
    }

    public void postAsoviewRefresh(String aid, Object eventHolder) {
        SaveAsoviewListRefreshEvent.forUpdate(aid, eventHolder).publish(bus);
    }
}
