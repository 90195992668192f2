/*
 * Two-outcome callback that carries no data about the request itself.
 */
package com.sysazo.components.map3.options.access.loader.online;

/**
 * オンラインリクエスト結果通知リスナ.
 */
public interface NTOnMapRequestResultListener {

    void onRequestSuccess();

    void onRequestFailure();
}
