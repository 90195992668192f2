/*
 * Holds a map spot's position, its optional zoom range and a visibility flag, and lets spots cross
 * process or component boundaries as Parcelables. writeToParcel and the Parcel constructor handle
 * the same three fields in the same order, and subclasses call both before adding their own
 * fields.
 */
package com.sysazo.components.map3.render.mapIcon;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.type.NTZoomRange;

/**
 * 地図上のスポットの基本情報を保持します.
 */
public class NTBaseSpot implements Parcelable {

    protected NTGeoLocation mLocation;
    private NTZoomRange mZoomRange;
    /**
     * New spots start visible; a null zoom range passes isInZoomRange in the information manager,
     * so it means the spot is shown at any zoom.
     */
    private boolean mIsVisible = true;

    public static final Parcelable.Creator<NTBaseSpot> CREATOR = new Parcelable.Creator<NTBaseSpot>() {
        public NTBaseSpot createFromParcel(Parcel in) {
            return new NTBaseSpot(in);
        }

        public NTBaseSpot[] newArray(int size) {
            return new NTBaseSpot[size];
        }
    };

    public NTBaseSpot() {
    }

    /**
     * Must read location, zoom range and visibility in exactly the order writeToParcel writes
     * them, because a Parcel has no field names; subclasses depend on this constructor consuming
     * precisely these three values.
     */
    protected NTBaseSpot(Parcel in) {
        mLocation = in.readParcelable(NTGeoLocation.class.getClassLoader());
        mZoomRange = in.readParcelable(NTZoomRange.class.getClassLoader());
        // readValue returns Object, so the cast matches the boxed Boolean that writeValue stored;
        // the value is never null, because a primitive is always what gets written.
        mIsVisible = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(mLocation, flags);
        out.writeParcelable(mZoomRange, flags);
        // The primitive is boxed to Boolean here and is read back by readValue, not readBoolean.
        out.writeValue(mIsVisible);
    }

    /**
     * 該当位置情報を取得します.
     *
     * @return 位置情報
     */
    public NTGeoLocation getLocation() {
        return mLocation;
    }

    /**
     * 表示ズーム範囲を取得します.
     *
     * @return 表示ズームレベル範囲
     */
    public NTZoomRange getZoomRange() {
        return mZoomRange;
    }

    /**
     * 表示状態を取得します.
     *
     * @return 表示状態 表示の場合はtrue
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 該当位置情報を設定します.
     *
     * @param location 位置情報
     */
    public void setLocation(NTGeoLocation location) {
        mLocation = location;
    }

    /**
     * 表示を設定します.
     *
     * @param visible 表示状態
     */
    public void setVisible(boolean visible) {
        mIsVisible = visible;
    }

    /**
     * 表示ズーム範囲を設定します.
     *
     * @param zoomRange 表示ズーム範囲
     */
    public void setZoomRange(NTZoomRange zoomRange) {
        mZoomRange = zoomRange;
    }

}
