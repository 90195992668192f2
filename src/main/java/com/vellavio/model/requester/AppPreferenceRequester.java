/*
 * Downloads app settings from settings/infoList on a background task. It publishes an
 * AppPreferenceEvent that carries either the parsed AppPreference or a failure, tagged with the
 * caller's tag.
 */
package com.vellavio.model.requester;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.model.entity.AppPreference;
import com.vellavio.model.event.AppPreferenceEvent;
import com.vellavio.model.event.BaseEvent;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.SimpleAsyncTask;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class AppPreferenceRequester extends BaseHttpRequester {

    @Inject Bus bus;

    public AppPreferenceRequester(Context context) {
        super(context);
        PlatApplication.from(context).inject(this);
        // The URL is fixed once here; each fetch reuses it.
        baseUrl = buildUrl(getResources(), "settings/infoList");
    }

    public void fetchAppPreference(final Object tag) {
        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                // This method neither clears nor sets any parameters before the GET.
                Response resp = executeGet();
                BaseEvent event;
                if(resp.isSuccess()) {
                    // Gson maps the body onto AppPreference, and the event is published from the
                    // background thread, not the caller's.
                    event = AppPreferenceEvent.createSucceeded(new Gson().fromJson(resp.getBody(), AppPreference.class), tag);
                } else {
                    event = AppPreferenceEvent.createFailed(tag);
                }
                event.publish(bus);
            }
        }.execute();
    }
}
