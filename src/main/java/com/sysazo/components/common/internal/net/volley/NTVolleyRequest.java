/*
 * Base class for Volley GET requests that merges headers from a listener into the default headers
 * and wraps the raw response so subclasses can parse it. Success and error results both go through
 * a shared end-of-request dispatcher. Volley calls getHeaders before sending, then
 * parseNetworkResponse on its worker thread to build the result, then deliverResponse or the error
 * listener. Each of these ends in onEndRequest, which hands a Runnable to the registered
 * NTOnEndRequestListener. If a callback has no end-request listener, its onSuccess or onError
 * never runs. NTNetworkResponse decodes gzip bodies and builds cache entries for subclasses.
 */
package com.sysazo.components.common.internal.net.volley;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sysazo.components.common.internal.util.NTZipUtils;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebRequestTracker;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * ボレーのリクエスト抽象クラス,ヘッダを追加する.
 *
 */
public abstract class NTVolleyRequest<T> extends Request<T> {

    /** ログ用タグ. */
    private static final String TAG = NTVolleyRequest.class.getSimpleName();

    /** コンテントヘッダを扱うリスナ. */
    private NTWebHeaderListener mWebRequestListener;
    /** 成功したときのコールバック. */
    private final NTOnSuccessListener<T> mSuccessListener;
    /** 失敗したときのコールバック. */
    private final NTOnErrorListener mErrorListener;

    /**
     * コンストラクタ.
     *
     * @param url           URL
     * @param webRequest    ヘッダリスナ
     * @param success       成功したときのリスナ
     * @param err           失敗したときのリスナ
     */
    public NTVolleyRequest(String url, NTWebHeaderListener webRequest, NTOnSuccessListener<T> success,
                           NTOnErrorListener err) {
        // The error listener is passed to Volley as its Response.ErrorListener, so Volley's error
        // delivery calls onErrorResponse on it; the method is always GET.
        super(Request.Method.GET, url, err);
        // Volley's own response cache is turned off, but parse results still carry a cache entry
        // built from the response headers.
        super.setShouldCache(false);
        mWebRequestListener = webRequest;
        mSuccessListener = success;
        mErrorListener = err;
    }

    @Override
    final protected void deliverResponse(T response) {
        // Success does not call onSuccess directly; onResponse wraps it in a Runnable that is
        // handed to the end-request listener.
        mSuccessListener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // デフォルトヘッダを取得する.
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        // ヘッダの情報を取得する.
        if (mWebRequestListener != null) {
            // Listener headers are applied after the defaults, so for a key present in both, the
            // listener's value wins. A null listener or a null map leaves the defaults unchanged.
            Map<String, String> headerData = mWebRequestListener.getHeaders();
            if (headerData != null) {
                headers.putAll(headerData);
            }
        }
        // The tracker is notified each time getHeaders is called, not once per response.
        NTWebRequestTracker.getInstance().notifyRequestTracked();
        return headers;
    }

    /**
     * レスポンス解析メソッド.
     *
     * @param response レスポンス.
     * @return 解析後レスポンス.
     */
    abstract protected Response<T> parseNTNetworkResponse(NTNetworkResponse response);

    @Override
    final protected Response<T> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        // Subclasses parse through the wrapper, which decodes gzip and exposes headers, rather
        // than through the raw Volley response.
        return parseNTNetworkResponse(new NTNetworkResponse(response));
    }

    /** NetworkResponse. */
    public static class NTNetworkResponse {

        /** Response. */
        private final NetworkResponse response;

        /**
         * コンストラクタ.
         * @param response Response.
         */
        NTNetworkResponse(NetworkResponse response) {
            this.response = response;
        }

        /**
         * キャッシュエントリを返す.
         * @return キャッシュエントリ.
         */
        public Cache.Entry getCacheEntry() {
            // Cache fields such as the ETag and expiry are parsed from the response headers by
            // Volley's parser on each call.
            return HttpHeaderParser.parseCacheHeaders(response);
        }

        /**
         * データを取得.
         * @return Data.
         * @throws UnsupportedEncodingException 非対応エンコードの場合に発生する.
         */
        public byte[] getData() throws UnsupportedEncodingException {
            Map<String, String> headerMap = response.headers;
            String contentEncoding = headerMap.get("Content-Encoding");
            // A missing or empty encoding returns the body bytes as received. "gzip" in any letter
            // case is inflated, and a body that fails to inflate yields null. Any other value,
            // e.g. "br", raises UnsupportedEncodingException.
            if (TextUtils.isEmpty(contentEncoding)) {
                return response.data;
            } else if (contentEncoding.equalsIgnoreCase("gzip")){
                return NTZipUtils.gunzip(response.data);
            } else {
                throw new UnsupportedEncodingException("Unsupported Content-Encoding : " + contentEncoding);
            }
        }

        /**
         * HTTPのヘッダを取得する.
         * @return ヘッダ.
         */
        public Map<String, String> getHeaders() {
            return response.headers;
        }

    }

    /**
     * 送信要求完了後のコールバックを登録する.
     *
     * @param listener コールバック
     */
    public void setEndRequestListener(NTOnEndRequestListener listener) {
        // The same end-request listener is set on both callbacks, so success and error results
        // reach the same dispatcher.
        mSuccessListener.setEndRequestListener(listener);
        mErrorListener.setEndRequestListener(listener);
    }

    /**
     * 送信経過を報告するリスナ.
     */
    public interface NTOnEndRequestListener {
        /**
         * 送信要求完了後にコールされる.
         *
         * @param runnable コール内容
         */
        void dispatch(Runnable runnable);
    }

    /** 送信要求処理をまとめた抽象クラス. */
    private static abstract class NTAbstractRequest {
        /** 送信要求完了後のコールバック. */
        private NTOnEndRequestListener mOnEndRequestListener;
        /**
         * 送信要求完了チェック.
         *
         * @param runnable コール内容
         */
        public void onEndRequest(Runnable runnable) {
            // Without a listener the Runnable is dropped, so the concrete onSuccess or onError is
            // not called.
            if (mOnEndRequestListener != null) {
                mOnEndRequestListener.dispatch(runnable);
            }
        }
        /**
         * 送信要求完了後のコールバックを登録する.
         *
         * @param listener コールバック
         */
        public void setEndRequestListener(NTOnEndRequestListener listener) {
            mOnEndRequestListener = listener;
        }
    }

    /**
     * 成功時にコールされるコールバック.
     * @param <T> 取得データの型.
     */
    public static abstract class NTOnSuccessListener<T> extends NTAbstractRequest {
        /**
         * 成功時にコールされるメソッド.
         * @param response レスポンス取得データ.
         */
        public abstract void onSuccess(T response);

        public final void onResponse(final T response) {
            // The response is captured as final so the Runnable can deliver it later, on whatever
            // thread the dispatcher chooses.
            onEndRequest(new Runnable() {
                @Override
                public void run() {
                    onSuccess(response);
                }
            });
        }
    }

    /**
     * 失敗時にコールされるコールバック.
     */
    public static abstract class NTOnErrorListener extends NTAbstractRequest implements Response.ErrorListener {
        /**
         * 失敗時にコールされるメソッド.
         *
         * @param error エラー.
         */
        public abstract void onError(VolleyError error);

        @Override
        public final void onErrorResponse(final VolleyError error) {
            // The error is captured the same way, so onError runs only when the dispatcher runs
            // the Runnable.
            onEndRequest(new Runnable() {
                @Override
                public void run() {
                    onError(error);
                }
            });
        }
    }

}
