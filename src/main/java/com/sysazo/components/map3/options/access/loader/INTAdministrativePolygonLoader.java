package com.sysazo.components.map3.options.access.loader;

import java.util.List;
import java.util.Map;

/**
 * 市区町村ポリゴンローダーインターフェース
 * <p>
 * Administrative polygon loader interface.
 * </p>
 */
public interface INTAdministrativePolygonLoader {

    /**
     * 市区町村ポリゴン取得リクエスト時のリスナ
     * <p>
     * Administrative polygon request listener.
     * </p>
     *
     * @see #setAdministrativePolygonRequestListener(NTAdministrativePolygonRequestListener)
     */
    interface NTAdministrativePolygonRequestListener {
        /**
         * データ取得成功時に呼ばれます。
         * <p>
         * Load administrative polygon success.
         * </p>
         *
         * @param objectId 識別ID
         * @param serial   シリアル値
         * @param polygonMap  市区町村ポリゴンMap
         */
        void onAdministrativePolygonSuccess(long objectId,
                                            int serial,
                                            Map<String, byte[]> polygonMap);

        /**
         * メタ情報取得成功時に呼ばれます。
         * <p>
         * Load administrative meta success.
         * </p>
         *
         * @param objectId 識別ID
         * @param serial   シリアル値
         */
        void onAdministrativeMetaSuccess(long objectId, int serial);
    }

    /**
     * 市区町村ポリゴンを一括取得します。
     * <p>
     * Post the administrative polygons.
     * </p>
     *
     * @param objectId      識別ID
     * @param administrativeCodeList 市区町村コードのリスト
     */
    void postAdministrativePolygon(long objectId,
                                List<String> administrativeCodeList);

    /**
     * ポリゴンリクエストリスナを設定します。
     * <p>
     * Set the administrative code polygon request listener.
     * </p>
     *
     * @param listener 市区町村コードポリゴンリクエストリスナ
     */
    void setAdministrativePolygonRequestListener(NTAdministrativePolygonRequestListener listener);

    /**
     * 市区町村ポリゴンのリクエストをキャンセルします。
     * <p>
     * Cancel the administrative polygon request.
     * </p>
     */
    void cancelRequest();

    /**
     * 一時停止します。
     * <p>
     * Pause administrative code polygon loader.
     * </p>
     */
    void onPause();

    /**
     * 終了時に呼び出します。
     * <p>
     * Destroy administrative polygon code loader.
     * </p>
     */
    void onDestroy();

    /**
     * 現在のシリアル値を取得します。
     * <p>
     * get current serial.
     * </p>
     */
    int getSerial();
}
