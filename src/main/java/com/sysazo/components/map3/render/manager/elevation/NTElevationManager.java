/*
 * Fetches elevation meshes for the tiles in view and feeds them to the elevation layer for
 * drawing. On each camera update, tile URLs missing from the mesh cache are posted to the loader
 * in batches under one request id. The loader's success callback pushes the returned meshes into
 * the shared mesh loader, which the layer reads from after init. A condition object supplies
 * visibility and 3D mode; changing it, or making it visible, clears every cache and resets the
 * request id. The constructor, setters, camera updates and callbacks synchronize on this manager
 * around the shared cache and request id.
 */
package com.sysazo.components.map3.render.manager.elevation;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.INTElevationLoader;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.layer.elevation.NTMapElevationLayer;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * 標高描画マネージャ
 */
public class NTElevationManager extends NTAbstractGLManager {

    /**
     * Sentinel meaning no request is in flight; updateCamera replaces it with System.nanoTime(),
     * and clearCache restores it.
     */
    private static final long NO_REQUEST_ID = -1L;

    /**
     * Caps the number of tile URLs in one postElevation call.
     */
    private static final int MAX_MESH_PER_REQUEST = 10;
    /**
     * Starting mesh cache size; resizeCache grows it to the number of tiles in view.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    private INTElevationLoader mElevationLoader;
    private NTNvHeapMeshLoader mHeapMeshLoader;

    private NTMapElevationLayer mElevationLayer;

    private long mRequestId;

    private NTElevationCondition mCondition;

    public NTElevationManager(NTMapGLContext context, INTElevationLoader elevationLoader) {
        super(context);
        // With a null loader the constructor stops here, so the listener, mesh loader and request
        // id are never set.
        if (elevationLoader == null) {
            return;
        }

        mElevationLoader = elevationLoader;
        mElevationLoader.setElevationRequestListener(new INTElevationLoader.NTElevationRequestListener() {
            @Override
            public void onSuccess(long requestId, List<NTMapDataType.NTMapMesh> meshes) {
                synchronized (NTElevationManager.this) {
                    // A response tagged with an id other than the current one triggers a full
                    // reset of caches and request id; its meshes are still pushed afterwards.
                    if (mRequestId != requestId) {
                        refreshElevationCondition();
                    }
                    for (NTMapDataType.NTMapMesh mesh : meshes) {
                        mHeapMeshLoader.push(mesh.getName(), mesh.getData());
                    }
                }
                invalidate();
            }
        });

        mHeapMeshLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);

        mRequestId = NO_REQUEST_ID;
    }

    @Override
    public void init() {
        // The mesh loader created in the constructor is handed to the layer here, so the layer and
        // the callback share the same cache.
        mElevationLayer = mMapGLContext.getEnvironment().getGLLayerHelper().getElevationLayer();
        mElevationLayer.initRenderer();
        mElevationLayer.setMeshLoader(mHeapMeshLoader);
    }

    @Override
    public synchronized void onDestroy() {
        mElevationLoader.onDestroy();
        mHeapMeshLoader.destroy();
        mElevationLayer.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        clearCache();
        super.onStop();
    }

    @Override
    public void onPause() {
        mElevationLoader.onPause();
        super.onPause();
    }

    public synchronized void setElevationCondition(NTElevationCondition condition) {
        if (condition == null) {
            return;
        }

        // Detaches the old condition's listener so a condition that has been replaced cannot
        // trigger refreshes.
        if (mCondition != null) {
            mCondition.setStatusChangeListener(null);
        }

        mCondition = condition;
        mCondition.setStatusChangeListener(new NTElevationCondition.NTOnElevationStatusChangeListener() {
            @Override
            public void onChangeStatus(boolean visible) {
                // Becoming visible forces a full reset and refetch; hiding only requests a redraw,
                // and the next camera update then clears the draw cache.
                if (visible) {
                    refreshElevationCondition();
                } else {
                    invalidate();
                }
            }
        });

        refreshElevationCondition();
    }

    @Override
    public synchronized void updateCamera(GL11 gl, INTMapEnvironment environment) {
        super.updateCamera(gl, environment);

        if (mCondition == null) {
            return;
        }

        String[] tileUrls = environment.getTileUrls();
        if (tileUrls == null || tileUrls.length == 0) {
            return;
        }

        if (mCondition.isVisible()) {
            // One id is kept for every batch until clearCache resets it, so responses can be
            // matched to the current request generation.
            if (mRequestId == NO_REQUEST_ID) {
                mRequestId = System.nanoTime();
            }

            // Grows the cache to hold at least every tile in view; it never shrinks here.
            resizeCache(tileUrls.length);

            List<String> requestUrls = new ArrayList<>();
            for (String url : tileUrls) {
                if (hasCache(url)) {
                    continue;
                }
                requestUrls.add(url);
            }

            // For example, 25 uncached URLs become three posts of 10, 10 and 5, all under the same
            // id; remove(0) keeps the tile order.
            while (requestUrls.size() > 0) {
                List<String> requestingUrls = new ArrayList<>();
                for (int i = 0; i < MAX_MESH_PER_REQUEST; i++) {
                    if (requestUrls.isEmpty()) {
                        break;
                    }

                    requestingUrls.add(requestUrls.remove(0));
                }
                mElevationLoader.postElevation(mRequestId, requestingUrls);
            }
        } else {
            // Hiding clears only the drawn elevation; cached mesh data stays for when the layer
            // becomes visible again.
            clearDrawCache();
        }

        mElevationLayer.setMode3D(mCondition.is3D());
        mElevationLayer.setVisible(mCondition.isVisible());
    }

    private boolean hasCache(String tileName) {
        return mHeapMeshLoader.hasCache(tileName);
    }

    private void clearCache() {
        // Resetting the id before cancelling means the next camera update starts a fresh id, and
        // late responses carrying the old id are treated as stale.
        mRequestId = NO_REQUEST_ID;
        mElevationLoader.cancelRequest();

        clearDrawCache();
        clearDataCache();
    }

    private synchronized void clearDrawCache() {
        mElevationLayer.clearElevation();
    }

    private synchronized void clearDataCache() {
        mHeapMeshLoader.clear();
    }

    private void resizeCache(int capacity) {
        if (mHeapMeshLoader.getCapacity() < capacity) {
            mHeapMeshLoader.jumpUpCapacity(capacity);
        }
    }

    private synchronized void refreshElevationCondition() {
        clearCache();
        invalidate();
    }
}
