/*
 * Layer that draws every guide arrow in its list after switching the camera to perspective
 * projection, and forwards unload to each arrow. It ignores touches and has nothing to release in
 * releaseGlResources.
 */
package com.sysazo.components.map3.render.layer.guide;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTGLHandler;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public class NTGuideArrowLayer extends NTMapLayer {

    private final List<NTGuideArrow> arrows = new LinkedList<NTGuideArrow>();

    public NTGuideArrowLayer(final NTGLHandler glHandler, final INTMapEnvironment mapEnv) {
        super(mapEnv);
    }

    @Override
    public void releaseGlResources(GL11 gl) {
    }

    @Override
    protected synchronized void onDraw(final GL11 gl, final INTMapEnvironment environment) {
        NTNvGLCamera camera = environment.getGLCamera();
        // Perspective is set once before the loop, so every arrow is drawn with the same
        // projection.
        camera.setProjectionPerspective();
        for (NTGuideArrow arrow : arrows) {
            arrow.render(gl, camera);
        }
    }

    @Override
    protected boolean onTouch(final NTTouchEvent event) {
        return false;
    }

    @Override
    public synchronized void onDestroy() {
    }

    @Override
    public synchronized void onUnload() {
        for (NTGuideArrow arrow : arrows) {
            arrow.unload();
        }
    }
}
