/*
 * Loads indoor map vector data per mesh code, serving it from a local SQLite cache where possible
 * and downloading the misses. postIndoor queues a check on a single background thread. That check
 * first triggers a one-time meta request for the server data version, does nothing until a version
 * above zero is known, then loads each mesh that is not in flight from the cache and batches the
 * rest into one high-priority download. Downloaded meshes go to the listener and are then written
 * to the cache in one transaction, and the stored version follows the server's. The meta state
 * moves from NONE to PROCESS to COMPLET, and falls back to NONE on failure or cancel so the next
 * check retries.
 */
package com.sysazo.components.map3.options.access.loader.online.indoor;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.NTMapRequestStates;
import com.sysazo.components.map3.options.access.loader.online.NTMapUriBuilder;
import com.sysazo.components.map3.options.access.loader.online.common.NTMapMeshRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTMapMetaRequest;
import com.sysazo.components.map3.render.ndk.loader.NTNvSQLiteMeshLoader;

import java.io.File;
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
 * オンラインインドアローダー。
 */
public class NTMapOnlineIndoorLoader extends NTAbstractOnlineLoader implements INTMapIndoorLoader {

    /**
     * A single thread runs indoor checks one at a time and also runs the cache teardown queued by
     * onDestroy.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /**
     * Mesh codes with a download in progress; entries are added in downloadIndoorVFormat and
     * removed only in endIndoorRequest.
     */
    private final Set<String> mRequestingMeshList = Collections.synchronizedSet(new HashSet<String>());

    // インドア用SQLiteMeshLoader。
    private final NTNvSQLiteMeshLoader mSQLiteLoader;

    // インドアメッシュ取得用のURLビルダー。
    private final NTMapUriBuilder mIndoorUri;

    // インドアメタ取得用のURL。
    private final String mMetaUrl;

    // メタ情報更新に使用するロック。
    private Lock mMetaLock = new ReentrantLock();

    // InDoorデータベースバージョン。
    private int mDBVersion;

    // メタ情報取得リクエストの状態。
    private NTMapRequestStates mSerialRequestState;

    // インドアリクエストの実行状態。
    private boolean mIsBussy;

    /**
     * {@link NTMapOnlineIndoorLoader}を生成する。
     *
     * @param context         コンテキスト。
     * @param metaBaseUrl     メタ情報取得用のベースURL。
     * @param indoorBaseUrl   インドアマップ情報取得用のベースURL。
     * @param indoorDirectory キャッシュを保存するディレクトリ。
     * @param handler         リクエストハンドラ。
     * @param headerListener  ヘッダ情報リスナー。
     * @param queryListener   クエリ情報リスナー。
     */
    public NTMapOnlineIndoorLoader(Context context, String metaBaseUrl, String indoorBaseUrl, String indoorDirectory,
            NTMapRequestHandler handler, NTWebHeaderListener headerListener, NTWebQueryListener queryListener) {
        super(context, handler, headerListener);

        // Cache用のSQLiteの生成。
        mSQLiteLoader = createSQLiteMeshLoader(indoorDirectory, 10485760);

        // SQLiteLoaderからバージョンを取得してセットする。
        mDBVersion = mSQLiteLoader.getVersion();

        // The mesh URL builder is kept and rebuilt for each request in makeMeshUrl, while the meta
        // URL below is built once and never changes.
        mIndoorUri = new NTMapUriBuilder(indoorBaseUrl, queryListener);

        mMetaUrl = new NTMapUriBuilder(metaBaseUrl, queryListener).makeURL();

        // NONE means the server version has not been requested, so the first checkIndoor sends the
        // meta request.
        mSerialRequestState = NTMapRequestStates.NONE;

        mIsBussy = false;
    }

    /**
     * データをチェックする。
     */
    private void checkIndoor(List<String> reqMeshList, NTMapIndoorRequestListener requestListener) {

        // メタリクエストしていない場合は、最新バージョンの更新を実行する。
        if (mSerialRequestState == NTMapRequestStates.NONE) {
            // postMeta only queues the meta request and does not wait for it, so on the first
            // check the version below may still be zero.
            postMeta();
        }

        // DBバージョンがない場合は、処理を中断する。
        if(mDBVersion <= 0){
            // Until a version above zero is stored, either from the cache at construction or from
            // a meta or mesh response, checks load nothing and the listener gets no callback.
            return;
        }

        // リクエスト中のメッシュを除外する。
        final List<String> reqNoneList = new ArrayList<String>(reqMeshList);
        // For example, a request for [A, B, C] while B is downloading leaves [A, C] to look up in
        // the cache.
        reqNoneList.removeAll(mRequestingMeshList);

        // SQLiteからデータの読み込みをして取得できない場合はダウンロードする。
        int reqSize = reqMeshList.size();
        // Sized to the full request list, which is an upper bound on how many meshes can miss the
        // cache.
        List<String> downloadList = new ArrayList<String>(reqSize);
        for (String meshCode : reqNoneList) {
            // A null result counts as a cache miss; hits are reported to the listener straight
            // away on the executor thread.
            byte[] data = mSQLiteLoader.load(meshCode);
            if (data != null) {
                requestListener.onLoadVFormat(meshCode, data);
            } else {
                downloadList.add(meshCode);
            }
        }

        // ダウンロードリストがある場合は、ダウンロードする。
        if (!downloadList.isEmpty()) {
            // All cache misses go out together as one mesh request.
            downloadIndoorVFormat(downloadList, requestListener);
        }

    }

    /**
     * サーバーのバージョンを確認する。
     */
    private void checkServerVersion() {
        // 既にリクエスト済みの場合、リクエストを送らない。
        if (mSerialRequestState != NTMapRequestStates.NONE) {
            // The state check and the update below run under mMetaLock (taken in postMeta), so two
            // callers cannot both send a meta request.
            return;
        }
        // Set to PROCESS before the request is queued, so further checks skip the meta request
        // until endMetaRequest sets it to COMPLET or back to NONE.
        mSerialRequestState = NTMapRequestStates.PROCESS;

        final NTVolleyRequest.NTOnSuccessListener<NTMapMetaRequest.NTMapMetaResponse> successListener =
                new NTVolleyRequest.NTOnSuccessListener<NTMapMetaRequest.NTMapMetaResponse>() {
                    @Override
                    public void onSuccess(NTMapMetaRequest.NTMapMetaResponse response) {
                        int serverVerison = response.getVersion();
                        // A server version that differs from the stored one is written both to the
                        // SQLite loader and to the field that gates checkIndoor.
                        if (mDBVersion != serverVerison) {
                            mSQLiteLoader.setVersion(serverVerison);
                            mDBVersion = serverVerison;
                        }
                        endMetaRequest(NTRequestResult.SUCCESS);
                    }
                };
        final NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                // On error the state returns to NONE, so the next checkIndoor asks for the version
                // again.
                endMetaRequest(NTRequestResult.FAILER);
            }
        };
        final INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                endMetaRequest(NTRequestResult.CANCEL);
            }
        };

        NTAbstractMapRequest<NTMapMetaRequest.NTMapMetaResponse> request = new NTMapMetaRequest(mMetaUrl,
                mWebHeaderListener, successListener, errorListener, cancelListener);
        // Meta requests are queued at FORCE priority, while mesh downloads use HIGH.
        request.setMapRequestPriority(NTMapRequestPriority.FORCE);
        addRequest(request);
    }

    /**
     * インドアマップのリクエストオブジェクトを生成する。
     *
     * @param requestMeshList   リクエスト対象となるMeshリスト。
     * @param requestListener インドアマップのリクエストリスナー。
     * @return 生成したリクエスト。
     */
    private NTMapMeshRequest createIndoorMeshRequest(final List<String> requestMeshList,
            final NTMapIndoorRequestListener requestListener) {

        final NTVolleyRequest.NTOnSuccessListener<NTMapMeshRequest.NTMapMeshResponse> successListener =
                new NTVolleyRequest.NTOnSuccessListener<NTMapMeshRequest.NTMapMeshResponse>() {
                    @Override
                    public void onSuccess(NTMapMeshRequest.NTMapMeshResponse response) {
                        for (NTMapDataType.NTMapMesh mesh : response.getMeshList()) {
                            // Each mesh reaches the listener before anything is written to the
                            // cache.
                            requestListener.onLoadVFormat(mesh.getName(), mesh.getData());
                        }
                        // The response is cached so that later checks load these meshes from
                        // SQLite instead of downloading them.
                        insertDB(response);
                        // The meshes leave the in-flight set only after the cache write, so a
                        // concurrent check cannot request them again in between.
                        endIndoorRequest(NTRequestResult.SUCCESS, requestMeshList);
                    }
                };

        final NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                // On failure nothing is cached and the meshes are released, so a later post
                // downloads them again.
                endIndoorRequest(NTRequestResult.FAILER, requestMeshList);
            }
        };

        final INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                endIndoorRequest(NTRequestResult.CANCEL, requestMeshList);
            }
        };

        String meshUrl = makeMeshUrl(requestMeshList);
        NTMapMeshRequest request = new NTMapMeshRequest(meshUrl, mWebHeaderListener,
                successListener, errorListener, cancelListener);
        request.setMapRequestPriority(NTMapRequestPriority.HIGH);

        return request;
    }

    /**
     * インドアマップ用のSQLiteLoaderを生成するメソッド
     *
     * @param indoorDirectory インドアマップ用のディレクトリ
     * @param cacheSize       Cache用のサイズ
     * @return インドアマップ用のSQLiteMeshLoader
     */
    private NTNvSQLiteMeshLoader createSQLiteMeshLoader(String indoorDirectory, int cacheSize) {
        // Creates the cache directory under indoorDirectory, including any missing parents, when
        // it does not exist yet; the database file indoorV.db is placed inside it.
        String elevationDirectory = indoorDirectory + "/cache/vformat/";
        File file = new File(elevationDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = elevationDirectory + "indoorV.db";
        return new NTNvSQLiteMeshLoader(path, cacheSize, 307200);
    }

    /**
     * インドアマップをダウンロードするメソッド
     *
     * @param downloadList    ダウンロードをするリスト
     * @param requestListener インドアマップのリクエストリスナー
     */
    private void downloadIndoorVFormat(final List<String> downloadList, final NTMapIndoorRequestListener requestListener) {

        // リクエスト不可状態チェック。
        if (!checkRequestable()) {
            // When requests are not allowed, the meshes are never marked in flight, so the next
            // post tries them again.
            return;
        }

        // Marked in flight before queuing, so checks that run while the download is pending do not
        // duplicate it.
        mRequestingMeshList.addAll(downloadList);
        addRequest(createIndoorMeshRequest(downloadList, requestListener));
    }

    /**
     * インドアマップのリクエスト処理終了時に呼び出されるメソッド
     *
     * @param result         結果種別
     * @param requestMeshList リクエストをしたMeshリスト
     */
    private void endIndoorRequest(NTRequestResult result, List<String> requestMeshList) {
        // Removal happens on success, failure and cancel alike, so no mesh stays blocked after its
        // request ends.
        mRequestingMeshList.removeAll(requestMeshList);
        switch (result) {
            case SUCCESS:
            case FAILER:
            case CANCEL:
                // 何もしない。
                break;
        }
        onEndMapRequest(result);
    }

    /**
     * メタ情報のリクエスト処理終了時に呼び出されるメソッド
     *
     * @param result 結果種別
     */
    private void endMetaRequest(NTRequestResult result) {
        switch (result) {
            case SUCCESS:
                // Once the version has been fetched, checkServerVersion never sends another meta
                // request for the life of this loader.
                mSerialRequestState = NTMapRequestStates.COMPLET;
                break;
            case FAILER:
            case CANCEL:
                // Failure and cancel both reset the state to NONE so the version is fetched again
                // on the next check.
                mSerialRequestState = NTMapRequestStates.NONE;
                break;
        }
        onEndMapRequest(result);
    }

    /**
     * DBに挿入するデータメッシュレスポンスから取得して挿入するメソッド
     */
    private void insertDB(NTMapMeshRequest.NTMapMeshResponse response) {
        // Mesh responses also carry a version, which updates the stored version in the same way as
        // the meta response does.
        int serverVerison = response.getVersion();
        if (mDBVersion != serverVerison) {
            mSQLiteLoader.setVersion(serverVerison);
            mDBVersion = serverVerison;
        }
        // All meshes from one response are pushed between beginTransaction and commitTransaction,
        // so they are committed as one batch.
        mSQLiteLoader.beginTransaction();
        for (NTMapDataType.NTMapMesh mesh : response.getMeshList()) {
            mSQLiteLoader.push(mesh.getName(), mesh.getData());
        }
        mSQLiteLoader.commitTransaction();
    }

    /**
     * クエリを生成するメソッド。
     *
     * @return リクエストするURL
     */
    private String makeMeshUrl(List<String> reqMeshList) {
        // Clearing first stops the previous request's mesh parameter from being carried into this
        // URL.
        mIndoorUri.clearQuery();
        mIndoorUri.appendQueryMeshList(reqMeshList);
        return mIndoorUri.makeURL();
    }

    /**
     * メタ情報送信。
     */
    private void postMeta() {
        // リクエスト不可状態チェック。
        if (!checkRequestable()) {
            // If requests are not allowed, the state stays NONE and the meta request is tried
            // again on the next check.
            return;
        }

        // メタリクエストをロック
        mMetaLock.lock();
        // The lock makes the state check and update in checkServerVersion one step for every
        // thread that calls postMeta.
        checkServerVersion();
        mMetaLock.unlock();
    }

    @Override
    public void onDestroy() {
        // After shutdown, any further postIndoor fails because execute on a shut-down executor
        // throws RejectedExecutionException.
        // The loader is released on the executor thread, after any queued indoor checks finish.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mSQLiteLoader.destroy();
            }
        });
        mExecutor.shutdown();
        // Pending network requests are torn down right away on the calling thread, which may
        // happen before the queued cache teardown runs.
        destroyRequest();
        mIsBussy = false;
    }

    @Override
    public void onPause() {
        // The in-flight set is not cleared here; meshes leave it only through endIndoorRequest.
        cancelRequest();
    }

    @Override
    public void postIndoor(final List<String> reqMeshList, final NTMapIndoorRequestListener requestListener) {

        // リクエスト中の場合は処理しない。
        if(mIsBussy){
            // While a check is queued or running, the call is dropped and the listener gets no
            // callback for these meshes.
            return;
        }

        // Set on the calling thread before queuing and cleared on the executor thread after
        // checkIndoor returns, which is before any download it started has finished.
        mIsBussy = true;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                checkIndoor(reqMeshList, requestListener);
                mIsBussy = false;
            }
        });
    }


}
