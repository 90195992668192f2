/*
 * Immutable coordinate pair that can cross process boundaries as a Parcelable. writeToParcel
 * writes latitude and then longitude as two ints, and CREATOR reads them back in the same order.
 */
package com.sysazo.components.map3.render.mapIcon.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * スポットの座標(緯度/経度のミリ秒表記).
 */
public class NTCoord implements Parcelable {

    //緯度(ミリ秒)
    private int lat;
    //経度(ミリ秒)
    private int lon;

    public static final Parcelable.Creator<NTCoord> CREATOR = new Parcelable.Creator<NTCoord>() {
        public NTCoord createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readInt becomes the latitude,
            // which matches the write order.
            return new NTCoord(in.readInt(), in.readInt());
        }

        public NTCoord[] newArray(int size) {
            return new NTCoord[size];
        }
    };

    public NTCoord(int latitudeMillSec, int longitudeMillSec) {
        lat = latitudeMillSec;
        lon = longitudeMillSec;
    }

    public int getLatitude() {
        return lat;
    }

    public int getLongitude() {
        return lon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(lat);
        out.writeInt(lon);
    }
}
