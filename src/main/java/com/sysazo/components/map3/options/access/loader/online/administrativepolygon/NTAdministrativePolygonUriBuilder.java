/*
 * Builds request URLs on one Uri.Builder that it keeps across calls. A caller clears the query,
 * optionally adds a dot-joined "code" parameter, then calls makeURL, which appends the user's
 * extra query parameters and renders the URL. Because the builder is shared, skipping clearQuery
 * lets parameters from earlier URLs pile up.
 */
package com.sysazo.components.map3.options.access.loader.online.administrativepolygon;

import android.net.Uri;

import com.sysazo.components.common.net.NTWebQueryListener;

import java.util.List;
import java.util.Map;

public class NTAdministrativePolygonUriBuilder {

    private static final String URL_PARAM_CODE = "code";

    private final Uri.Builder mBuilder;
    private final NTWebQueryListener mUserQuery;

    public NTAdministrativePolygonUriBuilder(String url, NTWebQueryListener userQuery) {
        mBuilder = Uri.parse(url).buildUpon();
        mUserQuery = userQuery;
    }

    /**
     * Null or empty lists add no "code" parameter; for example ["a", "b"] becomes code=a.b.
     */
    public void appendQueryMeshList(List<String> coverageGridCodeList) {
        if (coverageGridCodeList != null && !coverageGridCodeList.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String code : coverageGridCodeList) {
                stringBuilder.append(code);
                stringBuilder.append('.');
            }
            // Drops the trailing dot left by the loop, so the list needs at least one code.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);

            mBuilder.appendQueryParameter(URL_PARAM_CODE, stringBuilder.toString());
        }
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    /**
     * Each call appends the user queries again, so two calls without clearQuery between them
     * repeat those parameters.
     */
    public String makeURL() {
        if (mUserQuery != null) {
            Map<String, String> queryMap = mUserQuery.getQueries();
            if (queryMap != null) {
                for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                    mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return mBuilder.build().toString();
    }
}
