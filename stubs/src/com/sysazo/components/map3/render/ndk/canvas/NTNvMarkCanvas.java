/*
 * Stand-in for the native renderer library's mark collecting canvas, written for this project. The
 * library added the marks of the tile under the camera to the work list; the stand-in renderer
 * draws nothing, so the list stays as given.
 */
package com.sysazo.components.map3.render.ndk.canvas;

import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvCanvas;

import java.util.LinkedList;

public class NTNvMarkCanvas extends NTNvCanvas {

    private LinkedList<NTNvMarkObject> mWorkList;
    private NTNvCamera mCamera;

    public void setWorkList(LinkedList<NTNvMarkObject> workList) {
        mWorkList = workList;
    }

    public void setCamera(NTNvCamera camera) {
        mCamera = camera;
    }

    @Override
    public void destroy() {
        mWorkList = null;
        mCamera = null;
        super.destroy();
    }
}
