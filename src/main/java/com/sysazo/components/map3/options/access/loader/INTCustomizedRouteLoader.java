package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.render.layer.customizedroute.NTCustomizedGeoJsonRoute;

import java.util.List;

/**
 * カスタマイズルートローダー
 * <p>
 * カスタマイズルートをサーバーと入出力します。
 * </p>
 * <p>
 * Customized route loader interface.
 * <p>
 * Input/Output Customized route between server.
 * </p>
 */
@SuppressWarnings("unused")
public interface INTCustomizedRouteLoader {

    /**
     * カスタマイズルートロード時のリスナ
     * <p>
     * Customized route load event listener.
     * </p>
     *
     * @see #setOnMapCustomizedRouteLoaderEventListener(NTOnMapCustomizedRouteLoaderEventListener)
     */
    interface NTOnMapCustomizedRouteLoaderEventListener {
        /**
         * 追加更新時に呼ばれます。
         * <p>
         * Fast update listener.
         * </p>
         */
        void onUpdate();
    }

    /**
     * カスタマイズルートロード時のリスナを設定します。
     *
     * @param listener カスタマイズルートロード時のリスナ
     */
    void setOnMapCustomizedRouteLoaderEventListener(NTOnMapCustomizedRouteLoaderEventListener listener);

    /**
     * サーバーとカスタマイズルートリストを比較して、比較結果のないID（存在しないID）を返します。
     * <p>
     * Compare the customized route list with the server and return a missing route ID.
     * </p>
     *
     * @param routeIdList カスタマイズルートIDリスト
     * @return 比較結果のないID（存在しないID）のリスト
     */
    List<String> checkRouteIdList(List<String> routeIdList);

    /**
     * サーバーとカスタマイズルートリストを比較して、比較結果のないルート（存在しないルート）を返します。
     *
     * @param routeIdList カスタマイズルートIDリスト
     * @return 比較結果のないルート（存在しないルート）のリスト
     */
    List<NTCustomizedGeoJsonRoute> checkRouteList(List<String> routeIdList);

    /**
     * 一時停止します。
     * <p>
     * Pause customized route loader.
     * </p>
     */
    void onPause();

    /**
     * 終了時に呼び出します。
     * <p>
     * Destroy customized route loader.
     * </p>
     */
    void onDestroy();
}
