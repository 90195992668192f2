/*
 * Fetches label lists from the server and reports each result on the Otto bus instead of returning
 * it. Every public method starts a background task on the shared thread pool. Inside that task,
 * the request URL and parameters, which live in fields inherited from BaseHttpRequester, are
 * rebuilt and sent as a GET under the instance lock, and the body is parsed with Gson into a
 * LabelList. Success and failure normally both end in a LabelListEvent built with the caller's
 * tag, so subscribers can match replies to requests. The bus must be injected by the constructor
 * before any method runs.
 */
package com.vellavio.model.requester;

import android.content.Context;
import android.os.AsyncTask;

import com.vellavio.PlatApplication;
import com.vellavio.model.entity.LabelList;
import com.vellavio.model.event.BaseEvent;
import com.vellavio.model.event.LabelListEvent;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.SimpleAsyncTask;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class LabelRequester extends BaseHttpRequester {

    /**
     * Set by the injection adapter in this package, which is why the field is not private; every
     * task publishes its event here.
     */
    @Inject Bus bus;

    public LabelRequester(Context context) {
        super(context);
        // Injection runs in the constructor so that bus is set before any request method can start
        // a task that publishes to it.
        PlatApplication.from(context).inject(this);
    }

    public void searchLabelsByType(final Object tag, final String type) {
        // Params and baseUrl are fields of this instance, so they are reset, rebuilt and read
        // together under this instance's lock inside the background task.
        // The type argument must be non-null because it is lowercased here.
        final String lowerType = type.toLowerCase();

        // Runs on the shared thread pool, so several label tasks can run at once; their requests take turns on the lock.
        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response;
                synchronized (LabelRequester.this) {
                    clearParams();
                    baseUrl = buildUrl(PlatApplication.getAppContext().getResources(), "label/autocompleteRecommendList");
                    addParam("type", lowerType);
                    // Only building and sending the request is locked; parsing and publishing run
                    // after the lock is released, since they use only the local response.
                    response = executeGet();
                }
                BaseEvent result;
                if (response.isSuccess()) {
                    Gson gson = new Gson();
                    // A body Gson cannot parse throws here, before any event is created, so no
                    // event is published for that request.
                    LabelList list = gson.fromJson(response.getBody(), LabelList.class);
                    result = LabelListEvent.createSucceeded(list, tag);
                } else {
                    result = LabelListEvent.createFailed(tag);
                }
                // The event is published from this background thread, not from the thread that
                // called the method.
                result.publish(bus);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Labels matching a typed word; the event carries the word so that late answers to older
     * words can be told apart.
     */
    public void searchLabelsByWord(final Object tag, final String word) {
        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response;
                synchronized (LabelRequester.this) {
                    clearParams();
                    // Same endpoint as searchLabelsByType; only the parameter name differs, word
                    // here instead of type, and the word is sent as given, not lowercased.
                    baseUrl = buildUrl(PlatApplication.getAppContext().getResources(), "label/autocompleteRecommendList");
                    addParam("word", word);
                    response = executeGet();
                }
                LabelListEvent result = response.isSuccess()
                        ? LabelListEvent.createSucceeded(new Gson().fromJson(response.getBody(), LabelList.class), tag)
                        : LabelListEvent.createFailed(tag);
                // Set on both success and failure events, so even a failed reply names the word it
                // answered.
                result.setLabel(word);
                result.publish(bus);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void searchLabels(final Object tag) {
        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response;
                synchronized (LabelRequester.this) {
                    clearParams();
                    // Unlike the autocomplete searches, this one sends no search term, only a
                    // fixed limit parameter of 20.
                    baseUrl = buildUrl(PlatApplication.getAppContext().getResources(), "label/searchList");
                    addParam("limit", "20");
                    response = executeGet();
                }
                BaseEvent result;
                if (response.isSuccess()) {
                    Gson gson = new Gson();
                    LabelList list = gson.fromJson(response.getBody(), LabelList.class);
                    result = LabelListEvent.createSucceeded(list, tag);
                } else {
                    result = LabelListEvent.createFailed(tag);
                }
                result.publish(bus);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void loadRecommendedLabels(final Object tag) {
        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response;
                synchronized (LabelRequester.this) {
                    clearParams();
                    // Recommended and trend labels share the recommendList endpoint and differ
                    // only in the type value, recommend here and trend in loadTrendLabels.
                    baseUrl = buildUrl(PlatApplication.getAppContext().getResources(), "label/recommendList");
                    addParam("type", "recommend");
                    response = executeGet();
                }
                BaseEvent result;
                if (response.isSuccess()) {
                    Gson gson = new Gson();
                    LabelList list = gson.fromJson(response.getBody(), LabelList.class);
                    result = LabelListEvent.createSucceeded(list, tag);
                } else {
                    result = LabelListEvent.createFailed(tag);
                }
                result.publish(bus);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void loadTrendLabels(final Object tag) {
        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response;
                synchronized (LabelRequester.this) {
                    clearParams();
                    baseUrl = buildUrl(PlatApplication.getAppContext().getResources(), "label/recommendList");
                    addParam("type", "trend");
                    response = executeGet();
                }
                BaseEvent result;
                if (response.isSuccess()) {
                    Gson gson = new Gson();
                    LabelList list = gson.fromJson(response.getBody(), LabelList.class);
                    result = LabelListEvent.createSucceeded(list, tag);
                } else {
                    result = LabelListEvent.createFailed(tag);
                }
                result.publish(bus);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
