/*
 * Stand-in for the native renderer library's side of NTNvTileScanner (libNvRenderer), written for
 * this project as a Robolectric shadow of its native methods: the tiles at the zoom level asked for
 * under the camera's client area, nearest to the center first. x is not wrapped (tiles across
 * 180° continue past 2^zoom - 1); y stays within the map.
 */
package com.sysazo.components.map3.render.ndk.shadow;

import android.graphics.Point;

import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;
import com.sysazo.components.map3.render.ndk.NTNvHandles;
import com.sysazo.components.map3.render.ndk.tile.NTNvTileScanner;
import com.sysazo.components.map3.type.NTTile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(NTNvTileScanner.class)
public class ShadowNTNvTileScanner {

    /**
     * Holds the tiles of the last update that changed them, nearest the center first; the count
     * and index getters read from it.
     */
    private List<Point> mTiles = new ArrayList<>();

    @Implementation
    protected long ndkCreate() {
        return NTNvHandles.next();
    }

    /**
     * @return true when the tiles differ from the last update
     */
    @Implementation
    protected boolean ndkUpdate(long instance, long cameraHandle, int zoom) {
        // Without a camera for the handle, the update reports no change and keeps the previous
        // list.
        NTNvCamera camera = NTNvCamera.fromNative(cameraHandle);
        if (camera == null) {
            return false;
        }
        float width = camera.getClientWidth();
        float height = camera.getClientHeight();
        // Corners are taken half a pixel inside, so a view ending on a tile border leaves the next
        // tile out.
        float ex = Math.min(0.5f, width / 2);
        // For a view narrower than one pixel the inset shrinks to half its size, so the two
        // corners meet in the middle instead of crossing.
        float ey = Math.min(0.5f, height / 2);
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        // i walks the four corners: even i is left and odd i is right; i below 2 is the top,
        // otherwise the bottom. The bounding box of their tiles covers the view even when it is
        // rotated.
        for (int i = 0; i < 4; i++) {
            NTTile corner = new NTTile(NTNvDatumUtil.toWgs84(camera.clientToWorld(
                    i % 2 == 0 ? ex : width - ex, i / 2 == 0 ? ey : height - ey)), zoom);
            minX = Math.min(minX, corner.getTileX());
            minY = Math.min(minY, corner.getTileY());
            maxX = Math.max(maxX, corner.getTileX());
            maxY = Math.max(maxY, corner.getTileY());
        }
        NTTile center = new NTTile(NTNvDatumUtil.toWgs84(camera.getLocation()), zoom);
        List<Point> tiles = new ArrayList<>();
        // Rows are clamped to 0..2^zoom - 1, but columns keep whatever range the corners gave.
        for (int y = Math.max(0, minY); y <= Math.min((1 << zoom) - 1, maxY); y++) {
            for (int x = minX; x <= maxX; x++) {
                tiles.add(new Point(x, y));
            }
        }
        // Tiles are sorted by squared distance to the center tile, and List.sort is stable, so
        // ties keep row-major order with the top row first. With center (5, 5), the tile (5, 5)
        // scores 0, while (4, 5) and (5, 6) score 1.
        tiles.sort((a, b) -> Integer.compare(distance(a, center), distance(b, center)));
        // Point equality compares x and y, so the same tiles in the same order return false and
        // leave the old list in place.
        if (tiles.equals(mTiles)) {
            return false;
        }
        mTiles = tiles;
        return true;
    }

    @Implementation
    protected int ndkGetTileListNum(long instance) {
        return mTiles.size();
    }

    @Implementation
    protected boolean ndkGetTileAt(long instance, int index, Point pos) {
        pos.set(mTiles.get(index).x, mTiles.get(index).y);
        return true;
    }

    private static int distance(Point tile, NTTile center) {
        int dx = tile.x - center.getTileX();
        int dy = tile.y - center.getTileY();
        // Squared distance in tiles, with no square root, since the value is used only to order
        // tiles.
        return dx * dx + dy * dy;
    }
}
