/*
 * Requests a navicon URL for one spot and reports it on the Otto bus as a NaviconUrlEvent tagged
 * with the caller's holder object.
 */
package com.vellavio.model.requester;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.model.entity.NaviconUrl;
import com.vellavio.model.entity.Spot;
import com.vellavio.model.event.NaviconUrlEvent;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.SimpleAsyncTask;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Asks for the URL scheme that hands a spot to the car-navigation app.
 */
public class NaviconUrlRequester extends BaseHttpRequester {
    @Inject Bus bus;

    public NaviconUrlRequester(Context context) {
        super(context);
        PlatApplication.from(context).inject(this);
        // The endpoint is fixed once here; each call only replaces the params.
        baseUrl = buildUrl(context.getResources(), "navicon/url");
    }

    /**
     * Publishes a success only when the answer passes NaviconUrl.isSuccess().
     */
    public void createNaviconUrl(final Object holder, Spot spot) {
        clearParams();
        addParam("code", spot.getCode());
        addParam("name", spot.getName());
        if (spot.getCoordinate() != null) {
            // Sent as "lat,lon" in degrees, e.g. "35.5,139.5"; when there is no coordinate, the
            // coord param is left out.
            addParam("coord", spot.getCoordinate().getLat() + "," + spot.getCoordinate().getLon());
        }

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                // Sent as a GET, unlike the saved-spot calls, which post.
                Response response = executeGet();
                // Starts as a failure and is replaced only when the HTTP call succeeds, the body
                // parses to a non-null NaviconUrl, and that object reports success.
                NaviconUrlEvent event = NaviconUrlEvent.failed(holder);
                if (response.isSuccess()) {
                    NaviconUrl naviconUrl = new Gson().fromJson(response.getBody(), NaviconUrl.class);
                    if (naviconUrl != null && naviconUrl.isSuccess()) {
                        event = NaviconUrlEvent.succeeded(naviconUrl, holder);
                    }
                }
                event.publish(bus);
            }
        }.execute();
    }
}
