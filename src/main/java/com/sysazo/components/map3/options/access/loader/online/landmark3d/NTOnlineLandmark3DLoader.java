/*
 * Fetches landmark 3D data from a server at most once at a time, hands the result to a registered
 * listener and keeps the cache directory path for it. postLandmark3D moves the work onto a
 * single-thread executor, where downloadLandmerk3D builds the URL, wraps the success, error and
 * cancel callbacks in an NTLandmark3DRequest and queues it. A state field guards the flow: NONE
 * allows a request, PROCESS marks one in flight, and endLandmark3DRequest sets COMPLET after
 * success or failure, or NONE after a cancel. While the state is COMPLET, any later post is
 * ignored.
 */
package com.sysazo.components.map3.options.access.loader.online.landmark3d;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapZipRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTLandmark3DLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.NTMapRequestStates;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTOnlineLandmark3DLoader extends NTAbstractOnlineLoader implements INTLandmark3DLoader {

    /** ファイルのリクエストURLに付加するparamのkey : serial */
    private static final String URL_PARAM_SERIAL = "serial";

    /** ファイルのリクエストURLに付加するparamのkey : version */
    private static final String URL_PARAM_VERSION = "version";

    /** ライブラリキャッシュの設置ディレクトリ */
    private static final String OBJES_DIRECTORY = "/objes";

    /** Executor */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /** Landmark3D リクエストステータス */
    private NTMapRequestStates mLandmark3DRequestState;

    private final String mCacheDirectoy;
    private final String mLandmark3DBaseUrl;
    private INTLandmark3DLoader.NTLandmark3DRequestListener mListener;

    /** Process制御 **/
    private boolean mIsBussy;

    /**
     * コンストラクタ
     */
    public NTOnlineLandmark3DLoader(Context context,String url,
                                    String cacheDirectoryPath, NTMapRequestHandler mapReqHandler, NTWebHeaderListener webHeaderListener) {
        super(context, mapReqHandler, webHeaderListener);
        // For a cacheDirectoryPath of "/data/cache" this gives "/data/cache/objes".
        mCacheDirectoy = cacheDirectoryPath + OBJES_DIRECTORY;
        mLandmark3DBaseUrl = url;
        mLandmark3DRequestState = NTMapRequestStates.NONE;
    }

    /**
     * Landmark3Dリクエストを開始する。
     */
    private synchronized void downloadLandmerk3D(String fileIds) {
        // This check runs under the object's lock, so a request is never started while another is
        // in flight or after one has completed.
        if ((mLandmark3DRequestState != NTMapRequestStates.NONE)) {
            return;
        }

        // When the base class refuses, the state stays NONE, so a later post can try again.
        if (!checkRequestable()) {
            return;
        }

        mLandmark3DRequestState = NTMapRequestStates.PROCESS;
        // 取得成功時に呼ばれるリスナ
        NTVolleyRequest.NTOnSuccessListener<List<NTLandmark3DBuffer>> successListener = new NTVolleyRequest.NTOnSuccessListener<List<NTLandmark3DBuffer>>() {
            @Override
            public void onSuccess(List<NTLandmark3DBuffer> datas) {
                // An archive with zero or one buffer is reported as the same version; with two or
                // more, every buffer goes to onSuccess. mListener must be set before a response
                // arrives.
                if (datas.size() < 2) {
                    mListener.onSameVersion();
                } else {
                    mListener.onSuccess(datas);
                }
                // The request ends only after the listener has been told, so the state changes to
                // COMPLET after the data has been delivered.
                endLandmark3DRequest(NTRequestResult.SUCCESS);
            }
        };

        // リクエストに失敗した場合に呼ばれるリスナー
        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                endLandmark3DRequest(NTRequestResult.FAILER);
            }
        };

        // リクエストをキャンセルした場合に呼ばれるリスナー
        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                endLandmark3DRequest(NTRequestResult.CANCEL);
            }
        };

        String url = makeLandmark3DUrl(fileIds);
        NTAbstractMapZipRequest<List<NTLandmark3DBuffer>> request = new NTLandmark3DRequest(
                url, mWebHeaderListener, successListener, errorListener, cancelListener);

        request.setMapRequestPriority(NTMapRequestPriority.NORMAL);
        addRequest(request);
    }

    /**
     * Landmark3Dリクエストの終了通知を受け取る。
     *
     * @param result リクエスト結果
     */
    private synchronized void endLandmark3DRequest(NTRequestResult result) {
        switch (result) {
            case SUCCESS:
            case FAILER:
                // Success and failure both end in COMPLET, which makes both postLandmark3D and
                // downloadLandmerk3D return early from then on.
                mLandmark3DRequestState = NTMapRequestStates.COMPLET;
                break;
            case CANCEL:
                // Only a cancel resets to NONE, so a cancelled download can be posted again.
                mLandmark3DRequestState = NTMapRequestStates.NONE;
                break;
            default:
                break;
        }
        onEndMapRequest(result);
    }

    /**
     * 3Dランドマークを取得するリクエストURLを作成して取得する。
     *
     * @return リクエストURL
     */
    private String makeLandmark3DUrl(String filedIds) {
        Uri.Builder builder = Uri.parse(mLandmark3DBaseUrl).buildUpon();
        // The version parameter is always added; the serial is added only for non-empty ids, so
        // ids "abc" give "?version=v1&serial=abc", while null or "" gives only "?version=v1".
        // Uri.Builder encodes both values.
        builder.appendQueryParameter(URL_PARAM_VERSION, "v1");
        if (!TextUtils.isEmpty(filedIds)) {
            builder.appendQueryParameter(URL_PARAM_SERIAL, filedIds);
        }
        return builder.build().toString();
    }

    @Override
    public String getCacheDirectory() {
        return mCacheDirectoy;
    }

    @Override
    public void setLandmark3DRequestListener(INTLandmark3DLoader.NTLandmark3DRequestListener listener){
        mListener = listener;
    }

    @Override
    public void onDestroy(){
        destroyRequest();
        // Clearing the flag lets a post after destruction reach the executor again if the state is
        // still NONE.
        mIsBussy = false;
    }

    @Override
    public void onPause(){
        // A pause cancels the in-flight request; if the cancel listener runs, the state goes back
        // to NONE.
        cancelRequest();
    }

    @Override
    public void postLandmark3D(final String fileIds) {
        // This unsynchronized early exit only skips work; downloadLandmerk3D repeats the check
        // under the lock.
        if (mLandmark3DRequestState != NTMapRequestStates.NONE) {
            return;
        }

        // The flag stops a second task from being queued while one is still waiting on the
        // executor.
        if(mIsBussy){
            return;
        }

        mIsBussy = true;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                downloadLandmerk3D(fileIds);
                // downloadLandmerk3D only queues the request, so the flag clears before the
                // response comes; after that the PROCESS state blocks new posts.
                mIsBussy = false;
            }
        });
    }

}
