/*
 * Stand-in for the native renderer library's canvas, written for this project. In the library, the
 * renderer drew into it and called back the symbol, text and one-way canvases set here; the
 * stand-in draws nothing, so it only holds them.
 */
package com.sysazo.components.map3.render.ndk;

public class NTNvCanvas {

    public interface INTNvSymbolCanvas {
        boolean drawSymbol(int resId, int unitIndex, float x, float y, float originX, float originY);
    }

    public interface INTNvTextCanvas {
        boolean drawText(String text, float x, float y, int angle);

        boolean drawCityText(String text, float x, float y, int priority, float width, boolean multipleLine);

        boolean setFontPaint(long annotationPaintIndex, long borderPaintIndex);
    }

    public interface INTNvOneWayCanvas {
        boolean drawOneWay(int resId, int iconId, float x, float y, float originX, float originY, int angle);
    }

    private long mInstance = NTNvHandles.next();
    private INTNvSymbolCanvas mSymbolCanvas;
    private INTNvTextCanvas mTextCanvas;
    private INTNvOneWayCanvas mOneWayCanvas;

    public long getNative() {
        return mInstance;
    }

    public void setSymbolCanvas(INTNvSymbolCanvas canvas) {
        mSymbolCanvas = canvas;
    }

    public void setTextCanvas(INTNvTextCanvas canvas) {
        mTextCanvas = canvas;
    }

    public void setOneWayCanvas(INTNvOneWayCanvas canvas) {
        mOneWayCanvas = canvas;
    }

    public void destroy() {
        mSymbolCanvas = null;
        mTextCanvas = null;
        mOneWayCanvas = null;
        mInstance = 0;
    }
}
