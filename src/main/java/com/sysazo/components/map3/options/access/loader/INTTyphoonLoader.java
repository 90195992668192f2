package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.render.manager.typhoon.type.NTTyphoonLoadData;

/**
 * 台風ローダーインターフェース
 * <p>
 * Typhoon loader interface.
 * </p>
 */
@SuppressWarnings("unused")
public interface INTTyphoonLoader {

    /**
     * 台風情報取得リクエスト時のリスナ
     * <p>
     * Typhoon request listener.
     * </p>
     *
     * @see #setTyphoonRequestListener(NTTyphoonRequestListener)
     */
    interface NTTyphoonRequestListener {
        /**
         * データ取得成功時に呼ばれます。
         * <p>
         * Successful loading of typhoon data.
         * </p>
         *
         * @param loadData 台風ロードデータ
         */
        void onLoadTyphoon(NTTyphoonLoadData loadData);
    }

    /**
     * 台風情報を一括取得します。
     * <p>
     * Post the typhoon request.
     * </p>
     *
     * @param objectId 識別ID
     */
    void postTyphoon(long objectId);

    /**
     * 台風情報のリスナを設定します。
     * <p>
     * Set the typhoon request listener to get the typhoon data.
     * </p>
     *
     * @param listener 台風情報のリスナ
     */
    void setTyphoonRequestListener(NTTyphoonRequestListener listener);

    /**
     * 台風情報リクエストをキャンセルします。
     * <p>
     * Cancel the typhoon request.
     * </p>
     */
    void cancelRequest();

    /**
     * 一時停止します。
     * <p>
     * Pause typhoon loader.
     * </p>
     */
    void onPause();

    /**
     * 終了時に呼び出します。
     * <p>
     * Destroy typhoon loader.
     * </p>
     */
    void onDestroy();
}
