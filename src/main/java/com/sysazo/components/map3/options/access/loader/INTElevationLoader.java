package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.config.NTMapDataType;

import java.util.List;

/**
 * 高度ローダーインターフェース
 * <p>
 * Elevation loader interface.
 * </p>
 */
public interface INTElevationLoader {

    /**
     * 高度取得リクエスト時のリスナ
     * <p>
     * Elevation request listener.
     * </p>
     *
     * @see #setElevationRequestListener(NTElevationRequestListener)
     */
    interface NTElevationRequestListener {
        /**
         * データ取得成功時に呼ばれます。
         * <p>
         * Load elevation success.
         * </p>
         *
         * @param objectId 識別ID
         * @param meshList 高度メッシュリスト
         */
        void onSuccess(long objectId, List<NTMapDataType.NTMapMesh> meshList);
    }

    /**
     * 高度を一括取得します。
     * <p>
     * Post the elevation.
     * </p>
     *
     * @param objectId      識別ID
     * @param elevationCode 高度コードのリスト
     */
    void postElevation(long objectId, List<String> elevationCode);

    /**
     * 高度リクエストリスナを設定します。
     * <p>
     * Set the elevation request listener.
     * </p>
     *
     * @param listener 高度リクエストリスナ
     */
    void setElevationRequestListener(NTElevationRequestListener listener);

    /**
     * 高度のリクエストをキャンセルします。
     * <p>
     * Cancel the elevation request.
     * </p>
     */
    void cancelRequest();

    /**
     * 一時停止します。
     * <p>
     * Pause elevation loader.
     * </p>
     */
    void onPause();

    /**
     * 終了時に呼び出します。
     * <p>
     * Destroy elevation loader.
     * </p>
     */
    void onDestroy();
}
