/*
 * Searches asoview spots using the filters held by the AsoviewSearchCondition singleton and
 * publishes an AsoviewSpotSearchEvent on the Otto bus. searchSpots turns the filter state into
 * parameters. requestSearchResults then runs executeGet on a SimpleAsyncTask and parses a
 * successful body with Gson into an AsoviewSpot. The helper sets the offset and whether the event
 * is flagged as a read-more page.
 */
package com.vellavio.model.requester;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.app.asoview.ui.AsoviewSearchCondition;
import com.vellavio.model.entity.asoview.AsoviewSpot;
import com.vellavio.model.event.AsoviewSpotSearchEvent;
import com.vellavio.model.event.BaseEvent;
import com.vellavio.model.requester.helper.AsoviewReadMoreHelper;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.SimpleAsyncTask;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class AsoviewSearchRequester extends BaseHttpRequester {
    @Inject
    Bus bus;

    public AsoviewSearchRequester(Context context) {
        super(context);
        PlatApplication.from(context).inject(this);
        baseUrl = buildUrl(getResources(), "asoview/searchlist");
    }

    protected void requestSearchResults(final Object requestMarker, final boolean forceRefresh, final AsoviewReadMoreHelper helper) {
        setCacheEnabled(!forceRefresh);
        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response r = executeGet();
                BaseEvent event = r.isSuccess() ?
                        AsoviewSpotSearchEvent.createSucceeded(new Gson().fromJson(r.getBody(), AsoviewSpot.class), requestMarker) :
                        AsoviewSpotSearchEvent.createFailed(requestMarker);
                event.setForceRefresh(forceRefresh);
                event.setReadMore(helper != null);
                event.publish(bus);
            }
        }.execute();
    }

    public void searchSpots(Object requestMarker, boolean forceRefresh, AsoviewReadMoreHelper helper) {
        clearParams();
        AsoviewSearchCondition asoviewSearchCondition = AsoviewSearchCondition.getInstance();

        // Each filter is sent only when it is not the empty string; a null value is not equal to
        // "" and so still reaches addParam.
        if (!"".equals(asoviewSearchCondition.getRegionCode())) addParam("area", asoviewSearchCondition.getRegionCode());
        if (!"".equals(asoviewSearchCondition.getTimeSlot())) addParam("category", asoviewSearchCondition.getTimeSlot());
        if (!"".equals(asoviewSearchCondition.getWord())) addParam("keyword", asoviewSearchCondition.getWord());
        // Slashes are stripped from the date, e.g. "x/y/z" becomes "xyz".
        if (!"".equals(asoviewSearchCondition.getDate())) addParam("date", asoviewSearchCondition.date.replaceAll("/", ""));
        // Without a helper the search starts at offset 0, the first page.
        addParam("offset", helper == null ? 0 : helper.getOffset());
        // min_age is sent only when the condition is enabled and the child count is nonzero.
        if (asoviewSearchCondition.isEnabled() && asoviewSearchCondition.getChildNum() != 0) {
            addParam("min_age", asoviewSearchCondition.getMinAge());
        }
        // Page size of 20 results.
        addParam("limit", 20);
        requestSearchResults(requestMarker, forceRefresh, helper);
    }

}
