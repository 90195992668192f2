/*
 * Downloads vector map mesh data on demand and caches it in an SQLite mesh store, fetching server
 * metadata and a palette first. postVformat hands work to a single background thread, which drops
 * keys that are already cached or already in flight, then calls downloadVFormat. While no palette
 * has been requested, that call instead starts the chain of meta request then palette request, and
 * the palette success handler resumes the mesh download. Meta and palette progress are tracked as
 * NONE, PROCESS or COMPLET, and failure or cancellation resets a state to NONE so a later call
 * retries that step. Successful mesh responses are written to the store that getHeapLoader
 * exposes.
 */
package com.sysazo.components.map3.options.access.loader.online.capture;

import android.content.Context;
import android.util.DisplayMetrics;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapZipRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTMapCaptureLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.NTMapRequestStates;
import com.sysazo.components.map3.options.access.loader.online.NTMapUriBuilder;
import com.sysazo.components.map3.options.access.loader.online.common.NTMapMeshRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTMapMetaRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTMapPaletteRequest;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.loader.NTNvSQLiteMeshLoader;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 地図オンライン用のローダー<br>
 * <p>
 * オンライン時のみ利用できる。<br>
 * <ul>
 * <li>meshデータ取得</li>
 * <li>paletteデータ取得</li>
 * <li>metaデータ取得</li>
 * </ul>
 */
public class NTMapOnlineCaptureLoader extends NTAbstractOnlineLoader implements INTMapCaptureLoader {

    /**
     * Built once in the constructor with the same query listener as the other builders; every meta
     * request reuses this URL.
     */
    private final String mMetaUrl;

    /** vformatリクエストビルダー */
    private final NTMapUriBuilder mVFormatUri;
    /** スレッド管理 */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /** 処理中か */
    private boolean mIsBusy;
    /** SQLiteLoader */
    private final NTNvSQLiteMeshLoader mSQLiteLoader;

    /** palletリクエストビルダー */
    private final NTMapUriBuilder mPaletteUri;
    /** paletteリクエスト状態 */
    private NTMapRequestStates mPaletteRequestState;

    /** metaリクエスト状態 */
    private NTMapRequestStates mMetaRequestState;
    /** データーベースバージョン */
    private int mDBVersion = 0;

    /** 画面密度 */
    private final String mDensity;
    /**
     * Keys selected for download whose request has not ended, so a key is never requested twice
     * while in flight. getRequestMeshList adds keys, and endVFormatRequest, a palette error and
     * cancelAll remove them. It is a synchronized set because both the executor thread and request
     * callbacks change it.
     */
    private final Set<String> mRequestingList = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Must be set before a download or palette succeeds, because both success paths call it
     * without a null check.
     */
    private NTMapVFormatRequestListener mListener;
    /**
     * Replaced on every postVformat run; keys still waiting for the palette are carried over. The palette success handler reads it to start the
     * deferred mesh download, so that download uses the latest list.
     */
    private List<String> requestMeshList = new ArrayList<String>();

    /**
     * Each lock is held around one entry point: this one around postPalette in
     * createPaletteRequest, and mMetaLock around checkServerVersion in createMetaRequest.
     */
    private Lock mPaletteLock = new ReentrantLock();
    private Lock mMetaLock = new ReentrantLock();

    /**
     * コンストラクタ.
     *
     * @param mapRequestHandler      リクエストハンドラ
     * @param mapDataUrl             地図データURL
     * @param resourcesUrl           リソースURL
     * @param metaUrl                meta URL
     * @param dataPath               ベクトルデータ格納先パス
     * @param dbCapacitySize         ベクトルデータ保持最大容量
     * @param webQueryParameter      ベクトルデータAPIクエリのパラメータ
     * @param webHeaderParameter     ベクトルデータAPIのヘッダのパラメータ
     */
    public NTMapOnlineCaptureLoader(final Context context, final String metaUrl, final String mapDataUrl, final String resourcesUrl,
            final String dataPath, final int dbCapacitySize, final NTWebHeaderListener webHeaderParameter,
            final NTWebQueryListener webQueryParameter, final NTMapRequestHandler mapRequestHandler) {
        super(context, mapRequestHandler, webHeaderParameter);

        mSQLiteLoader = createSQLiteMeshLoader(dataPath, dbCapacitySize);
        // Seeds the in-memory version from the store, so a response with the same version does not
        // rewrite it.
        mDBVersion = mSQLiteLoader.getVersion();

        // URLビルダー
        mVFormatUri = new NTMapUriBuilder(mapDataUrl, webQueryParameter);
        mPaletteUri = new NTMapUriBuilder(resourcesUrl, webQueryParameter);

        // 画面密度
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Density as text for the palette query; for example, a density of 2.0f becomes "2.0".
        mDensity = Float.toString(metrics.density);

        // メタ用URL
        mMetaUrl = new NTMapUriBuilder(metaUrl, webQueryParameter).makeURL();

        mIsBusy = false;
        // Both states start at NONE, so the first download attempt requests meta and then the
        // palette before any mesh.
        mMetaRequestState = mPaletteRequestState = NTMapRequestStates.NONE;
    }

    private static NTNvSQLiteMeshLoader createSQLiteMeshLoader(String path, int capacity) {
        // キャッシュディレクトリ
        String cacheDir = path + "/cache/vformat/";
        // Creates the directory tree if it is missing, so the store can open its file. For
        // example, path /data/x gives /data/x/cache/vformat/vformat.db.
        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        String cacheFilePath = cacheDir + "vformat.db";
        return new NTNvSQLiteMeshLoader(cacheFilePath, capacity, 307200);
    }

    private void createPaletteRequest(String configId) {
        // Nothing is queued when checkRequestable returns false; the palette state stays NONE, so
        // a later download tries again.
        if (!checkRequestable()) {
            return;
        }
        // Held across postPalette, so two callers of this method cannot both see the palette state
        // as NONE and post two requests.
        mPaletteLock.lock();
        postPalette(configId);
        mPaletteLock.unlock();
    }

    private void createMetaRequest(String configId) {
        if (!checkRequestable()) {
            return;
        }
        mMetaLock.lock();
        // Entered from postPalette while the meta state is NONE; checkServerVersion itself returns
        // early unless the state is still NONE.
        checkServerVersion(configId);
        mMetaLock.unlock();
    }

    /**
     * Returns the keys that need downloading. A key is skipped when the store already loads it, or
     * when mRequestingList already holds it, since Set.add returns false for an existing key. For
     * example, [a, b, c] with a cached and b in flight gives [c], and c is marked as requesting.
     */
    private List<String> getRequestMeshList(List<String> meshList) {
        List<String> requestList = new ArrayList<String>(meshList.size());
        for (String meshKey : meshList) {
            if (mSQLiteLoader.load(meshKey) != null) {
                continue;
            }
            if (mRequestingList.add(meshKey)) {
                requestList.add(meshKey);
            }
        }
        return requestList;
    }

    /**
     * MapMeshResponseをDBに挿入する
     */
    private void insertDB(NTMapMeshRequest.NTMapMeshResponse response) {
        // A response with a different data version updates the store's version before its meshes
        // are written.
        int resVersion = response.getVersion();
        if (mDBVersion != resVersion) {
            mSQLiteLoader.setVersion(resVersion);
            mDBVersion = resVersion;
        }

        // All meshes of one response are pushed inside a single transaction on the store.
        mSQLiteLoader.beginTransaction();
        for (NTMapDataType.NTMapMesh mesh : response.getMeshList()) {
            mSQLiteLoader.push(mesh.getName(), mesh.getData());
        }
        mSQLiteLoader.commitTransaction();
    }

    /**
     * vformatリクエストURLを生成する
     *
     * @return vformat URL
     */
    private synchronized String makeVFormatRequestUrl(List<String> meshList) {
        // The builder is shared, so the previous mesh query is cleared first, and the method is
        // synchronized so concurrent calls cannot interleave on it.
        mVFormatUri.clearQuery();
        mVFormatUri.appendQueryMeshList(meshList);
        return mVFormatUri.makeURL();
    }

    /**
     * Called from the executor run in postVformat and from the palette success handler. Only a
     * NONE palette state defers the download: it starts the meta or palette chain and returns. The
     * keys are left in requestMeshList and mRequestingList for the palette handler to pick up.
     */
    private void downloadVFormat(final String configId, final List<String> meshList) {

        // パレットを持っていない場合palette Requestをつくる
        if (mPaletteRequestState == NTMapRequestStates.NONE) {
            createPaletteRequest(configId);
            return;
        }

        // リクエストリスト０の場合リスナーを返す
        if (meshList.isEmpty()) {
            // An empty list still reports success and ends a request, so the listener is called
            // even when every key was cached.
            mListener.onVFormatSuccess();
            endVFormatRequest(meshList, NTRequestResult.SUCCESS);
            return;
        }

        // リクエスト用URLの生成
        String url = makeVFormatRequestUrl(meshList);

        // リクエスト成功時
        NTVolleyRequest.NTOnSuccessListener<NTMapMeshRequest.NTMapMeshResponse> onSuccessListener = new NTVolleyRequest.NTOnSuccessListener<NTMapMeshRequest.NTMapMeshResponse>() {
            @Override
            public void onSuccess(NTMapMeshRequest.NTMapMeshResponse response) {
                // Writes to the store before notifying the listener, so the new meshes are already
                // loadable when the listener runs.
                insertDB(response);
                mListener.onVFormatSuccess();
                endVFormatRequest(meshList, NTRequestResult.SUCCESS);
            }
        };

        // リクエストエラー時
        NTVolleyRequest.NTOnErrorListener onErrorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError volleyError) {
                // On failure the keys leave mRequestingList, so the next postVformat selects them
                // again unless they were cached in between.
                endVFormatRequest(meshList, NTRequestResult.FAILER);
            }
        };

        // リクエスト生成
        NTAbstractMapZipRequest<NTMapMeshRequest.NTMapMeshResponse> finalMeshRequest = new NTMapMeshRequest(
                url, mWebHeaderListener, onSuccessListener, onErrorListener, null);
        // Mesh requests use MAX priority, while the meta and palette requests use FORCE.
        finalMeshRequest.setMapRequestPriority(NTMapRequestPriority.MAX);

        addRequest(finalMeshRequest);
    }

    private void checkServerVersion(final String configId) {
        // Returns early unless the meta state is NONE; PROCESS is set before queuing, so calls
        // made during the request return here.
        if (mMetaRequestState != NTMapRequestStates.NONE) {
            return;
        }
        mMetaRequestState = NTMapRequestStates.PROCESS;

        // リクエスト成功時
        NTVolleyRequest.NTOnSuccessListener<NTMapMetaRequest.NTMapMetaResponse> onSuccessListener = new NTVolleyRequest.NTOnSuccessListener<NTMapMetaRequest.NTMapMetaResponse>() {
            @Override
            public void onSuccess(NTMapMetaRequest.NTMapMetaResponse response) {
                // The server's version replaces the stored one when they differ, in the same way
                // insertDB handles mesh responses.
                int resVersion = response.getVersion();
                if (mDBVersion != resVersion) {
                    mSQLiteLoader.setVersion(resVersion);
                    mDBVersion = resVersion;
                }

                // Meta must be marked COMPLET first; otherwise postPalette would see NONE and
                // request meta again instead of posting the palette.
                endMetaRequest(NTRequestResult.SUCCESS);
                postPalette(configId);
            }
        };

        // リクエストエラー時
        NTVolleyRequest.NTOnErrorListener onErrorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError volleyError) {
                // Failure and cancellation both return the state to NONE, so the next palette
                // attempt requests meta again.
                endMetaRequest(NTRequestResult.FAILER);
            }
        };

        // リクエストキャンセル時
        INTMapRequest.NTOnCancelListener onCancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                endMetaRequest(NTRequestResult.CANCEL);
            }
        };

        // リクエスト生成
        NTAbstractMapRequest<NTMapMetaRequest.NTMapMetaResponse> request = new NTMapMetaRequest(mMetaUrl, mWebHeaderListener,
                onSuccessListener, onErrorListener, onCancelListener);
        request.setMapRequestPriority(NTMapRequestPriority.FORCE);
        addRequest(request);
    }

    private synchronized String makePaletteUrl(String configId) {
        mPaletteUri.clearQuery();
        // The query carries mDensity and configId, for example density=2.0 with serial set to the
        // config id.
        mPaletteUri.appendQueryParameter("density", mDensity);
        mPaletteUri.appendQueryParameter("serial", configId);

        return mPaletteUri.makeURL();
    }

    /**
     * Returns true only when a palette request was queued. It returns false when meta is still
     * unknown, in which case meta is requested instead, and also when a palette request is in
     * progress or done.
     */
    public boolean postPalette(final String configId) {
        // サーバーバージョンがわからない場合Metaを取得
        if (mMetaRequestState == NTMapRequestStates.NONE) {
            createMetaRequest(configId);
            return false;
        }

        // パレット取得中　または取得済みの場合処理を帰す
        if (mPaletteRequestState != NTMapRequestStates.NONE) {
            return false;
        }
        // Set before the request is built, so further calls return false until the request ends.
        mPaletteRequestState = NTMapRequestStates.PROCESS;
        // パレット用URLの生成
        String paletteUrl = makePaletteUrl(configId);

        // リクエスト成功時
        NTVolleyRequest.NTOnSuccessListener<byte[]> onSuccessListener = new NTVolleyRequest.NTOnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {

                // パレット有効性チェックと取得
                InputStream stream = new ByteArrayInputStream(data);
                float density = mContext.getResources().getDisplayMetrics().density;
                // The bytes are parsed first; they are saved to file and passed to the listener
                // only when parsing yields a palette.
                NTNvPalette palette = NTNvPalette.loadFromStream(density, stream);
                if (palette != null) {
                    // パレットをファイルに保存
                    NTNvPalette.savePalette(mContext, data);
                    // リスナーを呼び出す
                    mListener.onPaletteSuccess(palette);
                }
                // The state becomes COMPLET even when the palette did not parse, so it is not
                // fetched again. Ending before resuming matters: downloadVFormat with a NONE state
                // would request the palette instead of downloading the waiting keys.
                endPaletteRequest(NTRequestResult.SUCCESS);
                // メッシュ取得を開始
                downloadVFormat(configId, requestMeshList);
            }
        };

        // リクエストエラー時
        NTVolleyRequest.NTOnErrorListener onErrorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError volleyError) {
                // Releases the keys waiting for the palette and empties the list, so the next
                // postVformat selects them afresh and none are carried over.
                mRequestingList.removeAll(requestMeshList);
                requestMeshList = new ArrayList<String>();
                endPaletteRequest(NTRequestResult.FAILER);
            }
        };

        // リクエストキャンセル時
        INTMapRequest.NTOnCancelListener onCancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                // Cancellation only resets the state; the waiting keys stay in requestMeshList and
                // are carried into the next run while the palette is not COMPLET.
                endPaletteRequest(NTRequestResult.CANCEL);
            }
        };

        // リクエスト生成
        NTAbstractMapRequest<byte[]> request = new NTMapPaletteRequest(mContext, paletteUrl, mWebHeaderListener,
                onSuccessListener, onErrorListener, onCancelListener);
        request.setMapRequestPriority(NTMapRequestPriority.FORCE);
        addRequest(request);
        return true;
    }

    @Override
    public boolean postVformat(final String configId, final List<String> meshList) {
        // A call made while the previous run is still on the executor is rejected, and its
        // meshList is not remembered.
        if (mIsBusy) {
            return false;
        }

        mIsBusy = true;
        // Cache lookups and request creation run on the single executor thread, so two runs never
        // overlap.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<String> list = getRequestMeshList(meshList);
                if (mPaletteRequestState != NTMapRequestStates.COMPLET) {
                    // Keeps keys of earlier runs that still wait for the palette.
                    list.addAll(requestMeshList);
                }
                // For example, with the palette pending, [a] waiting and this call selecting [b],
                // requestMeshList becomes [b, a].
                requestMeshList = list;
                downloadVFormat(configId, requestMeshList);
                // Cleared once downloadVFormat returns, even though the queued request may still
                // be in flight.
                mIsBusy = false;
            }
        });

        return true;
    }

    /**
     * Success marks meta COMPLET; failure or cancellation puts it back to NONE so it is retried.
     * The palette state follows the same rules in endPaletteRequest.
     */
    private synchronized void endMetaRequest(NTRequestResult result) {
        switch (result) {
            case SUCCESS:
                mMetaRequestState = NTMapRequestStates.COMPLET;
                break;
            case FAILER:
                mMetaRequestState = NTMapRequestStates.NONE;
                break;
            case CANCEL:
                mMetaRequestState = NTMapRequestStates.NONE;
        }
        onEndMapRequest(result);
    }

    private synchronized void endPaletteRequest(NTRequestResult result) {
        switch (result) {
            case SUCCESS:
                mPaletteRequestState = NTMapRequestStates.COMPLET;
                break;
            case FAILER:
                mPaletteRequestState = NTMapRequestStates.NONE;
                break;
            case CANCEL:
                mPaletteRequestState = NTMapRequestStates.NONE;
        }
        onEndMapRequest(result);
    }

    /**
     * Whatever the result, the keys leave mRequestingList; a null list is skipped, and the result
     * is only passed on to onEndMapRequest.
     */
    private void endVFormatRequest(List<String> meshList, NTRequestResult result) {
        if (meshList != null) {
            mRequestingList.removeAll(meshList);
        }
        switch (result) {
            case SUCCESS:
                break;
            case FAILER:
                break;
            case CANCEL:
                break;
        }
        onEndMapRequest(result);
    }

    @Override
    public void setNTMapVFormatRequestListener(NTMapVFormatRequestListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onDestroy() {
        // shutdown lets a run that is already queued finish but accepts no new ones; the store is
        // destroyed afterwards.
        mExecutor.shutdown();
        // HeapLoaderのonDestroy
        mSQLiteLoader.destroy();
        // ベースリクエスト
        destroyRequest();
        mIsBusy = false;
    }

    @Override
    public INTNvMeshLoader getHeapLoader() {
        // The same store that successful downloads write into, so cached meshes are read from
        // here.
        return mSQLiteLoader;
    }

    @Override
    public void cancelAll() {
        // リクエストのキャンセル
        cancelRequest();
        // Clearing the set lets the next postVformat select every key again; this method leaves
        // the meta and palette states unchanged.
        mRequestingList.clear();
    }
}
