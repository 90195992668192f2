/*
 * GL-side camera that copies its state from an NTMapCamera through the base set method and frees
 * base resources on release.
 */
package com.sysazo.components.map3.render;

import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

/**
 * 地図を描画するカメラクラス.
 */
public class NTMapGLCamera extends NTNvGLCamera {

    /**
     * 地図を描画するカメラクラスのコンストラクタ.
     */
    public NTMapGLCamera() {
    }

    /**
     * 解放.
     */
    public void release() {
        super.destroy();
    }

    public void setCamera(NTMapCamera camera) {
        super.set(camera);
    }
}
