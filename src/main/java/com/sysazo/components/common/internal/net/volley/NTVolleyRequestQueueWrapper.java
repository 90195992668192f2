/*
 * Owns one Volley RequestQueue created from the given Context and forwards adds, tag-based
 * cancellation and stopping to it. Volley.newRequestQueue starts the queue's dispatcher threads,
 * so requests run as soon as they are added.
 */
package com.sysazo.components.common.internal.net.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * バックグラウンド処理を実行するクラス.
 *
 */
public class NTVolleyRequestQueueWrapper {

    private final RequestQueue queue;

    public NTVolleyRequestQueueWrapper(Context context) {
        queue = Volley.newRequestQueue(context);
    }

    /**
     * リクエストを追加する.
     *
     * @param request リクエスト.
     */
    public void addRequest(NTVolleyRequest<?> request) {
        queue.add(request);
    }

    /**
     * キューのリクエストを全て破棄する.
     * @param target キャンセル判定.
     */
    public void cancelAll(Object target) {
        queue.cancelAll(target);
    }

    /**
     * バックグランド処理を停止する.
     */
    public void stop() {
        queue.stop();
    }
}
