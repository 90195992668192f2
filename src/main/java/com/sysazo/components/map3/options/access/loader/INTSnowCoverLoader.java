package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.render.manager.snowcover.type.NTSnowCoverJson;

/**
 * 積雪ローダーインターフェース
 * <p>
 * Snow cover loader interface.
 * </p>
 */
public interface INTSnowCoverLoader {

    /**
     * 積雪コードリクエスト時のリスナ
     * <p>
     * Snow cover request listener.
     * </p>
     *
     * @see #setSnowCoverRequestListener(NTSnowCoverRequestListener)
     */
    interface NTSnowCoverRequestListener {
        /**
         * データ取得成功時に呼ばれます。
         * <p>
         * Load snow cover success.
         * </p>
         *
         * @param snowCover 積雪JSON
         */
        void onLoadSnowCover(NTSnowCoverJson snowCover);
    }

    /**
     * 積雪JSONを一括取得します。
     * <p>
     * Post the snow cover json.
     * </p>
     */
    void postSnowCover();

    /**
     * 積雪コードリクエストリスナを設定します。
     * <p>
     * Set the snow cover request listener.
     * </p>
     *
     * @param listener 積雪コードリクエストリスナ
     */
    void setSnowCoverRequestListener(NTSnowCoverRequestListener listener);

    /**
     * 積雪JSONのリクエストをキャンセルします。
     * <p>
     * Cancel the snow cover json request.
     * </p>
     */
    void cancelRequest();

    /**
     * 一時停止します。
     * <p>
     * Pause snow cover loader.
     * </p>
     */
    void onPause();

    /**
     * 終了時に呼び出します。
     * <p>
     * Destroy snow cover loader.
     * </p>
     */
    void onDestroy();
}
