/*
 * Fetches traffic congestion data for a set of mesh ids over the network and passes each mesh's
 * result to a registered listener. postTrafficCongestion drops the call when neither source is
 * wanted or a previous post is still running. Otherwise it hands the work to a single background
 * thread. There checkTrafficCongestion removes meshes already in flight, and
 * downloadTrafficCongestion marks the rest as requesting and queues one NTTrafficCongestionRequest
 * whose URL comes from makeMeshUrl. The request's success, error and cancel callbacks all end in
 * endTrafficCongestionRequest, which releases those meshes. setTrafficCongestionListener must be
 * called before any response arrives, because the success callback calls the listener directly.
 */
package com.sysazo.components.map3.options.access.loader.online.trafficcongestion;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.trafficcongestion.value.NTTrafficCongestionResponse;
import com.sysazo.components.map3.options.access.loader.online.trafficregulation.NTTrafficInfoUriBuilder;
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficCongestionLoadData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 渋滞情報 Online Loader
 *
 */
public class NTOnlineTrafficCongestionLoader extends NTAbstractOnlineLoader implements INTTrafficCongestionLoader {

    /**
     * With a single worker thread, posted checks run one after another and never overlap each
     * other.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Holds the mesh ids that have a request outstanding. It is a synchronized set because both
     * the worker thread and the request callbacks change it; ids are added in
     * downloadTrafficCongestion and removed in endTrafficCongestionRequest whatever the outcome.
     */
    private final Set<String> mRequestingMeshList = Collections.synchronizedSet(new HashSet<String>());

    private NTTrafficCongestionListener mTrafficCongestionListener;
    /**
     * One builder is reused for every request URL, so makeMeshUrl must clear it before filling it.
     */
    private final NTTrafficInfoUriBuilder mTrafficCongestionUriBuilder;
    /**
     * True from the moment postTrafficCongestion accepts a call until its worker task finishes;
     * posts arriving in that window are dropped, not queued.
     */
    private boolean mIsBussy;

    /**
     * コンストラクタ
     *
     * @param context          コンテキスト
     * @param urlString        渋滞情報のURL
     * @param mapRequestHandler     {@link NTMapRequestHandler}
     * @param webHeaderListener WebHeaderListener
     * @param queryListener     QueryListener
     */
    public NTOnlineTrafficCongestionLoader(Context context, String
            urlString, NTMapRequestHandler mapRequestHandler, NTWebHeaderListener webHeaderListener, NTWebQueryListener queryListener) {
        super(context, mapRequestHandler, webHeaderListener);
        mTrafficCongestionUriBuilder = new NTTrafficInfoUriBuilder(urlString, queryListener);
        mIsBussy = false;
    }

    /**
     * 渋滞情報確認
     *
     * @param meshList 確認を行いたい、渋滞情報．
     */
    private void checkTrafficCongestion(final long requestId, Date date, boolean isDownloadVics, boolean isDownloadProbe, Collection meshList) {
        // Copies the input so that removing in-flight ids leaves the caller's collection
        // untouched. For example, meshList {A, B, C} with B already requesting gives {A, C}. The
        // raw Collection is assumed to hold Strings.
        final List<String> requestMeshList = new ArrayList<>(meshList);
        requestMeshList.removeAll(mRequestingMeshList);
        List<String> requestList = new ArrayList<>(meshList.size());
        for (String entry : requestMeshList) {
            requestList.add(entry);
        }
        // Nothing is sent when the input is empty or every mesh is already in flight.
        if (!requestList.isEmpty()) {
            downloadTrafficCongestion(requestId, date, isDownloadVics, isDownloadProbe, requestList);
        }
    }

    /**
     * ダウンロードリクエスト作成
     *
     * @param date            日付
     * @param requestMeshList リクエストするメッシュidリスト．
     */
    private NTTrafficCongestionRequest createTrafficCongestionRequest(final long requestId, Date date, final boolean isDownloadVics, final boolean isDownloadProbe, final List<String> requestMeshList) {
        // On success, each entry of the VICS map and then of the probe map becomes one
        // NTTrafficCongestionLoadData that carries the originating requestId, its source type, the
        // mesh id and the raw text.
        NTVolleyRequest.NTOnSuccessListener<NTTrafficCongestionResponse> successListener = new NTVolleyRequest.NTOnSuccessListener<NTTrafficCongestionResponse>() {
            @Override
            public void onSuccess(NTTrafficCongestionResponse response) {
                Map<String, String> vicsCongestionDataMap = response.getVicsResponseData();
                for (Map.Entry<String, String> value : vicsCongestionDataMap.entrySet()) {
                    String meshId = value.getKey();
                    NTTrafficCongestionLoadData loadData = new NTTrafficCongestionLoadData(requestId, NTMapDataType.NTTrafficInfoType.VICS, meshId, value.getValue());
                    mTrafficCongestionListener.onLoadTrafficCongestion(loadData);
                }
                Map<String, String> probeCongestionDataMap = response.getProbeResponseData();
                for (Map.Entry<String, String> value : probeCongestionDataMap.entrySet()) {
                    String meshId = value.getKey();
                    NTTrafficCongestionLoadData loadData = new NTTrafficCongestionLoadData(requestId, NTMapDataType.NTTrafficInfoType.PROBE, meshId, value.getValue());
                    mTrafficCongestionListener.onLoadTrafficCongestion(loadData);
                }
                // The meshes are released only after every entry has been delivered to the
                // listener.
                endTrafficCongestionRequest(NTRequestResult.SUCCESS, requestMeshList);
            }
        };

        // Error and cancel release the same mesh list, so those meshes can be requested again on a
        // later post.
        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError volleyError) {
                endTrafficCongestionRequest(NTRequestResult.FAILER, requestMeshList);
            }
        };

        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                endTrafficCongestionRequest(NTRequestResult.CANCEL, requestMeshList);
            }
        };

        String requestUrl = makeMeshUrl(date, isDownloadVics, isDownloadProbe, requestMeshList);
        NTTrafficCongestionRequest trafficCongestionRequest = new NTTrafficCongestionRequest(requestUrl, mWebHeaderListener, successListener, errorListener, cancelListener);
        // Congestion downloads are queued at low priority.
        trafficCongestionRequest.setMapRequestPriority(NTMapRequestPriority.LOW);
        return trafficCongestionRequest;
    }

    /**
     * 渋滞情報ダウンロード開始
     *
     * @param requestMeshList リクエストするメッシュidリスト．
     */
    private void downloadTrafficCongestion(final long requestId, Date date, boolean isDownloadVics, boolean isDownloadProbe, List<String> requestMeshList) {
        // If the request cannot be made, no mesh is marked, so all of them stay eligible for the
        // next post.
        if (!checkRequestable()) {
            return;
        }

        // Marks the meshes as in flight before queuing, so a later check skips them even while the
        // response is still pending.
        mRequestingMeshList.addAll(requestMeshList);

        NTTrafficCongestionRequest trafficCongestionRequest = createTrafficCongestionRequest(requestId, date, isDownloadVics, isDownloadProbe, requestMeshList);
        addRequest(trafficCongestionRequest);
    }

    /**
     * 渋滞情報結果終了．
     *
     * @param result          渋滞情報ダウンロード結果
     * @param requestMeshList リクエストしていた、渋滞情報．
     */
    private void endTrafficCongestionRequest(final NTRequestResult result, List<String> requestMeshList) {
        mRequestingMeshList.removeAll(requestMeshList);
        onEndMapRequest(result);
    }

    /**
     * リクエストURL作成処理
     *
     * @param meshList リクエストするメッシュ
     * @return リクエストURL．
     */
    private String makeMeshUrl(Date date, boolean isDownloadVics, boolean isDownloadProbe, List<String> meshList) {
        // Clearing first stops meshes and parameters from the previous URL carrying over into this
        // one.
        mTrafficCongestionUriBuilder.clearQuery();
        mTrafficCongestionUriBuilder.appendQueryMeshList(meshList);
        // Both sources are sent as ALL, and a single source is sent by its own name. The case with
        // neither source cannot reach here, because postTrafficCongestion returns early.
        if (isDownloadVics && isDownloadProbe) {
            // VICSとProbeの両方を取得するときはALL指定とする
            mTrafficCongestionUriBuilder.appendQuerySourceParam(NTTrafficInfoUriBuilder.NTTrafficInfoRequestSource.ALL);
        } else {
            if (isDownloadVics) {
                mTrafficCongestionUriBuilder.appendQuerySourceParam(NTTrafficInfoUriBuilder.NTTrafficInfoRequestSource.VICS);
            }
            if (isDownloadProbe) {
                mTrafficCongestionUriBuilder.appendQuerySourceParam(NTTrafficInfoUriBuilder.NTTrafficInfoRequestSource.PROBE);
            }
        }
        mTrafficCongestionUriBuilder.appendQueryRequestDateParam(date);
        return mTrafficCongestionUriBuilder.makeURL();
    }

    @Override
    public void setTrafficCongestionListener(NTTrafficCongestionListener listener) {
        mTrafficCongestionListener = listener;
    }

    @Override
    public void postTrafficCongestion(final long requestId, final Date requestDate, final boolean isDownloadVics, final boolean isDownloadProbe, final Collection mesh) {
        // With no source selected, there is nothing to fetch.
        if (!isDownloadVics && !isDownloadProbe) {
            return;
        }
        if (mIsBussy) {
            return;
        }
        // Set before execute so that a second call made straight afterwards is rejected.
        mIsBussy = true;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                checkTrafficCongestion(requestId, requestDate, isDownloadVics, isDownloadProbe, mesh);
                // Cleared once the check has queued its request, not when the response arrives, so
                // a new post may start while earlier meshes are still in flight; the in-flight set
                // keeps those meshes from being requested twice.
                mIsBussy = false;
            }
        });
    }

    @Override
    public void onDestroy() {
        // shutdown lets a task already submitted finish but accepts no new tasks.
        mExecutor.shutdown();// Executorを破棄
        destroyRequest();// リクエストの破棄
        mIsBussy = false;
    }

    @Override
    public void onPause() {
        // Pausing only cancels requests; the executor stays alive.
        cancelRequest();
    }

    @Override
    public void cancelRequest() {
        super.cancelRequest();
    }
}
