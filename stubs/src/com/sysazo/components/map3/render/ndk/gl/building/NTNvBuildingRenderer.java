/*
 * Stand-in for the native renderer library's 3D building renderer, written for this project: a
 * handle that draws nothing.
 */
package com.sysazo.components.map3.render.ndk.gl.building;

import android.graphics.Rect;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvHandles;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;

import javax.microedition.khronos.opengles.GL11;

public class NTNvBuildingRenderer {

    private long mInstance = NTNvHandles.next();

    public NTNvBuildingRenderer(INTNvMeshLoader loader) {
    }

    public void setPalette(NTNvPalette palette) {
    }

    public void setExcludes(Rect[] rects) {
    }

    /**
     * @return false: nothing is left to draw in a next frame
     */
    public boolean draw(GL11 gl, NTNvGLCamera camera) {
        return false;
    }

    public void clearCache() {
    }

    public void destroy() {
        mInstance = 0;
    }
}
