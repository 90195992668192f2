package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficRegulationLoadData;

import java.util.Collection;
import java.util.Date;

/**
 * 交通規制ローダーインターフェース
 * <p>
 * Traffic regulation loader interface.
 * </p>
 */
public interface INTTrafficRegulationLoader {

    /**
     * 交通規制取得リクエスト時のリスナ
     * <p>
     * Traffic regulation request listener.
     * </p>
     *
     * @see #setTrafficRegulationListener(NTTrafficRegulationListener)
     */
    interface NTTrafficRegulationListener {
        /**
         * データ取得成功時に呼ばれます。
         * <p>
         * Load traffic regulation success.
         * </p>
         *
         * @param loadData 規制ロードデータ
         */
        void onLoadTrafficRegulation(NTTrafficRegulationLoadData loadData);
    }

    /**
     * 交通規制を一括取得します。
     * <p>
     * Post the traffic regulation data.
     * </p>
     *
     * @param objectId           識別ID
     * @param baseDate           日付
     * @param infoCodeList       取得対象コードのリスト
     */
    void postTrafficRegulation(long objectId, Date baseDate, Collection infoCodeList);

    /**
     * 交通規制リクエストリスナを設定します。
     * <p>
     * Set the traffic regulation request listener.
     * </p>
     *
     * @param listener 交通規制リクエストリスナ
     */
    void setTrafficRegulationListener(NTTrafficRegulationListener listener);

    /**
     * 交通規制のリクエストをキャンセルします。
     * <p>
     * Cancel the traffic regulation request.
     * </p>
     */
    void cancelRequest();

    /**
     * 一時停止します。
     * <p>
     * Pause traffic regulation loader.
     * </p>
     */
    void onPause();

    /**
     * 終了時に呼び出します。
     * <p>
     * Destroy traffic regulation loader.
     * </p>
     */
    void onDestroy();
}
