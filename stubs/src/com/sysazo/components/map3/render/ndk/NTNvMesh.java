/*
 * Stand-in for the native renderer library's mesh helpers, written for this project. Mesh keys are
 * "z_x_y" (see NTNvCamera); their scale is the zoom level offset of z.
 */
package com.sysazo.components.map3.render.ndk;

import com.sysazo.components.map3.config.NTMapDataType;

public final class NTNvMesh {

    /** Blank land mesh. */
    public static final byte[] FIELD = {'F'};
    /** Blank water mesh. */
    public static final byte[] WATER = {'W'};

    private NTNvMesh() {
    }

    /**
     * @return the mesh scale of a key (4 = city)
     */
    public static int getScale(String key) {
        return NTMapDataType.getZoomLevelOffset(Integer.parseInt(key.substring(0, key.indexOf('_'))));
    }

    /**
     * @return the tile zoom level of the meshes of a scale: the lowest level with that zoom level
     * offset.
     */
    static int getMeshZoom(int scale) {
        for (int z = 0; z <= 24; z++) {
            if (NTMapDataType.getZoomLevelOffset(z) == scale) {
                return z;
            }
        }
        return scale < -3 ? 0 : 17;
    }
}
