/*
 * Parcelable holder of one int angle. writeToParcel writes it as a single int, and CREATOR builds
 * a new object and sets angle from that int.
 */
package com.sysazo.components.map3.render.mapIcon.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 速度取締情報(取締方向の角度).
 */
public class NTSpeedCamera implements Parcelable {

    //角度
    private int angle;

    public static final Parcelable.Creator<NTSpeedCamera> CREATOR = new Parcelable.Creator<NTSpeedCamera>() {
        public NTSpeedCamera createFromParcel(Parcel in) {
            // Uses the implicit no-argument constructor, leaving angle at 0 until the value read
            // from the parcel is assigned.
            NTSpeedCamera camera = new NTSpeedCamera();
            camera.angle = in.readInt();
            return camera;
        }

        public NTSpeedCamera[] newArray(int size) {
            return new NTSpeedCamera[size];
        }
    };

    public int getAngle() {
        return angle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(angle);
    }
}
