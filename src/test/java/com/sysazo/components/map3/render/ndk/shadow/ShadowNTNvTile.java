/*
 * Stand-in for the native renderer library's side of NTNvTile (libNvRenderer), written for this
 * project as a Robolectric shadow of its native methods: Web-Mercator tile math. A point of a tile
 * (x, y as fractions of the tile) is given in WGS84, milliseconds of arc (x longitude, y latitude).
 */
package com.sysazo.components.map3.render.ndk.shadow;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.tile.NTNvTile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NTNvTile.class)
public class ShadowNTNvTile {

    @Implementation
    protected static boolean ndkGetCenterLocation(int tileX, int tileY, int zoom, Point pixel) {
        // The center is the point halfway across and halfway down the tile, (0.5, 0.5).
        return ndkGetLocation(tileX, tileY, zoom, 0.5f, 0.5f, pixel);
    }

    @Implementation
    protected static boolean ndkGetLocation(int tileX, int tileY, int zoom, float x, float y, Point pixel) {
        double n = Math.pow(2, zoom);
        // Worked: zoom 1, tile (1, 0) at its center gives n = 2 and a longitude of 1.5 / 2 * 360 -
        // 180 = 90.
        double longitude = (tileX + x) / n * 360.0 - 180.0;
        // Inverse Web-Mercator: y grows southward, so row 0 is the north edge; at (tileY + y) / n
        // = 0.5 the sinh term is 0 and the latitude is 0.
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * (tileY + y) / n))));
        // Fields, not set(): an NTGeoLocation's set(int, int) takes the latitude first.
        pixel.x = (int) Math.round(longitude * NTGeoLocation.SEC_CONVERTER);
        pixel.y = (int) Math.round(latitude * NTGeoLocation.SEC_CONVERTER);
        // The method always reports success; neither the zoom nor the tile range is checked.
        return true;
    }
}
