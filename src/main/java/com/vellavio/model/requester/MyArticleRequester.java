/*
 * Saves, deletes, checks and lists the user's stored articles by posting to the user/article
 * endpoint. A query parameter chooses the operation, and the current curation id scopes it. Each
 * public method first clears and rebuilds the request parameters in the instance's inherited state
 * on the calling thread, then starts a background task whose executePost sends whatever that state
 * holds when it runs. Results go out as MyArticleEvent objects on the Otto bus, and successful
 * deletes, new saves and list updates also post a refresh notification for each affected article
 * id. updateArticles sends its post and ignores the reply.
 */
package com.vellavio.model.requester;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.model.entity.Article;
import com.vellavio.model.entity.MyArticle;
import com.vellavio.model.entity.MyArticleList;
import com.vellavio.model.event.BaseEvent;
import com.vellavio.model.event.MyArticleEvent;
import com.vellavio.model.notification.SaveArticleNotification;
import com.vellavio.model.requester.helper.CurationIdStatementChecker;
import com.vellavio.model.requester.helper.MyListReadMoreHelper;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.Logger;
import com.vellavio.util.PreferenceUtil;
import com.vellavio.util.SimpleAsyncTask;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class MyArticleRequester extends BaseHttpRequester {
    @Inject Bus bus;
    @Inject SaveArticleNotification saveArticleNotification;
    @Inject CurationIdHolder curationIdHolder;
    /**
     * Kept for building the endpoint URL from its resources in setArticleParams.
     */
    private final Context context2;

    public enum FETCH_TYPE {
        SELECT, SELECT_PAGING, SELECT_ALL, INSERT, SAVE_LIST, DELETE, DELETE_LIST, UPDATE_IMAGE_URL
    }

    public MyArticleRequester(Context context2) {
        super(context2);
        PlatApplication.from(context2).inject(this);
        this.context2 = context2;
    }

    /**
     * Adds to the current parameters without clearing them, so callers clear first and may add
     * their own parameters before or after this call; both orders appear below.
     */
    private void setArticleParams(String query) {
        baseUrl = buildUrl(context2.getResources(), "user/article");
        String cid = curationIdHolder.getCurationId();
        Logger.verbose(this, "cid:"+cid);
        addParam("curation_id", cid);
        addParam("query", query);
    }

    public void deleteArticle(final String articleId, final Object tag) {
        // Clearing first keeps parameters from an earlier request on this instance out of this
        // one.
        clearParams();
        addParam("article_id", articleId);
        setArticleParams("delete");

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response = executePost();
                if (response.isSuccess()) {
                    MyArticleEvent.createDeleteByString(articleId, tag).publish(bus);
                    saveArticleNotification.postArticleRefresh(articleId, tag);
                } else {
                    // Failure is reported with a delete event that carries only the tag, no id.
                    MyArticleEvent.createDelete(tag).publish(bus);
                }
            }
        }.execute();
    }

    public void deleteArticleList(final Object tag, final List<MyArticle> articles) {
        clearParams();
        setArticleParams("deleteList");
        String aIds = "";
        for (MyArticle article : articles) {
            // The dot goes between ids only once something has been appended, so ids a1, b2, c3
            // join as a1.b2.c3 and an empty list leaves the parameter with nothing in it.
            if (!"".equals(aIds)) {aIds = aIds + ".";}
            aIds = aIds + article.getArticleId();
        }
        addParam("article_id", aIds);

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response = executePost();
                if (response.isSuccess()) {
                    // The success event carries the same list the caller passed in, and a refresh
                    // follows for each of its ids.
                    MyArticleEvent.createDeleteList(articles, tag).publish(bus);
                    for(MyArticle article : articles) {
                        saveArticleNotification.postArticleRefresh(article.getArticleId(), tag);
                    }
                } else {
                    MyArticleEvent.createDelete(tag).publish(bus);
                }
            }
        }.execute();
    }

    public void saveArticle(final Article article, final Object tag) {
        clearParams();
        addParam("article_id", article.getId());
        addParam("article_title", article.getTitle());
        // The article must have an image, since its path, width and height are read
        // unconditionally; a missing provider just omits provider_name.
        addParam("article_image_url", article.getImage().getPath());
        addParam("article_image_width", article.getImage().getWidth());
        addParam("article_image_height", article.getImage().getHeight());
        if(article.getProvider() != null) {
            addParam("provider_name", article.getProvider().getName());
        }
        addParam("delivery_time", article.getCreated_time());

        setArticleParams("insert");

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response = executePost();
                if (response.isSuccess()) {
                    try {
                        JSONObject json = new JSONObject(response.getBody());
                        // Called on the parsed reply before the count is read, for every
                        // successful response whose body parses.
                        CurationIdStatementChecker.checkAndPublish(json, bus);
                        // 0 maps to SAVE_DONE, 1 to ALREADY_SAVED and 2 to OVER_LIMIT_COUNT. A
                        // reply with count 1, for example, publishes ALREADY_SAVED and posts no
                        // refresh, while any other value publishes nothing and still returns.
                        int count = (int) json.get("count");
                        switch (count) {
                            case 0:
                                // Only a fresh save passes the id to addSavedReviewAlert and posts
                                // a refresh.
                                PreferenceUtil.addSavedReviewAlert(getContext(), article.getId());
                                MyArticleEvent.createInsertWithResult(MyArticleEvent.SavedResult.SAVE_DONE, article.getId(), tag).publish(bus);
                                saveArticleNotification.postArticleRefresh(article.getId(), tag);
                                break;
                            case 1:
                                MyArticleEvent.createInsertWithResult(MyArticleEvent.SavedResult.ALREADY_SAVED, article.getId(), tag).publish(bus);
                                break;
                            case 2:
                                MyArticleEvent.createInsertWithResult(MyArticleEvent.SavedResult.OVER_LIMIT_COUNT, article.getId(), tag).publish(bus);
                                break;
                            default:
                                break;
                        }
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached on a failed response, or when the body is not JSON or lacks count; the
                // JSONException path lands here after printing the trace.
                MyArticleEvent.createInsert(tag).publish(bus);
            }
        }.execute();
    }

    public void selectArticle(final Object tag, final String articleId) {
        clearParams();
        addParam("article_id", articleId);

        setArticleParams("select");

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response = executePost();
                if (response.isSuccess()) {
                    try {
                        JSONObject json = new JSONObject(response.getBody());
                        CurationIdStatementChecker.checkAndPublish(json, bus);
                        int count = (int) json.get("count");
                        // A count of 0 reports false and any other count true, together with the
                        // id that was asked about.
                        if (count == 0) {
                            MyArticleEvent.createSelectSucceeded(false, articleId, tag).publish(bus);
                        } else {
                            MyArticleEvent.createSelectSucceeded(true, articleId, tag).publish(bus);
                        }
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                MyArticleEvent.createSelect(tag).publish(bus);
            }
        }.execute();
    }

    public void selectArticlesPaging(final Object tag, final MyListReadMoreHelper readMoreHelper) {
        clearParams();

        setArticleParams("selectPaging");

        // Paging parameters come from the helper, or from the defaults when no helper is given;
        // the helper, possibly null, is also passed to both events.
        putParams(readMoreHelper != null ? readMoreHelper.requestParams() : MyListReadMoreHelper.defaultParams());

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response = executePost();
                BaseEvent result;
                if (response.isSuccess()) {
                    Gson gson = new Gson();
                    MyArticleList articleList = gson.fromJson(response.getBody(), MyArticleList.class);
                    // The success event carries the page items and the server's total along with
                    // the helper.
                    result = MyArticleEvent.createSelectPagingSucceeded(articleList.getItems(), tag, readMoreHelper, articleList.getTotal());
                } else {
                    result = MyArticleEvent.createSelectPaging(tag, readMoreHelper);
                }
                result.publish(bus);
            }
        }.execute();
    }

    public void updateArticleListWithEvents(final Object tag, final List<MyArticle> inputArticleList, final List<MyArticle> resultList, final MyListReadMoreHelper readMoreHelper) {
        clearParams();

        setArticleParams("update");

        // If serialization fails, the article parameter is sent with the value this variable
        // starts with, and the post still goes out.
        String jsonString = "";
        try {
            jsonString = MyArticleList.convertToJson(inputArticleList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addParam("article", jsonString);

        // readMoreHelper must be non-null here. Limit takes the helper's offset and offset is
        // fixed at 0, so the request covers everything loaded so far from the start: with a helper
        // offset of 40 it sends limit 40 and offset 0.
        addParam("limit", readMoreHelper.getOffset());
        Logger.debug(this, "updateList");
        Logger.debug(this, "limit:" + readMoreHelper.getOffset());
        addParam("offset", 0);

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response = executePost();
                if (response.isSuccess()) {
                    // The event carries the caller's resultList, not anything parsed from the
                    // reply; a null resultList still publishes the event but posts no refreshes.
                    MyArticleEvent.createSaveListSucceeded(resultList, tag, readMoreHelper).publish(bus);
                    if (resultList != null) {
                        for (MyArticle r : resultList) {
                            saveArticleNotification.postArticleRefresh(r.getArticleId(), tag);
                        }
                    }
                } else if (response.isFlag()) {
                    MyArticleEvent.createSaveListSucceeded(resultList, tag, readMoreHelper).publish(bus);
                } else {
                    MyArticleEvent.createSaveList(tag, readMoreHelper).publish(bus);
                }
            }
        }.execute();
    }

    public void updateArticles(final List<MyArticle> inputArticleList) {
        clearParams();

        setArticleParams("update");

        String jsonString = "";
        try {
            jsonString = MyArticleList.convertToJson(inputArticleList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addParam("article", jsonString);

        Logger.debug(this, "updateList");
        addParam("offset", 0);

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                // The response is discarded: no event and no refresh is published, whatever the
                // outcome.
                executePost();
            }
        }.execute();
    }

}
