package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;

import java.util.List;

/**
 * キャプチャ地図ローダーインターフェース
 * <p>
 * Map capture loader interface.
 * </p>
 */
public interface INTMapCaptureLoader {

    /**
     * キャプチャ地図リクエスト時のリスナ
     * <p>
     * Map capture request listener.
     * </p>
     *
     * @see #setNTMapVFormatRequestListener(NTMapVFormatRequestListener)
     */
    interface NTMapVFormatRequestListener {
        /**
         * タイル成功時に呼ばれます。
         * <p>
         * Tile request success.
         * </p>
         */
        void onVFormatSuccess();

        /**
         * Palette取得成功時に呼ばれます。
         * <p>
         * Palette request success.
         * </p>
         */
        void onPaletteSuccess(NTNvPalette palette);
    }

    /**
     * 終了時に呼び出します。
     * <p>
     * Destroy capture map loader.
     * </p>
     */
    void onDestroy();

    /**
     * 全てのリクエストをキャンセルします。
     * <p>
     * Cancel all requests.
     * </p>
     */
    void cancelAll();

    /**
     * キャプチャするタイルをリクエストリストに追加します。
     * <p>
     * Add the tiles to capture to the request list.
     * </p>
     *
     * @param metaUrl metaJsonの取得先
     * @param codes   キャプチャするタイルコードのリスト
     * @return タイル座標リストを追加した場合Trueを返します。
     */
    boolean postVformat(String metaUrl, List<String> codes);

    /**
     * Heap Loaderを取得します。
     * <p>
     * Get the heap loader.
     * </p>
     *
     * @return Heap Loader
     */
    INTNvMeshLoader getHeapLoader();

    /**
     * 地図キャプチャタイルロード完了時のリスナを設定します。
     * <p>
     * Set the map capture request listener.
     * </p>
     *
     * @param listener 地図キャプチャリクエストリスナ
     */
    void setNTMapVFormatRequestListener(NTMapVFormatRequestListener listener);
}
