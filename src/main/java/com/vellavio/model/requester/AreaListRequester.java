/*
 * Fetches the area list from settings/tutorial/addresslist on a background task. It publishes an
 * AreaListEvent on the bus with either the parsed AreaList or a failure, carrying the caller's
 * tag.
 */
package com.vellavio.model.requester;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.model.entity.AreaList;
import com.vellavio.model.event.AreaListEvent;
import com.vellavio.model.event.BaseEvent;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.SimpleAsyncTask;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class AreaListRequester extends BaseHttpRequester {

    @Inject Bus bus;

    public AreaListRequester(Context context) {
        super(context);
        PlatApplication.from(context).inject(this);
        // The endpoint is set once at construction and used by every fetch.
        baseUrl = buildUrl(getResources(), "settings/tutorial/addresslist");
    }

    public void fetchAreaList(final Object tag) {
        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                // No parameters are cleared or added before this GET.
                Response resp = executeGet();
                BaseEvent event;
                if(resp.isSuccess()) {
                    // On success the body is parsed with Gson into AreaList; the event is
                    // published from the background thread.
                    event = AreaListEvent.createSucceeded(new Gson().fromJson(resp.getBody(), AreaList.class), tag);
                } else {
                    event = AreaListEvent.createFailed(tag);
                }
                event.publish(bus);
            }
        }.execute();
    }
}
