package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.tile.NTPaletteInfo;
import com.sysazo.components.map3.type.NTTile;

import java.util.List;

/**
 * 地図ローダーインターフェース
 * <p>
 * Map loader interface.
 * </p>
 */
public interface INTMapLoader {

    /**
     * パレットリクエスト時のリスナ
     * <p>
     * Palette request listener.
     * </p>
     *
     * @see #postPalette(NTMapPaletteRequestListener)
     */
    interface NTMapPaletteRequestListener {
        /**
         * Palette取得成功時に呼ばれます。
         * <p>
         * Palette request success.
         * </p>
         *
         * @param paletteInfo Palette情報
         */
        void onPaletteSuccess(NTPaletteInfo paletteInfo);

        /**
         * Palette取得失敗時に呼ばれます。
         * <p>
         * Palette request failure.
         * </p>
         */
        void onPaletteFailure();
    }

    /**
     * タイルリクエスト時のリスナ
     * <p>
     * Tile request listener.
     * </p>
     *
     * @see #postVformat(NTTile, List, NTMapVFormatRequestListener)
     */
    interface NTMapVFormatRequestListener {
        /**
         * タイル成功時に呼ばれます。
         * <p>
         * Tile request success.
         * </p>
         *
         * @param tile タイル座標
         */
        void onTileSuccess(NTTile tile);

        /**
         * タイル失敗時に呼ばれます。
         * <p>
         * Tile request failure.
         * </p>
         *
         * @param tile タイル座標
         */
        void onTileFailure(NTTile tile);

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
     * 地図ロード時のリスナ
     * <p>
     * Map load event listener.
     * </p>
     *
     * @see #setOnMapLoaderEventListener(NTOnMapLoaderEventListener)
     */
    interface NTOnMapLoaderEventListener {
        /**
         * 追加更新時に呼ばれます。
         * <p>
         * Fast update listener.
         * </p>
         */
        void onUpdate();

        /**
         * スペック更新時に呼ばれます。
         * <p>
         * Spec update listener.
         * </p>
         */
        void onUpdateSpec();

        /**
         * パレット更新時に呼ばれます。
         * <p>
         * Palette update listener.
         * </p>
         *
         * @param paletteInfo パレット情報
         */
        void onChangePalette(NTPaletteInfo paletteInfo);
    }

    /**
     * 地図ロード時のリスナを設定します。
     * <p>
     * Set the map load event listener.
     * </p>
     *
     * @param listener 地図ロード時のリスナ
     * @see NTOnMapLoaderEventListener
     */
    void setOnMapLoaderEventListener(NTOnMapLoaderEventListener listener);

    /**
     * 地図の表示優先度を設定します。
     * <p>
     * Set the map draw priority.
     * <ul>
     * <li>{@link NTMapDataType.NTMapDrawPriority#LOCAL_MAP_ONLY}(ローカル地図のみ表示)</li>
     * <li>{@link NTMapDataType.NTMapDrawPriority#LOCAL_MAP_FIRST}(ローカル地図優先表示)</li>
     * <li>{@link NTMapDataType.NTMapDrawPriority#SERVER_MAP_FIRST}(サーバ地図優先表示)</li>
     * </ul>
     * </p>
     *
     * @param mapDrawPriority 地図表示優先度
     */
    void setMapDrawPriority(NTMapDataType.NTMapDrawPriority mapDrawPriority);

    /**
     * パレットを変更します。
     * <p>
     * Set the palette name.
     * </p>
     *
     * @param name パレット名
     */
    void setPaletteName(String name);

    /**
     * 現在のパレット情報を取得します。
     * <p>
     * Get the current palette information.
     * </p>
     *
     * @return パレット情報
     */
    NTPaletteInfo getCurrentPaletteInfo();

    /**
     * パレットを取得します。
     * <p>
     * Post the palette.
     * </p>
     *
     * @param paletteListener リクエストリスナ
     */
    void postPalette(NTMapPaletteRequestListener paletteListener);

    /**
     * VFormatタイルを一括取得する場合に使用します。
     * <p>
     * Post the vformat tile.
     * </p>
     *
     * @param tile     タイル座標
     * @param codes    タイル座標リスト
     * @param listener タイルリクエストリスナ
     * @return VFormatを注文した場合Trueを返します。
     */
    boolean postVformat(NTTile tile,
                        List<String> codes,
                        NTMapVFormatRequestListener listener);

    /**
     * 地図のキャッシュをクリアします。
     * <p>
     * Clear the map cache.
     * </p>
     */
    void clearCache();

    /**
     * 地図のコピーライトを再取得します。
     * <p>
     * Get the copyright.
     * </p>
     *
     * @param level ズームレベル
     * @return 文字列
     */
    List<String> getCopyright(int level);

    /**
     * 一時停止します。
     * <p>
     * Pause map loader.
     * </p>
     */
    void onPause();

    /**
     * 終了時に呼び出します。
     * <p>
     * Destroy map loader.
     * </p>
     */
    void onDestroy();

    /**
     * 指定したストレージにV-Formatファイルが存在するかを確認します。
     * <p>
     * Get a value indicating whether the V-Format file is stored in the specified storage.
     * </p>
     *
     * @param metaUrl ストレージ指定URL
     * @param priority 地図表示優先度
     * @return V-Formatファイルが存在する場合はTrueを返します。
     */
    boolean hasStorageVformat(String metaUrl, NTMapDataType.NTMapDrawPriority priority);
}
