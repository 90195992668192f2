/*
 * Default preload task: the enabled flag starts false and getPreloadTargets returns null, and
 * NTRouteLayer skips a route's preload when either holds.
 */
package com.sysazo.components.map3.render.layer.route;

import com.sysazo.components.map3.render.NTMapGLCamera;

/**
 * プリロード用クラス.
 */
public abstract class NTAbstractPreloadTask {

    private boolean enabled = false;

    /**
     * プリロード有効/無効.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * カメラ座標プリロード用ルートID.
     * @param cam NTMapGLCamera
     * @return ルートID
     */
    String[] getPreloadTargets(final NTMapGLCamera cam) {
        return null;
    }
}
