/*
 * Loads road-regulation data for map meshes from a server and passes each returned JSON file to a
 * listener. postRoadRegulation runs checkRoadRegulation on a single background thread, and that
 * step drops meshes already in flight. downloadRoadRegulation then marks the remaining meshes as
 * requesting and queues a low-priority request. The request's URL comes from makeMeshUrl and its
 * callbacks come from createRoadRegulationRequest. Every outcome goes through
 * endRoadRegulationRequest, which unmarks the meshes, so the shared requesting set and the busy
 * flag together keep duplicate downloads from being sent. The listener must be set before any
 * request succeeds, because onSuccess calls it without a check.
 */
package com.sysazo.components.map3.options.access.loader.online.roadregulation;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTRoadRegulationLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.roadregulation.value.NTRoadRegulationResponse;
import com.sysazo.components.map3.render.manager.roadregulation.NTRoadRegulationVehicleParam;
import com.sysazo.components.map3.render.manager.roadregulation.type.NTRoadRegulationLoadData;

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

public class NTOnlineRoadRegulationLoader extends NTAbstractOnlineLoader implements INTRoadRegulationLoader {

    /**
     * A single worker thread runs mesh checks one at a time, in the order they are submitted.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private final NTRoadRegulationUriBuilder mRoadRegulationUriBuilder;
    private NTRoadRegulationListener mRoadRegulationListener;

    /**
     * Holds mesh codes with a request in flight. The executor thread reads and adds to it, and
     * request callbacks remove from it, so it is wrapped as a synchronized set.
     */
    private final Set<String> mRequestingMeshList = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Set when a post is accepted and cleared when its check finishes. Posts that arrive while it
     * is set are dropped, not queued.
     */
    private boolean mIsBussy;

    public NTOnlineRoadRegulationLoader(Context context, String reqUrl, NTMapRequestHandler requestHandler, NTWebHeaderListener headerListener, NTWebQueryListener queryListener) {
        super(context, requestHandler, headerListener);
        mRoadRegulationUriBuilder = new NTRoadRegulationUriBuilder(reqUrl, queryListener);
        mIsBussy = false;
    }

    /**
     * 該当のメッシュが読み込まれていないなら読み込みリクエストを送信
     */
    private void checkRoadRegulation(final long requestId, final Date requestDate, NTRoadRegulationVehicleParam vehicleParam, final Collection meshList) {
        // Copies the mesh codes so that removeAll leaves the caller's collection untouched. For
        // example, meshList [A, B, C] with B in flight yields [A, C].
        List<String> requestMeshList = new ArrayList<>(meshList);
        List<String> downloadMeshList = new ArrayList<>(requestMeshList.size());

        // リクエスト済みの場合除外
        requestMeshList.removeAll(mRequestingMeshList);

        for (String remoteMeshCode : requestMeshList) {
            downloadMeshList.add(remoteMeshCode);
        }

        // If every mesh is already in flight, no request is sent.
        if (!downloadMeshList.isEmpty()) {
            // メッシュリクエスト開始
            downloadRoadRegulation(requestId, requestDate, vehicleParam, downloadMeshList);
        }
    }

    /**
     * 道路規制図形用リクエスト生成
     */
    private NTRoadRegulationRequest createRoadRegulationRequest(final long requestId, final Date requestDate, NTRoadRegulationVehicleParam vehicleParam, final List<String> requestMeshList) {

        // Forwards each file of the unzipped response as its own load event, keyed by the entry
        // name without ".json". Once all files are delivered, the meshes are released.
        final NTVolleyRequest.NTOnSuccessListener<NTRoadRegulationResponse> successListener = new NTVolleyRequest.NTOnSuccessListener<NTRoadRegulationResponse>() {
            @Override
            public void onSuccess(final NTRoadRegulationResponse response) {
                for (Map.Entry<String, String> entry : response.getResponseData().entrySet()) {
                    final String fileName = entry.getKey();
                    final String jsonString = entry.getValue();
                    mRoadRegulationListener.onLoadRoadRegulation(new NTRoadRegulationLoadData(requestId, fileName, jsonString));
                }
                endRoadRegulationRequest(NTRequestResult.SUCCESS, requestMeshList);
            }
        };

        final NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                // Failure and cancellation only release the meshes, so a later post can request
                // them again.
                endRoadRegulationRequest(NTRequestResult.FAILER, requestMeshList);
            }
        };

        final INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                endRoadRegulationRequest(NTRequestResult.CANCEL, requestMeshList);
            }
        };

        final String reqMeshUrl = makeMeshUrl(requestMeshList, requestDate, vehicleParam);
        final NTRoadRegulationRequest roadRegulationRequest = new NTRoadRegulationRequest(reqMeshUrl, requestId, mWebHeaderListener, successListener, errorListener, cancelListener);
        // Marked low priority so that road-regulation downloads yield to other map requests queued
        // through the same handler.
        roadRegulationRequest.setMapRequestPriority(NTMapRequestPriority.LOW);
        return roadRegulationRequest;
    }

    /**
     * 道路規制のメッシュダウンロードを行う
     *
     * @param downloadMeshList ダウンロード対象のメッシュリスト.
     */
    private void downloadRoadRegulation(long requestId, Date requestDate, NTRoadRegulationVehicleParam vehicleParam, List<String> downloadMeshList) {
        // When a request is not allowed, the method returns before marking the meshes, so they
        // stay eligible for the next post.
        if (!checkRequestable()) {
            return;
        }
        // Meshes are marked before the request is queued, so a check that overlaps this one
        // already skips them. They are unmarked in endRoadRegulationRequest.
        mRequestingMeshList.addAll(downloadMeshList);
        // リクエスト追加
        final NTRoadRegulationRequest abstractRequest = createRoadRegulationRequest(requestId, requestDate, vehicleParam, downloadMeshList);
        addRequest(abstractRequest);
    }

    /**
     * リクエストが終了したときの処理.
     *
     * @param resultType   終了タイプ.
     * @param downloadMeshList リクエスト終了したメッシュリスト.
     */
    private void endRoadRegulationRequest(NTRequestResult resultType, List<String> downloadMeshList) {
        // Meshes are unmarked whatever the outcome, which lets failed or cancelled meshes be
        // fetched again.
        mRequestingMeshList.removeAll(downloadMeshList);
        switch (resultType) {
            case CANCEL:
                break;
            case FAILER:
                break;
            case SUCCESS:
                break;
        }
        // Reports the outcome to the base loader.
        onEndMapRequest(resultType);
    }

    /**
     * メッシュコードのeach_meshビルダーから該当のエリアのURLを作成する.
     */
    private String makeMeshUrl(List<String> downloadMeshList, Date requestDate, NTRoadRegulationVehicleParam vehicleParam) {
        // The shared builder keeps its query between calls, so it is cleared first to stop the
        // previous request's parameters from piling up.
        mRoadRegulationUriBuilder.clearQuery();
        mRoadRegulationUriBuilder.appendQueryMeshList(downloadMeshList);
        mRoadRegulationUriBuilder.appendQueryRequestDateParam(requestDate);
        mRoadRegulationUriBuilder.appendQueryVehicleParam(vehicleParam);
        return mRoadRegulationUriBuilder.makeURL();
    }

    /**
     * 全てのリクエストのキャンセル.
     */
    @Override
    public void cancelRequest() {
        super.cancelRequest();
    }

    /**
     * 終了処理.
     */
    @Override
    public void onDestroy() {
        // After shutdown the executor rejects new tasks, so postRoadRegulation must not be called
        // once onDestroy has run.
        mExecutor.shutdown();
        destroyRequest();
        mIsBussy = false;
    }

    /**
     * onPause時の処理
     */
    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void postRoadRegulation(final long requestId, final Date requestDate, final NTRoadRegulationVehicleParam vehicleParam, final Collection meshList) {
        // Drops the call while a previous check is still running. The caller is not told that its
        // meshes were skipped.
        if (mIsBussy) {
            return;
        }
        mIsBussy = true;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                checkRoadRegulation(requestId, requestDate, vehicleParam, meshList);
                // This is cleared once the check has only queued the download. A new post can
                // therefore be accepted while that download is still in flight, and the requesting
                // set is what keeps it from fetching the same meshes twice.
                mIsBussy = false;
            }
        });
    }

    @Override
    public void setRoadRegulationListener(NTRoadRegulationListener roadRegulationLoader) {
        mRoadRegulationListener = roadRegulationLoader;
    }
}
