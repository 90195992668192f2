/*
 * Draws pollen data through a native renderer, with one mesh loader per time key held in
 * NTPollenLoaderMap. The layer starts hidden, and hiding it detaches the renderer's loader and
 * destroys every loader. updateMetaData rebuilds the loaders when the metadata changes. setMeshes
 * feeds meshes to the loaders by key. filterUncached raises loader capacity and reports which
 * names the renderer's current loader lacks. Every public method locks this object.
 */
package com.sysazo.components.map3.render.layer.pollen;

import android.content.Context;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.manager.pollen.NTPollenMetaData;
import com.sysazo.components.map3.render.ndk.gl.pollen.NTNvPollenRenderer;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL11;

public class NTPollenLayer extends NTMapLayer {

    private final NTNvPollenRenderer pollenRenderer;
    private final NTPollenLoaderMap loaderMap;

    public NTPollenLayer(final Context context, final INTMapEnvironment environment) {
        super(environment);

        pollenRenderer = new NTNvPollenRenderer();
        loaderMap = new NTPollenLoaderMap();
        // Calls the base setVisible directly, bypassing this class's override and its clearing.
        super.setVisible(false);
        pollenRenderer.setDensity(context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected boolean onTouch(NTTouchEvent event) {
        return false;
    }

    @Override
    protected synchronized void onDraw(GL11 gl, INTMapEnvironment mapEnvironment) {
        // Nothing is drawn until the renderer holds a mesh loader.
        if (this.pollenRenderer.getMeshLoader() == null)
            return;
        // When draw returns true, another frame is requested.
        if (this.pollenRenderer.draw(gl, mapEnvironment.getGLCamera()))
            super.requestRender();
    }

    @Override
    public void releaseGlResources(GL11 gl) {
    }

    @Override
    public synchronized void setVisible(boolean visible) {
        if (!visible) {
            // Detaching first leaves the renderer with no reference to the loaders that
            // loaderMap.clear destroys on the next lines.
            this.pollenRenderer.setMeshLoader(null);
            this.pollenRenderer.clear();
            this.loaderMap.clear();
        }
        super.setVisible(visible);
    }

    public synchronized void setMeshes(Map<String, List<NTMapDataType.NTMapMesh>> meshMap) {
        this.loaderMap.pushMeshes(meshMap);
        requestRender();
    }

    public synchronized boolean updateMetaData(NTPollenMetaData metaData) {
        // Unchanged metadata returns false and leaves both the loaders and the renderer untouched.
        if (!this.loaderMap.setMetaData(metaData))
            return false;
        // setMetaData has just destroyed the old loaders, so the renderer's reference to one of
        // them is dropped.
        this.pollenRenderer.setMeshLoader(null);
        this.requestRender();
        return true;
    }

    public synchronized NTPollenMetaData getMetaData() {
        return this.loaderMap.getMetaData();
    }

    public synchronized List<String> filterUncached(String[] plains) {
        // Capacity grows even when no loader is attached. For example, 5 names against a capacity
        // of 1 raises every loader to 5.
        loaderMap.ensureCapacity(plains.length);
        final NTNvHeapMeshLoader meshLoader = pollenRenderer.getMeshLoader();
        if (meshLoader == null)
            return Arrays.asList(plains);
        final List<String> filtered = new ArrayList<>();
        for (String plain : plains)
            if (!meshLoader.hasCache(plain))
                filtered.add(plain);
        return filtered;
    }

    @Override
    public void onUnload() {
    }

    @Override
    public synchronized void onDestroy() {
        this.pollenRenderer.destroy();
        this.loaderMap.destroy();
    }

}
