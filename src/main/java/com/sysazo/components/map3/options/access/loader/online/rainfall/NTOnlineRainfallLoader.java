/*
 * Fetches rainfall mesh data for a list of mesh codes and an optional conversion time, and passes
 * the parsed result to a listener together with the caller's request id. postRainfall runs the
 * duplicate check on a single background thread, where meshes already in flight are dropped and
 * the rest go into one LOW-priority request whose URL comes from NTRainfallUriBuilder.
 * mRequestingMeshList is shared between that thread and the request callbacks. Its entries are
 * removed on every request outcome, and the set is cleared when the loader is paused.
 */
package com.sysazo.components.map3.options.access.loader.online.rainfall;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTRainfallLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.rainfall.value.NTRainfallResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTOnlineRainfallLoader
        extends NTAbstractOnlineLoader
        implements INTRainfallLoader {

    /** スレッド */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /** 降雨情報リクエストのリスナ */
    private NTRainfallRequestListener mRainfallRequestListener;
    /** リクエスト中のメッシュリスト */
    private final Set<String> mRequestingMeshList = Collections.synchronizedSet(new HashSet<String>());
    /** 雨雲ビルダー */
    private final NTRainfallUriBuilder mRainfallUriBuilder;

    /** 起動中フラグ */
    private boolean mIsBusy;

    /**
     * コンストラクタ
     */
    public NTOnlineRainfallLoader(Context context, String rainfallUrl, NTMapRequestHandler mapRequestHandler, NTWebHeaderListener headerListener) {
        // No query listener is passed here; the URL builder takes only the base URL.
        super(context, mapRequestHandler, headerListener);

        mRainfallUriBuilder = new NTRainfallUriBuilder(rainfallUrl);
        mIsBusy = false;
    }

    @Override
    public void onDestroy() {
        destroyRequest();
        mIsBusy = false;
    }

    @Override
    public void onPause() {
        cancelRequest();
        // The in-flight set is cleared after cancelling so that every mesh can be requested again
        // after the pause, whatever the cancel callbacks do.
        mRequestingMeshList.clear();
    }

    @Override
    public void setRainfallRequestListener(NTRainfallRequestListener listener) {
        mRainfallRequestListener = listener;
    }

    @Override
    public void postRainfall(final long requestId, final List<String> requestMeshList, final String time) {
        if (!checkRequestable()) {
            return;
        }
        // A call made while a previous batch is still being checked is dropped, not queued.
        if (mIsBusy) {
            return;
        }
        mIsBusy = true;

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                checkRainfall(requestId, requestMeshList, time);
                // The busy flag is cleared when the check returns, before any network response
                // arrives.
                mIsBusy = false;
            }
        });
    }

    /**
     * リクエスト中の降雨情報を確認.<br>
     *
     * @param requestMeshList リクエストする降雨情報リスト
     */
    private void checkRainfall(long requestId, List<String> requestMeshList, String time) {
        // For example, a request for [A, B] while A is in flight sends [B]; if every mesh is in
        // flight, nothing is sent and the listener is not called.
        List<String> requestMesh = new ArrayList<>(requestMeshList);
        // リクエスト中の降雨情報はリクエストしない
        requestMesh.removeAll(mRequestingMeshList);

        if (!requestMesh.isEmpty()) {
            downloadRainfall(requestId, requestMesh, time);
        }
    }

    /**
     * 降雨情報 Request
     *
     * @param requestMeshList 降雨情報
     */
    private NTRainfallRequest createRainfallRequest(final long requestId, final List<String> requestMeshList, final String time) {
        NTVolleyRequest.NTOnSuccessListener<NTRainfallResponse> onSuccessListener = new NTVolleyRequest.NTOnSuccessListener<NTRainfallResponse>() {
            @Override
            public void onSuccess(NTRainfallResponse response) {
                if (response != null) {
                    // A null response, which NTRainfallRequest returns when its groups do not
                    // match the time values, skips the listener. The request still ends as
                    // SUCCESS. The listener is used without a null check.
                    mRainfallRequestListener.onLoadSuccess(requestId, response.getConvertTime(), response.getRainfallMap());
                }
                endRainfallRequest(requestMeshList, NTRequestResult.SUCCESS);
            }
        };

        NTVolleyRequest.NTOnErrorListener onErrorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                endRainfallRequest(requestMeshList, NTRequestResult.FAILER);
            }
        };

        INTMapRequest.NTOnCancelListener onCancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                endRainfallRequest(requestMeshList, NTRequestResult.CANCEL);
            }
        };

        String url = makeURL(requestMeshList, time);
        NTRainfallRequest request =  new NTRainfallRequest(url, mWebHeaderListener, onSuccessListener, onErrorListener, onCancelListener);
        // Rainfall requests get LOW priority.
        request.setMapRequestPriority(NTMapRequestPriority.LOW);
        return request;
    }

    /**
     * 降雨情報をダウンロード.<br>
     *
     * @param requestMeshList 降雨情報
     */
    private void downloadRainfall(final long requestId, List<String> requestMeshList, final String time) {
        // The meshes are marked in flight before the request is queued, so an overlapping batch
        // skips them.
        mRequestingMeshList.addAll(requestMeshList);
        addRequest(createRainfallRequest(requestId, requestMeshList, time));
    }

    /**
     * リクエスト終了（降雨情報）.<br>
     *
     * @param requestMeshList リクエスト中のメッシュコードリスト
     * @param requestResult リクエストの結果
     */
    private void endRainfallRequest(List<String> requestMeshList, NTRequestResult requestResult) {
        // Meshes leave the in-flight set on every outcome, so a failed or cancelled mesh can be
        // requested again.
        mRequestingMeshList.removeAll(requestMeshList);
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
     * メッシュを取得するURLを生成.<br>
     *
     * @param requestMeshList リクエストするメッシュリスト
     * @return 生成したURL.<br>
     */
    private String makeURL(List<String> requestMeshList, String time) {
        mRainfallUriBuilder.clearQuery();
        // The query is rebuilt from scratch with version, cell-type and mesh, then convert-time,
        // which the builder omits when time is null or empty.
        mRainfallUriBuilder.appendQueryVersion("v1");
        mRainfallUriBuilder.appendQueryCellType("1");
        mRainfallUriBuilder.appendQueryMeshList(requestMeshList);

        mRainfallUriBuilder.appendQueryConvertTime(time);

        return mRainfallUriBuilder.makeURL();
    }

}
