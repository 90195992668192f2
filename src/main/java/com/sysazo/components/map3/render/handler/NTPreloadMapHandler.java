/*
 * Minimal handler with nothing to initialise and no overridden camera or lifecycle hooks, so every
 * inherited callback stays empty.
 */
package com.sysazo.components.map3.render.handler;

import com.sysazo.components.map3.render.NTMapGLContext;

/**
 * Handler registered for map preloading. The preload work itself is done by
 * NTPreloadMapManager, so this handler holds no state of its own.
 */
public class NTPreloadMapHandler extends NTAbstractGLHandler {

    public NTPreloadMapHandler(NTMapGLContext mapGLContext) {
        super(mapGLContext);
    }

    @Override
    public void init() {
        // no operation.
    }
}
