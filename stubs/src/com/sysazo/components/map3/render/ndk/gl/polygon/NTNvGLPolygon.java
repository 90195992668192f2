/*
 * Stand-in for the native renderer library's GL polygon, written for this project: a handle that
 * draws nothing.
 */
package com.sysazo.components.map3.render.ndk.gl.polygon;

import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

public class NTNvGLPolygon {

    public void setColor(int color) {
    }

    public void setLineColor(int color) {
    }

    public void setLineWidth(float width) {
    }

    public void render(NTNvGLCamera camera) {
    }

    public void destroy() {
    }
}
