/*
 * Stand-in for the native renderer library's tile renderer, written for this project. It keeps its
 * camera, loader, palette and root layers; preLoad and isMeshExist check that the loader holds every
 * mesh under the camera; draw draws nothing.
 */
package com.sysazo.components.map3.render.ndk;

import com.sysazo.components.map3.render.ndk.layer.NTNvLayer;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;

import java.util.ArrayList;
import java.util.List;

public class NTNvRenderer {

    private long mInstance = NTNvHandles.next();
    private final NTNvCamera mCamera = new NTNvCamera();
    private final List<NTNvLayer> mRootLayer = new ArrayList<>();
    private NTNvHeapMeshLoader mLoader;
    private NTNvPalette mPalette;

    public long getNative() {
        return mInstance;
    }

    public void setLoader(NTNvHeapMeshLoader loader) {
        mLoader = loader;
    }

    public void setPalette(NTNvPalette palette) {
        mPalette = palette;
    }

    public NTNvCamera getCamera() {
        return mCamera;
    }

    /**
     * @return the layers drawn, in order
     */
    public List<NTNvLayer> getRootLayer() {
        return mRootLayer;
    }

    /**
     * @return true when the loader holds every mesh under the camera
     */
    public boolean preLoad() {
        if (mLoader == null) {
            return false;
        }
        for (String key : mCamera.calcMeshArray()) {
            if (mLoader.load(key) == null) {
                return false;
            }
        }
        return true;
    }

    public boolean isMeshExist() {
        return preLoad();
    }

    /**
     * Draws nothing; true when a palette is set.
     */
    public boolean draw(NTNvCanvas canvas) {
        return mPalette != null;
    }

    public void clearCache() {
    }

    public void destroy() {
        mRootLayer.clear();
        mCamera.destroy();
        mLoader = null;
        mPalette = null;
        mInstance = 0;
    }
}
