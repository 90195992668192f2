/*
 * Deprecated contract for traffic data by mesh. postTraffic takes meshes, VICS and probe switches
 * and a time. The listener receives icon and jam buffers per mesh, plus a success, failure or
 * cancel call for the whole list.
 */
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.online.traffic.value.NTTrafficResponse;

import java.util.List;

/**
 * 渋滞情報ローダーインターフェース
 */
@Deprecated
public interface INTTrafficLoader {

    /**
     * 渋滞情報取得リクエスト時のリスナ
     */
    interface NTTrafficRequestListener {
        /** リクエストがキャンセルされた時に呼ばれます。 */
        void onCancel(List<String> meshList);

        /** リクエストに失敗した時に呼ばれます。 */
        void onFailure(List<String> meshList);

        /** 全データを渡し終えた時に呼ばれます。 */
        void onSuccess(List<String> meshList, String trafficTime);

        /** 渋滞アイコン情報を渡します。 */
        void putTraffic(String meshName, byte[] buffer);

        /** 渋滞情報(VICS/プローブ)を渡します。 */
        void putTrafficJum(String meshName, NTTrafficResponse.NTTrafficFromatType type, byte[] buffer);
    }

    /**
     * 渋滞情報を取得します。
     *
     * @return リクエストを受け付けた場合true
     */
    boolean postTraffic(List<String> meshList, boolean isVics, boolean isProbe, String trafficTime);

    void setTrafficRequestListener(NTTrafficRequestListener listener);

    void onPause();

    void onDestroy();
}
