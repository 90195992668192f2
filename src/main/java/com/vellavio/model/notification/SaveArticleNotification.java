/*
 * Gets the shared event bus injected from the application graph of the given context, then
 * publishes update events for a saved article, keyed by its slug, with a caller-supplied holder.
 */
package com.vellavio.model.notification;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.model.notifievent.SaveArticleListRefreshEvent;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class SaveArticleNotification {

    @Inject Bus bus;

    public SaveArticleNotification(Context context) {
        PlatApplication.from(context).inject(this);
    }

    public void postArticleRefresh(String slug, Object eventHolder) {
        SaveArticleListRefreshEvent.forUpdate(slug, eventHolder).publish(bus);
    }
}
