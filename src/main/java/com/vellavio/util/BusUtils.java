/*
 * Static helpers for an Otto Bus that print and swallow any exception instead of letting it
 * propagate.
 */
package com.vellavio.util;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

public class BusUtils {

    public static void postOnMainThread(final Bus bus, final Object event) {
        // A new Handler on the main looper queues the post. Delivery is therefore always deferred
        // to a later main-thread turn, even when this is called on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    bus.post(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void registerQuietly(com.squareup.otto.Bus bus, Object object) {
        try {
            // Failures from register or unregister only print a stack trace, so callers cannot
            // tell whether the call took effect.
            bus.register(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unregisterQuietly(com.squareup.otto.Bus bus, Object object) {
        try {
            bus.unregister(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
