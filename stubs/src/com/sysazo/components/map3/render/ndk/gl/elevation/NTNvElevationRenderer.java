/*
 * Stand-in for the native renderer library's elevation renderer, written for this project: it keeps
 * the mesh loader given and draws nothing.
 */
package com.sysazo.components.map3.render.ndk.gl.elevation;

import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import javax.microedition.khronos.opengles.GL11;

public class NTNvElevationRenderer {

    private NTNvHeapMeshLoader mMeshLoader;

    public void setMeshLoader(NTNvHeapMeshLoader loader) {
        mMeshLoader = loader;
    }

    public void setDensity(float density) {
    }

    public void switch3D(boolean is3D) {
    }

    /**
     * @return false: nothing is left to draw in a next frame
     */
    public boolean draw(GL11 gl, NTNvGLCamera camera) {
        return false;
    }

    public void clear() {
    }

    public void destroy() {
        mMeshLoader = null;
    }
}
