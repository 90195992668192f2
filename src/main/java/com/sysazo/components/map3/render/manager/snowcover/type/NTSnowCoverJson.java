/*
 * Gson model of a snow cover response: an observed-time string plus a list of observations, each
 * holding a coordinate list and a cover value.
 */
package com.sysazo.components.map3.render.manager.snowcover.type;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.common.location.NTGeoLocation;

import java.util.List;

public class NTSnowCoverJson {

    @SerializedName("observed-time")
    private String mObservedTime;
    @SerializedName("observations")
    private List<Observation> mObservationList;

    public List<Observation> getObservationList() {
        return mObservationList;
    }

    public String getObservedTime() {
        return mObservedTime;
    }

    public class Observation {
        @SerializedName("coord")
        private List<Integer> mLocation;
        @SerializedName("cover")
        private Integer mCover;

        public Integer getCover() {
            return mCover;
        }

        /**
         * Builds a new location on each call with the list order swapped, so coord [a, b] becomes
         * NTGeoLocation(b, a); a list shorter than two elements throws IndexOutOfBoundsException.
         */
        public NTGeoLocation getLocation() {
            return new NTGeoLocation(mLocation.get(1), mLocation.get(0));
        }
    }

}
