/*
 * Base class for managers bound to a map GL context. The helper getters and invalidate look up the
 * environment through the context on every call instead of keeping a reference. Subclasses must
 * implement init. Camera updates, handler events and lifecycle callbacks default to doing nothing,
 * so a subclass overrides only the hooks it uses.
 */
package com.sysazo.components.map3.render.manager;

import android.content.Intent;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.handler.NTGLHandlerType;
import com.sysazo.components.map3.render.helper.NTGLLayerHelper;
import com.sysazo.components.map3.render.helper.NTMapGLRendererHelper;
import com.sysazo.components.map3.render.helper.NTMapStatusHelper;

import javax.microedition.khronos.opengles.GL11;

public abstract class NTAbstractGLManager {
    protected final NTMapGLContext mMapGLContext;

    public NTAbstractGLManager(NTMapGLContext mapGLContext) {
        this.mMapGLContext = mapGLContext;
    }

    public abstract void init();

    /**
     * Empty here, so a manager with no per-frame camera work need not override it.
     */
    public void updateCamera(GL11 gl, INTMapEnvironment mapEnvironment) {
    }

    public void notifyHandlerEvent(NTGLHandlerType handlerType, Intent intent) {
    }

    /**
     * レイヤー制御用ヘルパーを取得する.
     *
     * @return {@link NTGLLayerHelper}
     */
    public NTGLLayerHelper getGLLayerHelper() {
        // The environment is fetched again on each call, so the helper always comes from the
        // context's current environment.
        return mMapGLContext.getEnvironment().getGLLayerHelper();
    }

    /**
     * マップのステータス制御用ヘルパーを取得する.
     *
     * @return {@link NTMapStatusHelper}
     */
    public NTMapStatusHelper getMapStatusHelper() {
        return mMapGLContext.getEnvironment().getStatusHelper();
    }

    /**
     * マップレンダラー制御用ヘルパーを取得する.
     *
     * @return {@link NTMapGLRendererHelper}
     */
    public NTMapGLRendererHelper getMapGLRendererHelper() {
        return mMapGLContext.getEnvironment().getRendererHelper();
    }

    /**
     * 再描画要求を行う.
     */
    public void invalidate() {
        // Only asks the environment to refresh; any redraw happens later through the renderer, not
        // inside this call.
        mMapGLContext.getEnvironment().refresh();
    }

    /**
     * ライフサイクルのonStartイベント.
     */
    public void onStart() {
    }

    /**
     * ライフサイクルのonStopイベント.
     */
    public void onStop() {
    }

    /**
     * ライフサイクルのonResumeイベント.
     */
    public void onResume() {
    }

    /**
     * ライフサイクルのonPauseイベント.
     */
    public void onPause() {
    }

    /**
     * ライフサイクルのonDestroyイベント.
     */
    public void onDestroy() {
    }

    /**
     * アンロード時のイベント.
     */
    public void onUnload() {
    }
}
