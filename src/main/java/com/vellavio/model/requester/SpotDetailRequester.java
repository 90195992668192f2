/*
 * Searches for spots around a coordinate, optionally filtered by genre, or looks up one spot's
 * details, and publishes a SpotDetailListEvent on the bus. Each search resets the shared
 * parameters and baseUrl and sets caching from forceRefresh. It then runs executeGet in a
 * SimpleAsyncTask, parses the body as SpotDetailList with Gson, and publishes a success or failure
 * event carrying the holder and the forceRefresh flag. Only the two around-searches drop their
 * result when the request's call has been cancelled.
 */
package com.vellavio.model.requester;

import android.content.Context;
import android.net.Uri;

import com.vellavio.PlatApplication;
import com.vellavio.model.entity.Coordinate;
import com.vellavio.model.entity.Spot;
import com.vellavio.model.entity.SpotDetailList;
import com.vellavio.model.event.BaseEvent;
import com.vellavio.model.event.SpotDetailListEvent;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.SimpleAsyncTask;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * 特定のスポットの詳細情報をリクエストイベント
 */
public class SpotDetailRequester extends BaseHttpRequester {

    /**
     * Injected by the constructor, and it is the bus that every search event is published on.
     */
    @Inject
    Bus bus;

    // 都道府県ID
    private String provIdKey = "provId";
    // スポットID
    private String spotIdKey = "spotId";
    // 緯度
    private String latKey = "lat";
    // 経度
    private String lonKey = "lon";
    // 半径
    private String radiusKey = "radius";
    // キーワード
    private String wordKey = "word";
    // カンマ区切りで緯度、経度を指定
    private String coordKey = "coord";
    // 追加情報
    private String addKey = "add";
    // スポットジャンルコード
    private String genreKey = "genre";
    // スポットの詳細情報を付与
    private String detailKey = "detail";
    // 駐車場
    private String parkingKey = "parking";

    public SpotDetailRequester(Context context) {
        super(context);
        PlatApplication.from(context).inject(this);
        // Sets a default endpoint; each search method reassigns baseUrl before it sends.
        baseUrl = buildUrl(context.getResources(), "spot/search");
    }
    
    /**
     * Around-search that adds a genre filter. The genre string and the parking flag are passed as
     * given.
     */
    public void searchAroundWithGenre(final Object holder, final boolean forceRefresh,
                                      double latitude, double longitude,
                                      int radius, final String genre, boolean parkingChecked) {

        baseUrl = buildUrl(context.getResources(), "search/spot/aroundSpotList");
        clearParams();
        // The coordinate is sent as one "lat,lon" string. For example, 35.68 and 139.76 give
        // "35.68,139.76".
        addParam(coordKey, String.valueOf(latitude) + "," + String.valueOf(longitude));
        // 半径は最大50000
        if(radius >= 50000) radius = 50000;
        // After the cap, 80000 becomes "50000" while 3000 stays "3000". There is no lower bound,
        // so 0 or a negative radius is sent unchanged.
        addParam(radiusKey, String.valueOf(radius));
        addParam(genreKey, genre);
        addParam(parkingKey, parkingChecked);

        // A forced refresh turns caching off, so the result has to come from the server. Otherwise
        // a cached response may answer.
        setCacheEnabled(!forceRefresh);

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response = executeGet();
                // A search cancelled by a newer one reports nothing.
                if (call != null && call.isCanceled()) return;
                BaseEvent event;
                if (response.isSuccess()) {
                    // The holder is handed to the event factory here rather than set afterwards
                    // with setEventHolder.
                    event = SpotDetailListEvent.succeeded(new Gson().fromJson(response.getBody(), SpotDetailList.class), holder);
                } else {
                    event = SpotDetailListEvent.failed(holder);
                }
                // Copying the flag onto the event tells subscribers whether this result answered a
                // forced refresh.
                event.setForceRefresh(forceRefresh);
                event.publish(bus);
            }
        }.execute();
    }

    /**
     * Same as searchAroundWithGenre but without the genre parameter.
     */
    public void searchAround(final Object holder, final boolean forceRefresh,
                                      double latitude, double longitude, int radius,
                                      boolean parkingChecked) {

        baseUrl = buildUrl(context.getResources(), "search/spot/aroundSpotList");
        clearParams();
        addParam(coordKey, String.valueOf(latitude) + "," + String.valueOf(longitude));
        // 半径は最大50000
        if(radius >= 50000) radius = 50000;
        addParam(radiusKey, String.valueOf(radius));
        addParam(parkingKey, parkingChecked);
        setCacheEnabled(!forceRefresh);

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response = executeGet();
                // A search cancelled by a newer one reports nothing.
                if (call != null && call.isCanceled()) return;
                BaseEvent event;
                if (response.isSuccess()) {
                    event = SpotDetailListEvent.succeeded(new Gson().fromJson(response.getBody(), SpotDetailList.class), holder);
                } else {
                    event = SpotDetailListEvent.failed(holder);
                }
                event.setForceRefresh(forceRefresh);
                event.publish(bus);
            }
        }.execute();
    }


    public void searchBySpot(final Object holder, final boolean forceRefresh, final Spot spot) {
        // A null spot returns without sending a request or publishing any event, so a caller
        // waiting on the bus hears nothing.
        if (spot == null) {
            return;
        }
        baseUrl = buildUrl(context.getResources(), "spot/search");
        clearParams();
        // The value sent for "add" is detailKey's own string, "detail", not a key name.
        addParam(addKey, detailKey);
        addParam(provIdKey, spot.getProvId());
        addParam(spotIdKey, spot.getSpotId());

        // The spot name is URI-encoded with Uri.encode before it is added as the keyword.
        addParam(wordKey, Uri.encode(spot.getName()));
        Coordinate coordinate = spot.getCoordinate();
        // Latitude and longitude are sent only when the spot has a coordinate. Otherwise the
        // lookup goes by ids and name alone.
        if (coordinate != null) {
            addParam(latKey, coordinate.getLat());
            addParam(lonKey, coordinate.getLon());
        }

        setCacheEnabled(!forceRefresh);

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                // This path has no cancellation check, so its result is always published.
                Response response = executeGet();
                BaseEvent event;
                if (response.isSuccess()) {
                    event = SpotDetailListEvent.succeeded(new Gson().fromJson(response.getBody(), SpotDetailList.class), holder);
                } else {
                    event = SpotDetailListEvent.failed(holder);
                }
                event.setForceRefresh(forceRefresh);
                event.publish(bus);
            }
        }.execute();
    }

    /**
     * 強制更新せずにスポットを検索する
     */
    public void searchBySpotWithoutRefresh(final Object holder, final Spot spot) {
        // Passing false keeps caching enabled, so a cached response may answer.
        searchBySpot(holder, false, spot);
    }

}
