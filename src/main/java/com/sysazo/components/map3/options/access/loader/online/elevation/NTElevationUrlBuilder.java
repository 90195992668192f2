/*
 * Builds request URLs for elevation data on top of one mutable Uri.Builder made from the base URL.
 * Callers clear the query, append the version, cell type and dot-joined mesh parameters, then call
 * makeURL; the builder is reused, so any step left out carries over the previous query.
 */
package com.sysazo.components.map3.options.access.loader.online.elevation;

import android.net.Uri;

import java.util.List;

public class NTElevationUrlBuilder {

    // MESHリストを設定するクエリパラメータ名
    private static final String URL_PARAM_MESH = "mesh";

    // Versionを設定するクエリパラメータ名
    private static final String URL_PARAM_VERSION = "version";

    // Cellタイプを設定するクエリパラメータ名
    private static final String URL_PARAM_CELL_TYPE = "cell-type";

    // ベースURLとなるUri.Builderオブジェクト
    private final Uri.Builder mBuilder;

    /**
     * コンストラクタ
     *
     * @param baseUrl ベースとなるURL
     */
    public NTElevationUrlBuilder(String baseUrl) {
        // buildUpon keeps the base scheme, authority and path, but clearQuery also removes any
        // query that was part of baseUrl.
        mBuilder = Uri.parse(baseUrl).buildUpon();
    }

    /**
     * 標高値のCellタイプをクエリに追加する
     *
     * @param cellType Cellタイプ
     */
    public void appendQueryCellType(String cellType) {
        // appendQueryParameter adds rather than replaces, so calling this twice without clearQuery
        // puts two cell-type parameters in the URL.
        mBuilder.appendQueryParameter(URL_PARAM_CELL_TYPE, cellType);
    }

    /**
     * 標高値を取得するMESHリストをクエリに追加する
     *
     * @param meshList MESHリスト
     */
    public void appendQueryMeshList(List<String> meshList) {
        // MESHリストが設定されていない場合は無視する
        if (meshList == null || meshList.isEmpty()) {
            return;
        }

        // クエリパラメータとして文字列に
        StringBuilder meshBuilder = new StringBuilder();
        for (String mesh : meshList) {
            meshBuilder.append(mesh);
            meshBuilder.append('.');
        }
        // Drops the trailing dot left by the loop, which is only possible because the list is
        // non-empty here; for example, ["A","B"] becomes "A.B" rather than "A.B.".
        meshBuilder.deleteCharAt(meshBuilder.length() - 1);

        // '.'区切りの文字列としてクエリに設定する
        mBuilder.appendQueryParameter(URL_PARAM_MESH, meshBuilder.toString());
    }

    /**
     * バージョン情報をクエリに追加する
     *
     * @param version バージョン
     */
    public void appendQueryVersion(String version) {
        mBuilder.appendQueryParameter(URL_PARAM_VERSION, version);
    }

    /**
     * クエリをクリアする
     */
    public void clearQuery() {
        mBuilder.clearQuery();
    }

    /**
     * 設定されたURLを文字列形式で取得する
     *
     * @return URL
     */
    public String makeURL() {
        return mBuilder.build().toString();
    }

}
