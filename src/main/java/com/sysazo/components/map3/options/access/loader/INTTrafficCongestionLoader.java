package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficCongestionLoadData;

import java.util.Collection;
import java.util.Date;

/**
 * 混雑ローダーインターフェース
 * <p>
 * Traffic congestion loader interface.
 * </p>
 */
public interface INTTrafficCongestionLoader {

    /**
     * 混雑情報取得リクエスト時のリスナ
     * <p>
     * Traffic congestion request listener.
     * </p>
     *
     * @see #setTrafficCongestionListener(NTTrafficCongestionListener)
     */
    interface NTTrafficCongestionListener {
        /**
         * データ取得成功時に呼ばれます。
         * <p>
         * Load traffic congestion success.
         * </p>
         *
         * @param loadData 混雑ロードデータ
         */
        void onLoadTrafficCongestion(NTTrafficCongestionLoadData loadData);
    }

    /**
     * 混雑情報を一括取得します。
     * <p>
     * Post the traffic congestion data.
     * </p>
     *
     * @param objectId           識別ID
     * @param baseDate           日付
     * @param isUsingForecast    予測混雑取得フラグ
     * @param isUsingTimeOfDay   時間帯データ取得フラグ
     * @param infoCodeList       取得対象コードのリスト
     */
    void postTrafficCongestion(long objectId,
                               Date baseDate,
                               boolean isUsingForecast,
                               boolean isUsingTimeOfDay,
                               Collection infoCodeList);

    /**
     * 混雑情報リクエストリスナを設定します。
     * <p>
     * Set the traffic congestion request listener.
     * </p>
     *
     * @param listener 混雑情報リクエストリスナ
     */
    void setTrafficCongestionListener(NTTrafficCongestionListener listener);

    /**
     * 混雑情報のリクエストをキャンセルします。
     * <p>
     * Cancel the traffic congestion request.
     * </p>
     */
    void cancelRequest();

    /**
     * 一時停止します。
     * <p>
     * Pause traffic congestion loader.
     * </p>
     */
    void onPause();

    /**
     * 終了時に呼び出します。
     * <p>
     * Destroy traffic congestion loader.
     * </p>
     */
    void onDestroy();
}
