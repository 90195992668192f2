package com.sysazo.components.map3.options.access.loader;

import android.graphics.Bitmap;

import com.sysazo.components.map3.type.NTTile;

import java.util.List;
import java.util.Set;

/**
 * 衛星ローダーインターフェース
 * <p>
 * Satellite loader interface.
 * </p>
 */
public interface INTMapSatelliteLoader {

    /**
     * 衛星地図ロード時のリスナ
     * <p>
     * Satellite loader listener.
     * </p>
     *
     * @see #setOnMapSatelliteLoaderEventListener(NTOnMapSatelliteLoaderEventListener)
     */
    @SuppressWarnings("EmptyMethod")
    interface NTOnMapSatelliteLoaderEventListener {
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
    }

    /**
     * 地図ロード時のリスナを設定します。
     * <p>
     * Set the satellite loader listener.
     * </p>
     *
     * @param listener 地図ロード時のリスナ
     * @see NTOnMapSatelliteLoaderEventListener
     */
    void setOnMapSatelliteLoaderEventListener(NTOnMapSatelliteLoaderEventListener listener);

    /**
     * Satellite png tilesを順番に取得する場合に使用します。
     *
     * @param tiles タイル座標のセット
     * @return Pngを取得した場合Trueを返します。
     */
    boolean postSatelliteImage(Set<NTTile> tiles);

    /**
     * タイルから画像を取得する。
     *
     * @param tile タイル座標
     * @return Imageデータ(何もない場合、nullを返す)
     */
    Bitmap getSatelliteImage(NTTile tile);

    /**
     * 設定取得
     *
     * @return Urlを渡したらtrueを返却。
     */
    boolean postSpec();

    /**
     * 衛星ローダーの初期化処理を行います。
     * <p>
     * Initialize satellite imagery loader.
     * </p>
     */
    void init();

    /**
     * 衛星のキャッシュをクリアします。
     * <p>
     * Clear the satellite cache.
     * </p>
     */
    void clearCache();

    /**
     * 衛星のコピーライトを再取得します。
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
     * Pause Satellite loader.
     * </p>
     */
    void onPause();

    /**
     * 終了時に呼び出します。
     * <p>
     * Destroy Satellite loader.
     * </p>
     */
    void onDestroy();
}
