/*
 * Requests pollen mesh tiles for the current view and forwards loaded results to the pollen layer.
 * On each camera update while the layer is visible, uncached tile URLs are sent to the loader
 * together with the layer's current metadata. This manager is the loader's listener: on success it
 * updates the layer's metadata, notifies the metadata listener only when the layer reports a
 * change, and then sets the meshes. The layer is fetched in init and used by later calls.
 */
package com.sysazo.components.map3.render.manager.pollen;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.INTPollenLoader;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.layer.pollen.NTPollenLayer;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL11;

public class NTPollenManager extends NTAbstractGLManager implements INTPollenLoader.NTPollenRequestListener {

    public interface NTPollenMetaDataListener {
        void onChange(NTPollenMetaData metadata);
    }

    private static final int MAX_MESH_PER_REQUEST = 20;

    private NTPollenLayer mPollenLayer;
    private INTPollenLoader mPollenLoader;

    private NTPollenMetaDataListener mPollenMetaJsonListener;

    public NTPollenManager(NTMapGLContext context, INTPollenLoader loader) {
        super(context);

        if (loader == null) {
            return;
        }

        mPollenLoader = loader;
        mPollenLoader.setPollenRequestListener(this);
    }

    @Override
    public void init() {
        mPollenLayer = mMapGLContext.getEnvironment().getGLLayerHelper().getPollenLayer();
    }

    @Override
    public void onStop() {
        mPollenLoader.cancelRequest();
        super.onStop();
    }

    @Override
    public void onPause() {
        mPollenLoader.onPause();
        super.onPause();
    }

    public void setPollenMetaDataListener(NTPollenMetaDataListener metadataListener) {
        mPollenMetaJsonListener = metadataListener;
    }

    @Override
    public synchronized void updateCamera(GL11 gl, INTMapEnvironment environment) {
        super.updateCamera(gl, environment);

        // A hidden layer issues no requests at all.
        if (!mPollenLayer.isVisible()) {
            return;
        }

        String[] tileUrls = environment.getTileUrls();
        List<String> requestingTileUrls = mPollenLayer.filterUncached(tileUrls);
        if (requestingTileUrls.isEmpty()) {
            return;
        }

        // Only the first 20 uncached tiles are requested per camera update; for example, with 45
        // uncached tiles 20 are posted now and the rest on later updates.
        final int count = Math.min(MAX_MESH_PER_REQUEST, requestingTileUrls.size());
        List<String> requestUrls = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            requestUrls.add(requestingTileUrls.get(i));
        }

        mPollenLoader.postPollen(mPollenLayer.getMetaData(), requestUrls);
    }

    @Override
    public void onLoadSuccess(NTPollenMetaData metaData, Map<String, List<NTMapDataType.NTMapMesh>> meshMap) {
        // The layer decides whether the metadata differs; the listener is called only on a change
        // and only if one is set.
        boolean isChange = mPollenLayer.updateMetaData(metaData);
        if (isChange && mPollenMetaJsonListener != null) {
            mPollenMetaJsonListener.onChange(metaData);
        }

        // Meshes are applied even when the metadata did not change.
        mPollenLayer.setMeshes(meshMap);
    }
}
