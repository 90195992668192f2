/*
 * Keeps the list of tiles that a camera view covers at a given zoom, computed by a native scanner
 * that the constructor creates and destroy frees. update asks the native side whether the tile set
 * changed and rebuilds the list by index only in that case. When nothing changed, getTileList
 * keeps returning the previous tiles.
 */
package com.sysazo.components.map3.render.ndk.tile;

import android.graphics.Point;

import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.type.NTTile;

import java.util.LinkedList;
import java.util.List;

public class NTNvTileScanner {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private static final String TAG = "NTNvTileScanner";

    private long mInstance = 0;

    /**
     * マップのカメラに対応するタイルリスト.
     */
    private List<NTTile> mTileList = new LinkedList<>();

    public NTNvTileScanner() {
        mInstance = ndkCreate();
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public synchronized boolean update(final NTNvCamera camera, final int zoomLevel) {
        if (camera == null) {
            return false;
        }

        boolean isChanged = ndkUpdate(mInstance, camera.getNative(), zoomLevel);
        if (!isChanged) {
            return false;
        }

        mTileList.clear();
        // One Point is reused as the output buffer, because each NTTile copies its x and y.
        final Point pos = new Point();
        int tileNum = ndkGetTileListNum(mInstance);
        for (int i = 0; i < tileNum; i++) {
            ndkGetTileAt(mInstance, i, pos);
            mTileList.add(new NTTile(pos.x, pos.y, zoomLevel));
        }
        return true;
    }

    /**
     * Returns the same list object that update clears and refills, not a copy.
     */
    public List<NTTile> getTileList() {
        return mTileList;
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkUpdate(long instance, long camera, int zoom);

    private native int ndkGetTileListNum(long instance);

    private native boolean ndkGetTileAt(long instance, int index, Point pos);
}
