/*
 * Subclasses receive the shared NTMapGLContext at construction and reach the environment and event
 * dispatch through it. NTPaletteHandler, for example, reads the renderer helper in both init and
 * updateCamera.
 */
package com.sysazo.components.map3.render.handler;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;

import javax.microedition.khronos.opengles.GL11;

/**
 * Base class for GL-side handlers. Unlike managers, handlers hold shared map state and report its
 * changes to the managers through NTMapGLContext.dispatchHandlerEvent. Every hook but init is a
 * no-op.
 */
public abstract class NTAbstractGLHandler {
    protected final NTMapGLContext mMapGLContext;

    public NTAbstractGLHandler(NTMapGLContext mapGLContext) {
        this.mMapGLContext = mapGLContext;
    }

    public abstract void init();

    /**
     * Receives the GL handle and the map environment; subclasses can compare environment state
     * here.
     */
    public void updateCamera(GL11 gl, INTMapEnvironment mapEnvironment) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onUnload() {
    }
}
