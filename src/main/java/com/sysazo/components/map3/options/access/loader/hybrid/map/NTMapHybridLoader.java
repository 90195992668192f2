/*
 * Loads 3D map vector data and palettes through the online loader it extends, falling back to an
 * NTMapOfflineLoader built on the same data path. Vector requests go straight to the offline
 * loader when isSameLocal holds. Otherwise they go online, and a wrapping listener retries offline
 * when a tile fails. Palette requests always try online first. Lifecycle calls are forwarded to
 * the parent first and then to the offline loader.
 */
package com.sysazo.components.map3.options.access.loader.hybrid.map;

import android.content.Context;

import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.offline.map.NTMapOfflineLoader;
import com.sysazo.components.map3.options.access.loader.online.map.NTMapOnlineLoader;
import com.sysazo.components.map3.render.ndk.NTNvMesh;
import com.sysazo.components.map3.render.tile.NTPaletteInfo;
import com.sysazo.components.map3.type.NTTile;

import java.util.List;

/**
 * 3D地図向けのオンライン・オフライン共用読み込み処理クラス
 */
public class NTMapHybridLoader extends NTMapOnlineLoader {

    /** 都市サイズ */
    private static final int CITY_SCALE = 4;

    /** オフラインのローダー */
    private final NTMapOfflineLoader mOfflineLoader;

    /**
     * Constructor.
     *
     * @param context Activityコンテキスト
     * @param amsBaseUrl APIサーバー URL
     * @param apiName APIキー
     * @param referer application id
     * @param clientVersion クライアントバージョン
     * @param readTimeout タイムアウト時間
     * @param dataPath 地図のデータパス
     * @param requestHandler マップリクエストハンドラー
     * @param headerListener ヘッダーリスナー
     * @param queryListener クエリーリスナー
     */
    public NTMapHybridLoader(
            Context context,
            String amsBaseUrl,
            String apiName,
            String referer,
            String clientVersion,
            int readTimeout,
            String dataPath,
            NTMapRequestHandler requestHandler,
            NTWebHeaderListener headerListener,
            NTWebQueryListener queryListener) {
        super(context, amsBaseUrl, apiName, referer, clientVersion, readTimeout, requestHandler, headerListener, queryListener);
        // Building the offline loader reads its data version and palette zip at once, so a data
        // path whose palette archive cannot be opened makes this constructor throw.
        mOfflineLoader = new NTMapOfflineLoader(context, dataPath);
    }

    /**
     * 地図・オフラインで優先的にローカルから地図を描画するか判断する.
     */
    private boolean isSameLocal(List<String> meshList) {
        // Local data is preferred only when the list is non-empty, both data versions match, and
        // the first mesh is not at CITY_SCALE; only the head of the list decides, so a mixed list
        // is routed by its first entry.
        if (meshList.isEmpty()) {
            return false;
        }
        if (super.getVersion() != mOfflineLoader.getVersion()) {
            return false;
        }
        if (CITY_SCALE != NTNvMesh.getScale(meshList.get(0))) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mOfflineLoader.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mOfflineLoader.onPause();
    }

    @Override
    public void postPalette(final NTMapPaletteRequestListener listener) {
        super.postPalette(new NTMapPaletteRequestListener() {

            @Override
            public void onPaletteFailure() {
                // The caller's listener, not this wrapper, goes to the offline loader, so a second
                // failure reaches the caller directly.
                mOfflineLoader.postPalette(listener);
            }

            @Override
            public void onPaletteSuccess(NTPaletteInfo paletteInfo) {
                listener.onPaletteSuccess(paletteInfo);
            }
        });
    }

    @Override
    public boolean postVformat(final NTTile tile, final List<String> meshList, final NTMapVFormatRequestListener listener) {
        if (isSameLocal(meshList)) {
            // The offline loader's return value passes straight through, so false here means it
            // was busy or shut down; the online loader is not tried.
            return mOfflineLoader.postVformat(tile, meshList, listener);
        }
        return super.postVformat(tile, meshList, new NTMapVFormatRequestListener() {

            @Override
            public void onLoadVFormat(String mesh, byte[] bytes) {
                listener.onLoadVFormat(mesh, bytes);
            }

            @Override
            public void onTileFailure(NTTile tile) {
                int z = NTMapDataType.getZoomLevelOffset(tile.getZoom());
                // A failed tile whose zoom offset equals CITY_SCALE returns without notifying the
                // caller or trying local data.
                if (CITY_SCALE == z) {
                    return;
                }
                // The offline retry reuses the caller's listener, which then gets meshes and
                // onTileSuccess on the offline worker thread; onTileFailure is sent only if the
                // offline loader refuses the request.
                if (!mOfflineLoader.postVformat(tile, meshList, listener)) {
                    listener.onTileFailure(tile);
                }
            }

            @Override
            public void onTileSuccess(NTTile tile) {
                listener.onTileSuccess(tile);
            }
        });
    }
}
