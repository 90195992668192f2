package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.render.manager.roadregulation.NTRoadRegulationVehicleParam;
import com.sysazo.components.map3.render.manager.roadregulation.type.NTRoadRegulationLoadData;

import java.util.Collection;
import java.util.Date;

/**
 * 道路規制ローダーインターフェース
 * <p>
 * Road regulation loader interface.
 * </p>
 */
public interface INTRoadRegulationLoader {

    /**
     * 道路規制取得リクエスト時のリスナ
     * <p>
     * Road regulation request listener.
     * </p>
     *
     * @see #setRoadRegulationListener(NTRoadRegulationListener)
     */
    interface NTRoadRegulationListener {
        /**
         * データ取得成功時に呼ばれます。
         * <p>
         * Load road regulation success.
         * </p>
         *
         * @param loadData 規制ロードデータ
         */
        void onLoadRoadRegulation(NTRoadRegulationLoadData loadData);
    }

    /**
     * 道路規制を一括取得します。
     * <p>
     * Post the road regulation data.
     * </p>
     *
     * @param objectId               識別ID
     * @param baseDate               日付
     * @param roadRegulationVehicleParam 車種設定
     * @param infoCodeList           取得対象コードのリスト
     */
    void postRoadRegulation(long objectId, Date baseDate, NTRoadRegulationVehicleParam roadRegulationVehicleParam, Collection infoCodeList);

    /**
     * 道路規制リクエストリスナを設定します。
     * <p>
     * Set the road regulation request listener.
     * </p>
     *
     * @param listener 道路規制リクエストリスナ
     */
    void setRoadRegulationListener(NTRoadRegulationListener listener);

    /**
     * 道路規制のリクエストをキャンセルします。
     * <p>
     * Cancel the road regulation request.
     * </p>
     */
    void cancelRequest();

    /**
     * 一時停止します。
     * <p>
     * Pause road regulation loader.
     * </p>
     */
    void onPause();

    /**
     * 終了時に呼び出します。
     * <p>
     * Destroy road regulation loader.
     * </p>
     */
    void onDestroy();
}
