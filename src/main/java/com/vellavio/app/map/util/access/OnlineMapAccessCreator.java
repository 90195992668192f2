/*
 * Builds the NTMapAccess that the map SDK uses for online data. The three map-data URLs (metadata,
 * map, palette) are formed from the base_url string resource plus a fixed path, and every request
 * gets fixed query parameters and headers from two listeners. Cached data goes under the app's
 * internal files directory, and MapManager.initMap() calls create() with a null request listener.
 */
package com.vellavio.app.map.util.access;

import android.content.Context;
import android.net.Uri;

import com.vellavio.local.odekakeconcier.R;
import com.vellavio.util.AppUtil;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.options.access.NTMapAccess;
import com.sysazo.components.map3.options.access.NTOnAccessRequestListener;
import com.sysazo.components.map3.options.access.NTOnlineMapAccess;

import java.util.HashMap;
import java.util.Map;

/**
 * オンラインマップアクセスの生成クラスです.
 */
public class OnlineMapAccessCreator {

    /**
     * マップ関連機能のパスを定義する定数リスト.
     */
    public enum MapFuncPath {
        /**
         * Each constant holds a relative path that buildUrl() appends to base_url.
         */
        MAP_META_PATH("map/metadata"),
        MAP_PATH("map/map"),
        PALETTE_PATH("map/palette"),
        TRAFFIC_CONGESTION_PATH("map/traffic/jam"),
        TRAFFIC_REGULATION_PATH("map/traffic/regulation"),
        LANDMARK_PATH("map/landmark"),
        ELEVATION_PATH("map/altitude"),
        RAINFALL_PATH("map/rainfall");

        /** パス */
        public final String path;

        private MapFuncPath(String path) {
            this.path = path;
        }
    }

    /**
     * OnlineMapAccess生成.
     *
     * @param context                   Context
     * @param onAccessRequestListener 通信アクセスリスナ
     * @return マップアクセス
     */
    public static NTMapAccess create(Context context, NTOnAccessRequestListener onAccessRequestListener) {
        // Both listener objects are created once here and handed to the builder for the lifetime
        // of this access object.
        NTOnlineMapAccess.Builder builder =
                NTOnlineMapAccess.builder(
                        context,
                        createQueryListener(),
                        createHeaderListener(context)
                );
        // アクセスリスナ設定
        builder.accessRequestListener(onAccessRequestListener);

        // キャッシュディレクトリ設定(キャッシュ→MapSDKで使用されます。)
        builder.cacheDirectory(context.getFilesDir().toString());

        // マップデータ用URLセット
        builder.map(
                buildUrl(context, MapFuncPath.MAP_META_PATH),
                buildUrl(context, MapFuncPath.MAP_PATH),
                buildUrl(context, MapFuncPath.PALETTE_PATH)
        );
        return builder.build();
    }

    private static final String buildUrl(Context context, OnlineMapAccessCreator.MapFuncPath path) {
        Uri.Builder uriBuilder = new Uri.Builder();
        // encodedPath() takes base_url without escaping, and appendEncodedPath() adds the function
        // path as further segments, inserting a slash when needed; for example a base of /v1 with
        // map/metadata gives /v1/map/metadata.
        uriBuilder.encodedPath(context.getResources().getString(R.string.base_url));
        uriBuilder.appendEncodedPath(path.path);
        return uriBuilder.toString();
    }

    /**
     * ヘッダーリスナの生成.
     */
    private static final NTWebHeaderListener createHeaderListener(final Context context) {
        return new NTWebHeaderListener() {

            @Override
            public Map<String, String> getHeaders() {
                // A new map is built on each call, so the version name and screen density are read
                // at that moment.
                Map<String, String> headers = new HashMap<>();
                // ユーザーエージェント指定(固定)
                headers.put("User-Agent", "SpotCuration");
                headers.put("os_type", "android");
                headers.put("x-nt-platform", "android");
                headers.put("x-up-devcap-releaseversion", AppUtil.getVersionName(context));
                headers.put("x-up-devcap-density",
                        String.valueOf(context.getResources().getDisplayMetrics().densityDpi));
                return headers;
            }
        };
    }

    /**
     * リクエストリスナの生成.
     * 各リクエストにパラメータを設定します。
     */
    private static NTWebQueryListener createQueryListener() {
        return new NTWebQueryListener() {

            @Override
            public Map<String, String> getQueries() {
                // Every request carries the same two fixed parameters.
                Map<String, String> querys = new HashMap<>();
                querys.put("edition", "e3");
                querys.put("product", "spotcuration");
                return querys;
            }
        };
    }


}
