/*
 * Stand-in for the native renderer library's polygon builder, written for this project. The
 * binary polygon format is the library's and is not read here: the polygon built draws nothing
 * and its area is unknown (an unset rectangle, which meets no other).
 */
package com.sysazo.components.map3.render.ndk.gl.polygon;

import com.sysazo.components.common.location.NTGeoRect;

public class NTNvGLBinaryPolygonBuilder {

    public void setBinary(byte[] binary) {
    }

    public NTGeoRect getGeoRect() {
        return new NTGeoRect();
    }

    public void setColor(int color) {
    }

    public void setLineColor(int color) {
    }

    public void setLineWidth(float width) {
    }

    public NTNvGLPolygon build() {
        return new NTNvGLPolygon();
    }

    public void destroy() {
    }
}
