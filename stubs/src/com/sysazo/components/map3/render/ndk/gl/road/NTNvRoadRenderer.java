/*
 * Stand-in for the native renderer library's GL road renderer, written for this project: a handle
 * that draws nothing.
 */
package com.sysazo.components.map3.render.ndk.gl.road;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvHandles;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;

import javax.microedition.khronos.opengles.GL11;

public class NTNvRoadRenderer {

    private long mInstance = NTNvHandles.next();

    public NTNvRoadRenderer(INTNvMeshLoader loader) {
    }

    public void draw(GL11 gl, NTNvGLCamera camera, NTNvPalette palette) {
    }

    public void clearPainter() {
    }

    public void destroy() {
        mInstance = 0;
    }
}
