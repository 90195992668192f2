/*
 * Requests share content from the server for a URL and title pair, an article, a single label or
 * several labels, and reports the parsed result on the Otto bus. Each public method first rebuilds
 * the instance's shared parameter set and baseUrl, then starts a SimpleAsyncTask whose executeGet
 * reads that state, parses the body with Gson and publishes a success or failure event tagged with
 * the caller's holder. shareContents produces a ShareSNSEvent carrying a ShareSNS; the article and
 * label methods produce a ShareMainSnsEvent carrying SnsShareItems.
 */
package com.vellavio.model.requester;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.model.entity.Article;
import com.vellavio.model.entity.Label;
import com.vellavio.model.entity.ShareSNS;
import com.vellavio.model.entity.SnsShareItems;
import com.vellavio.model.event.BaseEvent;
import com.vellavio.model.event.ShareMainSnsEvent;
import com.vellavio.model.event.ShareSNSEvent;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.SimpleAsyncTask;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * 共有記事のリクエストイベント
 */
public class ShareSNSRequester extends BaseHttpRequester {

    /**
     * Set by the constructor's inject call, and every event built here is published on it.
     */
    @Inject
    Bus bus;

    public ShareSNSRequester(final Context context) {
        super(context);
        // Injection runs inside the constructor, so bus is set before any share method can
        // publish.
        PlatApplication.from(context).inject(this);
    }

    /**
     * Sends url and title to the sharecontents endpoint; only this method parses the body as
     * ShareSNS.
     */
    public void shareContents(final Object holder, String articleUrl, String title) {
        // Clearing first keeps parameters from an earlier call on this instance out of this
        // request.
        clearParams();
        addParam("url", articleUrl);
        addParam("title", title);
        // baseUrl is reassigned on each call because each method targets its own endpoint.
        baseUrl = buildUrl(getContext().getResources(), "share/android/sharecontents");

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                // Runs inside doInBackground, so the blocking request stays off the calling
                // thread.
                Response response = executeGet();
                BaseEvent event;
                if (response.isSuccess()) {
                    event = ShareSNSEvent.succeeded(new Gson().fromJson(
                            response.getBody(), ShareSNS.class));
                } else {
                    event = ShareSNSEvent.failed();
                }
                // The holder lets subscribers tell which caller's request this event answers, on
                // failure as well as success.
                event.setEventHolder(holder);
                event.publish(bus);
            }
        }.execute();
    }

    /**
     * Sends the article's id and title, and the response is parsed as SnsShareItems.
     */
    public void shareArticle(final Object holder, Article article) {
        clearParams();
        addParam("id", article.getId());
        addParam("title", article.getTitle());
        baseUrl = buildUrl(getContext().getResources(), "share/android/shareArticle");

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response = executeGet();
                BaseEvent event;
                if (response.isSuccess()) {
                    event = ShareMainSnsEvent.succeeded(new Gson().fromJson(
                            response.getBody(), SnsShareItems.class));
                } else {
                    event = ShareMainSnsEvent.failed();
                }
                event.setEventHolder(holder);
                event.publish(bus);
            }
        }.execute();
    }

    /**
     * The label's name, not a title field, is sent as the title parameter.
     */
    public void shareLabel(final Object holder, Label label) {
        clearParams();
        addParam("id", label.getId());
        addParam("title", label.getName());
        baseUrl = buildUrl(getContext().getResources(), "share/android/shareLabel");

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response = executeGet();
                BaseEvent event;
                if (response.isSuccess()) {
                    event = ShareMainSnsEvent.succeeded(new Gson().fromJson(
                            response.getBody(), SnsShareItems.class));
                } else {
                    event = ShareMainSnsEvent.failed();
                }
                event.setEventHolder(holder);
                event.publish(bus);
            }
        }.execute();
    }

    /**
     * Uses the same shareLabel endpoint as shareLabel, but sends all the labels in one request,
     * with ids and names combined by Label.concatIds and Label.concatNames.
     */
    public void shareLabels(final Object holder, Label[] labels) {
        clearParams();
        addParam("id", Label.concatIds(labels));
        addParam("title", Label.concatNames(labels));
        baseUrl = buildUrl(getContext().getResources(), "share/android/shareLabel");

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response = executeGet();
                BaseEvent event;
                if (response.isSuccess()) {
                    event = ShareMainSnsEvent.succeeded(new Gson().fromJson(
                            response.getBody(), SnsShareItems.class));
                } else {
                    event = ShareMainSnsEvent.failed();
                }
                event.setEventHolder(holder);
                event.publish(bus);
            }
        }.execute();
    }
}
