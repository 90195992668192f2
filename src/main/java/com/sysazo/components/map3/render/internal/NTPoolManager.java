/*
 * Keeps one process-wide pool of square, tile-sized bitmaps behind static methods. initPool must
 * run before obtainBitmap or recycleBitmap, since both use the pool without a null check. Only the
 * first initPool call builds the pool, so contexts passed later are ignored.
 */
package com.sysazo.components.map3.render.internal;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysazo.components.map3.render.layer.texture.NTTexBitmapHandler;
import com.sysazo.components.map3.util.NTMapUtils;
import com.sysazo.components.map3.util.NTPool;

public class NTPoolManager {

    private static NTPool<Bitmap> bitmapPool;

    private NTPoolManager() {
    }

    public static void clear() {
        if (bitmapPool != null) {
            // clear empties the pool but keeps the pool object, so a later initPool call leaves it
            // as it is.
            bitmapPool.clear();
        }
    }

    public static Bitmap obtainBitmap() {
        return bitmapPool.obtain();
    }

    public static void recycleBitmap(Bitmap bitmap) {
        bitmapPool.recycle(bitmap);
    }

    public static void initPool(final Context context) {
        if (bitmapPool == null) {
            bitmapPool = new NTPool<>(new NTPool.PoolObjectFactory<Bitmap>() {
                @Override
                public Bitmap create() {
                    // The side length is read on each creation from the context captured by the
                    // first initPool call.
                    int tileSize = NTMapUtils.getTileSize(context);
                    return Bitmap.createBitmap(tileSize, tileSize, NTTexBitmapHandler.defaultConfig);
                }
            }, 4);
        }
    }
}
