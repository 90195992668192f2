/*
 * Reference-counted singleton that prepares shared state for loading 3D models. The first acquire
 * keeps the application context, calls deleteMapDirectory and then getMapDirectory for
 * "TemporaryModels", starts a single-thread executor and empties loadedModels. Later acquires only
 * raise the count. release shuts the executor down immediately once the count falls to zero or
 * below, so every release must pair with an earlier acquire.
 */
package com.sysazo.components.map3.render.internal;

import android.content.Context;

import com.sysazo.components.map3.config.NTMapConfig;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTAssets3DModelHelper {

    private static NTAssets3DModelHelper instance;

    private Set<String> loadedModels;
    private ExecutorService executor;
    private int referenceCount = 0;
    private Context appContext;

    private NTAssets3DModelHelper() {
        loadedModels = new HashSet<>();
    }

    public static NTAssets3DModelHelper getInstance() {
        if (instance == null) {
            instance = new NTAssets3DModelHelper();
        }
        return instance;
    }

    public void release() {
        referenceCount--;
        if (referenceCount <= 0) {
            executor.shutdownNow();
        }
    }

    public void acquire(Context context) {
        referenceCount++;
        if (referenceCount > 1) {
            return;
        }
        appContext = context.getApplicationContext();
        NTMapConfig.deleteMapDirectory(appContext, "TemporaryModels");
        NTMapConfig.getMapDirectory(appContext, "TemporaryModels");
        executor = Executors.newSingleThreadExecutor();
        loadedModels.clear();
    }
}
