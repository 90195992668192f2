/*
 * Stand-in for the native renderer library's bitmap canvas, written for this project: holds the
 * Android canvas and images the library drew tiles with; the stand-in draws nothing into it.
 */
package com.sysazo.components.map3.render.ndk.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.palette.NTNvConcatImage;

import java.util.Map;

public class NTNvDrawCanvas extends NTNvCanvas {

    private Canvas mCanvas;
    private NTNvConcatImage mSymbolImage;
    private NTNvConcatImage mMarkImage;
    private Map<String, Bitmap> mTextureMap;

    public void setCanvas(Canvas canvas) {
        mCanvas = canvas;
    }

    public void setSymbolImage(NTNvConcatImage image) {
        mSymbolImage = image;
    }

    public void setMarkImage(NTNvConcatImage image) {
        mMarkImage = image;
    }

    public void setTextureMap(Map<String, Bitmap> textureMap) {
        mTextureMap = textureMap;
    }

    @Override
    public void destroy() {
        mCanvas = null;
        mSymbolImage = null;
        mMarkImage = null;
        mTextureMap = null;
        super.destroy();
    }
}
