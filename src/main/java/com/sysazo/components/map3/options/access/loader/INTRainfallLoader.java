package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.config.NTMapDataType;

import java.util.List;
import java.util.Map;

/**
 * 降雨・降雪ローダーインターフェース
 * <p>
 * Rainfall and snowfall loader interface.
 * </p>
 */
public interface INTRainfallLoader {

    /**
     * 降雨・降雪取得リクエスト時のリスナ
     * <p>
     * Rainfall request listener.
     * </p>
     *
     * @see #setRainfallRequestListener(NTRainfallRequestListener)
     */
    interface NTRainfallRequestListener {
        /**
         * データ取得成功時に呼ばれます。
         * <p>
         * Load rainfall success.
         * </p>
         *
         * @param objectId 識別ID
         * @param baseTime 気象情報の基準日時
         * @param meshMap  時刻ごとの降雨・降雪メッシュマップ
         */
        void onLoadSuccess(long objectId, String baseTime, Map<NTMapDataType.NTRainfallTime, List<NTMapDataType.NTMapMesh>> meshMap);
    }

    /**
     * 降雨・降雪を一括取得します。
     * <p>
     * Post the rainfall.
     * </p>
     *
     * @param objectId       識別ID
     * @param infoCodeList 気象情報コードのリスト
     * @param baseTime     気象情報の基準日時
     */
    void postRainfall(long objectId, List<String> infoCodeList, String baseTime);

    /**
     * 降雨・降雪リクエストリスナを設定します。
     * <p>
     * Set the rainfall request listener.
     * </p>
     *
     * @param listener 降雨リクエストリスナ
     */
    void setRainfallRequestListener(NTRainfallRequestListener listener);

    /**
     * 降雨・降雪のリクエストをキャンセルします。
     * <p>
     * Cancel the rainfall request.
     * </p>
     */
    void cancelRequest();

    /**
     * 一時停止します。
     * <p>
     * Pause rainfall loader.
     * </p>
     */
    void onPause();

    /**
     * 終了時に呼び出します。
     * <p>
     * Destroy rainfall loader.
     * </p>
     */
    void onDestroy();
}
