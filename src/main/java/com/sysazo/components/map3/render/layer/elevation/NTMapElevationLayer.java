/*
 * Draws elevation through a native renderer that exists only after initRenderer is called. Until
 * then, onDraw, clearElevation, setMeshLoader, setMode3D and onDestroy do nothing, so initRenderer
 * must come before the loader and 3D mode settings for them to take effect. Drawing requests
 * another frame whenever the renderer's draw returns true.
 */
package com.sysazo.components.map3.render.layer.elevation;

import android.content.Context;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.ndk.gl.elevation.NTNvElevationRenderer;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import javax.microedition.khronos.opengles.GL11;

public class NTMapElevationLayer extends NTMapLayer {
    private NTNvElevationRenderer renderer;
    /**
     * Kept to read the display density when the renderer is created.
     */
    private Context context;

    public NTMapElevationLayer(Context context,
            INTMapEnvironment env) {
        super(env);
        this.context = context;
    }

    @Override
    public void releaseGlResources(GL11 gl) {
    }

    @Override
    protected synchronized void onDraw(GL11 gl11, INTMapEnvironment env) {
        if (renderer != null) {
            if (renderer.draw(gl11, env.getGLCamera())) {
                super.requestRender();
            }
        }
    }

    @Override
    protected boolean onTouch(NTTouchEvent e) {
        return false;
    }

    public synchronized void clearElevation() {
        if (renderer == null) {
            return;
        }
        renderer.clear();
    }

    public void initRenderer() {
        // Each call replaces the renderer with a new one that has no mesh loader or 3D mode set by
        // this layer, so those must be set again.
        renderer = new NTNvElevationRenderer();
        renderer.setDensity(context.getResources().getDisplayMetrics().density);
    }

    public void setMeshLoader(NTNvHeapMeshLoader loader) {
        if (renderer == null) {
            return;
        }
        renderer.setMeshLoader(loader);
    }

    public void setMode3D(boolean is3D) {
        if (renderer == null) {
            return;
        }
        renderer.switch3D(is3D);
    }

    @Override
    public void onDestroy() {
        if (renderer == null) {
            return;
        }
        renderer.destroy();
    }

    @Override
    public void onUnload() {
    }
}
