/*
 * Builds road-regulation request URLs on a single mutable Uri.Builder, created from the server URL
 * plus an optional encoded path. A caller clears the query, appends the mesh list, the date and
 * the vehicle parameters, and then calls makeURL. makeURL adds any user-supplied queries and
 * returns the finished string. Every append writes into the same builder, so parameters accumulate
 * until clearQuery is called.
 */
package com.sysazo.components.map3.options.access.loader.online.roadregulation;

import android.net.Uri;

import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.render.manager.roadregulation.NTRoadRegulationVehicleParam;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 道路規制リクエスト用のURLBuilder
 */
public class NTRoadRegulationUriBuilder {

    private static final TimeZone REQUEST_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    /**
     * Each instance has its own formatter, set to the Tokyo time zone in the constructor. A moment
     * at 20:00 UTC therefore formats as the next calendar day, since Tokyo is nine hours ahead.
     */
    private final SimpleDateFormat REQUEST_DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private static final String DEFAULT_QUERY_KEY_MESH = "mesh";

    private static final String QUERY_KEY_CAR_TYPE = "car-type";
    private static final String QUERY_KEY_TOLL_TYPE = "toll-type";

    private static final String QUERY_KEY_LENGTH = "length";
    private static final String QUERY_KEY_WIDTH = "width";
    private static final String QUERY_KEY_HEIGHT = "height";
    private static final String QUERY_KEY_WEIGHT = "weight";
    private static final String QUERY_KEY_MAX_LOAD = "max-load";

    private static final String QUERY_KEY_DATE = "date";

    private final Uri.Builder mBuilder;

    private final NTWebQueryListener mUserQuery;

    public NTRoadRegulationUriBuilder(String server, NTWebQueryListener userQuery) {
        // Uses no extra path, so requests go to the server URL as given.
        this(server, null, userQuery);
    }

    public NTRoadRegulationUriBuilder(String server, String requestPath, NTWebQueryListener userQuery) {
        mBuilder = Uri.parse(server).buildUpon();
        // When the path is null, the server URL is used without change.
        if (requestPath != null) {
            mBuilder.appendEncodedPath(requestPath);
        }
        mUserQuery = userQuery;

        REQUEST_DATE_FORMATTER.setTimeZone(REQUEST_TIME_ZONE);
    }

    /**
     * メッシュコードのリストを指定
     */
    public void appendQueryMeshList(String customKey, List<String> meshCodeList) {
        // A null or empty list adds no mesh parameter at all.
        if (meshCodeList == null || meshCodeList.isEmpty()) {
            return;
        }
        final StringBuilder meshListBuilder = new StringBuilder();
        // Joins the codes with dots. For example, ["5339", "5340"] first becomes "5339.5340." and,
        // once the final dot is removed, "5339.5340".
        for (String meshCode : meshCodeList) {
            meshListBuilder.append(meshCode).append(".");
        }
        // 最後の.を消す
        meshListBuilder.deleteCharAt(meshListBuilder.length() - 1);
        // Uri.Builder encodes the key and the value when it builds the URL.
        mBuilder.appendQueryParameter(customKey, meshListBuilder.toString());
    }


    /**
     * メッシュコードのリストを指定
     */
    public void appendQueryMeshList(List<String> meshCodeList) {
        appendQueryMeshList(DEFAULT_QUERY_KEY_MESH, meshCodeList);
    }


    /**
     * 通信に任意のクエリ追加
     */
    public void appendQueryParameter(String key, String value) {
        mBuilder.appendQueryParameter(key, value);
    }

    /**
     * リクエスト日時指定
     *
     * @param requestDate 日付（JST）
     */
    public synchronized void appendQueryRequestDateParam(Date requestDate) {
        String dateString = REQUEST_DATE_FORMATTER.format(requestDate);
        mBuilder.appendQueryParameter(QUERY_KEY_DATE, dateString);
    }

    /**
     * 車の品種を指定
     */
    public void appendQueryVehicleParam(NTRoadRegulationVehicleParam vehicleParam) {
        // All seven vehicle values are appended on every call, each turned into text with
        // String.valueOf.
        mBuilder.appendQueryParameter(QUERY_KEY_CAR_TYPE, String.valueOf(vehicleParam.getCarType()));
        mBuilder.appendQueryParameter(QUERY_KEY_TOLL_TYPE, String.valueOf(vehicleParam.getTollType()));

        mBuilder.appendQueryParameter(QUERY_KEY_LENGTH, String.valueOf(vehicleParam.getLength()));
        mBuilder.appendQueryParameter(QUERY_KEY_WIDTH, String.valueOf(vehicleParam.getWidth()));
        mBuilder.appendQueryParameter(QUERY_KEY_HEIGHT, String.valueOf(vehicleParam.getHeight()));
        mBuilder.appendQueryParameter(QUERY_KEY_WEIGHT, String.valueOf(vehicleParam.getWeight()));
        mBuilder.appendQueryParameter(QUERY_KEY_MAX_LOAD, String.valueOf(vehicleParam.getMaxLoad()));
    }

    /**
     * クエリの全クリア.
     */
    public void clearQuery() {
        mBuilder.clearQuery();
    }

    /**
     * URL作成.
     */
    public String makeURL() {
        // User queries are added at build time on each call. Calling makeURL twice without
        // clearQuery in between therefore repeats them.
        if (mUserQuery != null) {
            Map<String, String> queryMap = mUserQuery.getQueries();
            if (queryMap != null) {
                for (Map.Entry<String, String> query : queryMap.entrySet()) {
                    mBuilder.appendQueryParameter(query.getKey(), query.getValue());
                }
            }
        }
        // Returns the URL built from the current query, which is kept until the next clearQuery.
        return mBuilder.build().toString();
    }
}
