/*
 * Wraps one Uri.Builder seeded from the base rainfall URL and appends the rainfall query
 * parameters to it. The builder is reused, so callers clear the query before adding parameters and
 * building each URL.
 */
package com.sysazo.components.map3.options.access.loader.online.rainfall;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class NTRainfallUriBuilder {

    private static final String URL_PARAM_VERSION = "version";
    private static final String URL_PARAM_CELL_TYPE = "cell-type";
    private static final String URL_PARAM_CONVERT_TIME = "convert-time";
    private static final String URL_PARAM_MESH = "mesh";

    private final Uri.Builder mBuilder;

    public NTRainfallUriBuilder(String rainfallUrl) {
        mBuilder = Uri.parse(rainfallUrl).buildUpon();
    }

    /**
     * バージョン指定.<br>
     *
     * @param version バージョン
     */
    public void appendQueryVersion(String version) {
        // appendQueryParameter URL-encodes the value and adds the parameter after any already
        // present.
        mBuilder.appendQueryParameter(URL_PARAM_VERSION, version);
    }

    /**
     * セルタイプ指定.<br>
     *
     * @param cellType セルタイプ
     */
    public void appendQueryCellType(String cellType) {
        mBuilder.appendQueryParameter(URL_PARAM_CELL_TYPE, cellType);
    }


    /**
     * 変換時間指定.<br>
     *
     * @param convertTime 変換時間（空の場合は指定しない）
     */
    public void appendQueryConvertTime(String convertTime) {
        // A null or empty time adds no convert-time parameter.
        if (TextUtils.isEmpty(convertTime)) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_CONVERT_TIME, convertTime);
    }

    /**
     * メッシュコード指定.<br>
     *
     * @param requestMeshList メッシュコードリスト
     */
    public void appendQueryMeshList(List<String> requestMeshList) {
        // A null or empty list adds no mesh parameter, which also keeps deleteCharAt below from
        // running on an empty builder.
        if (requestMeshList == null || requestMeshList.isEmpty()) {
            return;
        }
        StringBuilder meshBuilder = new StringBuilder();
        // Codes are joined with '.', so [A, B, C] becomes "A.B.C" after the trailing dot is
        // removed.
        for (String meshCode : requestMeshList) {
            meshBuilder.append(meshCode);
            meshBuilder.append('.');
        }
        // 一番最後についてしまう「.」を外す
        meshBuilder.deleteCharAt(meshBuilder.length()-1);
        mBuilder.appendQueryParameter(URL_PARAM_MESH, meshBuilder.toString());
    }

    /**
     * リクエストパラメータをクリアする.<br>
     */
    public void clearQuery() {
        // Only the query is cleared; the scheme, host and path from the base URL stay.
        mBuilder.clearQuery();
    }

    /**
     * URLを作成する.<br>
     *
     * @return URL
     */
    public String makeURL() {
        // Building leaves the builder intact, so it can be cleared and reused for the next URL.
        return mBuilder.build().toString();
    }
}
