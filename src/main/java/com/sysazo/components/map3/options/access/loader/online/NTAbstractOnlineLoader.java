/*
 * Base for online map loaders: requests are tagged with the loader so cancelRequest removes only
 * its own, while destroyRequest cancels everything in the shared handler. onEndMapRequest turns a
 * result into listener calls and records failure times. checkRequestable uses the last failure
 * time to hold back new requests for two seconds.
 */
package com.sysazo.components.map3.options.access.loader.online;

import android.content.Context;

import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.net.NTAbstractMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapZipRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;

/**
 * オンライン取得用基底クラス
 */
public abstract class NTAbstractOnlineLoader {

    /** 失敗後のリクエスト抑制時間(ミリ秒)[初期値 : 2秒] */
    private static final long REQUEST_SAVE_INTERVAL = 2000L;
    /** リクエスト失敗時間デフォルト値 */
    private static final long DEFAULT_FAILER_TIME = 0L;

    /** アプリケーションContext */
    protected final Context mContext;
    /** WebAPIリクエスト送信ハンドラ */
    private final NTMapRequestHandler mRequestHandler;
    /** リクエスト情報更新用リスナ */
    protected final NTWebHeaderListener mWebHeaderListener;
    /** リクエストクエリ更新用リスナ */
    protected final NTWebQueryListener mWebQueryListener;

    /** 前回リクエストに失敗した時間 */
    private long mLastFailerTime = DEFAULT_FAILER_TIME;

    /** オンラインリクエスト結果リスナー */
    private NTOnMapRequestResultListener mOnRequestResultListener;

    /**
     * No query listener, so mWebQueryListener is null for such loaders.
     */
    public NTAbstractOnlineLoader(Context context, NTMapRequestHandler handler, NTWebHeaderListener headerListener) {
        this(context, handler, headerListener, null);
    }

    public NTAbstractOnlineLoader(Context context, NTMapRequestHandler handler, NTWebHeaderListener headerListener, NTWebQueryListener queryListener) {
        mContext = context;
        mRequestHandler = handler;
        mWebHeaderListener = headerListener;
        mWebQueryListener = queryListener;
    }

    /**
     * リクエストを追加する。
     *
     * @param request 追加するリクエスト
     */
    public void addRequest(NTAbstractMapRequest request) {
        request.setTag(this);
        mRequestHandler.enqueue(request);
    }

    /**
     * リクエストを追加する。(ZIPタイプのリクエスト)
     *
     * @param request 追加するリクエスト
     */
    public void addRequest(NTAbstractMapZipRequest request) {
        request.setTag(this);
        mRequestHandler.enqueue(request);
    }

    /**
     * リクエストをキャンセルする。
     */
    public void cancelRequest() {
        mRequestHandler.cancelByTag(this);
    }

    /**
     * 画像のリクエストが行い問題ないかチェックする。
     *
     * @return リクエストを行ってよければtrue
     */
    public synchronized boolean checkRequestable() {
        if (mLastFailerTime == DEFAULT_FAILER_TIME) {
            return true;
        }

        long checkInterval = System.currentTimeMillis() - mLastFailerTime;
        if (checkInterval >= 0 && checkInterval < REQUEST_SAVE_INTERVAL) {
            return false;
        } else {
            mLastFailerTime = DEFAULT_FAILER_TIME;
            return true;
        }
    }

    /**
     * 背景のリクエスト結果通知リスナを削除する。
     */
    public void clearOnMapRequestResultListener() {
        mOnRequestResultListener = null;
    }

    /**
     * オンラインリクエストをすべて終了する。
     */
    public void destroyRequest() {
        mRequestHandler.cancelAll();
    }

    public synchronized void onEndMapRequest(NTRequestResult result) {
        switch (result) {
            case SUCCESS:
                onRequestSuccess();
                break;

            case FAILER:
                onRequestFailer();
                break;

            // Cancellation records no failure, so it never starts the two-second pause.
            case CANCEL:
            default:
                break;
        }
    }

    private synchronized void onRequestFailer() {
        // 前回のリクエストに失敗した時間を記録する。
        mLastFailerTime = System.currentTimeMillis();

        if (mOnRequestResultListener != null) {
            mOnRequestResultListener.onRequestFailure();
        }
    }

    private void onRequestSuccess() {
        // Read once into a local because this method is not synchronized, so
        // clearOnMapRequestResultListener between the null check and the call cannot cause a null
        // dereference.
        NTOnMapRequestResultListener listener = mOnRequestResultListener;
        if (listener != null) {
            listener.onRequestSuccess();
        }
    }

    /**
     * リクエスト結果通知用リスナを追加する。
     * <p>
     * リクエストの成功・失敗をリスナに対して通知する。
     * </p>
     *
     * @param listener リスナ
     */
    public void setOnMapRequestResultListener(NTOnMapRequestResultListener listener){
        mOnRequestResultListener = listener;
    }

    /**
     * オンラインリクエスト結果
     */
    public enum NTRequestResult {
        /** 成功 */
        SUCCESS,
        /** 失敗 */
        FAILER,
        /** キャンセル */
        CANCEL
    }
}
