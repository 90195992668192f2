/*
 * Draws traffic information of one traffic type through a native renderer. The renderer is built
 * from the manager's mesh loader for that type. Each frame it draws with the environment's GL
 * camera and tile palette, but only after the manager reports traffic as available for this type
 * and environment. Clearing data, unloading stroke painters and destruction are all forwarded to
 * the same renderer.
 */
package com.sysazo.components.map3.render.layer.traffic;

import com.sysazo.components.map3.config.NTMapDataType.NTTrafficType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.mapIcon.NTTrafficManager;
import com.sysazo.components.map3.render.ndk.gl.traffic.NTNvTrafficRenderer;

import javax.microedition.khronos.opengles.GL11;

/**
 * 渋滞情報を描画するレイヤ.
 */
public class NTMapTrafficLayer extends NTMapLayer {

    /** 渋滞種別.*/
    private final NTTrafficType trafficType;
    /** 渋滞情報管理クラス.*/
    private final NTTrafficManager trafficManager;
    /** JNIレイヤとの中継インターフェース.*/
    private final NTNvTrafficRenderer renderer;

    /**
     * コンストラクタ.
     * @param type 渋滞種別
     * @param trafficManager 渋滞情報管理クラス
     * @param mapEnvironment 地図環境
     */
    public NTMapTrafficLayer(final NTTrafficType type,
            final NTTrafficManager trafficManager,
            final INTMapEnvironment mapEnvironment) {
        super(mapEnvironment);
        this.trafficType = type;
        this.trafficManager = trafficManager;
        // The renderer is bound to the mesh loader for this layer's type at construction, so one
        // layer serves exactly one traffic type.
        this.renderer = new NTNvTrafficRenderer(this.trafficManager.getMeshLoader(type));
    }

    @Override
    public void releaseGlResources(GL11 gl) {
    }

    @Override
    protected void onDraw(final GL11 gl, final INTMapEnvironment mapEnvironment) {
        // If the manager reports the type as unavailable, the frame draws nothing, but the
        // renderer's loaded data is left untouched.
        if (!trafficManager.isTrafficAvailable(trafficType, mapEnvironment)) {
            return;
        }
        // 描画処理
        renderer.draw(gl, mapEnvironment.getGLCamera(), mapEnvironment.getTileContents().getPalette());
    }

    @Override
    protected boolean onTouch(NTTouchEvent event) {
        return false;
    }

    /**
     * 描画データをクリアする.
     */
    public void clearRenderer() {
        renderer.clear();
    }

    @Override
    public void onDestroy() {
        renderer.destroy();
    }

    @Override
    public void onUnload() {
        // Unloading only drops the renderer's stroke painters; the data stays until clearRenderer
        // or onDestroy.
        renderer.clearStrokePainter();
    }

}
