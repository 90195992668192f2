/*
 * Holds one traffic spot from the JSON data: its numeric id, event name and the raw JSON of its
 * entry, on top of the base spot's location. It implements Parcelable so spots can be passed
 * through Android Parcels, as the listener call from the spot label does.
 */
package com.sysazo.components.map3.render.mapIcon;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysazo.components.common.location.NTGeoLocation;

public class NTTrafficSpot extends NTBaseSpot implements Parcelable {

    public static final Creator<NTTrafficSpot> CREATOR = new Creator<NTTrafficSpot>() {
        @Override
        public NTTrafficSpot createFromParcel(Parcel in) {
            return new NTTrafficSpot(in);
        }

        @Override
        public NTTrafficSpot[] newArray(int size) {
            return new NTTrafficSpot[size];
        }
    };
    private int spotId;
    private String eventName;
    private String rawJson;

    /**
     * Leaves the location unset and uses -1 for the id.
     */
    public NTTrafficSpot() {
        spotId = -1;
        eventName = null;
        rawJson = null;
    }

    /**
     * Sets the inherited mLocation field directly instead of going through the base class.
     */
    public NTTrafficSpot(int in_spoteId, NTGeoLocation in_location, String in_evenetName, String in_rawJson) {
        mLocation = in_location;
        spotId = in_spoteId;
        eventName = in_evenetName;
        rawJson = in_rawJson;
    }

    /**
     * Reads in the same order writeToParcel writes: the base spot, id, event name, raw JSON.
     */
    private NTTrafficSpot(Parcel in) {
        super(in);
        spotId = in.readInt();
        eventName = in.readString();
        rawJson = in.readString();
    }

    public int getSpotId() {
        return spotId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(spotId);
        dest.writeString(eventName);
        dest.writeString(rawJson);
    }

}
