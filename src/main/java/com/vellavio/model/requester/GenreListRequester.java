/*
 * Loads the genre list and reports it on the injected bus. loadGenres clears the params on the
 * caller's thread. A SimpleAsyncTask on the thread pool then takes the bus monitor, sets baseUrl
 * to search/genreList and calls the inherited execute(). It parses a successful body into
 * GenreList with Gson and publishes a success or failure GenreListEvent for the holder.
 */
package com.vellavio.model.requester;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.vellavio.PlatApplication;
import com.vellavio.model.entity.GenreList;
import com.vellavio.model.event.BaseEvent;
import com.vellavio.model.event.GenreListEvent;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.oss.aquery.HttpRequester;
import com.vellavio.util.SimpleAsyncTask;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class GenreListRequester extends HttpRequester {

    @Inject
    Bus bus;

    public GenreListRequester(Context context) {
        super(context);
        PlatApplication.from(context).inject(this);
    }

    public void loadGenres(final Object holder) {
        // Clearing runs on the caller's thread, outside the lock the task takes later, and no
        // params are added afterwards.
        clearParams();

        final SimpleAsyncTask task = new SimpleAsyncTask() {
            @Override
            @SuppressWarnings("all")
            protected void doInBackground() {
                // Locking on the Bus object serializes this step with any other task that locks
                // the same Bus instance.
                synchronized (bus) {
                    Resources res = PlatApplication.getAppContext().getResources();
                    GenreListRequester.this.baseUrl = GenreListRequester.this.buildUrl(res, "search/genreList");
                    // execute() comes from the aquery HttpRequester superclass, not the okhttp
                    // executeGet used by the other requesters.
                    Response response = GenreListRequester.this.execute();

                    BaseEvent event;
                    Bus bus;
                    if (response.isSuccess()) {
                        GenreList dto = new Gson().fromJson(response.getBody(), GenreList.class);
                        event = GenreListEvent.createSucceeded(holder, dto);
                        bus = GenreListRequester.this.bus;
                    } else {
                        event = GenreListEvent.createFailed(holder);
                        bus = GenreListRequester.this.bus;
                    }
                    event.publish(bus);
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
