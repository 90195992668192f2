/*
 * Stand-in for the native renderer library's text collecting canvas, written for this project. The
 * library added the texts of the tile under the camera to the work list; the stand-in renderer
 * draws nothing, so the list stays as given.
 */
package com.sysazo.components.map3.render.ndk.canvas;

import android.graphics.Typeface;

import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvCanvas;

import java.util.LinkedList;

public class NTNvTextCanvas extends NTNvCanvas {

    private LinkedList<NTNvTextObject> mWorkList;
    private NTNvCamera mCamera;

    private Typeface mTypeface;

    public void setCustomTypeface(Typeface typeface) {
        mTypeface = typeface;
    }

    public void setWorkList(LinkedList<NTNvTextObject> workList) {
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
