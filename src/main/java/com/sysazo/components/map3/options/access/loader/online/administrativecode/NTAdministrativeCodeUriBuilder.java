/*
 * Builds request URLs on one reusable Uri.Builder seeded from a base URL. Callers clear the query,
 * append the mesh and code-level parameters, and then call makeURL, which adds the user's queries
 * and renders the string. Because the builder is shared between calls, parameters stay on it until
 * clearQuery is called.
 */
package com.sysazo.components.map3.options.access.loader.online.administrativecode;

import android.net.Uri;

import com.sysazo.components.common.net.NTWebQueryListener;

import java.util.List;
import java.util.Map;

public class NTAdministrativeCodeUriBuilder {

    private static final float KOAZA_ZOOM_LEVEL = 17;
    private static final String CODE_LEVEL_KOAZA = "koaza";

    private static final String URL_PARAM_MESH = "mesh";
    private static final String URL_PARAM_CODE_LEVEL = "code-level";

    private final NTWebQueryListener mUserQuery;

    /**
     * クエリ生成ビルダー
     * その都度更新が必要なクエリに関しては変更されるまで固定していたビルダーを使用
     * 変更の必要があるクエリのみ更新し、URIを作成する
     */
    private final Uri.Builder mBuilder;

    public NTAdministrativeCodeUriBuilder(String baseUrl, NTWebQueryListener userQuery) {
        mBuilder = Uri.parse(baseUrl).buildUpon();
        mUserQuery = userQuery;
    }

    public void appendQueryMeshList(List<String> meshCode) {
        // A null or empty list adds no mesh parameter.
        if (meshCode == null || meshCode.isEmpty()) {
            return;
        }
        StringBuilder meshSb = new StringBuilder();
        for (String mesh : meshCode) {
            meshSb.append(mesh).append('.');
        }
        // Removes the trailing dot, so the list [533945, 533946] yields mesh=533945.533946.
        meshSb.deleteCharAt(meshSb.length() - 1);
        mBuilder.appendQueryParameter(URL_PARAM_MESH, meshSb.toString());
    }

    public void appendQueryCodeLevel(float cameraZoomLevel) {
        // Only a zoom of 17 or above adds code-level=koaza; at 16.9 the parameter is left out.
        if (cameraZoomLevel >= KOAZA_ZOOM_LEVEL) {
            mBuilder.appendQueryParameter(URL_PARAM_CODE_LEVEL, CODE_LEVEL_KOAZA);
        }
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    public String makeURL() {
        if (mUserQuery != null) {
            Map<String, String> userQueries = mUserQuery.getQueries();
            if (userQueries != null) {
                for (Map.Entry<String, String> userQuery : userQueries.entrySet()) {
                    // User queries are appended to the shared builder itself, so they remain until
                    // the next clearQuery.
                    mBuilder.appendQueryParameter(userQuery.getKey(), userQuery.getValue());
                }
            }
        }
        return mBuilder.build().toString();
    }

}
