/*
 * Fetches snow cover JSON from a web API, parses it with Gson into NTSnowCoverJson and passes it
 * to the registered listener. postSnowCover hands the work to a single background thread. Two
 * flags keep calls from piling up: mIsBusy drops calls while that task is queued or running, and
 * mIsRequesting drops new requests until the success, error or cancel callback reaches
 * endSnowCoverRequest. onPause cancels requests in flight, and onDestroy stops the executor,
 * destroys the request and resets both flags. The listener has to be set before a response
 * arrives, because onSuccess calls it directly.
 */
package com.sysazo.components.map3.options.access.loader.online.snowcover;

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
import com.sysazo.components.map3.options.access.loader.INTSnowCoverLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.NTMapUriBuilder;
import com.sysazo.components.map3.options.access.loader.online.snowcover.value.NTSnowCoverResponse;
import com.sysazo.components.map3.render.manager.snowcover.type.NTSnowCoverJson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 雪ダブル系のデータをWebAPIより取得/読込します。<br>
 */
public class NTOnlineSnowCoverLoader extends NTAbstractOnlineLoader
        implements INTSnowCoverLoader {

    /** スレッド用Executor */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /**
     * The URL, including whatever query the builder took from webQueryListener, is built once here
     * and reused for every request.
     */
    private final String mRequestUrl;

    /**
     * True from postSnowCover until the background task has queued the request, not until the
     * response arrives.
     */
    private boolean mIsBusy;
    /**
     * True from addRequest until a success, error or cancel callback ends the request.
     */
    private boolean mIsRequesting;

    private NTSnowCoverRequestListener mSnowCoverRequestListener;

    /**
     * コンストラクタ
     *
     * @param context            Context
     * @param mapApiUrl          URL
     * @param requestHandler     Requestハンドラ
     * @param webHeaderListener  WebHeaderリスナ
     * @param webQueryListener   クエリリスナ
     */
    public NTOnlineSnowCoverLoader(Context context, String mapApiUrl, NTMapRequestHandler requestHandler,
                                   NTWebHeaderListener webHeaderListener, NTWebQueryListener webQueryListener) {
        super(context, requestHandler, webHeaderListener, webQueryListener);
        NTMapUriBuilder uriBuilder = new NTMapUriBuilder(mapApiUrl, webQueryListener);
        mRequestUrl = uriBuilder.makeURL();
        mIsBusy = false;
        mIsRequesting = false;
    }

    @Override
    public void cancelRequest() {
        super.cancelRequest();
    }

    @Override
    public void onDestroy() {
        // After shutdown the executor refuses new tasks, so postSnowCover is not meant to be
        // called after onDestroy.
        mExecutor.shutdown();
        destroyRequest();
        mIsBusy = false;
        mIsRequesting = false;
    }

    @Override
    public void setSnowCoverRequestListener(NTSnowCoverRequestListener snowCoverRequestListener) {
        mSnowCoverRequestListener = snowCoverRequestListener;
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void postSnowCover() {
        // Set before the task is queued, so a second call made before the task runs is dropped
        // too.
        if (mIsBusy) {
            // ループ中
            return;
        }
        mIsBusy = true;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                downloadSnowCover();
                // Cleared as soon as downloadSnowCover returns, which is right after the request
                // is queued. mIsRequesting then covers the network wait.
                mIsBusy = false;
            }
        });
    }

    /**
     * 雪ダブル情報を取得する
     */
    private void downloadSnowCover() {
        // When checkRequestable is false, mIsRequesting stays false, so a later postSnowCover can
        // try again.
        if (mIsRequesting) {
            // リクエスト中
            return;
        } else if (!checkRequestable()) {
            // リクエスト不可
            return;
        }
        mIsRequesting = true;
        addRequest(createSnowCoverRequest());
    }

    /**
     * リクエスト終了時処理
     */
    private void endSnowCoverRequest(NTRequestResult result) {
        // Cleared first so that a new request can be issued, even one made from inside
        // onEndMapRequest.
        mIsRequesting = false;
        switch (result) {
            case SUCCESS:
            case FAILER:
            case CANCEL: {
                break;
            }
            default:
                break;
        }
        onEndMapRequest(result);
    }

    /**
     * リクエストオブジェクト生成
     */
    private NTSnowCoverRequest createSnowCoverRequest() {
        NTVolleyRequest.NTOnSuccessListener<NTSnowCoverResponse> onSuccess = new NTVolleyRequest.NTOnSuccessListener<NTSnowCoverResponse>() {
            @Override
            public void onSuccess(NTSnowCoverResponse response) {
                NTSnowCoverJson json;
                try {
                    // Malformed JSON ends the request as FAILER, and the listener is not called.
                    json = new Gson().fromJson(response.getJsonData(), NTSnowCoverJson.class);
                } catch (JsonSyntaxException e) {
                    endSnowCoverRequest(NTAbstractOnlineLoader.NTRequestResult.FAILER);
                    return;
                }
                // The listener gets the data before the request is marked finished.
                mSnowCoverRequestListener.onLoadSnowCover(json);
                endSnowCoverRequest(NTRequestResult.SUCCESS);
            }
        };

        NTVolleyRequest.NTOnErrorListener onError = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                endSnowCoverRequest(NTRequestResult.FAILER);
            }
        };

        INTMapRequest.NTOnCancelListener onCancel = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                endSnowCoverRequest(NTRequestResult.CANCEL);
            }
        };

        NTSnowCoverRequest mapRequest = new NTSnowCoverRequest(mRequestUrl, mWebHeaderListener, onSuccess, onError, onCancel);
        // Snow cover requests are queued at LOW priority.
        mapRequest.setMapRequestPriority(NTMapRequestPriority.LOW);
        return mapRequest;
    }

}
