/*
 * Holds an inclusive zoom interval that can travel in a Parcel, written as min then max.
 */
package com.sysazo.components.map3.type;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ズーム範囲を保持します.<br>
 */
public class NTZoomRange implements Parcelable {

    private final float minZoom;
    private final float maxZoom;

    public NTZoomRange(float minZoom, float maxZoom) {
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
    }

    protected NTZoomRange(Parcel in) {
        minZoom = in.readFloat();
        maxZoom = in.readFloat();
    }

    public boolean contains(float zoom) {
        // Both ends count: for 3..18, zooms 3 and 18 are inside and 18.5 is not; if min exceeds
        // max, nothing is inside.
        return !(zoom < minZoom || maxZoom < zoom);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor.
        dest.writeFloat(minZoom);
        dest.writeFloat(maxZoom);
    }

    public static final Creator<NTZoomRange> CREATOR = new Creator<NTZoomRange>() {
        @Override
        public NTZoomRange createFromParcel(Parcel in) {
            return new NTZoomRange(in);
        }

        @Override
        public NTZoomRange[] newArray(int size) {
            return new NTZoomRange[size];
        }
    };
}
