/*
 * Contract for prefetching map meshes. The caller sets a listener and posts a mesh list. For each
 * list it hears whether the meshes were fetched or already stored. Requests can be cancelled.
 */
package com.sysazo.components.map3.options.access.loader;

import java.util.List;

/**
 * 地図データ先読みローダーインターフェース
 */
public interface INTPreloadMapLoader {

    /**
     * 先読みリクエスト時のリスナ
     */
    interface NTPreloadMapLoaderListener {
        /** メッシュの取得に成功した時に呼ばれます。 */
        void onPreloadMapSuccess(List<String> meshList);

        /** メッシュが既に保存されていた時に呼ばれます。 */
        void onAlreadyExist(List<String> meshList);
    }

    void setPreloadMapLoaderListener(NTPreloadMapLoaderListener listener);

    void postVformat(List<String> requestMeshList);

    void cancelRequest();

    void onPause();

    void onDestroy();
}
