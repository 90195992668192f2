/*
 * Narrows the inherited tile scan to one call that scans at the camera's tile zoom level,
 * truncated to an int.
 */
package com.sysazo.components.map3.render.tile;

import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.tile.NTNvTileScanner;

/**
 * カメラ直下のタイルをタイルスキャン
 */
public class NTMapTileScanner extends NTNvTileScanner {

    public boolean scanTiles(NTNvCamera camera) {
        return super.update(camera, (int) camera.getTileZoomLevel());
    }

}
