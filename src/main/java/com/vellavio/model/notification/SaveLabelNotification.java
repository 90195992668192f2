/*
 * Only receives the event bus by injection for the given context; it has no method that publishes
 * events.
 */
package com.vellavio.model.notification;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class SaveLabelNotification {

    @Inject Bus bus;

    public SaveLabelNotification(Context context) {
        PlatApplication.from(context).inject(this);
    }
}
