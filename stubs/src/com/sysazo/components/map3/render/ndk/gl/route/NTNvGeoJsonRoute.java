/*
 * Stand-in for the native renderer library's GeoJSON route, written for this project: it hands
 * NTNvRoute a handle of its own; the GeoJSON is not parsed (the route draws nothing).
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import com.sysazo.components.map3.render.ndk.NTNvHandles;

public class NTNvGeoJsonRoute extends NTNvRoute {

    public NTNvGeoJsonRoute(byte[] geoJson, int locationUnit, int datum) {
        super(NTNvHandles.next());
    }
}
