/*
 * Stand-in for the native renderer library's 3D landmark renderer, written for this project: it
 * loads and draws nothing, so no landmark covers the map.
 */
package com.sysazo.components.map3.render.ndk.gl.objes;

import android.graphics.Rect;

import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

public class NTNvObjesRenderer {

    public NTNvObjesRenderer(float density) {
    }

    public void load(String directory) {
    }

    public void render(NTNvGLCamera camera) {
    }

    /**
     * @return the screen rectangles the landmarks cover: none
     */
    public Rect[] getBounds() {
        return new Rect[0];
    }

    public void destroy() {
    }
}
