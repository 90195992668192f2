/*
 * Stand-in for the native renderer library's symbol of a tile, written for this project: the
 * library filled these fields; the stand-in renderer makes none.
 */
package com.sysazo.components.map3.render.ndk.canvas;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;

public class NTNvSymbolObject {

    private NTGeoLocation mLocation;
    /** Cell of the symbol sheet. */
    private Point mIconPos;
    private float mWidth;
    private float mHeight;

    public NTGeoLocation getLocation() {
        return mLocation;
    }

    public Point getIconPos() {
        return mIconPos;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }
}
