/*
 * Looks up spots by one code or a list of codes and publishes the result as a SpotListEvent on the
 * Otto bus. The search methods pass forceRefresh false into the two request methods, which can
 * also be called directly. Each adds the detail action and the code parameter, sets caching, then
 * runs executeGet on a SimpleAsyncTask and parses a successful body with Gson into a SpotList.
 * Null or empty input returns before anything is sent, so no event is published at all.
 */
package com.vellavio.model.requester;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.model.entity.SpotList;
import com.vellavio.model.event.SpotListEvent;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.SimpleAsyncTask;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Inject;

public class ArticleSpotRequester extends BaseHttpRequester {
    @Inject Bus bus;

    /**
     * Keys and value for the two parameters each lookup sends: code, and add set to detail.
     */
    private String codeKey = "code";
    private String actionKey = "add";
    private String actionValue = "detail";

    public ArticleSpotRequester(Context context) {
        super(context);
        PlatApplication.from(context).inject(this);
        baseUrl = buildUrl(context.getResources(), "spot/searchlist");
    }

    private String toStringParam(String spotCode) {
        // Concatenating with "" leaves a non-null code as it is; the caller rejects null and empty
        // codes before this runs.
        return "" + spotCode;
    }

    private String joinWithDots(List<String> spotCodes) {
        StringBuilder strBuilder = new StringBuilder();
        // A dot follows every code, so ["a","b"] gives "a.b.".
        for (String spotCode: spotCodes) {
            strBuilder.append(spotCode);
            strBuilder.append(".");
        }
        return strBuilder.toString();
    }

    public void searchSpotByCode(Object requestMarker, String spotCode, String subtitle) {
        requestSpotByCode(subtitle, requestMarker, false, spotCode);
    }

    public void searchSpotsByList(Object requestMarker, List<String> spotCodes) {
        // The list search sends an empty subtitle; the WithCode variant forwards its code as the
        // subtitle.
        requestSpotsByList(requestMarker, false, spotCodes, "");

    }

    public void searchSpotsByListWithCode(Object requestMarker, List<String> spotCodes, String code) {
        requestSpotsByList(requestMarker, false, spotCodes, code);

    }

    /**
     * 指定したスポットに関するリクエストを発行する。
     */
    public void requestSpotsByList(final Object marker, final boolean forceRefresh, final List<String> spotCodes, final String subtitle) {
        // Returning here means no request and no event, so a caller waiting on the marker receives
        // nothing.
        if (spotCodes == null || spotCodes.isEmpty()) {
            return;
        } else {
            addParam(actionKey, actionValue);
            addParam(codeKey, joinWithDots(spotCodes));
        }

        // A forced refresh disables the cache for this request.
        setCacheEnabled(forceRefresh == false);

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response r = executeGet();

                SpotListEvent event;
                if (r.isSuccess()) {
                    SpotList spotList = new Gson().fromJson(r.getBody(), SpotList.class);

                    event = SpotListEvent.succeeded(spotList, marker);
                } else {
                    event = SpotListEvent.failed(marker);
                }

                event.setForceRefresh(forceRefresh);
                // The subtitle is not sent to the server; it only travels back on the event.
                event.setSubtitle(subtitle);
                event.publish(bus);
            }
        }.execute();
    }

    /**
     * 指定したスポットに関するリクエストを発行する。
     */
    public void requestSpotByCode(final String subtitle, final Object marker, final boolean forceRefresh, String spotCode) {
        // Same guard as the list version: a null or empty code sends nothing and publishes
        // nothing.
        if (spotCode == null || spotCode.isEmpty()) {
            return;
        } else {
            addParam(actionKey, actionValue);
            addParam(codeKey, toStringParam(spotCode));
        }

        setCacheEnabled(forceRefresh == false);

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response r = executeGet();

                SpotListEvent event;
                if (r.isSuccess()) {
                    SpotList spotList = new Gson().fromJson(r.getBody(), SpotList.class);

                    event = SpotListEvent.succeeded(spotList, marker);
                } else {
                    event = SpotListEvent.failed(marker);
                }

                event.setForceRefresh(forceRefresh);
                event.setSubtitle(subtitle);
                event.publish(bus);
            }
        }.execute();
    }
}
