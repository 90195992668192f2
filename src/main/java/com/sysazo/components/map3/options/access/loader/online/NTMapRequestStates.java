package com.sysazo.components.map3.options.access.loader.online;

/**
 * オンラインリクエストの状態.
 */
public enum NTMapRequestStates {
    /** リクエストなし */
    NONE,
    /** リクエスト中 */
    PROCESS,
    /** リクエスト完了 */
    COMPLET
}
