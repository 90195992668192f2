package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.manager.pollen.NTPollenMetaData;

import java.util.List;
import java.util.Map;

/**
 * 花粉ローダーインターフェース
 * <p>
 * Pollen loader interface.
 * </p>
 */
public interface INTPollenLoader {

    /**
     * 花粉取得リクエスト時のリスナ
     * <p>
     * Pollen request listener.
     * </p>
     *
     * @see #setPollenRequestListener(NTPollenRequestListener)
     */
    interface NTPollenRequestListener {
        /**
         * データ取得成功時に呼ばれます。
         * <p>
         * Load pollen success.
         * </p>
         *
         * @param metaData 花粉メタ情報
         * @param meshMap  花粉メッシュマップ
         */
        void onLoadSuccess(NTPollenMetaData metaData, Map<String, List<NTMapDataType.NTMapMesh>> meshMap);
    }

    /**
     * 花粉を一括取得します。
     * <p>
     * Post the pollen.
     * </p>
     *
     * @param metaData       花粉メタ情報
     * @param infoCodeList 気象情報コードのリスト
     */
    void postPollen(NTPollenMetaData metaData, List<String> infoCodeList);

    /**
     * 花粉リクエストリスナを設定します。
     * <p>
     * Set the pollen request listener.
     * </p>
     *
     * @param listener 花粉リクエストリスナ
     */
    void setPollenRequestListener(NTPollenRequestListener listener);

    /**
     * 花粉のリクエストをキャンセルします。
     * <p>
     * Cancel the pollen request.
     * </p>
     */
    void cancelRequest();

    /**
     * 一時停止します。
     * <p>
     * Pause pollen loader.
     * </p>
     */
    void onPause();

    /**
     * 終了時に呼び出します。
     * <p>
     * Destroy pollen loader.
     * </p>
     */
    void onDestroy();
}
