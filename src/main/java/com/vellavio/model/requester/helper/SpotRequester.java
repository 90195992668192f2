/*
 * Sends a keyword spot search on a background task and reports the outcome as a SpotListEvent on
 * the injected Otto bus. The constructor injects the bus through the application graph and points
 * baseUrl at the spot/g/keywordSearch endpoint before any search runs.
 */
package com.vellavio.model.requester.helper;

import android.content.Context;
import android.content.res.Resources;

import com.vellavio.PlatApplication;
import com.vellavio.model.entity.SpotList;
import com.vellavio.model.event.SpotListEvent;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.SimpleAsyncTask;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Searches spots by keyword (spot/g/keywordSearch).
 */
public class SpotRequester extends BaseHttpRequester {
    @Inject
    Bus bus;

    public SpotRequester(Context context) {
        super(context);
        // Injection has to happen here, since the background task in searchSpots publishes through
        // bus.
        PlatApplication.from(context).inject(this);
        Resources resources = context.getResources();
        baseUrl = buildUrl(resources, "spot/g/keywordSearch");
    }

    /**
     * Spots whose names match the word; the event's title is the word.
     */
    public void searchSpots(final Object tag, final String word) {
        // Parameters are held on this requester, so they are reset and filled on the calling
        // thread before the task starts.
        clearParams();
        addParam("word", word);
        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response = executeGet();
                // On success the body is parsed with Gson into a SpotList; a malformed body makes
                // fromJson throw inside the task instead of producing a failed event.
                SpotListEvent event = response.isSuccess()
                        ? SpotListEvent.succeeded(new Gson().fromJson(response.getBody(), SpotList.class), tag)
                        : SpotListEvent.failed(tag);
                // The searched word is attached as the title on success and failure events alike,
                // and the tag is passed through as given.
                event.setTitle(word);
                event.publish(bus);
            }
        }.execute();
    }
}
