/*
 * Loads up to 100 article providers from settings/provider/searchList on a background task and
 * publishes an ArticleProviderListEvent on the bus. A forceRefresh flag turns the requester's
 * cache off for that call and is copied onto the event, whether the request succeeded or failed.
 */
package com.vellavio.model.requester;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.model.entity.ArticleProviderList;
import com.vellavio.model.event.ArticleProviderListEvent;
import com.vellavio.model.event.BaseEvent;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.SimpleAsyncTask;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class ArticleProviderRequester extends BaseHttpRequester {

    @Inject Bus bus;

    /**
     * Parameter name used to send the result limit.
     */
    private String limitKey = "limit";

    public ArticleProviderRequester(Context context) {
        super(context);
        PlatApplication.from(context).inject(this);
        baseUrl = buildUrl(context.getResources(), "settings/provider/searchList");
    }

    public void requestArticleProviders(Object tag) {
        // The plain request path keeps caching enabled.
        fetchArticleProviders(tag, false);
    }

    public void fetchArticleProviders(final Object tag, final Boolean forceRefresh) {
        // Parameters are reset and the limit set on the caller's thread, before the background
        // task starts.
        clearParams();
        addParam(limitKey, 100);
        // forceRefresh true gives setCacheEnabled(false), and false leaves caching on. A null
        // Boolean would throw here when unboxed.
        setCacheEnabled(!forceRefresh);
        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response resp = executeGet();
                BaseEvent event;
                if (resp.isSuccess()) {
                    event = ArticleProviderListEvent.createSucceeded(new Gson().fromJson(resp.getBody(), ArticleProviderList.class), tag);
                } else {
                    event = ArticleProviderListEvent.createFailed(tag);
                }
                // The flag is set on success and failure events alike.
                event.setForceRefresh(forceRefresh);
                event.publish(bus);
            }
        }.execute();
    }
}
