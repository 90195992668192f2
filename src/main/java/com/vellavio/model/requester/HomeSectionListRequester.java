/*
 * Fetches home sections, sending a curation id from CurationIdHolder and up to 30 recently read
 * article ids from the history database. Both load methods collect these values on the caller's
 * thread. A SimpleAsyncTask then locks this requester, resets the params through applyParams and
 * issues a GET against the fixed home/personalList path. It releases the lock before parsing the
 * body into HomeSection with Gson. loadMoreSections publishes HomeSectionListEvent and
 * loadHistorySections publishes HomeSectionHistoryEvent, each as success or failure with the
 * holder.
 */
package com.vellavio.model.requester;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.vellavio.PlatApplication;
import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.model.database.ArticleHistoryDBManager;
import com.vellavio.model.database.entity.ArticleHistory;
import com.vellavio.model.entity.HomeSection;
import com.vellavio.model.event.BaseEvent;
import com.vellavio.model.event.HomeSectionHistoryEvent;
import com.vellavio.model.event.HomeSectionListEvent;
import com.vellavio.model.requester.helper.ReadMoreHelper;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.SimpleAsyncTask;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Inject;

public class HomeSectionListRequester extends BaseHttpRequester {
    @Inject
    Bus bus;
    @Inject
    CurationIdHolder curationIdHolder;

    public HomeSectionListRequester(Context context) {
        super(context);
        PlatApplication.from(context).inject(this);
        Resources res = PlatApplication.getAppContext().getResources();
        // baseUrl is set only here and never reassigned in this class, so both loads use the same
        // path.
        baseUrl = this.buildUrl(res, "home/personalList");
    }

    public void loadMoreSections(final Object holder, final ReadMoreHelper readMoreHelper) {
        // The limit comes from getTotal and the offset from getOffset, both sent as decimal
        // strings.
        final String limit = String.valueOf(readMoreHelper.getTotal());
        final String offset = String.valueOf(readMoreHelper.getOffset());
        final String curationId = curationIdHolder.getCurationId();

        // The database read happens on the caller's thread, before the task is started.
        List<ArticleHistory> articleHistoryList = ArticleHistoryDBManager.selectAll();
        // Keeps only the first 30 entries, in the order selectAll returns them; subList is a view
        // of that list.
        if (articleHistoryList.size() > 30) {
            articleHistoryList = articleHistoryList.subList(0, 30);
        }

        String articleIdParam = null;
        if (!articleHistoryList.isEmpty()) {
            String articleId;
            articleId = "";
            for (int j = 0; j < articleHistoryList.size(); j++) {
                if (j == 0) {
                    articleId = articleHistoryList.get(j).articleId;
                } else {
                    // Ids are joined with dots, so ids "a", "b" and "c" become "a.b.c". An empty
                    // history leaves the value null, and applyParams then omits article_id.
                    articleId = articleId + "." + articleHistoryList.get(j).articleId;
                }
            }
            articleIdParam = articleId;
        }
        final String articleIdValue = articleIdParam;

        final SimpleAsyncTask task = new SimpleAsyncTask() {
            @Override
            @SuppressWarnings("all")
            protected void doInBackground() {
                Response response;
                // Locking this instance keeps applyParams and executeGet together, since both use
                // the params held on this requester. Parsing and publishing run after the lock is
                // released.
                synchronized (HomeSectionListRequester.this) {
                    applyParams(limit, offset, curationId, articleIdValue);
                    response = HomeSectionListRequester.this.executeGet();
                }
                BaseEvent event;
                if (response.isSuccess()) {
                    event = HomeSectionListEvent.createSucceeded(
                            new Gson().fromJson(response.getBody(), HomeSection.class),
                            holder);
                } else {
                    event = HomeSectionListEvent.createFailed(holder);
                }
                event.publish(HomeSectionListRequester.this.bus);
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void loadHistorySections(final Object holder) {
        final String curationId = curationIdHolder.getCurationId();

        List<ArticleHistory> articleHistoryList = ArticleHistoryDBManager.selectAll();
        if (articleHistoryList.size() > 30) {
            articleHistoryList = articleHistoryList.subList(0, 30);
        }

        String articleIdParam = null;
        if (!articleHistoryList.isEmpty()) {
            String articleId;
            articleId = "";
            for (int j = 0; j < articleHistoryList.size(); j++) {
                if (j == 0) {
                    articleId = articleHistoryList.get(j).articleId;
                } else {
                    articleId = articleId + "." + articleHistoryList.get(j).articleId;
                }
            }
            articleIdParam = articleId;
        }
        final String articleIdValue = articleIdParam;

        final SimpleAsyncTask task = new SimpleAsyncTask() {
            @Override
            @SuppressWarnings("all")
            protected void doInBackground() {
                Response responseHistory;
                synchronized (HomeSectionListRequester.this) {
                    // A history load always sends limit 9 and offset 0 instead of reading a
                    // ReadMoreHelper.
                    applyParams("9", "0", curationId, articleIdValue);
                    responseHistory = HomeSectionListRequester.this.executeGet();
                }
                BaseEvent event;
                if (responseHistory.isSuccess()) {
                    event = HomeSectionHistoryEvent.createSucceeded(
                            new Gson().fromJson(responseHistory.getBody(), HomeSection.class),
                            holder);
                } else {
                    event = HomeSectionHistoryEvent.createFailed(holder);
                }
                event.publish(HomeSectionListRequester.this.bus);
            }
        };
        // Started with execute(), not the thread pool that loadMoreSections uses.
        task.execute();
    }

    /**
     * Clears first, so values from a previous load are dropped. article_id is added only when a
     * joined id string exists.
     */
    private void applyParams(String limit, String offset, String curationId, String articleId) {
        clearParams();
        this.addParam("limit", limit);
        this.addParam("offset", offset);
        this.addParam("curation_id", curationId);
        if (articleId != null) {
            this.addParam("article_id", articleId);
        }
    }

}
