/*
 * Loads customized route shapes from three web endpoints and a local database, and hands built
 * route objects to a caller that polls it. The caller first asks checkRouteIdList for the route
 * ids touching some mesh codes, then asks checkRouteList for the built routes. Both return only
 * what is already cached and start background work for the rest. That work runs in order: a meta
 * request checks the server serial version, a list request maps meshes to route ids, a shape
 * request stores route bytes in the database, and a worker thread builds routes from those bytes
 * into an LRU cache. Each successful step calls the listener's onUpdate so the caller polls again.
 */
package com.sysazo.components.map3.options.access.loader.online.customizedroute;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.NTMapRequestStates;
import com.sysazo.components.map3.options.access.loader.online.common.NTMapMetaRequest;
import com.sysazo.components.map3.options.access.loader.online.customizedroute.value.NTRouteInfoData;
import com.sysazo.components.map3.options.access.loader.online.customizedroute.value.NTRouteInfoList;
import com.sysazo.components.map3.options.access.loader.online.customizedroute.value.NTRouteShapeData;
import com.sysazo.components.map3.render.layer.customizedroute.NTCustomizedGeoJsonRoute;
import com.sysazo.components.map3.util.NTLruCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NTOnlineCustomizedRouteLoader extends NTAbstractOnlineLoader implements INTCustomizedRouteLoader {

    /**
     * Shared by both LRU caches: up to 128 mesh entries and 128 built routes.
     */
    private static final int DEFAULT_MESH_CACHE_CAPACITY = 128;

    private final String mMetaUrl;

    private final String mListUrl;

    private final String mShapeUrl;

    /**
     * Runs route-building tasks; checkRouteList only submits a new one while mIsCreateRoute is
     * false.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4);

    private NTOnMapCustomizedRouteLoaderEventListener mCustomizedRouteLoaderEventListener;

    private NTCustomizedRouteDatabase mOpenHelper;
    private Gson mGson = new Gson();
    /**
     * Mesh codes whose list request is in flight; postRouteInfoList filters against it so a mesh
     * is not requested twice, and endRouteInfoListRequest and onPause clear it.
     */
    private final Set<String> mRequestingMeshList = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Route ids whose shape download is in flight; both createRouteList and downloadRouteShapeList
     * skip ids found here.
     */
    private final Set<String> mRequestingRouteIdList = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Mesh code to route ids; an empty list means the mesh has no routes and still counts as a
     * cache hit.
     */
    private final NTLruCache<String, List<String>> mMeshCache;
    /**
     * Route id to built route, owned by this loader until checkRouteList removes and returns it.
     */
    private final NTLruCache<String, NTCustomizedGeoJsonRoute> mRouteCache;

    /**
     * True from the moment checkRouteList submits a creation task until that task finishes, so
     * tasks do not overlap.
     */
    private boolean mIsCreateRoute;
    /**
     * Gates both check methods, which use the caches only in COMPLET; NONE allows a new meta
     * request and PROCESS blocks duplicates.
     */
    private NTMapRequestStates mSerialRequestState;
    private Lock mMetaLock = new ReentrantLock();
    /**
     * Read from the database in the constructor and compared with the server version in
     * checkServerVersion.
     */
    private int mSerialVersion;

    public NTOnlineCustomizedRouteLoader(Context context, String metaUrl, String listUrl, String shapeUrl,
                                         NTMapRequestHandler requestHandler, NTWebHeaderListener webHeaderListener) {
        super(context, requestHandler, webHeaderListener);
        mOpenHelper = new NTCustomizedRouteDatabase(context);
        mMeshCache = new NTLruCache<>(DEFAULT_MESH_CACHE_CAPACITY);
        mRouteCache = new NTLruCache<>(DEFAULT_MESH_CACHE_CAPACITY);
        // An evicted route is held nowhere else, so it is destroyed when the cache drops it.
        mRouteCache.setEntryListener(new NTLruCache.NTOnLeavedEntryListener<String, NTCustomizedGeoJsonRoute>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, NTCustomizedGeoJsonRoute> eldest) {
                eldest.getValue().destroy();
            }
        });
        mMetaUrl = metaUrl;
        mListUrl = listUrl;
        mShapeUrl = shapeUrl;
        mIsCreateRoute = false;
        mSerialRequestState = NTMapRequestStates.NONE;
        mSerialVersion = mOpenHelper.getSerialVersion();
    }

    /**
     * Issues at most one meta request at a time, and none when the base class reports requests are
     * not possible.
     */
    private void checkServerVersion() {
        if (mSerialRequestState != NTMapRequestStates.NONE) {
            return;
        }
        if (!checkRequestable()) {
            // リクエスト可能なステートじゃないので、リクエストを発行せずに終了
            return;
        }
        mSerialRequestState = NTMapRequestStates.PROCESS;
        NTVolleyRequest.NTOnSuccessListener<NTMapMetaRequest.NTMapMetaResponse> onSuccessListener = new NTVolleyRequest.NTOnSuccessListener<NTMapMetaRequest.NTMapMetaResponse>() {
            @Override
            public void onSuccess(NTMapMetaRequest.NTMapMetaResponse response) {
                int newSerialVersion = response.getVersion();
                // Example: stored 3 and server 5 wipes all stored shape data; a server value of 3
                // or lower keeps the data, but the line below still stores the server value.
                if (newSerialVersion > mSerialVersion) {
                    mOpenHelper.deleteAllData();
                }
                mOpenHelper.updateSerialVersion(newSerialVersion);
                mSerialRequestState = NTMapRequestStates.COMPLET;
                endMetaRequest(NTRequestResult.SUCCESS);
            }
        };
        NTVolleyRequest.NTOnErrorListener onErrorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError volleyError) {
                // Going back to NONE lets the next checkRouteIdList call retry the meta request.
                mSerialRequestState = NTMapRequestStates.NONE;
                endMetaRequest(NTRequestResult.FAILER);
            }
        };
        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                endMetaRequest(NTRequestResult.CANCEL);
            }
        };
        NTAbstractMapRequest<NTMapMetaRequest.NTMapMetaResponse> request = new NTMapMetaRequest(mMetaUrl, mWebHeaderListener,
                onSuccessListener, onErrorListener, cancelListener);
        // The meta request gets FORCE priority, while the list and shape requests are LOW, because
        // nothing else can proceed until it completes.
        request.setMapRequestPriority(NTMapRequestPriority.FORCE);
        addRequest(request);
    }

    private NTCustomizedRouteInfoListRequest createRouteInfoListRequest(List<String> requestMeshList) {
        NTVolleyRequest.NTOnSuccessListener<String> onSuccessListener = new NTVolleyRequest.NTOnSuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Example: items {r1: [A, B]} and {r2: [B]} with requested [B, C] cache B as
                    // [r1, r2] and C as an empty list.
                    NTRouteInfoList infoList = mGson.fromJson(response, NTRouteInfoList.class);
                    for (String meshCode : requestMeshList) {
                        List<String> routeIdList = new ArrayList<>();
                        for (NTRouteInfoData infoData : infoList.items) {
                            if (infoData.meshes.contains(meshCode)) {
                                routeIdList.add(infoData.id);
                            }
                        }
                        // The callback runs outside the synchronized check methods, so it takes
                        // the same monitor before writing the cache they read.
                        synchronized (NTOnlineCustomizedRouteLoader.this) {
                            mMeshCache.put(meshCode, routeIdList);
                        }
                    }
                    endRouteInfoListRequest(requestMeshList, NTRequestResult.SUCCESS);
                } catch (Exception e) {
                    endRouteInfoListRequest(requestMeshList, NTRequestResult.FAILER);
                }
            }
        };
        NTVolleyRequest.NTOnErrorListener onErrorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError volleyError) {
                endRouteInfoListRequest(requestMeshList, NTRequestResult.FAILER);
            }
        };
        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                endRouteInfoListRequest(requestMeshList, NTRequestResult.CANCEL);
            }
        };
        NTCustomizedRouteInfoListRequest request = new NTCustomizedRouteInfoListRequest(mListUrl, requestMeshList, mWebHeaderListener,
                onSuccessListener, onErrorListener, cancelListener);
        request.setMapRequestPriority(NTMapRequestPriority.LOW);
        return request;
    }

    /**
     * Builds routes off the calling thread from shape data in the database, downloading the first
     * id whose shape is missing.
     */
    private void createRouteList(final List<String> routeIdList) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mIsCreateRoute = true;
                for (String routeId : routeIdList) {
                    // An id whose download is still running is skipped; it is built on a later
                    // pass once the download has finished.
                    if (mRequestingRouteIdList.contains(routeId)) {
                        continue;
                    }
                    NTRouteShapeData data = mOpenHelper.getRouteShapeData(routeId);
                    if (data == null) {
                        // DB内にないので、サーバからルートデータを取得する
                        downloadRouteShapeList(routeId);
                        // The loop stops at the first missing shape, so a task starts at most one
                        // download. Ids after it stay uncached, and the next checkRouteList call
                        // lists them again.
                        break;
                    }
                    NTCustomizedGeoJsonRoute route = new NTCustomizedGeoJsonRoute(mContext, data.routeId, data.routeData, null);
                    // The route cache is also read by the synchronized check methods, so the same
                    // monitor is locked here.
                    synchronized (NTOnlineCustomizedRouteLoader.this) {
                        mRouteCache.put(data.routeId, route);
                    }
                    // Notifies once per built route, so the caller can collect it through
                    // checkRouteList.
                    invalidate();
                }
                // Clearing the flag lets the next checkRouteList call submit a new task.
                mIsCreateRoute = false;
            }
        });
    }

    /**
     * Downloads one route's raw shape bytes into the database; the route itself is built later by
     * createRouteList.
     */
    private void downloadRouteShapeList(final String routeId) {
        if (mRequestingRouteIdList.contains(routeId)) {
            return;
        }
        mRequestingRouteIdList.add(routeId);
        NTVolleyRequest.NTOnSuccessListener<byte[]> onSuccessListener = new NTVolleyRequest.NTOnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                // An empty body saves nothing and counts as a failure; the id leaves the in-flight
                // set so a later pass can retry it.
                if (response == null || response.length == 0) {
                    endRouteShapeRequest(NTRequestResult.FAILER, routeId);
                    return;
                }
                // Once saved, the success notice prompts the caller to poll again, and the next
                // creation task finds the shape in the database.
                mOpenHelper.saveRouteShapeData(routeId, response);
                endRouteShapeRequest(NTRequestResult.SUCCESS, routeId);
            }
        };
        NTVolleyRequest.NTOnErrorListener onErrorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError volleyError) {
                endRouteShapeRequest(NTRequestResult.FAILER, routeId);
            }
        };
        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                endRouteShapeRequest(NTRequestResult.CANCEL, routeId);
            }
        };
        NTAbstractMapRequest<byte[]> request = new NTCustomizedRouteShapeRequest(mShapeUrl, routeId, mWebHeaderListener, onSuccessListener,
                onErrorListener, cancelListener);
        request.setMapRequestPriority(NTMapRequestPriority.LOW);
        addRequest(request);
    }

    /**
     * The end methods are synchronized on this, so their state changes serialize with the check
     * methods; each passes its result to onEndMapRequest.
     */
    private synchronized void endMetaRequest(NTRequestResult result) {
        switch (result) {
            case SUCCESS:
                mSerialRequestState = NTMapRequestStates.COMPLET;
                invalidate();
                break;
            case FAILER:
                mSerialRequestState = NTMapRequestStates.NONE;
                break;
            case CANCEL:
                mSerialRequestState = NTMapRequestStates.NONE;
                break;
        }
        onEndMapRequest(result);
    }

    private synchronized void endRouteInfoListRequest(List<String> requestMeshList, NTRequestResult result) {
        // The meshes are removed for every result, so failed or cancelled meshes can be requested
        // again.
        mRequestingMeshList.removeAll(requestMeshList);
        switch (result) {
            case SUCCESS:
                invalidate();
                break;
            case FAILER:
                break;
            case CANCEL:
                break;
        }
        onEndMapRequest(result);
    }

    private synchronized void endRouteShapeRequest(NTRequestResult result, String routeId) {
        mRequestingRouteIdList.remove(routeId);
        switch (result) {
            case SUCCESS:
                invalidate();
                break;
            case FAILER:
                break;
            case CANCEL:
                break;
        }
        onEndMapRequest(result);
    }

    private void invalidate() {
        if (mCustomizedRouteLoaderEventListener != null) {
            mCustomizedRouteLoaderEventListener.onUpdate();
        }
    }

    private void postMeta() {
        // mMetaLock serializes callers of checkServerVersion so that its NONE check and the switch
        // to PROCESS happen together.
        mMetaLock.lock();
        checkServerVersion();
        mMetaLock.unlock();
    }

    private void postRouteInfoList(List<String> requestMeshList) {
        if (!checkRequestable()) {
            // リクエスト可能なステートじゃないので、リクエストを発行せずに終了
            return;
        }
        List<String> newMeshList = new ArrayList<>(requestMeshList);
        // Example: requested [A, B, C] with B already in flight sends a request for [A, C] only.
        newMeshList.removeAll(mRequestingMeshList);
        if (newMeshList.isEmpty()) {
            return;
        }
        mRequestingMeshList.addAll(newMeshList);
        addRequest(createRouteInfoListRequest(newMeshList));
    }

    @Override
    public synchronized List<String> checkRouteIdList(List<String> meshList) {
        List<String> routeIdList = new ArrayList<>();
        // Until the server version is known, nothing cached is trusted: the call returns an empty
        // list and starts the meta request.
        if (mSerialRequestState != NTMapRequestStates.COMPLET) {
            postMeta();
            return routeIdList;
        }

        // まずキャッシュに既にあるかの確認
        Set<String> tmpRouteIdList = new HashSet<>();
        List<String> shouldRequestMeshList = new ArrayList<>();
        for (String meshCode : meshList) {
            if (mMeshCache.containsKey(meshCode)) {
                // A route crossing several meshes appears once, because the ids are gathered in a
                // set.
                tmpRouteIdList.addAll(mMeshCache.get(meshCode));
            } else {
                shouldRequestMeshList.add(meshCode);
            }
        }
        if (!shouldRequestMeshList.isEmpty()) {
            postRouteInfoList(shouldRequestMeshList);
        }
        routeIdList.addAll(tmpRouteIdList);
        return routeIdList;
    }

    @Override
    public synchronized List<NTCustomizedGeoJsonRoute> checkRouteList(List<String> routeIdList) {
        List<NTCustomizedGeoJsonRoute> ntCustomizedJsonRoutes = new ArrayList<>();
        if (mSerialRequestState != NTMapRequestStates.COMPLET) {
            return ntCustomizedJsonRoutes;
        }

        List<String> shouldCreateRouteIdList = new ArrayList<>();
        for (String routeId : routeIdList) {
            if (mRouteCache.containsKey(routeId)) {
                NTCustomizedGeoJsonRoute route = mRouteCache.get(routeId);
                ntCustomizedJsonRoutes.add(route);
                // Removing the route hands it to the caller; the loader will not destroy it on
                // eviction or in onDestroy.
                mRouteCache.remove(routeId);
            } else {
                shouldCreateRouteIdList.add(routeId);
            }
        }
        // Ids not ready now are passed to a new creation task only when none is running; otherwise
        // a later call retries them.
        if (!mIsCreateRoute) {
            mIsCreateRoute = true;
            createRouteList(shouldCreateRouteIdList);
        }
        return ntCustomizedJsonRoutes;
    }

    @Override
    public synchronized void onDestroy() {
        mIsCreateRoute = false;
        mMeshCache.clear();
        for (Map.Entry<String, NTCustomizedGeoJsonRoute> entry : mRouteCache.entrySet()) {
            entry.getValue().destroy();
        }
        mRouteCache.clear();
        mOpenHelper.destroy();
        // Shutting down the executor stops new creation tasks; any running task may still finish
        // its loop.
        mExecutor.shutdown();
        this.destroyRequest();
    }

    @Override
    public void onPause() {
        this.cancelRequest();
        mRequestingMeshList.clear();
        mRequestingRouteIdList.clear();
    }

    @Override
    public void setOnMapCustomizedRouteLoaderEventListener(NTOnMapCustomizedRouteLoaderEventListener listener) {
        this.mCustomizedRouteLoaderEventListener = listener;
    }
}
