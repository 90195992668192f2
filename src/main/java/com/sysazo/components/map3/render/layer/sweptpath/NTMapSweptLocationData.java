/*
 * Holds one point of a swept path: its geographic location and the distance value that the path
 * thinning adds up between points.
 */
package com.sysazo.components.map3.render.layer.sweptpath;

import com.sysazo.components.common.location.NTGeoLocation;

public class NTMapSweptLocationData {
    private NTGeoLocation location;
    private int distance;

    public int getDistance() {
        return distance;
    }

    public NTGeoLocation getLocation() {
        return location;
    }
}
