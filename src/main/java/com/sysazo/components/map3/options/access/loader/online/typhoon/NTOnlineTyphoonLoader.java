/*
 * Fetches typhoon data over the network on a single background thread and hands the parsed result
 * to a registered listener. postTyphoon queues a task that calls downloadTyphoon, which builds a
 * low-priority NTTyphoonRequest; its success, error and cancel callbacks all finish in
 * endTyphoonRequest. Two flags gate this flow: mIsBusy drops posts while a queued task has not yet
 * run, and mIsRequesting drops downloads while a request is outstanding. On success the response
 * text is parsed with Gson into NTTyphoonDataRoot and passed on with the request id. The listener
 * must be set before a successful response arrives, since the success path calls it without a null
 * check.
 */
package com.sysazo.components.map3.options.access.loader.online.typhoon;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTTyphoonLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.NTMapUriBuilder;
import com.sysazo.components.map3.options.access.loader.online.typhoon.value.NTTyphoonResponse;
import com.sysazo.components.map3.render.manager.typhoon.type.NTTyphoonDataRoot;
import com.sysazo.components.map3.render.manager.typhoon.type.NTTyphoonLoadData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 台風をオンラインから取得するクラス.
 */
public class NTOnlineTyphoonLoader extends NTAbstractOnlineLoader implements INTTyphoonLoader {

    /**
     * Single worker thread, so queued postTyphoon tasks run one at a time in submission order.
     */
    private final ExecutorService mExecutor;
    /**
     * Full URL is built once in the constructor from the base URL and the query listener, then
     * reused for every request.
     */
    private final String mRequestUrl;

    /**
     * 台風のJSONをパースするクラス.
     */
    private Gson mGson;

    /**
     * 台風情報を取得したことの通知リスナ.
     */
    private INTTyphoonLoader.NTTyphoonRequestListener mTyphoonRequestListener;

    /**
     * True from postTyphoon until its task has finished calling downloadTyphoon; posts in that
     * window are dropped, not queued.
     */
    private boolean mIsBusy;

    /**
     * True from the moment a request is queued until one of its callbacks reaches
     * endTyphoonRequest.
     */
    private boolean mIsRequesting;

    /**
     * 台風情報を取得するローダーの作成.
     *
     * @param context           Context
     * @param url               台風情報のURL
     * @param requestHandler    リクエスト送信クラス
     * @param headerListener    ヘッダ情報取得リスナ
     * @param queryListener     クエリ情報取得リスナ
     */
    public NTOnlineTyphoonLoader(final Context context,
                                 final String url,
                                 final NTMapRequestHandler requestHandler,
                                 final NTWebHeaderListener headerListener,
                                 final NTWebQueryListener queryListener) {
        super(context, requestHandler, headerListener, queryListener);
        mExecutor = Executors.newSingleThreadExecutor();
        mRequestUrl = new NTMapUriBuilder(url, queryListener).makeURL();
        mGson = new Gson();
        mIsBusy = false;
        mIsRequesting = false;
    }

    /**
     * 台風情報のリクエスト作成.
     *
     * @param requestId リクエスト番号
     * @return 台風情報リクエスト
     */
    private NTTyphoonRequest createTyphoonRequest(final long requestId) {
        // 成功リスナ
        NTVolleyRequest.NTOnSuccessListener<NTTyphoonResponse> successListener = new NTVolleyRequest.NTOnSuccessListener<NTTyphoonResponse>() {
            @Override
            public void onSuccess(NTTyphoonResponse response) {

                // JSONからデータに変換
                NTTyphoonDataRoot root;
                try {
                    // Gson returns null for an empty body, which the check below treats as a
                    // failure.
                    root = mGson.fromJson(response.getJsonData(), NTTyphoonDataRoot.class);
                } catch (JsonSyntaxException e) {
                    // Malformed JSON counts as a failed request, so mIsRequesting is still cleared
                    // and a later post can retry.
                    endTyphoonRequest(NTRequestResult.FAILER);
                    return;
                }

                // ルートの解析に失敗したか、データが上手くダウンロードできていなかったら台風情報取得失敗
                if (root == null || root.getTyphoonList() == null) {
                    endTyphoonRequest(NTRequestResult.FAILER);
                    return;
                }

                // requestId is the value captured when this request was created, so the listener
                // can match the data to its post.
                mTyphoonRequestListener.onLoadTyphoon(new NTTyphoonLoadData(requestId, root));

                // The result is reported only after the listener has returned.
                endTyphoonRequest(NTRequestResult.SUCCESS);
            }

        };

        // 失敗リスナ
        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                endTyphoonRequest(NTRequestResult.FAILER);
            }
        };

        // キャンセルリスナ
        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                endTyphoonRequest(NTRequestResult.CANCEL);
            }
        };

        // リクエスト作成
        NTTyphoonRequest request =
                new NTTyphoonRequest(mRequestUrl, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(NTMapRequestPriority.LOW);
        return request;
    }

    /**
     * 台風データのダウンロード.
     *
     * @param requestId リクエスト番号
     */
    private void downloadTyphoon(final long requestId) {
        // 同時ダウンロードはしない
        if (mIsRequesting) {
            // A call during an outstanding request is ignored, and its requestId never reaches the
            // listener.
            return;
        }

        // 台風情報の取得がリクエストできない場合は終了
        if (!checkRequestable()) {
            // The flag has not been set yet at this point, so a refused attempt leaves the loader
            // free for a later post.
            return;
        }

        // Set before addRequest, so a callback that fires right away still finds the flag raised
        // and clears it.
        mIsRequesting = true;

        // リクエストに追加
        NTTyphoonRequest request = createTyphoonRequest(requestId);
        addRequest(request);
    }

    /**
     * 台風データの取得処理の終了.
     *
     * @param result 成功・失敗・キャンセル
     */
    private void endTyphoonRequest(NTRequestResult result) {
        // Cleared first, so the flag is already reset whatever onEndMapRequest does.
        mIsRequesting = false;

        onEndMapRequest(result);
    }

    @Override
    public void cancelRequest() {
        super.cancelRequest();
    }

    @Override
    public void onDestroy() {
        // After shutdown the executor accepts no new tasks.
        mExecutor.shutdown();
        destroyRequest();

        // Both flags are reset, so no gate stays closed after teardown.
        mIsBusy = false;
        mIsRequesting = false;
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void postTyphoon(final long requestId) {
        // A post that arrives while a task is still queued or running is dropped.
        if (mIsBusy) {
            return;
        }

        mIsBusy = true;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                downloadTyphoon(requestId);
                // Runs right after the request has been queued, not when its response arrives;
                // mIsRequesting covers that longer window.
                mIsBusy = false;
            }
        });
    }

    @Override
    public void setTyphoonRequestListener(INTTyphoonLoader.NTTyphoonRequestListener listener) {
        this.mTyphoonRequestListener = listener;
    }

}
