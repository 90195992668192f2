/*
 * Builds map request URLs on one Uri.Builder: a base URL, an optional already-encoded path, mesh
 * codes joined into one query value, and the user's queries appended by makeURL. The builder keeps
 * its state between calls, so clearQuery is needed to begin a fresh query.
 */
package com.sysazo.components.map3.options.access.loader.online;

import android.net.Uri;

import com.sysazo.components.common.net.NTWebQueryListener;

import java.util.List;
import java.util.Map;

public class NTMapUriBuilder {

    /** メッシュコードのクエリキー */
    private final String DEFAULT_MESH_KEY = "mesh";

    private final NTWebQueryListener mUserQuery;
    private final Uri.Builder mBuilder;

    public NTMapUriBuilder(String baseUrl, NTWebQueryListener userQuery) {
        this(baseUrl, null, userQuery);
    }

    public NTMapUriBuilder(String baseUrl, String path, NTWebQueryListener userQuery) {
        mBuilder = Uri.parse(baseUrl).buildUpon();
        if (path != null) {
            // appendEncodedPath adds the path without encoding it again.
            mBuilder.appendEncodedPath(path);
        }
        mUserQuery = userQuery;
    }

    /**
     * メッシュコード一覧をクエリとして追加する。
     *
     * @param meshList メッシュコード一覧
     */
    public void appendQueryMeshList(List<String> meshList) {
        appendQueryMeshList(DEFAULT_MESH_KEY, meshList);
    }

    /**
     * メッシュコード一覧をクエリとして追加する。
     *
     * @param key      クエリキー
     * @param meshList メッシュコード一覧
     */
    public void appendQueryMeshList(String key, List<String> meshList) {
        if (meshList == null || meshList.isEmpty()) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (String mesh : meshList) {
            builder.append(mesh);
            builder.append(".");
        }
        builder.deleteCharAt(builder.length() - 1);

        mBuilder.appendQueryParameter(key, builder.toString());
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    public void appendQueryParameter(String key, String value) {
        mBuilder.appendQueryParameter(key, value);
    }

    /**
     * User queries are appended to the shared builder on each call, so repeated calls without
     * clearQuery repeat them in the URL.
     */
    public String makeURL() {
        if (mUserQuery != null) {
            Map<String, String> queries = mUserQuery.getQueries();
            if (queries != null) {
                for (Map.Entry<String, String> entry : queries.entrySet()) {
                    mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }

        return mBuilder.build().toString();
    }
}
