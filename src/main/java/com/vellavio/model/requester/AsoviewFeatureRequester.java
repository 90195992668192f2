/*
 * Loads asoview feature data from "asoview/feature". loadFeature clears the parameters and calls
 * requestFeature, which runs executeGet on a SimpleAsyncTask. A successful body is parsed with
 * Gson into an AsoviewSpot, and an AsoviewFeatureEvent with the caller's marker is published on
 * the Otto bus.
 */
package com.vellavio.model.requester;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.model.entity.asoview.AsoviewSpot;
import com.vellavio.model.event.AsoviewFeatureEvent;
import com.vellavio.model.event.BaseEvent;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.SimpleAsyncTask;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class AsoviewFeatureRequester extends BaseHttpRequester {
    @Inject
    Bus bus;

    public AsoviewFeatureRequester(Context context) {
        super(context);
        PlatApplication.from(context).inject(this);
        baseUrl = buildUrl(getResources(), "asoview/feature");
    }

    protected void requestFeature (final Object requestMarker, final boolean forceRefresh){
        // A forced refresh turns caching off for this request; otherwise a cached response is
        // allowed.
        setCacheEnabled(!forceRefresh);
        new SimpleAsyncTask(){
            @Override
            protected void doInBackground(){
                Response r=executeGet();
                BaseEvent event = r.isSuccess() ?
                        AsoviewFeatureEvent.createSucceeded(new Gson().fromJson(r.getBody(), AsoviewSpot.class), requestMarker) :
                        AsoviewFeatureEvent.createFailed(requestMarker);
                event.setForceRefresh(forceRefresh);
                event.publish(bus);
            }
        }.execute();
    }

    public void loadFeature (Object requestMarker, boolean forceRefresh){
        clearParams();
        requestFeature(requestMarker,forceRefresh);
    }
}
