/*
 * Draws buildings on the map through a native renderer built around the given tile mesh loader.
 * Each frame, onDraw skips work at low camera tilt or when no palette exists, keeps the renderer
 * in step with the current palette, and asks for another frame when the renderer's draw returns
 * true. Drawing, setExcludes and onDestroy are synchronized on the layer, so exclusion changes and
 * teardown never run during a frame.
 */
package com.sysazo.components.map3.render.layer.building;

import android.graphics.Rect;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.gl.building.NTNvBuildingRenderer;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;

import javax.microedition.khronos.opengles.GL11;

/**
 * 建物表示を行うレイヤ
 */
public class NTMapBuildingLayer extends NTMapLayer {

    private NTNvPalette palette = null;
    private int paletteMode = -1;
    private final NTNvBuildingRenderer renderer;

    public NTMapBuildingLayer(INTNvMeshLoader tileMeshLoader,
            INTMapEnvironment env) {
        super(env);
        this.renderer = new NTNvBuildingRenderer(tileMeshLoader);
    }

    @Override
    public void releaseGlResources(GL11 gl11) {

    }

    @Override
    protected synchronized void onDraw(GL11 gl11, INTMapEnvironment env) {
        if (1.0f > env.getGLCamera().getTilt()) {
            // 建物はtiltが1.0未満だと描画処理しない
            return;
        }
        NTNvPalette palette = env.getTileContents().getPalette();
        if (palette == null) {
            return;
        }
        // A different palette object is handed to the renderer whole; for the same object, a
        // change of its mode only clears the renderer cache.
        if (this.palette != palette) {
            this.palette = palette;
            this.renderer.setPalette(palette);
        } else if (this.paletteMode != palette.getMode()) {
            this.paletteMode = palette.getMode();
            this.renderer.clearCache();
        }
        boolean ret;
        ret = renderer.draw(gl11, env.getGLCamera());
        if (ret) {
            super.requestRender();
        }
    }

    @Override
    protected boolean onTouch(NTTouchEvent e) {
        return false;
    }

    public synchronized void setExcludes(Rect[] rects) {
        // An empty array returns early and leaves the renderer's current exclusions as they are; a
        // null array throws NullPointerException here.
        if (rects.length == 0) {
            return;
        }
        this.renderer.setExcludes(rects);
    }

    @Override
    public synchronized void onDestroy() {
        this.renderer.destroy();
    }

    @Override
    public void onUnload() {
    }

}
