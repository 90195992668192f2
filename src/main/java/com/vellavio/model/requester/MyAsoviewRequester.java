/*
 * Keeps the user's saved asoview entries in step with the server by posting to the user/asoview
 * endpoint. A query parameter names the operation, and the current curation id scopes it. Each
 * public method clears and refills the inherited request parameters on the calling thread, then
 * starts a background task whose executePost sends them. Replies become MyAsoviewEvent objects on
 * the Otto bus, and a delete or a fresh save also posts an asoview refresh for the affected id.
 */
package com.vellavio.model.requester;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.model.entity.asoview.Base;
import com.vellavio.model.entity.asoview.MyAsoviewList;
import com.vellavio.model.event.BaseEvent;
import com.vellavio.model.event.MyAsoviewEvent;
import com.vellavio.model.notification.SaveAsoviewNotification;
import com.vellavio.model.requester.helper.CurationIdStatementChecker;
import com.vellavio.model.requester.helper.MyListReadMoreHelper;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.Logger;
import com.vellavio.util.PreferenceUtil;
import com.vellavio.util.SimpleAsyncTask;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAsoviewRequester extends BaseHttpRequester {
    @Inject Bus bus;
    @Inject CurationIdHolder curationIdHolder;
    @Inject SaveAsoviewNotification saveAsoviewNotification;
    /**
     * Used only for its resources when building the endpoint URL.
     */
    private final Context context3;

    public enum FETCH_TYPE {
        SELECT, SELECT_PAGING, SELECT_ALL, INSERT, SAVE_LIST, DELETE, INSERT_SELECT
    }

    public MyAsoviewRequester(Context context3) {
        super(context3);
        PlatApplication.from(context3).inject(this);
        this.context3 = context3;
    }

    /**
     * Appends to the current parameters without clearing, so callers clear first; an id parameter
     * added before this call is kept.
     */
    private void setAsoviewParams(String query) {
        baseUrl = buildUrl(context3.getResources(), "user/asoview");
        String cid = curationIdHolder.getCurationId();
        Logger.verbose(this, "cid:"+cid);
        addParam("curation_id", cid);
        addParam("query", query);
    }

    public void deleteAsoview(final String asoviewId, final Object tag) {
        // Clearing first stops parameters of an earlier request on this instance from riding
        // along.
        clearParams();
        addParam("asoview_id", asoviewId);
        setAsoviewParams("delete");

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response = executePost();
                if (response.isSuccess()) {
                    // On success the event names the deleted id, and a refresh for that id
                    // follows.
                    MyAsoviewEvent.createDeleteByString(asoviewId, tag).publish(bus);
                    saveAsoviewNotification.postAsoviewRefresh(asoviewId, tag);
                } else {
                    // A failed delete yields an event with the tag only.
                    MyAsoviewEvent.createDelete(tag).publish(bus);
                }
            }
        }.execute();
    }

    public void saveAsoview(final Base base, final Object tag) {
        clearParams();
        addParam("asoview_id", base.getBaseId());
        addParam("asoview_name", base.getBaseName());
        addParam("asoview_image_url", base.getImageUrl());
        addParam("asoview_url", base.getBaseUrl());
        addParam("sort_order", 1);
        addParam("address", base.getAddress());
        addParam("middle_area", base.getMiddleAreaName());
        addParam("small_area", base.getSmallAreaName());
        // Latitude and longitude are joined with a comma and no space, so 35.68 and 139.76 become
        // 35.68,139.76; the coordinate must be present since it is read unconditionally.
        addParam("coord", base.getCoordinate().getLatitude() + "," + base.getCoordinate().getLongitude());

        setAsoviewParams("insert");

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response = executePost();
                if (response.isSuccess()) {
                    try {
                        JSONObject json = new JSONObject(response.getBody());
                        // Runs on every parsed successful reply before the count is examined.
                        CurationIdStatementChecker.checkAndPublish(json, bus);
                        // 0 maps to SAVE_DONE, 1 to ALREADY_SAVED and 2 to OVER_LIMIT_COUNT; any
                        // other count publishes nothing yet still returns, so no failure event
                        // follows.
                        int count = (int) json.get("count");
                        switch (count) {
                            case 0:
                                MyAsoviewEvent.createInsertWithResult(MyAsoviewEvent.SavedResult.SAVE_DONE, base.getBaseId(), tag).publish(bus);
                                saveAsoviewNotification.postAsoviewRefresh(base.getBaseId(), tag);
                                // Here the event and refresh go out before the review alert is
                                // recorded, the reverse of the order MyArticleRequester uses.
                                PreferenceUtil.addSavedReviewAlert(getContext(), base.getBaseId());
                                break;
                            case 1:
                                MyAsoviewEvent.createInsertWithResult(MyAsoviewEvent.SavedResult.ALREADY_SAVED, base.getBaseId(), tag).publish(bus);
                                break;
                            case 2:
                                MyAsoviewEvent.createInsertWithResult(MyAsoviewEvent.SavedResult.OVER_LIMIT_COUNT, base.getBaseId(), tag).publish(bus);
                                break;
                            default:
                                break;
                        }
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached when the response fails or the body cannot be read as JSON with a count.
                MyAsoviewEvent.createInsert(tag).publish(bus);
            }
        }.execute();
    }

    public void selectAsoview(final Object tag, final String asoviewId) {
        clearParams();
        addParam("asoview_id", asoviewId);

        setAsoviewParams("select");

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response = executePost();
                if (response.isSuccess()) {
                    try {
                        JSONObject json = new JSONObject(response.getBody());
                        CurationIdStatementChecker.checkAndPublish(json, bus);
                        int count = (int) json.get("count");
                        // Zero reports false and any other count true, along with the requested
                        // id.
                        if (count == 0) {
                            MyAsoviewEvent.createSelectSucceeded(false, asoviewId, tag).publish(bus);
                        } else {
                            MyAsoviewEvent.createSelectSucceeded(true, asoviewId, tag).publish(bus);
                        }
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                MyAsoviewEvent.createSelect(tag).publish(bus);
            }
        }.execute();
    }

    public void selectAllAsoviews(final Object tag, final MyListReadMoreHelper readMoreHelper) {
        clearParams();

        setAsoviewParams("selectAll");

        // Uses the helper's paging parameters, or the defaults when the helper is null.
        putParams(readMoreHelper != null ? readMoreHelper.requestParams() : MyListReadMoreHelper.defaultParams());

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                BaseEvent result;
                Response response = executePost();
                if (response.isSuccess()) {
                    Gson gson = new Gson();
                    MyAsoviewList myAsoviewList = gson.fromJson(response.getBody(), MyAsoviewList.class);
                    // The selectAll reply is reported through the insert-select event pair, not
                    // the paging events that selectAsoviewsPaging uses; both carry the parsed
                    // bases and the server total.
                    result = MyAsoviewEvent.createInsertSelectSucceeded(myAsoviewList.getBases(), tag, readMoreHelper, myAsoviewList.getTotal());
                } else {
                    result = MyAsoviewEvent.createInsertSelect(tag, readMoreHelper);
                }
                // Publishing happens on the background thread that ran the request.
                result.publish(bus);
            }
        }.execute();
    }

    public void selectAsoviewsPaging(final Object tag, final MyListReadMoreHelper readMoreHelper) {
        clearParams();

        setAsoviewParams("selectPaging");

        // Same parameter source as selectAllAsoviews; only the query value and the event type
        // differ.
        putParams(readMoreHelper != null ? readMoreHelper.requestParams() : MyListReadMoreHelper.defaultParams());

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response = executePost();
                BaseEvent result;
                if (response.isSuccess()) {
                    Gson gson = new Gson();
                    MyAsoviewList asoviewList = gson.fromJson(response.getBody(), MyAsoviewList.class);
                    // A body Gson cannot parse throws before any event is built, so nothing is
                    // published for it.
                    result = MyAsoviewEvent.createSelectPagingSucceeded(asoviewList.getBases(), tag, readMoreHelper, asoviewList.getTotal());
                } else {
                    result = MyAsoviewEvent.createSelectPaging(tag, readMoreHelper);
                }
                result.publish(bus);
            }
        }.execute();
    }

}
