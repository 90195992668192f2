/*
 * Sends the user's saved-spot operations to one endpoint and reports each outcome on the injected
 * Otto bus. Every public method clears the shared params, then adds its own plus curation_id and
 * query through setSpotParams. It then starts a SimpleAsyncTask whose background work posts the
 * request and publishes a MySpotEvent carrying the caller's tag. Successful inserts and deletes
 * also call SaveSpotNotification.postSpotRefresh for each affected spot. updateSpotList is the one
 * call that publishes nothing.
 */
package com.vellavio.model.requester;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.model.entity.MySpot;
import com.vellavio.model.entity.MySpotList;
import com.vellavio.model.event.BaseEvent;
import com.vellavio.model.event.MySpotEvent;
import com.vellavio.model.notification.SaveSpotNotification;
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

/**
 * Reads and writes the user's saved spots. Every call posts to "user/spot" with the current
 * curation_id and a query verb, and reports the outcome as a MySpotEvent carrying the caller's tag.
 */
public class MySpotRequester extends BaseHttpRequester {
    /**
     * Filled by the inject call in the constructor; null before it.
     */
    @Inject Bus bus;
    @Inject SaveSpotNotification saveSpotNotification;
    @Inject CurationIdHolder curationIdHolder;
    /**
     * Kept for building the URL in setSpotParams.
     */
    private final Context context4;

    public enum FETCH_TYPE {
        SELECT, SELECT_PAGING, SELECT_ALL, INSERT, DELETE, DELETE_LIST
    }

    public MySpotRequester(Context context4) {
        super(context4);
        // Injection must come before any method call, since every method uses bus or
        // curationIdHolder.
        PlatApplication.from(context4).inject(this);
        this.context4 = context4;
    }

    private void setSpotParams(String query) {
        baseUrl = buildUrl(context4.getResources(), "user/spot");
        // The curation id is read when the request is built, so a changed id applies from the next
        // call on.
        String cid = curationIdHolder.getCurationId();
        Logger.verbose(this, "cid:" + cid);
        // curation_id and query are added after any method-specific params.
        addParam("curation_id", cid);
        addParam("query", query);
    }

    public void deleteSpot(final String provId, final String spotId, final Object tag) {
        // Params are built on the calling thread before the task starts; the background task only
        // posts them.
        clearParams();
        addParam("prov_id", provId);
        addParam("spot_id", spotId);
        setSpotParams("delete");

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response = executePost();
                if (response.isSuccess()) {
                    // A successful delete publishes the event first, then asks for a refresh of
                    // that one spot.
                    MySpotEvent.succeededDelete(tag).publish(bus);
                    saveSpotNotification.postSpotRefresh(provId, spotId, tag);
                } else {
                    MySpotEvent.failedDelete(tag).publish(bus);
                }
            }
        }.execute();
    }

    /**
     * Spots are sent as "provId-spotId" codes joined with ".", e.g. "01-12.02-34".
     */
    public void deleteSpotList(final Object tag, final List<MySpot> spots) {
        clearParams();
        setSpotParams("deleteList");
        // With an empty list, code is sent as an empty string and no refresh is posted.
        String codes = "";
        for (MySpot spot : spots) {
            if (!"".equals(codes)) {codes = codes + ".";}
            codes = codes + spot.getProvId() + "-" + spot.getSpotId();
        }
        addParam("code", codes);

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response = executePost();
                if (response.isSuccess()) {
                    MySpotEvent.succeededDeleteList(tag).publish(bus);
                    // Each deleted spot gets its own refresh, all with the same tag.
                    for (MySpot spot : spots) {
                        saveSpotNotification.postSpotRefresh(spot.getProvId(), spot.getSpotId(), tag);
                    }
                } else {
                    MySpotEvent.failedDeleteList(tag).publish(bus);
                }
            }
        }.execute();
    }

    /**
     * lon and lat are degrees; they are sent in milli-arc-seconds, the unit MySpot holds.
     */
    public void insertSpot(final String provId, final String spotId, String spotName, double lon, double lat, final Object tag) {
        clearParams();
        addParam("prov_id", provId);
        addParam("spot_id", spotId);
        addParam("spot_name", spotName);
        // Degrees times 3,600,000, rounded, e.g. 139.5 becomes 502200000.
        addParam("spot_lon", Math.round(lon * 60 * 60 * 1000));
        addParam("spot_lat", Math.round(lat * 60 * 60 * 1000));
        setSpotParams("insert");

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response = executePost();
                if (response.isSuccess()) {
                    try {
                        // A body that is not JSON, or that lacks count, throws JSONException and
                        // ends in failedInsert below.
                        JSONObject json = new JSONObject(response.getBody());
                        // The body is passed to CurationIdStatementChecker before count is read.
                        CurationIdStatementChecker.checkAndPublish(json, bus);
                        // 0 = newly saved, 1 = already saved, 2 = over the save limit.
                        int count = (int) json.get("count");
                        // e.g. count 1 publishes ALREADY_SAVED and skips the review alert and the
                        // refresh.
                        switch (count) {
                            case 0:
                                // Only a new save records the review alert under the
                                // "provId-spotId" key and triggers a refresh.
                                PreferenceUtil.addSavedReviewAlert(getContext(), provId + "-" + spotId);
                                MySpotEvent.succeededInsert(MySpotEvent.SavedResult.SAVE_DONE, tag).publish(bus);
                                saveSpotNotification.postSpotRefresh(provId, spotId, tag);
                                break;
                            case 1:
                                MySpotEvent.succeededInsert(MySpotEvent.SavedResult.ALREADY_SAVED, tag).publish(bus);
                                break;
                            case 2:
                                MySpotEvent.succeededInsert(MySpotEvent.SavedResult.OVER_LIMIT_COUNT, tag).publish(bus);
                                break;
                            // Any other count returns below without publishing an event.
                            default:
                                break;
                        }
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached on HTTP failure or a JSON error; a handled count returns before this
                // line.
                MySpotEvent.failedInsert(tag).publish(bus);
            }
        }.execute();
    }

    /**
     * The saved state travels as the event's ascending flag.
     */
    public void selectSpot(final Object tag, final String provId, final String spotId) {
        clearParams();
        addParam("prov_id", provId);
        addParam("spot_id", spotId);
        setSpotParams("select");

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response = executePost();
                if (response.isSuccess()) {
                    try {
                        JSONObject json = new JSONObject(response.getBody());
                        CurationIdStatementChecker.checkAndPublish(json, bus);
                        int count = (int) json.get("count");
                        // Any non-zero count is reported as saved.
                        MySpotEvent.succeededSelect(count != 0, tag).publish(bus);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                MySpotEvent.failedSelect(tag).publish(bus);
            }
        }.execute();
    }

    /**
     * Fetches one page of saved spots; the helper, when given, supplies the page params and is
     * passed back in both the success and the failure event.
     */
    public void selectSpotPaging(final Object tag, final MyListReadMoreHelper readMoreHelper) {
        clearParams();
        setSpotParams("selectPaging");
        // A null helper falls back to the default paging params.
        putParams(readMoreHelper != null ? readMoreHelper.requestParams() : MyListReadMoreHelper.defaultParams());

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response = executePost();
                BaseEvent result;
                if (response.isSuccess()) {
                    // Gson parses the whole body into a MySpotList, whose items and total feed the
                    // success event.
                    MySpotList spotList = new Gson().fromJson(response.getBody(), MySpotList.class);
                    result = MySpotEvent.succeededSelectPaging(spotList.getItems(), tag, readMoreHelper, spotList.getTotal());
                } else {
                    result = MySpotEvent.failedSelectPaging(tag, readMoreHelper);
                }
                // Exactly one event is published, whether the post succeeded or not.
                result.publish(bus);
            }
        }.execute();
    }

    /**
     * Fire-and-forget save of the list order; the response is ignored.
     */
    public void updateSpotList(final List<MySpot> spots) {
        clearParams();
        setSpotParams("update");
        String jsonString = "";
        try {
            // If conversion fails, the spot param is sent as an empty string.
            jsonString = MySpotList.convertToJson(spots);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addParam("spot", jsonString);
        // offset is always 0 for this call.
        addParam("offset", 0);

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                executePost();
            }
        }.execute();
    }
}
