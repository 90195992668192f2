/*
 * Stand-in for the native renderer library's indoor map renderer, written for this project: it
 * draws nothing, and as it reads no indoor mesh it finds no floor: the floor is outdoor.
 */
package com.sysazo.components.map3.render.ndk.gl.indoor;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;

import javax.microedition.khronos.opengles.GL11;

public class NTNvIndoorRenderer {

    public NTNvIndoorRenderer(INTNvMeshLoader loader) {
    }

    public void setPalette(NTNvPalette palette) {
    }

    public void drawShape(GL11 gl, NTNvGLCamera camera) {
    }

    public void drawParts(GL11 gl, NTNvGLCamera camera, NTNvCanvas canvas) {
    }

    public NTFloorData getFloor() {
        return new NTFloorData();
    }

    public NTFloorData[] pickFloorArray(NTGeoLocation location, int meshScale) {
        return new NTFloorData[0];
    }

    public void destroy() {
    }
}
