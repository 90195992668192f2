/*
 * Builds article search requests for several server endpoints and delivers each outcome as an
 * event on the injected Otto bus, not as a return value. Each public method points baseUrl at an
 * endpoint, resets the parameters, adds its own and hands off to one of two helpers. Each helper
 * runs executeGet on a SimpleAsyncTask and parses a successful body with Gson into an ArticleList.
 * Success and failure events both carry the caller's requestMarker back with them. The URL and
 * parameters are fields of the instance, so each call sets them and starts its request together.
 */
package com.vellavio.model.requester;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.model.entity.ArticleList;
import com.vellavio.model.event.ArticleListEvent;
import com.vellavio.model.event.BaseEvent;
import com.vellavio.model.requester.helper.ReadMoreHelper;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.SimpleAsyncTask;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Inject;

public class ArticleRequester extends BaseHttpRequester {
    /**
     * Filled by inject(this) in the constructor; every background task publishes through it, so it
     * must be set before any request runs.
     */
    @Inject Bus bus;

    public ArticleRequester(Context context) {
        super(context);
        // Injection comes after super(context) and before any request, since the tasks read bus
        // when they publish.
        PlatApplication.from(context).inject(this);
        // Default endpoint for calls that do not set their own; each public method here assigns
        // baseUrl again before requesting.
        baseUrl = buildUrl(context.getResources(), "article/searchList");
    }

    /**
     * 記事のリストリクエストを送信しレスポンスを発行する。
     */
    protected void requestArticles(final Object requestMarker, final boolean forceRefresh, final ReadMoreHelper helper) {
        // A forced refresh turns the cache off for this request; otherwise caching is enabled.
        setCacheEnabled(forceRefresh == false);
        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response r = executeGet();
                // Both branches keep requestMarker, so a subscriber can match a failure as well as
                // a success to its request.
                BaseEvent event = r.isSuccess() ?
                        ArticleListEvent.createSucceeded(new Gson().fromJson(r.getBody(), ArticleList.class), requestMarker) :
                        ArticleListEvent.createFailed(requestMarker);
                event.setForceRefresh(forceRefresh);
                // Any non-null helper marks the event as a read-more page, whatever its parameters
                // were.
                event.setReadMore(helper != null);
                event.publish(bus);
            }
        }.execute();
    }

    /**
     * 記事のリストリクエストを送信しレスポンス（キー含む）を発行する。
     */
    protected void requestArticlesWithKey(final String key, final Object requestMarker) {
        // Unlike requestArticles this never calls setCacheEnabled, so the cache stays as the last
        // call on this instance left it.
        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response r = executeGet();
                ArticleListEvent event = r.isSuccess() ?
                        ArticleListEvent.createSucceeded(new Gson().fromJson(r.getBody(), ArticleList.class), requestMarker) :
                        ArticleListEvent.createFailed(requestMarker);
                // The caller's key is copied onto the event as its text, alongside the marker.
                event.setText(key);
                event.publish(bus);
            }
        }.execute();
    }

    /**
     * 記事IDでリストを検索する。
     */
    public void searchArticleById(Object requestMarker, String uuid, boolean isUpdate) {
        baseUrl = buildUrl(PlatApplication.getAppContext().getResources(), "article/search");
        clearParams();
        addParam("id", uuid);

        // isUpdate is passed as forceRefresh, so an update turns the cache off; with no helper the
        // event is never marked read-more.
        requestArticles(requestMarker, isUpdate, null);
    }

    /**
     * 記事IDでリストを検索する。
     */
    public void searchArticlesByIds(Object requestMarker, List<String> uuids, boolean isUpdate) {
        baseUrl = buildUrl(PlatApplication.getAppContext().getResources(), "article/search");
        clearParams();
        String paramId = "";
        // Ids are joined with dots, e.g. ["a","b","c"] gives "a.b.c"; an empty list sends an empty
        // id.
        for (int i = 0; i < uuids.size(); i++) {
            if (i == 0) {
                paramId = uuids.get(i);
            } else {
                paramId += "." + uuids.get(i);
            }
        }
        addParam("id", paramId);
        requestArticles(requestMarker, isUpdate, null);
    }

    /**
     * 記事を検索する。
     */
    public void searchArticles(String address, String genre, String word, Object requestMarker, boolean forceRefresh, ReadMoreHelper helper) {
        baseUrl = buildUrl(context.getResources(), "article/searchList");
        clearParams();

        // Paging parameters from the helper go in before the search fields and are skipped when
        // the helper or its parameters are null.
        if ((helper != null) && (helper.toParams() != null)) {
            putParams(helper.toParams());
        }

        addParam("address", address);
        addParam("genre", genre);
        addParam("word", word);
        // Fixed page size of 15 articles.
        addParam("limit", 15);
        requestArticles(requestMarker, forceRefresh, helper);
    }

    /**
     * 子育て関連記事をを検索する。
     */
    public void searchRaisingChildrenArticles(Object requestMarker, boolean forceRefresh, ReadMoreHelper helper) {
        baseUrl = buildUrl(context.getResources(), "article/raisingChildrenSearchList");
        clearParams();
        // The curation id is read from a new CurationIdHolder on every call.
        addParam("curation_id", new CurationIdHolder(this.context).getCurationId());
        addParam("limit", 15);

        if ((helper != null) && (helper.toParams() != null)) {
            putParams(helper.toParams());
        }
        requestArticles(requestMarker, forceRefresh, helper);
    }

    /**
     * ライキング記事の検索。
     */
    public void fetchArticleRanking(Object requestMarker, String text) {
        baseUrl = buildUrl(context.getResources(), "article/ranking");
        // Ranking sends no parameters of its own; text only becomes the event's key.
        clearParams();
        requestArticlesWithKey(text, requestMarker);
    }

    /**
     * 関連記事の検索。
     */
    public void fetchRelatedArticles(Object requestMarker, String id, String text) {
        clearParams();
        baseUrl = buildUrl(PlatApplication.getAppContext().getResources(), "article/relationList");
        addParam("id", id);
        requestArticlesWithKey(text, requestMarker);
    }

    /**
     * 指定座標から半径 {@code radius} 以内の記事を検索する。
     */
    public void searchArticlesNearby(Object requestMarker, double latitude, double longitude, long radius) {
        // Shortcut that leaves the cache enabled and passes no paging helper, so results are never
        // flagged read-more.
        searchArticlesNearbyWithOptions(requestMarker, latitude, longitude, radius, false, null);
    }

    /**
     * 指定座標から半径 {@code radius} 以内の記事を検索する。
     */
    public void searchArticlesNearbyWithOptions(Object requestMarker, double latitude, double longitude, long radius, boolean forceRefresh, ReadMoreHelper helper) {
        baseUrl = buildUrl(context.getResources(), "article/searchList");
        clearParams();

        if (helper != null) {
            putParams(helper.toParams());
        }

        // Coordinates are joined as "lat,lng", e.g. 35.1 and 139.2 give "35.1,139.2"; results are
        // sorted by latest, 10 per page.
        addParam("coord", latitude + "," + longitude);
        addParam("sort", "latest");
        addParam("radius", radius);
        addParam("limit", 10);

        requestArticles(requestMarker, forceRefresh, helper);
    }

    /**
     * そのスポットの記事を1件のみ検索する。
     */
    public void searchFirstArticleInSpot(Object requestMarker, String spotCode, String spotSubCode, String text) {
        baseUrl = buildUrl(context.getResources(), "article/searchList");
        clearParams();

        // The spot key joins code and sub code with a hyphen, sending null parts as empty, e.g.
        // code "A" with a null sub code gives "A-".
        addParam("spot", ((spotCode == null) ? "" : spotCode) + "-" + ((spotSubCode == null) ? "" : spotSubCode));
        // Only the first matching article is asked for.
        addParam("limit", 1);
        requestArticlesWithKey(text, requestMarker);
    }

    /**
     * スポットに紐づく記事リストを検索する。
     */
    public void searchArticlesInSpot(Object requestMarker, String spotCode, String spotSubCode, String text) {
        baseUrl = buildUrl(context.getResources(), "article/searchList");
        clearParams();

        addParam("spot", ((spotCode == null) ? "" : spotCode) + "-" + ((spotSubCode == null) ? "" : spotSubCode));
        // Same spot key as above, but no limit parameter is sent.
        requestArticlesWithKey(text, requestMarker);
    }
}
