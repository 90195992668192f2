/*
 * Parcelable holder of a single int mileage value, written and read back as one int with no other
 * state.
 */
package com.sysazo.components.map3.render.mapIcon.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * マイレージ情報. info が 1 の場合マイレージ対象.
 */
public class NTMileage implements Parcelable {

    //マイレージ情報
    private int info;

    public static final Parcelable.Creator<NTMileage> CREATOR = new Parcelable.Creator<NTMileage>() {
        public NTMileage createFromParcel(Parcel in) {
            NTMileage mileage = new NTMileage();
            // This is the only field, so the parcel holds exactly one int; an object built with
            // the default constructor has info 0.
            mileage.info = in.readInt();
            return mileage;
        }

        public NTMileage[] newArray(int size) {
            return new NTMileage[size];
        }
    };

    public int getInfo() {
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(info);
    }
}
