/*
 * Draws rainfall through a native renderer that exists only after createRenderer is called. Until
 * then every method returns without effect. The screen density from the context is applied to the
 * renderer when it is built. Drawing, clearing, snow edges and 3D switching lock this object;
 * createRenderer, setMeshLoader and onDestroy do not.
 */
package com.sysazo.components.map3.render.layer.rainfall;

import android.content.Context;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.ndk.gl.rainfall.NTNvRainfallRenderer;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import javax.microedition.khronos.opengles.GL11;

public class NTRainfallLayer extends NTMapLayer {

    private NTNvRainfallRenderer rainfallRenderer;
    /**
     * Kept only to read the display density when the renderer is created.
     */
    private Context context;

    public NTRainfallLayer(final Context context, final INTMapEnvironment mapEnvironment) {
        super(mapEnvironment);
        this.context = context;
    }

    @Override
    protected boolean onTouch(NTTouchEvent event) {
        return false;
    }

    @Override
    protected synchronized void onDraw(GL11 gl, INTMapEnvironment mapEnvironment) {
        if (this.rainfallRenderer == null)
            return;
        // When draw returns true, another frame is requested.
        if (this.rainfallRenderer.draw(gl, mapEnvironment.getGLCamera()))
            super.requestRender();
    }

    @Override
    public void releaseGlResources(GL11 gl) {
    }

    public synchronized void clearRenderer() {
        if (this.rainfallRenderer == null)
            return;
        this.rainfallRenderer.clear();
    }

    public void createRenderer() {
        // Density is set before the field is assigned, so the renderer is fully configured by the
        // time other methods can see it.
        final NTNvRainfallRenderer renderer = new NTNvRainfallRenderer();
        renderer.setDensity(this.context.getResources().getDisplayMetrics().density);
        this.rainfallRenderer = renderer;
    }

    public void setMeshLoader(NTNvHeapMeshLoader loader) {
        // A loader passed in before createRenderer is dropped, not stored for later.
        if (this.rainfallRenderer == null)
            return;
        this.rainfallRenderer.setMeshLoader(loader);
    }

    public synchronized void setSnowEdge(boolean snowEdge) {
        if (this.rainfallRenderer == null)
            return;
        this.rainfallRenderer.setSnowEdge(snowEdge);
    }

    @Override
    public void onUnload() {
    }

    @Override
    public void onDestroy() {
        if (this.rainfallRenderer == null)
            return;
        this.rainfallRenderer.destroy();
    }

    public synchronized void set3D(boolean _3D) {
        if (this.rainfallRenderer == null)
            return;
        rainfallRenderer.switch3D(_3D);
    }

}
