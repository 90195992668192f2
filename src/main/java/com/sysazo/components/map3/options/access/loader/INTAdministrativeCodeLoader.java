package com.sysazo.components.map3.options.access.loader;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * 市区町村コードローダーインターフェース
 * <p>
 * Administrative code loader interface.
 * </p>
 */
public interface INTAdministrativeCodeLoader {

    /**
     * 市区町村コード取得リクエスト時のリスナ
     * <p>
     * Administrative code request listener.
     * </p>
     *
     * @see #setAdministrativeCodeRequestListener(NTAdministrativeCodeRequestListener)
     */
    interface NTAdministrativeCodeRequestListener {
        /**
         * データ取得成功時に呼ばれます。
         * <p>
         * Load administrative code success.
         * </p>
         *
         * @param objectId 識別ID
         * @param serial   シリアル値
         * @param codeMap  市区町村コードMap
         */
        void onAdministrativeCodeSuccess(long objectId,
                                         int serial,
                                         Map<String, LinkedHashSet<String>> codeMap);

        /**
         * メタ情報取得成功時に呼ばれます。
         * <p>
         * Load administrative meta success.
         * </p>
         *
         * @param objectId 識別ID
         * @param serial   シリアル値
         */
        void onAdministrativeMetaSuccess(long objectId, int serial);
    }

    /**
     * 市区町村コードを一括取得します。
     * <p>
     * Post the administrative codes.
     * </p>
     *
     * @param objectId      識別ID
     * @param administrativeCodeList 市区町村コードのリスト
     * @param approximation  0を中心に前後へ伸ばしたい値
     */
    void postAdministrativeCode(long objectId,
                                List<String> administrativeCodeList,
                                float approximation);

    /**
     * 市区町村コードリクエストリスナを設定します。
     * <p>
     * Set the administrative code request listener.
     * </p>
     *
     * @param listener 市区町村コードリクエストリスナ
     */
    void setAdministrativeCodeRequestListener(NTAdministrativeCodeRequestListener listener);

    /**
     * 市区町村コードのリクエストをキャンセルします。
     * <p>
     * Cancel the administrative code request.
     * </p>
     */
    void cancelRequest();

    /**
     * 一時停止します。
     * <p>
     * Pause administrative code loader.
     * </p>
     */
    void onPause();

    /**
     * 終了時に呼び出します。
     * <p>
     * Destroy administrative code loader.
     * </p>
     */
    void onDestroy();
}
