/*
 * Fetches asoview top-level criterion data from the "asoview/top" endpoint with no parameters of
 * its own. A successful body is parsed into a Criterion with Gson, and an AsoviewCriterionEvent
 * carrying the caller's marker is published on the Otto bus.
 */
package com.vellavio.model.requester;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.model.entity.asoview.Criterion;
import com.vellavio.model.event.AsoviewCriterionEvent;
import com.vellavio.model.event.BaseEvent;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.SimpleAsyncTask;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class AsoviewCriterionRequester extends BaseHttpRequester {
    @Inject Bus bus;

    public AsoviewCriterionRequester(Context context) {
        super(context);
        PlatApplication.from(context).inject(this);
        baseUrl = buildUrl(getResources(), "asoview/top");
    }
    protected void requestCriterion(final Object requestMarker, final boolean forceRefresh) {
        // A forced refresh disables the cache for this request; otherwise a cached response may be
        // used.
        setCacheEnabled(!forceRefresh);
        new SimpleAsyncTask(){
            @Override
            protected void doInBackground(){
                Response r = executeGet();
                BaseEvent event = r.isSuccess() ?
                        AsoviewCriterionEvent.createSucceeded(new Gson().fromJson(r.getBody(), Criterion.class), requestMarker):
                        AsoviewCriterionEvent.createFailed(requestMarker);
                event.setForceRefresh(forceRefresh);
                event.publish(bus);
            }
        }.execute();
    }

    public void loadCriterion (Object requestMarker, boolean forceRefresh){
        // Parameters are cleared so nothing left from an earlier call on this instance is sent.
        clearParams();
        requestCriterion(requestMarker,forceRefresh);
    }
}
