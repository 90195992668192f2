package com.sysazo.components.map3.options.access.loader;

import java.util.List;

/**
 * 屋内ローダーインターフェース
 * <p>
 * Indoor loader interface.
 * </p>
 */
public interface INTMapIndoorLoader {

    /**
     * 屋内地図リクエスト時のリスナ
     * <p>
     * Indoor map request listener.
     * </p>
     *
     * @see #postIndoor(List, NTMapIndoorRequestListener)
     */
    interface NTMapIndoorRequestListener {
        /**
         * タイル成功時に呼ばれます。
         * <p>
         * Tile request success.
         * </p>
         *
         * @param metaUrl metaJsonの取得先
         * @param meta    metaJsonのデータ
         */
        void onLoadVFormat(String metaUrl, byte[] meta);
    }

    /**
     * 屋内地図を一括取得します。
     * <p>
     * Post the indoor map.
     * </p>
     *
     * @param metaUrlList 屋内スタイルIDのリスト
     * @param listener    屋内地図リクエストリスナ
     */
    void postIndoor(List<String> metaUrlList, NTMapIndoorRequestListener listener);

    /**
     * 一時停止します。
     * <p>
     * Pause indoor loader.
     * </p>
     */
    void onPause();

    /**
     * 終了時に呼び出します。
     * <p>
     * Destroy indoor loader.
     * </p>
     */
    void onDestroy();
}
