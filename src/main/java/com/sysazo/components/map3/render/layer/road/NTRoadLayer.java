/*
 * Draws roads through a native renderer built on the mesh loader given at construction. Each frame
 * it uses the palette from the environment's tile contents. The layer starts hidden, and frames
 * are skipped while no palette is available. onUnload clears the renderer's painter but keeps the
 * renderer; onDestroy destroys it.
 */
package com.sysazo.components.map3.render.layer.road;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTGLHandler;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.gl.road.NTNvRoadRenderer;

import javax.microedition.khronos.opengles.GL11;

public class NTRoadLayer extends NTMapLayer {
    private final NTNvRoadRenderer roadRenderer;

    public NTRoadLayer(final NTGLHandler glHandler, final INTNvMeshLoader meshLoader, final INTMapEnvironment environment) {
        super(environment);
        this.roadRenderer = new NTNvRoadRenderer(meshLoader);
        super.setVisible(false);
    }

    @Override
    protected boolean onTouch(NTTouchEvent event) {
        return false;
    }

    @Override
    protected void onDraw(GL11 gl, INTMapEnvironment environment) {
        // With a null palette the frame draws nothing.
        if (environment.getTileContents().getPalette() != null)
            roadRenderer.draw(gl, environment.getGLCamera(), environment.getTileContents().getPalette());
    }

    @Override
    public void releaseGlResources(GL11 gl) {
    }

    @Override
    public void onUnload() {
        // Only the painter is cleared, so the same renderer draws again once the layer is
        // reloaded.
        roadRenderer.clearPainter();
    }

    @Override
    public void onDestroy() {
        roadRenderer.destroy();
    }

}
