/*
 * Builds pollen API URLs on one Uri.Builder created from the base URL. The builder keeps its query
 * between builds, so callers clear it, append the parameters and then call makeURL. Optional
 * values that are null or empty add no parameter.
 */
package com.sysazo.components.map3.options.access.loader.online.pollen;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class NTPollenUriBuilder {

    private static final String URL_PARAM_CELL_TYPE = "cell-type";

    private static final String URL_PARAM_VERSION = "version";

    private static final String URL_PARAM_MESH = "mesh";

    private static final String URL_PARAM_BASE_TIME = "base-time";

    private static final String URL_PARAM_START_TIME = "start-time";

    private static final String URL_PARAM_END_TIME = "end-time";

    private final Uri.Builder mBuilder;

    public NTPollenUriBuilder(String baseUrl) {
        // ベースURLを取得.
        Uri baseUri = Uri.parse(baseUrl);
        // ビルダを生成.
        mBuilder = baseUri.buildUpon();
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    /**
     * Example: [A, B, C] gives mesh=A.B.C. deleteCharAt removes the trailing dot. A null or empty
     * list adds no mesh parameter at all.
     */
    public void appendQueryMeshList(List<String> meshList) {
        if (meshList == null || meshList.isEmpty()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (String meshCode : meshList) {
            builder.append(meshCode);
            builder.append('.');
        }
        builder.deleteCharAt(builder.length() - 1);
        mBuilder.appendQueryParameter(URL_PARAM_MESH, builder.toString());
    }

    public void appendQueryCellType(String cellType) {
        mBuilder.appendQueryParameter(URL_PARAM_CELL_TYPE, cellType);
    }

    public void appendQueryVersion(String version) {
        mBuilder.appendQueryParameter(URL_PARAM_VERSION, version);
    }

    /**
     * This and the other time setters skip null or empty values, so a missing time is left out of
     * the URL instead of being sent blank.
     */
    public void appendQueryBaseTime(String baseTime) {
        if (TextUtils.isEmpty(baseTime)) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_BASE_TIME, baseTime);
    }

    public void appendQueryStartTime(String startTime) {
        if (TextUtils.isEmpty(startTime)) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_START_TIME, startTime);
    }

    public void appendQueryEndTime(String endTime) {
        if (TextUtils.isEmpty(endTime)) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_END_TIME, endTime);
    }

    /**
     * build returns a new Uri and leaves the builder's query in place, which is why clearQuery
     * comes before each build.
     */
    public String makeURL() {
        return mBuilder.build().toString();
    }
}
