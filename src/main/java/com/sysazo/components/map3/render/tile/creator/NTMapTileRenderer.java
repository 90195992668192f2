/*
 * Draws one map tile through a native renderer by swapping which layer sits under the root layer
 * and drawing that layer onto a matching canvas. renderTile and renderSatelliteTile first position
 * the camera from the tile. They then produce a base bitmap, either freshly drawn into a pooled
 * bitmap or overlaid on a supplied satellite image. Next they gather symbols, texts and marks in
 * separate passes, handing each result to the listener as it is ready. A palette must be set
 * before either render succeeds, and setLoader wires in the mesh source. clearCache, setPalette,
 * setMode and destroy share the object's lock with the render calls.
 */
package com.sysazo.components.map3.render.tile.creator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.internal.NTPoolManager;
import com.sysazo.components.map3.render.ndk.NTNvRenderer;
import com.sysazo.components.map3.render.ndk.canvas.NTNvDrawCanvas;
import com.sysazo.components.map3.render.ndk.canvas.NTNvMarkCanvas;
import com.sysazo.components.map3.render.ndk.canvas.NTNvMarkObject;
import com.sysazo.components.map3.render.ndk.canvas.NTNvSymbolCanvas;
import com.sysazo.components.map3.render.ndk.canvas.NTNvSymbolObject;
import com.sysazo.components.map3.render.ndk.canvas.NTNvTextCanvas;
import com.sysazo.components.map3.render.ndk.canvas.NTNvTextObject;
import com.sysazo.components.map3.render.ndk.layer.NTNvAnnotationLayer;
import com.sysazo.components.map3.render.ndk.layer.NTNvBackgroundLayer;
import com.sysazo.components.map3.render.ndk.layer.NTNvMarkLayer;
import com.sysazo.components.map3.render.ndk.layer.NTNvMeshLineLayer;
import com.sysazo.components.map3.render.ndk.layer.NTNvOneWayLayer;
import com.sysazo.components.map3.render.ndk.layer.NTNvShapeLayer;
import com.sysazo.components.map3.render.ndk.layer.NTNvSymbolLayer;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;
import com.sysazo.components.map3.type.NTTile;

import java.util.LinkedList;
import java.util.List;

public class NTMapTileRenderer {

    /**
     * Callbacks run on whichever thread calls a render method, in the order bitmap, symbols,
     * texts, marks.
     */
    public interface NTMapTileRendererListener {

        void onBitmapReady(NTTile tile, Bitmap bitmap, NTMapDataType.NTMapMode mapMode);

        void onTextsReady(NTTile tile, List<NTNvTextObject> texts);

        void onSymbolsReady(NTTile tile, List<NTNvSymbolObject> symbols);

        void onMarksReady(NTTile tile, List<NTNvMarkObject> Marks);

    }

    /**
     * One native renderer is reused for every pass. Each pass replaces the root layer's contents,
     * so passes run strictly one after another.
     */
    private final NTNvRenderer nvRenderer = new NTNvRenderer();
    private final NTNvBackgroundLayer backgroundLayer = new NTNvBackgroundLayer();
    private final NTNvShapeLayer shapeLayer = new NTNvShapeLayer();
    private final NTNvMeshLineLayer meshLineLayer = new NTNvMeshLineLayer();
    private final NTNvOneWayLayer oneWayLayer = new NTNvOneWayLayer();
    /**
     * Gets its symbol, mark and texture images from the palette in setPalette, and draws into an
     * Android Canvas for the bitmap passes.
     */
    private final NTNvDrawCanvas drawCanvas = new NTNvDrawCanvas();
    private final NTNvSymbolLayer symbolLayer = new NTNvSymbolLayer();
    private final NTNvSymbolCanvas symbolCanvas = new NTNvSymbolCanvas();
    private final NTNvAnnotationLayer annotationLayer = new NTNvAnnotationLayer();
    private final NTNvTextCanvas textCanvas = new NTNvTextCanvas();
    private final NTNvMarkLayer markLayer = new NTNvMarkLayer();
    private final NTNvMarkCanvas markCanvas = new NTNvMarkCanvas();
    private final NTMapTileRendererListener listener;
    private final int tileSize;
    /**
     * Used only for tiles rendered with zoom offset 4.
     */
    private Typeface customTypeface;
    /**
     * Kept so clearCache can empty it. It stays null until setLoader is called, and until then
     * clearCache does nothing.
     */
    private NTNvHeapMeshLoader meshLoader;
    /**
     * Null until setPalette is called; both render methods return false while it is null.
     */
    private NTNvPalette palette = null;
    /**
     * The last requested display mode. It is applied to each palette when that palette is set, so
     * setMode may be called before setPalette.
     */
    private int mode = 0;

    public NTMapTileRenderer(int tileSize, NTMapTileRendererListener listener) {
        this.listener = listener;
        this.tileSize = tileSize;
        // The tile size is fixed here; each render changes only the tile position and zoom.
        nvRenderer.getCamera().setTileSize(this.tileSize);
    }

    /**
     * Same pattern as collectSymbols, with the mark layer and mark canvas.
     */
    private List<NTNvMarkObject> collectMarks() {
        nvRenderer.getRootLayer().clear();
        nvRenderer.getRootLayer().add(markLayer);
        markCanvas.setCamera(nvRenderer.getCamera());
        LinkedList<NTNvMarkObject> markList = new LinkedList<>();
        markCanvas.setWorkList(markList);
        nvRenderer.draw(markCanvas);
        return markList;
    }

    /**
     * Draws only the one-way layer, in place, onto the caller's bitmap and returns that same
     * bitmap, so the satellite image passed in is drawn on directly.
     */
    private Bitmap drawOneWayLayer(Bitmap bitmap) {
        nvRenderer.getRootLayer().clear();
        nvRenderer.getRootLayer().add(oneWayLayer);
        drawCanvas.setCanvas(new Canvas(bitmap));
        nvRenderer.draw(drawCanvas);
        return bitmap;
    }

    /**
     * Background, shape and one-way layers are added in this order before a single draw.
     */
    private Bitmap drawBaseLayers() {
        nvRenderer.getRootLayer().clear();
        // Apply layers
        nvRenderer.getRootLayer().add(backgroundLayer);
        nvRenderer.getRootLayer().add(shapeLayer);
        nvRenderer.getRootLayer().add(oneWayLayer);
        // Create bitmap
        Bitmap bitmap = NTPoolManager.obtainBitmap();
        drawCanvas.setCanvas(new Canvas(bitmap));
        nvRenderer.draw(drawCanvas);
        return bitmap;
    }

    /**
     * Each collect pass gives its canvas a new list to fill, so returned lists are never shared
     * between tiles. The canvas is given the renderer's camera, which this tile's render
     * positioned.
     */
    private List<NTNvSymbolObject> collectSymbols() {
        nvRenderer.getRootLayer().clear();
        nvRenderer.getRootLayer().add(symbolLayer);
        symbolCanvas.setCamera(nvRenderer.getCamera());
        LinkedList<NTNvSymbolObject> symbolList = new LinkedList<>();
        symbolCanvas.setWorkList(symbolList);
        nvRenderer.draw(symbolCanvas);
        return symbolList;
    }

    private List<NTNvTextObject> collectTexts(Typeface customTypeFace) {
        nvRenderer.getRootLayer().clear();
        nvRenderer.getRootLayer().add(annotationLayer);
        textCanvas.setCamera(nvRenderer.getCamera());
        LinkedList<NTNvTextObject> textList = new LinkedList<>();
        textCanvas.setWorkList(textList);
        textCanvas.setCustomTypeface(customTypeFace);
        nvRenderer.draw(textCanvas);
        return textList;
    }

    /**
     * Example: with a typeface set, offset 4 returns it and offset 3 returns null. Any offset
     * returns null when no typeface is set.
     */
    private Typeface getTypefaceFor(int zoomOffset) {
        if (customTypeface != null && zoomOffset == 4) {
            return customTypeface;
        }
        return null;
    }

    /**
     * Does nothing before setLoader; after that it clears the loader's meshes and the native
     * renderer's cache together.
     */
    public synchronized void clearCache() {
        if (meshLoader != null) {
            meshLoader.clear();
            nvRenderer.clearCache();
        }
    }

    /**
     * メッシュデータからタイル生成を行う.
     *
     * @param tile A tile info that is going to render.
     * @return {@code true} if successful, {@code false} otherwise.
     */
    public synchronized boolean renderTile(NTTile tile, int zoomOffset) {
        if (palette == null) {
            return false;
        }

        // preLoad runs only after the camera has been placed on this tile.
        nvRenderer.getCamera().setConditionByTile(tile.getTileX(), tile.getTileY(), tile.getZoom(), zoomOffset);

        // If preLoad fails, nothing is drawn and no callback fires.
        if (!nvRenderer.preLoad()) {
            return false;
        }

        // base map bitmap
        Bitmap tileBitmap = drawBaseLayers();
        // The bitmap is sent before the collect passes replace the root layer, so the listener
        // receives it first.
        listener.onBitmapReady(tile, tileBitmap, NTMapDataType.NTMapMode.NORMAL);

        //symbols
        listener.onSymbolsReady(tile, collectSymbols());
        // texts
        Typeface customTypeFace = getTypefaceFor(zoomOffset);
        List<NTNvTextObject> textList = collectTexts(customTypeFace);
        listener.onTextsReady(tile, textList);
        // marks
        List<NTNvMarkObject> markList = collectMarks();
        listener.onMarksReady(tile, markList);
        return true;
    }

    public synchronized boolean renderSatelliteTile(NTTile tile, int zoomOffset, Bitmap bitmap) {
        if (palette == null) {
            return false;
        }

        nvRenderer.getCamera().setConditionByTile(tile.getTileX(), tile.getTileY(), tile.getZoom(), zoomOffset);

        // Satellite rendering checks only that mesh data exists, instead of calling preLoad.
        if (!nvRenderer.isMeshExist()) {
            return false;
        }

        // base map bitmap
        Bitmap tileBitmap = drawOneWayLayer(bitmap);
        // Tagged SATELLITE so the listener can tell this bitmap from a NORMAL base tile.
        listener.onBitmapReady(tile, tileBitmap, NTMapDataType.NTMapMode.SATELLITE);
        // symbols
        listener.onSymbolsReady(tile, collectSymbols());
        // texts
        Typeface customTypeFace = getTypefaceFor(zoomOffset);
        List<NTNvTextObject> textList = collectTexts(customTypeFace);
        listener.onTextsReady(tile, textList);
        // marks
        List<NTNvMarkObject> markList = collectMarks();
        listener.onMarksReady(tile, markList);

        return true;
    }

    /**
     * Frees every layer and canvas, the native renderer and the palette, but not the mesh loader;
     * NTMapTileCreator frees the loader separately.
     */
    public synchronized void destroy() {
        backgroundLayer.destroy();
        shapeLayer.destroy();
        oneWayLayer.destroy();
        meshLineLayer.destroy();
        drawCanvas.destroy();
        symbolLayer.destroy();
        symbolCanvas.destroy();
        annotationLayer.destroy();
        textCanvas.destroy();
        markLayer.destroy();
        markCanvas.destroy();
        nvRenderer.destroy();
        if (palette != null) {
            palette.destroy();
        }
    }

    public boolean hasPalette() {
        return (palette != null);
    }

    public void setTypeface(final Typeface typeface) {
        this.customTypeface = typeface;
    }

    /**
     * The same loader goes to the native renderer and is also kept here for clearCache.
     */
    public void setLoader(NTNvHeapMeshLoader loader) {
        nvRenderer.setLoader(loader);
        meshLoader = loader;
    }

    public synchronized void setPalette(NTNvPalette palette) {
        if (palette == null) {
            return;
        }
        // The stored mode is applied before the palette is handed over. drawCanvas also receives
        // the palette's symbol, mark and texture images so bitmap passes can use them. The field
        // is assigned last, so hasPalette turns true only once this wiring is done.
        palette.setMode(mode);
        nvRenderer.setPalette(palette);
        drawCanvas.setSymbolImage(palette.getSymbolImage());
        drawCanvas.setMarkImage(palette.getMarkImage());
        drawCanvas.setTextureMap(palette.getTextureMap());
        this.palette = palette;
    }

    public synchronized boolean setMode(int mode) {
        // Stored before the checks so a later setPalette applies it. Example: setting mode 2 on a
        // palette in another mode returns true, and setting 2 again returns false.
        this.mode = mode;
        if (palette == null) {
            return false;
        }
        if (mode == palette.getMode()) {
            return false;
        }
        palette.setMode(mode);
        return true;
    }

}
