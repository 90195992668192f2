/*
 * Route whose native geometry is built from GeoJSON bytes. The caller picks the coordinate unit
 * through LocationUnit, and its integer code goes to NTNvGeoJsonRoute together with a datum code.
 */
package com.sysazo.components.map3.render.layer.route;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.gl.route.NTNvGeoJsonRoute;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRoutePaintCreator;

import java.util.List;

public class NTGeoJsonRoute extends NTAbstractRoute {

    /**
     * The codes are the integers handed to native code: MILLI_SECOND is 0 and DEGREE is 1.
     */
    public enum LocationUnit {
        MILLI_SECOND(0),
        DEGREE(1),;

        int code = 0;

        LocationUnit(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum LocationDatum {
        TOKYO(0),
        WGS84(1),
        ;

        int code = 0;

        LocationDatum(int code) {
            this.code = code;
        }
        public int getCode() {
            return code;
        }
    }

    public NTGeoJsonRoute(final Context context,
                          final byte[] geoJson,
                          final LocationUnit locationUnit,
                          final List<NTNvRoutePaintCreator> paintCreators) {
        // The datum passed is always TOKYO, code 0, whatever the input.
        super(context,
                new NTNvGeoJsonRoute(
                        geoJson,
                        locationUnit.getCode(),
                        LocationDatum.TOKYO.getCode()),
                paintCreators);

    }
}
