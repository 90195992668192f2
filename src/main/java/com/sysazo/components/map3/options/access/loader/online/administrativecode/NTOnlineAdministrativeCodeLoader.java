/*
 * Loads administrative codes over the network for lists of mesh codes: it fetches meta information
 * once and then downloads zipped code files. postAdministrativeCode hands the work to a
 * single-thread executor, which runs checkRequestMesh. While the meta state is NONE, that call
 * only posts the meta request; once meta is in progress or complete, it downloads the meshes that
 * are not already being requested. Request callbacks report to the listener set through
 * setAdministrativeCodeRequestListener, update the meta state or release the requested meshes, and
 * then call onEndMapRequest.
 */
package com.sysazo.components.map3.options.access.loader.online.administrativecode;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTAdministrativeCodeLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.NTMapRequestStates;
import com.sysazo.components.map3.options.access.loader.online.administrativecode.value.NTAdministrativeCodeResponse;
import com.sysazo.components.map3.options.access.loader.online.common.NTMapMetaRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 行政コードのローダクラス.
 */
public class NTOnlineAdministrativeCodeLoader extends NTAbstractOnlineLoader implements INTAdministrativeCodeLoader {

    /**
     * A single worker thread runs the mesh checks in the order they were submitted.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final NTAdministrativeCodeUriBuilder mAdministrativeCodeUriBuilder;

    private INTAdministrativeCodeLoader.NTAdministrativeCodeRequestListener mAdministrativeCodeRequestListener;
    private final String mMetaUrl;
    /**
     * Holds the meshes whose code request is in flight; it is shared between the executor task and
     * the request callbacks, hence the synchronized set.
     */
    private final Set<String> mRequestingMeshList = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Set before a task is queued and cleared when that task finishes, so posts that arrive in
     * between are dropped rather than queued.
     */
    private boolean mIsBusy = false;

    /**
     * NONE means meta still has to be fetched, PROCESS means it is in flight and COMPLET means it
     * is done; failure or cancel returns the state to NONE so that a later post retries.
     */
    private NTMapRequestStates mMetaRequestState = NTMapRequestStates.NONE;

    public NTOnlineAdministrativeCodeLoader(Context context, String metaUrl, String administrativeCodeUrl, NTMapRequestHandler requestHandler, NTWebHeaderListener webHeaderListener, NTWebQueryListener userQuery) {
        super(context, requestHandler, webHeaderListener, userQuery);
        NTAdministrativeCodeUriBuilder metaUriBuilder = new NTAdministrativeCodeUriBuilder(metaUrl, userQuery);
        // The meta URL is fixed at construction, with the user queries as they were at that
        // moment.
        mMetaUrl = metaUriBuilder.makeURL();
        mAdministrativeCodeUriBuilder = new NTAdministrativeCodeUriBuilder(administrativeCodeUrl, userQuery);
    }

    @Override
    public void setAdministrativeCodeRequestListener(INTAdministrativeCodeLoader.NTAdministrativeCodeRequestListener administrativeCodeRequestListener) {
        mAdministrativeCodeRequestListener = administrativeCodeRequestListener;
    }

    @Override
    public void postAdministrativeCode(final long requestId, final List<String> meshCode, final float zoomLevel) {
        if (!checkRequestable()) {
            return;
        }
        // A call made while an earlier one is still running is ignored, not deferred.
        if (mIsBusy) {
            return;
        }

        mIsBusy = true;
        if (!mExecutor.isShutdown()) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    checkRequestMesh(requestId, meshCode, zoomLevel);
                    // Cleared once checkRequestMesh returns, which is after the requests have been
                    // handed to addRequest, not when they complete.
                    mIsBusy = false;
                }
            });
        }
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        mExecutor.shutdown();
        destroyRequest();
        mIsBusy = false;
    }

    /**
     * 新規リクエスト送信.
     *
     * @param requestId  リクエストID
     * @param meshCode   取得対象メッシュコード
     * @param zoomLevel  スケール
     */
    private void checkRequestMesh(long requestId, List<String> meshCode, float zoomLevel) {
        if (mMetaRequestState == NTMapRequestStates.NONE) {
            // Only the meta request is sent on this call and these meshes are not queued; the next
            // post downloads them because the state is then PROCESS.
            postMeta(requestId);
        } else {
            List<String> requestTarget = new ArrayList<>(meshCode);
            // Drops meshes already in flight; for example, [A, B, C] with B already requested
            // becomes [A, C].
            requestTarget.removeAll(mRequestingMeshList);
            if (!requestTarget.isEmpty()) {
                downloadAdministrativeCode(requestId, requestTarget, zoomLevel);
            }
        }
    }

    /**
     * 行政コードリクエスト生成.
     *
     * @param requestId リクエストID
     * @param meshCode  取得対象メッシュコード
     * @param zoomLevel スケール
     */
    private NTAdministrativeCodeRequest createAdministrativeCodeRequest(final long requestId, final List<String> meshCode, float zoomLevel) {
        NTVolleyRequest.NTOnSuccessListener<NTAdministrativeCodeResponse> successListener = new NTVolleyRequest.NTOnSuccessListener<NTAdministrativeCodeResponse>() {
            @Override
            public void onSuccess(NTAdministrativeCodeResponse response) {
                mAdministrativeCodeRequestListener.onAdministrativeCodeSuccess(requestId, response.getSerial(), response.getCodeMap());
                // meshCode is the filtered list, so the callbacks release exactly the meshes this
                // request claimed.
                endAdministrativeCodeRequest(NTRequestResult.SUCCESS, meshCode);
            }
        };
        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                endAdministrativeCodeRequest(NTRequestResult.FAILER, meshCode);
            }
        };

        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                endAdministrativeCodeRequest(NTRequestResult.CANCEL, meshCode);
            }
        };

        // Uses the shared URI builder; makeUrl is reached only from the executor task, so one
        // thread builds URLs at a time.
        String url = makeUrl(meshCode, zoomLevel);
        NTAdministrativeCodeRequest mapRequest = new NTAdministrativeCodeRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        mapRequest.setMapRequestPriority(NTMapRequestPriority.LOW);
        return mapRequest;
    }

    /**
     * 行政コードダウンロード開始.
     *
     * @param requestId リクエストID
     * @param meshCode   取得対象メッシュコード
     * @param zoomLevel  スケール
     */
    private void downloadAdministrativeCode(long requestId, List<String> meshCode, float zoomLevel) {
        // Meshes are marked before the request is queued so that later checks exclude them.
        mRequestingMeshList.addAll(meshCode);
        addRequest(createAdministrativeCodeRequest(requestId, meshCode, zoomLevel));
    }

    /**
     * メタ情報リクエスト生成.
     *
     * @param requestId リクエストID
     * @return リクエスト
     */
    private NTMapMetaRequest createMetaRequest(final long requestId) {
        // Blocks a second meta request while one is in progress or already complete, returning
        // null in that case.
        if (mMetaRequestState != NTMapRequestStates.NONE) {
            return null;
        }
        // PROCESS is set before the request is sent, so later checks go on to download meshes.
        mMetaRequestState = NTMapRequestStates.PROCESS;

        NTVolleyRequest.NTOnSuccessListener<NTMapMetaRequest.NTMapMetaResponse> successListener = new NTVolleyRequest.NTOnSuccessListener<NTMapMetaRequest.NTMapMetaResponse>() {
            @Override
            public void onSuccess(NTMapMetaRequest.NTMapMetaResponse response) {
                mAdministrativeCodeRequestListener.onAdministrativeMetaSuccess(requestId, response.getVersion());
                endMetaRequest(NTRequestResult.SUCCESS);
            }
        };
        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                endMetaRequest(NTRequestResult.FAILER);
            }
        };

        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                endMetaRequest(NTRequestResult.CANCEL);
            }
        };

        return new NTMapMetaRequest(mMetaUrl, mWebHeaderListener, successListener, errorListener, cancelListener);
    }

    /**
     * メタ情報リクエスト送信.
     *
     * @param requestId リクエストID
     */
    private void postMeta(long requestId) {
        if (!checkRequestable()) {
            return;
        }
        addRequest(createMetaRequest(requestId));
    }

    /**
     * 行政コードリクエスト完了.
     *
     * @param requestResult リクエスト結果
     * @param meshCode      メッシュコード
     */
    private void endAdministrativeCodeRequest(NTRequestResult requestResult, List<String> meshCode) {
        // Meshes are released on every outcome, so failed or cancelled meshes can be requested
        // again.
        mRequestingMeshList.removeAll(meshCode);
        switch (requestResult) {
            case SUCCESS:
            case FAILER:
            case CANCEL:
            default:
                onEndMapRequest(requestResult);
                break;
        }
    }

    /**
     * メタ情報リクエスト完了.
     *
     * @param requestResult リクエスト結果
     */
    private void endMetaRequest(NTRequestResult requestResult) {
        switch (requestResult) {
            case SUCCESS:
                mMetaRequestState = NTMapRequestStates.COMPLET;
                break;
            case FAILER:
            case CANCEL:
                // Resetting to NONE makes the next post send the meta request again.
                mMetaRequestState = NTMapRequestStates.NONE;
                break;
            default:
                break;
        }
        onEndMapRequest(requestResult);
    }

    /**
     * URL生成.
     *
     * @param meshCode  メッシュコード
     * @param zoomLevel スケール
     * @return URL
     */
    private String makeUrl(List<String> meshCode, float zoomLevel) {
        // Clearing first keeps the previous URL's parameters out of this one.
        mAdministrativeCodeUriBuilder.clearQuery();
        mAdministrativeCodeUriBuilder.appendQueryMeshList(meshCode);
        mAdministrativeCodeUriBuilder.appendQueryCodeLevel(zoomLevel);
        return mAdministrativeCodeUriBuilder.makeURL();
    }

}
