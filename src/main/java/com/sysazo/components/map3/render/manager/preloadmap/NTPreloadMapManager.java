/*
 * Collects tile URLs to preload and, on each camera update, posts every pending URL to the preload
 * loader in batches of at most MAX_MESH_PER_REQUEST. URLs leave the pending set only when the
 * loader reports them as loaded or already present, so each updateCamera call before that re-posts
 * them. The pending set is shared by updatePreloadMap, updateCamera and the loader callbacks, and
 * all of them lock the manager instance. onStop cancels the loader's requests and empties the set,
 * and onPause passes the pause on to the loader.
 */
package com.sysazo.components.map3.render.manager.preloadmap;

import com.sysazo.components.map3.options.access.loader.INTPreloadMapLoader;
import com.sysazo.components.map3.options.access.loader.INTPreloadMapLoader.NTPreloadMapLoaderListener;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public class NTPreloadMapManager extends NTAbstractGLManager {

    private static final int MAX_MESH_PER_REQUEST = 20;

    private INTPreloadMapLoader mPreloadMapLoader;
    /**
     * Insertion-ordered set of URLs still to be fetched; a URL added twice is held once, so it
     * goes into only one batch per camera update.
     */
    private LinkedHashSet<String> mPreloadMeshSet = new LinkedHashSet<String>();

    public NTPreloadMapManager(NTMapGLContext context, final INTPreloadMapLoader preloadMapLoader) {
        super(context);

        mPreloadMapLoader = preloadMapLoader;
        // The callbacks lock the manager itself, the same monitor held by the synchronized
        // methods, so removals cannot interleave with a batch being built in updateCamera.
        mPreloadMapLoader.setPreloadMapLoaderListener(new NTPreloadMapLoaderListener() {
            @Override
            public void onPreloadMapSuccess(List<String> tileUrlList) {
                synchronized (NTPreloadMapManager.this) {
                    mPreloadMeshSet.removeAll(tileUrlList);
                }
            }

            @Override
            public void onAlreadyExist(List<String> tileUrlList) {
                synchronized (NTPreloadMapManager.this) {
                    mPreloadMeshSet.removeAll(tileUrlList);
                }
            }
        });
    }

    @Override
    public void init() {
        // no operation.
    }

    public synchronized void updatePreloadMap(LinkedHashSet<String> set) {
        // New URLs join the pending set; ones already pending are not duplicated.
        mPreloadMeshSet.addAll(set);
        invalidate();
    }

    @Override
    public void onPause() {
        mPreloadMapLoader.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void updateCamera(GL11 gl, INTMapEnvironment env) {
        super.updateCamera(gl, env);

        // 未取得のメッシュを最大件数ずつに分けてリクエストする
        if (mPreloadMeshSet.size() > 0) {
            // Batching works on a copy, so the pending set stays intact until the loader confirms
            // each URL. For example, 45 pending URLs go out as batches of 20, 20 and 5.
            List<String> mesheList = new ArrayList<String>(mPreloadMeshSet);
            while (mesheList.size() > 0) {
                List<String> tileUrls = new ArrayList<String>();
                for (int i = 0; i < MAX_MESH_PER_REQUEST; i++) {
                    if (mesheList.isEmpty()) {
                        break;
                    }
                    tileUrls.add(mesheList.remove(0));
                }
                mPreloadMapLoader.postVformat(tileUrls);
            }
        }
    }

    /**
     * Cancels outstanding loader work before forgetting the pending URLs, so no further batches
     * are posted for them.
     */
    private void clearCache() {
        mPreloadMapLoader.cancelRequest();
        mPreloadMeshSet.clear();
    }
}
