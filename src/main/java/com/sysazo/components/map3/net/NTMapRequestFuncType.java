/*
 * Two plain tags, with no fields or behaviour attached.
 */
package com.sysazo.components.map3.net;

/**
 * リクエストハンドラの用途(地図本体用 / その他の機能用).
 */
public enum NTMapRequestFuncType {
    MAIN,
    SUB
}
