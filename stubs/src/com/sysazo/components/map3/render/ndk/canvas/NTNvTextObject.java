/*
 * Stand-in for the native renderer library's label of a tile, written for this project: the
 * library filled these fields; the stand-in renderer makes none.
 */
package com.sysazo.components.map3.render.ndk.canvas;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;

public class NTNvTextObject {

    private NTGeoLocation mLocation;
    private Bitmap mBitmap;
    private PointF mOffset;
    private int mOrigin;
    private int mAngle;
    private boolean mBullet;
    private boolean mCity;
    private boolean mForce;

    public NTGeoLocation getLocation() {
        return mLocation;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public PointF getOffset() {
        return mOffset;
    }

    public int getOrigin() {
        return mOrigin;
    }

    public int getAngle() {
        return mAngle;
    }

    public boolean isBullet() {
        return mBullet;
    }

    public boolean isCity() {
        return mCity;
    }

    public boolean isForce() {
        return mForce;
    }

    public void destroy() {
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        mBitmap = null;
    }
}
