/*
 * Drives the snow cover layer. While the layer is visible and empty, each camera update asks the
 * loader for data. The loader's reply is wrapped in NTSnowCoverData, put on the layer and reported
 * with its observed time to an optional callback. The constructor registers the manager as the
 * loader's listener and init takes the layer, so init must run before any camera update, load or
 * refresh. Pause, stop and destroy are forwarded to the loader, and stop and destroy also cancel
 * its request.
 */
package com.sysazo.components.map3.render.manager.snowcover;

import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.options.access.loader.INTSnowCoverLoader;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.layer.snowcover.NTSnowCoverData;
import com.sysazo.components.map3.render.layer.snowcover.NTSnowCoverLayer;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.snowcover.type.NTSnowCoverJson;

import javax.microedition.khronos.opengles.GL11;

public class NTSnowCoverManager extends NTAbstractGLManager implements INTSnowCoverLoader.NTSnowCoverRequestListener {

    private final INTSnowCoverLoader mLoader;
    private NTSnowCoverLayer mLayer;
    private NTMap.NTSnowCoverCallback mCallback;

    public NTSnowCoverManager(NTMapGLContext context, INTSnowCoverLoader loader) {
        super(context);
        mLoader = loader;
        loader.setSnowCoverRequestListener(this);
    }

    @Override
    public void init() {
        // Obtain layer.
        mLayer = mMapGLContext.getEnvironment().getGLLayerHelper().getSnowCoverLayer();
    }

    @Override
    public void onDestroy() {
        mLoader.cancelRequest();
        mLoader.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLoadSnowCover(NTSnowCoverJson snowCoverData) {
        NTSnowCoverData data = new NTSnowCoverData(snowCoverData);
        mLayer.setData(data);
        if (mCallback != null) {
            mCallback.onSnowCover(data.getObservedTime());
        }
    }

    @Override
    public void onPause() {
        mLoader.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mLoader.cancelRequest();
        super.onStop();
    }

    @Override
    public void onUnload() {
        super.onUnload();
    }

    /**
     * Emptying the layer makes the next visible camera update request fresh data.
     */
    public synchronized void refresh() {
        // Clear data.
        mLayer.setData(null);
    }

    public synchronized void setSnowCoverCallback(NTMap.NTSnowCoverCallback callback) {
        mCallback = callback;
    }

    /**
     * Runs on every camera update, so a request is posted on each call until the layer has data;
     * for example, visible and empty leads to postSnowCover, while visible with data does not.
     */
    @Override
    public synchronized void updateCamera(GL11 gl, INTMapEnvironment environment) {
        super.updateCamera(gl, environment);

        // Skip if invisible.
        if (!mLayer.isVisible()) {
            return;
        }

        // Skip if data already exists.
        if (mLayer.hasData()) {
            return;
        }

        // Request data.
        mLoader.postSnowCover();
    }

}
