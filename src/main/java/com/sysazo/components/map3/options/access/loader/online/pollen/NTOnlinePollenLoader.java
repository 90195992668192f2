/*
 * Loader that downloads pollen mesh data for a list of meshes as a zipped response. postPollen is
 * synchronized; it returns at once when the loader cannot make requests or is already busy.
 * Otherwise it sets mIsBusy, builds the URL on the shared NTPollenUriBuilder and queues an
 * NTPollenRequest. mIsBusy stays set until a success, error or cancel callback reaches endRequest,
 * or until onPause or onDestroy clears it, so requests go out one at a time. A successful response
 * passes its metadata and mesh map to the NTPollenRequestListener.
 */
package com.sysazo.components.map3.options.access.loader.online.pollen;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.options.access.loader.INTPollenLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.render.manager.pollen.NTPollenMetaData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTOnlinePollenLoader extends NTAbstractOnlineLoader implements INTPollenLoader {

    /*
     * 花粉情報取得用のリスナ.
     */
    private INTPollenLoader.NTPollenRequestListener mPollenRequestListener;

    /*
     * コンストラクタで受け取り、中で使いまわしたいので持っておくビルダ.
     */
    private final NTPollenUriBuilder mPollenUriBuilder;

    /*
     * タスクの実行先用シングルスレッドエグゼキュータ
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private boolean mIsBusy;

    public NTOnlinePollenLoader(Context context, String url, NTMapRequestHandler requestHandler, NTWebHeaderListener listener) {
        super(context, requestHandler, listener);
        mPollenUriBuilder = new NTPollenUriBuilder(url);
        mIsBusy = false;
    }

    @Override
    public void setPollenRequestListener(NTPollenRequestListener listener) {
        mPollenRequestListener = listener;
    }

    @Override
    public synchronized void postPollen(NTPollenMetaData metaJson, List<String> drawMeshList) {
        if (!checkRequestable()) {
            return;
        }
        // A post made while a request is still out is dropped, not queued; the caller gets no
        // signal that it was dropped.
        if (mIsBusy) {
            return;
        }
        mIsBusy = true;
        download(metaJson, drawMeshList);
    }

    private void download(NTPollenMetaData metaJson, List<String> drawMeshList) {
        // The mesh list is captured for the callbacks and used without copying it.
        final List<String> requestMeshList = drawMeshList;
        /**
         * 成功の格納
         */
        NTVolleyRequest.NTOnSuccessListener<NTPollenMeshResponse> onSuccessListener = new NTVolleyRequest.NTOnSuccessListener<NTPollenMeshResponse>() {
            @Override
            public void onSuccess(NTPollenMeshResponse response) {
                if (response != null) {
                    // setPollenRequestListener must be called before a non-null response arrives,
                    // because the listener is used here without a null check.
                    mPollenRequestListener.onLoadSuccess(response.getMetaJson(), response.getPollenMap());
                }
                // endRequest is called even for a null response, so the busy flag is always
                // released on success.
                endRequest(requestMeshList, NTRequestResult.SUCCESS);
            }
        };
        /**
         * エラーの格納
         */
        NTVolleyRequest.NTOnErrorListener onErrorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                endRequest(requestMeshList, NTRequestResult.FAILER);
            }
        };
        /**
         * キャンセルの格納
         */
        INTMapRequest.NTOnCancelListener onCancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                endRequest(requestMeshList, NTRequestResult.CANCEL);
            }
        };
        // リクエスト送信
        String apiUrl = makeURL(metaJson, drawMeshList);
        NTPollenRequest request = new NTPollenRequest(apiUrl, mWebHeaderListener, onSuccessListener, onErrorListener, onCancelListener);
        addRequest(request);
    }

    /**
     * This is the single point where a finished request releases the busy flag, after the result
     * is reported to the base loader.
     */
    private void endRequest(List<String> drawMeshList, NTRequestResult result) {
        onEndMapRequest(result);
        mIsBusy = false;
    }

    /**
     * The shared builder is cleared first. cell-type=1 and version=v1 are always sent. The time
     * parameters are added only when metadata is given and each value is non-empty. Example: a
     * first post with null metadata and meshes [A, B] gives cell-type=1&version=v1&mesh=A.B.
     */
    private String makeURL(NTPollenMetaData metaJson, List<String> drawMeshList) {
        mPollenUriBuilder.clearQuery();
        mPollenUriBuilder.appendQueryCellType("1");
        mPollenUriBuilder.appendQueryVersion("v1");
        mPollenUriBuilder.appendQueryMeshList(drawMeshList);
        if (metaJson != null) {
            mPollenUriBuilder.appendQueryBaseTime(metaJson.getBaseTime());
            mPollenUriBuilder.appendQueryStartTime(metaJson.getStartTime());
            mPollenUriBuilder.appendQueryEndTime(metaJson.getEndTime());
        }
        return mPollenUriBuilder.makeURL();
    }

    @Override
    public void onPause() {
        cancelRequest();
        // Cancelling the request releases the busy flag here directly, so a post after resume is
        // accepted.
        mIsBusy = false;
    }

    @Override
    public void onDestroy() {
        destroyRequest();
        mIsBusy = false;
    }

}
