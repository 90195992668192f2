/*
 * Requests elevation data for mesh codes from a server. postElevation hands the work to a single
 * background thread, which drops meshes already being requested, adds the rest to a shared
 * synchronized set and queues one low-priority mesh request through the base loader. The success,
 * error and cancel callbacks each remove those meshes from the set and pass the result to
 * onEndMapRequest; only success forwards the meshes, with the caller's transaction id, to the
 * listener. A busy flag drops new posts while a queued check has not yet run, and pausing cancels
 * requests and empties the in-flight set.
 */
package com.sysazo.components.map3.options.access.loader.online.elevation;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTElevationLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTMapMeshRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTOnlineElevationLoader extends NTAbstractOnlineLoader implements INTElevationLoader {

    // リクエストの成否の通知
    private NTElevationRequestListener mElevationRequestListener;

    // リクエスト実行用のスレッド
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    // リクエスト中のメッシュコード
    private final Set<String> mRequestingMeshList = Collections.synchronizedSet(new HashSet<String>());

    // 標高値のリクエストを行うためのURL生成クラス
    private final NTElevationUrlBuilder mElevationUrlBuilder;

    // リクエスト中判定用のフラグ
    private boolean mIsBusy;

    /**
     * コンストラクタ
     *
     * @param context         コンテキスト
     * @param baseUrl         ベースとなるURL
     * @param handler         リクエストハンドラ
     * @param webHeaderListener HTTPヘッダー
     */
    public NTOnlineElevationLoader(Context context, String baseUrl, NTMapRequestHandler handler,
                                   NTWebHeaderListener webHeaderListener) {
        super(context, handler, webHeaderListener);
        // One builder is shared by every request; makeURL clears and rebuilds its query each time.
        mElevationUrlBuilder = new NTElevationUrlBuilder(baseUrl);
        mIsBusy = false;
    }

    /**
     * 標高値をチェックする
     *
     * @param transactionId リクエストID
     * @param checkMeshList チェック対象のMeshリスト
     */
    private void checkElevation(long transactionId, List<String> checkMeshList) {
        // チェック対象のMesh一覧からリクエスト中のMeshを省いた状態でリクエストを行う
        List<String> queryMeshList = new ArrayList<>(checkMeshList);
        // For example, a check list of [A, B, C] while B is still in flight queries only [A, C].
        queryMeshList.removeAll(mRequestingMeshList);

        // 標高値をリクエストする
        if (!queryMeshList.isEmpty()) {
            // When every mesh is already in flight, no request is made and the listener hears
            // nothing for this transaction id.
            downloadElevation(transactionId, queryMeshList);
        }
    }

    /**
     * 標高値を取得するリクエストオブジェクトを生成する
     *
     * @param transactionId リクエストID
     * @param requestMeshList リクエスト対象となるMeshリスト
     * @return 生成したリクエスト
     */
    private NTMapMeshRequest createElevationRequest(final long transactionId,
                                             final List<String> requestMeshList) {
        // The transaction id is captured so the listener can match each response to the
        // postElevation call that caused it.
        final NTVolleyRequest.NTOnSuccessListener<NTMapMeshRequest.NTMapMeshResponse> successListener =
                new NTVolleyRequest.NTOnSuccessListener<NTMapMeshRequest.NTMapMeshResponse>() {
                    @Override
                    public void onSuccess(NTMapMeshRequest.NTMapMeshResponse response) {
                        if (mElevationRequestListener != null) {
                            mElevationRequestListener.onSuccess(transactionId, response.getMeshList());
                        }
                        // The listener is told first, and then the meshes leave the in-flight set
                        // so that later checks can request them again.
                        endElevationRequest(requestMeshList, NTRequestResult.SUCCESS);
                    }
                };
        final NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                // On failure the meshes are released with no listener call, so the next post for
                // them sends a new request.
                endElevationRequest(requestMeshList, NTRequestResult.FAILER);
            }
        };
        final INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                endElevationRequest(requestMeshList, NTRequestResult.CANCEL);
            }
        };
        String url = makeURL(requestMeshList);
        NTMapMeshRequest request = new NTMapMeshRequest(url, mWebHeaderListener,
                successListener, errorListener, cancelListener);
        // Elevation requests are queued at LOW priority.
        request.setMapRequestPriority(NTMapRequestPriority.LOW);
        return request;
    }

    /**
     * Joins mesh codes with dots in the same way as NTElevationUrlBuilder; an empty list gives an
     * empty string instead of reaching deleteCharAt on an empty builder.
     */
    private static final String createMeshParameter(List<String> meshList) {
        StringBuilder meshBuilder = new StringBuilder();
        if (meshList.isEmpty()) {
            return meshBuilder.toString();
        }
        for (String mesh : meshList) {
            meshBuilder.append(mesh);
            meshBuilder.append('.');
        }
        meshBuilder.deleteCharAt(meshBuilder.length() - 1);
        return meshBuilder.toString();
    }

    /**
     * 標高値をダウンロードする
     *
     * @param transactionId リクエストID
     * @param requestMeshList リクエスト対象となるMeshリスト
     */
    private void downloadElevation(long transactionId, List<String> requestMeshList) {
        // Meshes are marked in flight before the request is queued, so a check that runs while it
        // is pending skips them.
        mRequestingMeshList.addAll(requestMeshList);
        addRequest(createElevationRequest(transactionId, requestMeshList));
    }

    /**
     * リクエスト処理終了時に呼び出されるメソッド
     *
     * @param requestMeshList リクエスト対象となっていたMeshリスト
     * @param result 結果種別
     */
    private void endElevationRequest(List<String> requestMeshList, NTRequestResult result) {
        mRequestingMeshList.removeAll(requestMeshList);
        switch (result) {
            case SUCCESS:
            case FAILER:
            case CANCEL:
                // 何もしません
                break;
        }
        // Every outcome, including cancel, reaches the base class through onEndMapRequest.
        onEndMapRequest(result);
    }

    /**
     * 現在の状態からURLを生成するメソッド
     *
     * @param requestMeshList リクエストを行うMeshリスト
     * @return 生成したURL
     */
    private String makeURL(List<String> requestMeshList) {
        // The shared builder still holds the previous request's query, so it is cleared first; the
        // result has the form base?version=v1&cell-type=2&mesh=A.B.
        mElevationUrlBuilder.clearQuery();
        mElevationUrlBuilder.appendQueryVersion("v1");
        mElevationUrlBuilder.appendQueryCellType("2");
        mElevationUrlBuilder.appendQueryMeshList(requestMeshList);
        return mElevationUrlBuilder.makeURL();
    }

    @Override
    public void onDestroy() {
        // Pending requests are torn down through the base class, and the busy flag is reset so it
        // does not stay set.
        destroyRequest();
        mIsBusy = false;
    }

    @Override
    public void onPause() {
        cancelRequest();
        // Clearing the set lets meshes whose requests were just cancelled be requested again on
        // the next post.
        mRequestingMeshList.clear();
    }

    @Override
    public void postElevation(final long transactionId, final List<String> requestMeshList) {
        // リクエスト不可状態チェック
        if (!checkRequestable()) {
            // If the base loader reports it cannot request, the call is dropped and the listener
            // gets no callback.
            return;
        }

        // リクエスト中の場合
        if (mIsBusy) {
            return;
        }

        // Set before the task is queued, so a second call arriving before the executor runs it
        // returns at the busy check.
        mIsBusy = true;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                checkElevation(transactionId, requestMeshList);
                mIsBusy = false;
            }
        });
    }

    @Override
    public void setElevationRequestListener(NTElevationRequestListener requestListener) {
        mElevationRequestListener = requestListener;
    }

}
