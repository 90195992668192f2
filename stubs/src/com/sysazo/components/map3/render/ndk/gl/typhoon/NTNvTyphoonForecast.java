/*
 * Stand-in for the native renderer library's typhoon forecast, written for this project: it keeps
 * its circles (center and radius in metres) for the typhoon's area.
 */
package com.sysazo.components.map3.render.ndk.gl.typhoon;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;
import java.util.List;

public class NTNvTyphoonForecast {

    final List<NTGeoLocation> mCenters = new ArrayList<>();
    final List<Integer> mRadii = new ArrayList<>();

    public void setCenterArea(NTGeoLocation center, int radius) {
        mCenters.add(center);
        mRadii.add(radius);
    }

    public void setStormArea(NTGeoLocation center, int radius) {
        mCenters.add(center);
        mRadii.add(radius);
    }
}
