/*
 * Fetches indoor mesh data on demand and caches it in a heap mesh loader. loadIndoor narrows the
 * requested keys to those not yet cached and posts them to the indoor loader. That loader's
 * callback pushes each returned byte array into the same mesh loader that getMeshLoader exposes.
 * pause and destroy forward to the indoor loader, and destroy also destroys the mesh cache.
 */
package com.sysazo.components.map3.render.layer.indoor;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvMesh;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import java.util.LinkedList;
import java.util.List;

public class NTMapIndoorServer {

    public interface NTMapIndoorServerListener {

    }

    private final INTMapIndoorLoader loader;
    private final NTNvHeapMeshLoader meshLoader;

    public NTMapIndoorServer(Context context, INTMapIndoorLoader indoorLoader, NTMapIndoorServerListener listener) {
        loader = indoorLoader;
        meshLoader = new NTNvHeapMeshLoader(1024);
    }

    public INTNvMeshLoader getMeshLoader() {
        return meshLoader;
    }

    public synchronized void destroy() {
        meshLoader.destroy();

        if (loader != null) {
            loader.onDestroy();
        }
    }

    public synchronized void pause() {
        if (loader != null) {
            loader.onPause();
        }
    }

    public void loadIndoor(String[] keys) {
        if (loader == null) {
            return;
        }
        if (0 == keys.length) {
            return;
        }
        // Only the first key's scale is checked, so a batch whose first key is below scale 3 is
        // dropped entirely.
        if (3 > NTNvMesh.getScale(keys[0])) {
            return;
        }

        final List<String> ids = new LinkedList<String>();
        for (String key : keys) {
            if (!meshLoader.hasCache(key)) {
                ids.add(key);
            }
        }

        if (ids.isEmpty()) {
            return;
        }

        // Each result arrives through the callback with its own id and is stored under that id,
        // which later makes hasCache skip it.
        loader.postIndoor(ids, new INTMapIndoorLoader.NTMapIndoorRequestListener() {
            @Override
            public void onLoadVFormat(final String id, final byte[] data) {
                meshLoader.push(id, data);
            }
        });
    }

}
