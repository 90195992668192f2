/*
 * Stand-in for the native renderer library's route painter factory, written for this project.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

public abstract class NTNvRoutePaintCreator {

    protected abstract INTNvGLStrokePainter onCreatePainter();

    public INTNvGLStrokePainter create() {
        return onCreatePainter();
    }
}
