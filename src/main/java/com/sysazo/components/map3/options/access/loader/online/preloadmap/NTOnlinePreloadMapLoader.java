/*
 * Downloads map mesh data in batches for preloading and stores it in a SQLite-backed mesh cache
 * under the map root directory. postVformat hands each requested list to a single background
 * thread. That thread first starts a metadata request if none is running or done, then splits the
 * meshes into ones already cached (reported through onAlreadyExist) and ones to fetch in a single
 * mesh request. mRequestingMeshList is shared between the worker thread and the request callbacks
 * so that meshes still in flight are not requested twice. mMetaRequestState and mDBVersion tie the
 * server's metadata serial to the cache version. The listener must be set before postVformat,
 * since the callbacks use it without a null check.
 */
package com.sysazo.components.map3.options.access.loader.online.preloadmap;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTPreloadMapLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.NTMapRequestStates;
import com.sysazo.components.map3.options.access.loader.online.NTMapUriBuilder;
import com.sysazo.components.map3.options.access.loader.online.common.NTMapMeshRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTMapSpecRequest;
import com.sysazo.components.map3.options.access.loader.online.map.NTMapDatabase;
import com.sysazo.components.map3.render.ndk.loader.NTNvSQLiteMeshLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * オンラインV.Formatローダ.<br>
 */
public class NTOnlinePreloadMapLoader
        extends NTAbstractOnlineLoader
        implements INTPreloadMapLoader {

    /** スレッド */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /** リクエスト中のメッシュリスト */
    private final Set<String> mRequestingMeshList = Collections.synchronizedSet(new HashSet<String>());
    /** メタデータのバージョン */
    private int mDBVersion = 0;
    /** マップのURL */
    private final NTMapUriBuilder mVFormatUri;
    /** メタデータのURL */
    private final String mMetaUrl;
    /** メタのリクエスト状態 */
    private NTMapRequestStates mMetaRequestState;
    /** 画面の密度 */
    private final String mDensity;
    /** 起動中フラグ */
    private volatile boolean mIsBusy;

    /** SQLiteローダ */
    private final NTNvSQLiteMeshLoader mSQLiteLoader;
    /** データベース */
    private NTMapDatabase mMapDatabase;

    /**
     * 先読みマップローダーのリスナ.<br>
     */
    private INTPreloadMapLoader.NTPreloadMapLoaderListener mPreloadMapLoaderListener;

    /**
     * コンストラクタ
     */
    public NTOnlinePreloadMapLoader(Context context, String metaUrl, String vFormatUrl, String mapRootDirectory, int cacheSize,
                                    NTMapRequestHandler mapRequestHandler, NTWebHeaderListener headerListener, NTWebQueryListener queryListener) {
        // The superclass keeps the context, the request handler and the header and query
        // listeners; mContext, read below, comes from it.
        super(context, mapRequestHandler, headerListener, queryListener);
        mMapDatabase = new NTMapDatabase(context);
        mSQLiteLoader = createSQLiteMeshLoader(mapRootDirectory, cacheSize);
        // The known version starts from what the SQLite store already holds, so a metadata
        // response rewrites the version and spec data only when the server serial differs.
        mDBVersion = mSQLiteLoader.getVersion();
        NTMapUriBuilder metaURIBuilder = new NTMapUriBuilder(metaUrl, queryListener);
        // The metadata URL is built once, while the mesh URL builder is kept so it can be rebuilt
        // with a new mesh list for every request.
        mMetaUrl = metaURIBuilder.makeURL();
        mVFormatUri = new NTMapUriBuilder(vFormatUrl, queryListener);
        mMetaRequestState = NTMapRequestStates.NONE;
        mDensity = Float.toString(mContext.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onDestroy() {
        // Shutting down first makes postVformat's isShutdown check reject later calls; tasks
        // already queued still run, because shutdown does not cancel them.
        mExecutor.shutdown();
        destroyRequest();
        mIsBusy = false;
    }

    @Override
    public void onPause() {
        // Only network requests are cancelled; in-flight mesh entries leave mRequestingMeshList
        // solely through endVFormatRequest.
        cancelRequest();
    }

    @Override
    public void setPreloadMapLoaderListener(NTPreloadMapLoaderListener listener) {
        mPreloadMapLoaderListener = listener;
    }

    /**
     * リクエスト中のメッシュを確認.<br>
     * <br>
     * @param requestMeshList リクエストするメッシュリスト
     */
    private void checkRequestMesh(List<String> requestMeshList) {
        // NONE means metadata was never fetched, or the last attempt failed or was cancelled;
        // PROCESS and COMPLET skip the request.
        if (mMetaRequestState == NTMapRequestStates.NONE) {
            postMeta();
        }

        // Works on a copy so that removeAll leaves the caller's list untouched.
        List<String> requestMesh = new ArrayList<String>(requestMeshList);
        /* リクエスト中のメッシュはリクエストしない */
        requestMesh.removeAll(mRequestingMeshList);

        // For example, a request for A, B and C while B is in flight and A is cached gives
        // onAlreadyExist([A]) and a download of [C].
        List<String> mDownloadMeshList = new ArrayList<String>(requestMeshList.size());
        List<String> mAlreadyDownloadMeshList = new ArrayList<String>();
        for (String meshCode : requestMesh) {
            // A non-null load means the mesh is already stored; this cache lookup runs on the
            // worker thread, not the caller's.
            if (mSQLiteLoader.load(meshCode) != null) {
                mAlreadyDownloadMeshList.add(meshCode);
                continue;
            }
            mDownloadMeshList.add(meshCode);
        }

        if (!mAlreadyDownloadMeshList.isEmpty()) {
            // The listener is dereferenced here without a null check.
            mPreloadMapLoaderListener.onAlreadyExist(mAlreadyDownloadMeshList);
        }
        if (!mDownloadMeshList.isEmpty()) {
            // All missing meshes go into one request rather than one request per mesh.
            downloadVFormat(mDownloadMeshList);
        }
    }

    @Override
    public void postVformat(final List<String> requestMeshList) {
        // checkRequestable comes from the superclass and gates every request this loader sends.
        if (!checkRequestable()) {
            return;
        }
        // Only one batch is checked at a time; a call arriving while a batch is being checked is
        // dropped, not queued.
        if (mIsBusy) {
            return;
        }
        mIsBusy = true;
        if (mExecutor.isShutdown()) {
            return;
        }
        // finally clears the busy flag even if the check throws. The flag is cleared once the
        // check ends, not when the download finishes, so mRequestingMeshList is what keeps later
        // calls from re-requesting meshes still in flight.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    checkRequestMesh(requestMeshList);
                } finally {
                    mIsBusy = false;
                }
            }
        });
    }

    /**
     * SQLiteローダを作成.<br>
     *
     * @return SQLiteローダ
     */
    private static NTNvSQLiteMeshLoader createSQLiteMeshLoader(String mapRootDir, int cacheSize) {
        // With mapRootDir "/m", the database path becomes "/m/cache/vformat/vformat.db", and the
        // directory is created if it does not exist.
        String CACHE_DIR = mapRootDir + "/cache/vformat/";
        File file = new File(CACHE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        final String DATABASE_FILE = CACHE_DIR + "vformat.db";
        // 300 * 1024 = 307200 bytes, passed to the loader together with the caller's cache size.
        final int MESH_MAX_SIZE = 300 * 1024;
        return new NTNvSQLiteMeshLoader(DATABASE_FILE, cacheSize, MESH_MAX_SIZE);
    }

    /**
     * メタ情報のリクエストを作成.<br>
     *
     * @return メタ情報のリクエスト.<br>
     */
    private NTMapSpecRequest createSpecRequest() {
        // リクエストを開始できない場合は実施しない
        if (mMetaRequestState != NTMapRequestStates.NONE) {
            // Returns null while another metadata request is running or after one has completed.
            // checkRequestMesh calls postMeta only in the NONE state, so on that path a request is
            // normally returned.
            return null;
        }

        // リクエスト開始
        mMetaRequestState = NTMapRequestStates.PROCESS;

        // 成功
        NTVolleyRequest.NTOnSuccessListener<String> onSuccessListener = new NTVolleyRequest.NTOnSuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                NTMapSpecRequest.NTMapSpecResponse mapSpecResponse;
                try {
                    Gson gson = new Gson();
                    // Malformed JSON throws and empty input can yield null; both end as FAILER,
                    // which resets the state to NONE so the next postVformat retries.
                    mapSpecResponse = gson.fromJson(response, NTMapSpecRequest.NTMapSpecResponse.class);
                } catch (Exception e) {
                    endMetaRequest(NTRequestResult.FAILER);
                    return;
                }
                if (mapSpecResponse == null) {
                    endMetaRequest(NTRequestResult.FAILER);
                    return;
                }

                int serial = mapSpecResponse.getMapSpecSerial();
                // For example, with a stored version of 3 and a server serial of 4, the loader is
                // set to 4, mDBVersion becomes 4 and the raw JSON is saved.
                if (mDBVersion != serial) {
                    mSQLiteLoader.setVersion(serial);
                    mDBVersion = serial;
                    NTMapDatabase.NTMapDatabaseUtils.saveSpecData(mContext, response);
                }
                // SUCCESS moves the state to COMPLET, which stops further metadata requests until
                // insertDB sees a version mismatch.
                endMetaRequest(NTRequestResult.SUCCESS);
            }
        };

        // エラー
        NTVolleyRequest.NTOnErrorListener onErrorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                endMetaRequest(NTRequestResult.FAILER);
            }
        };

        // キャンセル
        INTMapRequest.NTOnCancelListener onCancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                endMetaRequest(NTRequestResult.CANCEL);
            }
        };

        NTMapSpecRequest request = new NTMapSpecRequest(
                mMetaUrl,
                mWebHeaderListener,
                onSuccessListener,
                onErrorListener,
                onCancelListener);
        return request;
    }

    /**
     * V.Formatのリクエストを作成.<br>
     *
     * @return V.Formatのリクエスト.<br>
     */
    private NTMapMeshRequest createVFormatRequest(final List<String> requestMeshList) {
        NTVolleyRequest.NTOnSuccessListener<NTMapMeshRequest.NTMapMeshResponse> onSuccessListener = new NTVolleyRequest.NTOnSuccessListener<NTMapMeshRequest.NTMapMeshResponse>() {
            @Override
            public void onSuccess(NTMapMeshRequest.NTMapMeshResponse response) {
                // The meshes are first removed from the in-flight set, then written in one
                // transaction; the listener then receives the requested list, not the names in the
                // response.
                endVFormatRequest(NTRequestResult.SUCCESS, requestMeshList);
                insertDB(response);
                mPreloadMapLoaderListener.onPreloadMapSuccess(requestMeshList);
            }
        };

        // エラー
        NTVolleyRequest.NTOnErrorListener onErrorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                endVFormatRequest(NTRequestResult.FAILER, requestMeshList);
            }
        };

        // キャンセル
        INTMapRequest.NTOnCancelListener onCancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                endVFormatRequest(NTRequestResult.CANCEL, requestMeshList);
            }
        };

        // makeMeshUrl is synchronized because it clears and refills the one shared builder.
        String url = makeMeshUrl(requestMeshList);

        NTMapMeshRequest request = new NTMapMeshRequest(
                url,
                mWebHeaderListener,
                onSuccessListener,
                onErrorListener,
                onCancelListener);
        // Preload mesh requests get MAX priority, whereas the rainfall loader uses LOW.
        request.setMapRequestPriority(NTMapRequestPriority.MAX);

        return request;
    }

    /**
     * V.Formatをダウンロード.<br>
     *
     * @param tileIdList ダウンロードするメッシュリスト
     */
    private void downloadVFormat(List<String> tileIdList) {
        // The meshes are marked in flight before the request is queued, so a batch checked in the
        // meantime skips them.
        mRequestingMeshList.addAll(tileIdList);
        addRequest(createVFormatRequest(tileIdList));
    }

    /**
     * リクエスト終了（メタ）.<br>
     */
    private void endMetaRequest(NTRequestResult requestResult) {
        switch (requestResult) {
            case SUCCESS:
                // FAILER and CANCEL return to NONE so a later batch can retry; only SUCCESS blocks
                // further metadata requests.
                mMetaRequestState = NTMapRequestStates.COMPLET;
                break;
            case FAILER:
            case CANCEL:
                mMetaRequestState = NTMapRequestStates.NONE;
                break;
        }
        // The superclass is told of every outcome, whatever the state change.
        onEndMapRequest(requestResult);
    }

    /**
     * リクエスト終了（マップ）.<br>
     *
     * @param requestMeshCodeList メッシュコードリスト
     */
    private void endVFormatRequest(NTRequestResult requestResult, List<String> requestMeshCodeList) {
        // Meshes leave the in-flight set on every outcome, so a failed or cancelled mesh can be
        // requested again; the switch takes no per-result action.
        mRequestingMeshList.removeAll(requestMeshCodeList);
        switch (requestResult) {
            case SUCCESS:
                break;
            case FAILER:
                break;
            case CANCEL:
                break;
        }
        onEndMapRequest(requestResult);
    }

    /**
     * データベースへ格納.<br>
     *
     * @param response メッシュのリクエストレスポンス
     */
    private void insertDB(NTMapMeshRequest.NTMapMeshResponse response) {
        int version = response.getVersion();
        // A mesh version that differs from the known serial resets COMPLET to NONE, so the next
        // postVformat fetches metadata again. For example, a known serial of 4 and a response
        // version of 5 trigger the reset. A request still in PROCESS is left to settle by itself.
        if (mDBVersion != version && mMetaRequestState == NTMapRequestStates.COMPLET) {
            mMetaRequestState = NTMapRequestStates.NONE;
        }
        // All meshes in the response are pushed by name inside one transaction, which is committed
        // at the end.
        mSQLiteLoader.beginTransaction();
        for (NTMapDataType.NTMapMesh mapMesh : response.getMeshList()) {
            mSQLiteLoader.push(mapMesh.getName(), mapMesh.getData());
        }
        mSQLiteLoader.commitTransaction();
    }

    /**
     * メッシュを取得するURLを生成.<br>
     *
     * @return 生成したURL.<br>
     */
    private synchronized String makeMeshUrl(final List<String> requestMeshList) {
        // Clearing first keeps the previous request's mesh list out of the new URL.
        mVFormatUri.clearQuery();
        mVFormatUri.appendQueryMeshList(requestMeshList);
        return mVFormatUri.makeURL();
    }

    /**
     * メタ情報を取得.<br>
     */
    private void postMeta() {
        // This is the same superclass gate that postVformat applies.
        if (!checkRequestable()) {
            return;
        }

        addRequest(createSpecRequest());
    }
}
