/*
 * Renders an indoor map layer with a native indoor renderer and serves as that renderer's symbol,
 * text and one-way canvas. Each onDraw stores the GL context, camera and symbol texture atlas,
 * clears the rectangle reductor, sets the palette, and then draws either parts through the shared
 * NTNvCanvas or plain shapes. The draw callbacks read the state stored by the current onDraw, and
 * drawText also needs setFontPaint to have run first. Text labels are drawn into one reused bitmap
 * and uploaded into one reused texture.
 */
package com.sysazo.components.map3.render.layer.indoor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.layer.texture.NTConcatTexture2D;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.layer.tile.NTMapRectReductor;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.gl.indoor.NTNvIndoorRenderer;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteAnnotationPaint;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteMatPaint;

import javax.microedition.khronos.opengles.GL11;

public class NTMapIndoorLayer extends NTMapLayer implements NTNvCanvas.INTNvSymbolCanvas, NTNvCanvas.INTNvTextCanvas, NTNvCanvas.INTNvOneWayCanvas {

    /**
     * Collects the screen rectangles of the symbols and one-way marks placed so far; it is cleared
     * at the start of each onDraw, so a refusal only concerns items from the same frame.
     */
    private final NTMapRectReductor rectReductor;

    private final NTNvIndoorRenderer indoorRenderer;
    private final NTNvCanvas nvCanvas;

    private GL11 gl;
    private NTMapGLCamera camera;

    private NTConcatTexture2D concatTexture;

    private NTNvPaletteAnnotationPaint annotationPaint;
    private NTNvPaletteMatPaint matPaint;
    private Bitmap bitmap;
    private Canvas canvas;
    private NTTexture texture;

    private boolean useParts = false;

    /**
     * Registers this layer as all three callback canvases of nvCanvas, and nvCanvas is the object
     * that drawParts receives.
     */
    public NTMapIndoorLayer(INTNvMeshLoader loader, INTMapEnvironment env) {
        super(env);
        indoorRenderer = new NTNvIndoorRenderer(loader);
        nvCanvas = new NTNvCanvas();
        nvCanvas.setSymbolCanvas(this);
        nvCanvas.setTextCanvas(this);
        nvCanvas.setOneWayCanvas(this);
        rectReductor = new NTMapRectReductor(256);
    }

    @Override
    protected boolean onTouch(NTTouchEvent touchEvent) {
        return false;
    }

    @Override
    protected void onDraw(GL11 gl, INTMapEnvironment env) {
        // The draw callbacks read these fields, so they must be set before drawParts runs.
        this.gl = gl;
        camera = env.getGLCamera();
        concatTexture = env.getTileContents().getSymbolImageTexture();
        rectReductor.clear();

        indoorRenderer.setPalette(env.getTileContents().getPalette());
        // Only the parts path is given nvCanvas and, through it, this layer's symbol, text and
        // one-way callbacks; drawShape receives only the GL context and the camera.
        if (useParts) {
            indoorRenderer.drawParts(gl, camera, nvCanvas);
        } else {
            indoorRenderer.drawShape(gl, camera);
        }
    }

    @Override
    public void onDestroy() {
        indoorRenderer.destroy();
        nvCanvas.destroy();
    }

    public void setUseParts(boolean useParts) {
        this.useParts = useParts;
    }


    @Override
    public void onUnload() {
        // Dropping the texture makes the next drawText build a fresh NTTexture instead of updating
        // the old one.
        texture = null;
    }

    @Override
    public void releaseGlResources(GL11 gl) {
    }

    @Override
    public boolean drawSymbol(int resId, int unitIndex, float x, float y, float originX, float originY) {
        // Without an atlas from the current environment nothing can be drawn, so false is
        // returned.
        if (concatTexture == null) {
            return false;
        }

        final float dw = concatTexture.getTileWidth() / 2.0f;
        final float dh = concatTexture.getTileHeight() / 2.0f;
        // The candidate rectangle is one atlas tile centred on (x, y); for example, a 32x32 tile
        // at (100, 50) gives 84,34 to 116,66. When the reductor refuses it, the symbol is skipped
        // but true is still returned.
        if (!rectReductor.tryAddRect(new RectF(x - dw, y - dh, x + dw, y + dh))) {
            return true;
        }

        concatTexture.draw(gl, camera,
                resId, unitIndex, x, y, originX, originY);
        return true;
    }

    @Override
    public boolean drawText(String text, float x, float y, int angle) {
        // Depends on setFontPaint having assigned both paints. The label size is the text extent
        // plus the mat padding on each side; for example, 60x14 text with padding 3 gives 66x20.
        final int padding = matPaint.getPadding();
        final int width = (int) annotationPaint.getDrawWidth(text) + padding * 2;
        final int height = (int) annotationPaint.getDrawHeight(text) + padding * 2;
        // The anchor shift and the paint offset only affect the unrotated case, because rotated
        // text is drawn at the raw (x, y).
        final PointF origin = applyOrigin(width, height, x, y, annotationPaint.getOrigin());
        final PointF paintOffset = annotationPaint.getOffset();
        origin.offset(paintOffset.x, paintOffset.y);

        prepareBitmap(width, height);
        matPaint.draw(canvas, 0, 0, width, height);
        annotationPaint.drawText(canvas, text, (float) padding, (float) padding);
        // One texture is reused for every label: it is created on first use or after onUnload, and
        // otherwise refilled from the bitmap.
        if (texture == null) {
            texture = new NTTexture(gl, bitmap);
        } else {
            texture.updateBitmap(gl, bitmap);
            texture.updateBuffers();
        }
        if (angle == 0) {
            texture.drawAt(gl, camera, origin.x, origin.y);
        } else {
            // Java's % keeps the sign, so the sum stays within (-360, 360). For example, direction
            // 30 plus angle 150 gives 180, which falls in the flipped band and becomes 360.
            float dispAngle = (camera.getDirection() + angle) % 360;
            // keep the text from being drawn upside down
            if (90 <= Math.abs(dispAngle) && 270 >= Math.abs(dispAngle)) {
                dispAngle += 180;
            }
            texture.drawAtClientPoint(gl, camera, x, y, dispAngle);
        }
        return true;
    }

    @Override
    public boolean drawCityText(String text, float x, float y, int priority, float width, boolean multipleLine) {
        return false;
    }

    @Override
    public boolean setFontPaint(long annotationPaintIndex, long borderPaintIndex) {
        // Replaces both paints used by drawText; every later label uses them until the next call.
        annotationPaint = new NTNvPaletteAnnotationPaint(annotationPaintIndex, 1.0f, null);
        matPaint = new NTNvPaletteMatPaint(borderPaintIndex);
        return true;
    }

    /**
     * Reuses the bitmap only when it is strictly larger in both dimensions, and clears it to
     * transparent first. For example, a 100x40 bitmap is kept for an 80x30 label but replaced by a
     * new 100x30 bitmap when 100x30 is requested, so a reused bitmap can be larger than the label.
     */
    private void prepareBitmap(int width, int height) {
        if (bitmap != null) {
            if (width < bitmap.getWidth() && height < bitmap.getHeight()) {
                bitmap.eraseColor(Color.argb(0, 0, 0, 0));
            } else {
                bitmap.recycle();
                bitmap = null;
            }
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
    }

    // origin is a 3x3 grid (1..9): rows shift the point vertically, columns horizontally
    private static PointF applyOrigin(int bitmapWidth, int bitmapHeight, float x, float y, int origin) {
        // Integer halving drops odd remainders, so origin 5 on an 80x31 label moves the point by
        // (-40, -15). Origins outside 1..9 leave the point unchanged.
        PointF result = new PointF(x, y);

        switch (origin) {
            case 4:
            case 5:
            case 6:
                result.y -= bitmapHeight / 2;
                break;

            case 7:
            case 8:
            case 9:
                result.y -= bitmapHeight;
                break;

            default:
                break;
        }

        switch (origin) {
            case 2:
            case 5:
            case 8:
                result.x -= bitmapWidth / 2;
                break;

            case 3:
            case 6:
            case 9:
                result.x -= bitmapWidth;
                break;

            default:
                break;
        }
        return result;
    }

    @Override
    public boolean drawOneWay(int resId, int iconId, float x, float y, float originX, float originY, int angle) {
        // Uses the same atlas check and per-frame placement test as drawSymbol, but draws a
        // rotated tile chosen by resId and iconId.
        if (concatTexture == null) {
            return false;
        }

        final float dw = concatTexture.getTileWidth() / 2.0f;
        final float dh = concatTexture.getTileHeight() / 2.0f;
        if (!rectReductor.tryAddRect(new RectF(x - dw, y - dh, x + dw, y + dh))) {
            return true;
        }

        concatTexture.drawTile(gl, camera, resId, iconId,
                x, y, originX, originY, angle);
        return true;
    }

    public NTFloorData getFloor() {
        final NTFloorData floorData = indoorRenderer.getFloor();
        // Never returns null: a missing floor becomes an empty NTFloorData.
        return floorData == null ? new NTFloorData() : floorData;
    }

    public NTFloorData[] pickFloors(NTGeoLocation location, int size) {
        return indoorRenderer.pickFloorArray(location, size);
    }

}
