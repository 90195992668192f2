/*
 * Stand-in for the native renderer library's typhoon figure, written for this project: it draws
 * nothing but knows the area it covers: its center, swept path, storm and gale circles and the
 * forecast circles (radii in metres).
 */
package com.sysazo.components.map3.render.ndk.gl.typhoon;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

public class NTNvGLTyphoon {

    private int mMinLat;
    private int mMinLon;
    private int mMaxLat;
    private int mMaxLon;

    public NTNvGLTyphoon(NTGeoLocation center) {
        mMinLat = mMaxLat = center.getLatitudeMillSec();
        mMinLon = mMaxLon = center.getLongitudeMillSec();
    }

    public synchronized void addSweptPath(NTGeoLocation location) {
        include(location, 0);
    }

    public synchronized void setStormArea(NTGeoLocation center, int radius) {
        include(center, radius);
    }

    public synchronized void setGaleArea(NTGeoLocation center, int radius) {
        include(center, radius);
    }

    public synchronized void addForecast(NTNvTyphoonForecast forecast) {
        for (int i = 0; i < forecast.mCenters.size(); i++) {
            include(forecast.mCenters.get(i), forecast.mRadii.get(i));
        }
    }

    public void setLineWidth(float width) {
    }

    public synchronized NTGeoRect getBoundingRect() {
        return new NTGeoRect(new NTGeoLocation(mMinLat, mMinLon), new NTGeoLocation(mMaxLat, mMaxLon));
    }

    public void render(NTNvGLCamera camera) {
    }

    /**
     * Widens the area to a circle; a metre is 1 / 111320 degree of latitude.
     */
    private void include(NTGeoLocation center, int radius) {
        int dLat = (int) Math.ceil(radius / 111320.0 * NTGeoLocation.SEC_CONVERTER);
        int dLon = (int) Math.ceil(dLat / Math.max(0.01, Math.cos(Math.toRadians(center.getLatitude()))));
        mMinLat = Math.min(mMinLat, center.getLatitudeMillSec() - dLat);
        mMaxLat = Math.max(mMaxLat, center.getLatitudeMillSec() + dLat);
        mMinLon = Math.min(mMinLon, center.getLongitudeMillSec() - dLon);
        mMaxLon = Math.max(mMaxLon, center.getLongitudeMillSec() + dLon);
    }
}
