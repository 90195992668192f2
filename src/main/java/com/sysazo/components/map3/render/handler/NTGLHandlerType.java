package com.sysazo.components.map3.render.handler;

/**
 * Handlerからマネージャへ通知するイベントの種類.
 */
public enum NTGLHandlerType {
    /**
     * パレット(配色・昼夜モード)の変更
     */
    PALETTE
}
