/*
 * Keeps per-tile map contents (ground texture, symbols, text labels and marks) together with the
 * palette that styles them. The put methods post native results through runOnGLThread, where they
 * are parked as one Work per tile. update turns each Work into GL-ready Contents inside an LRU
 * cache sized to the current tile set, and the getters read from that cache. A palette must be
 * loaded first, since update does nothing without one. Loading a new palette discards everything
 * built under the old one, and changing the mode marks it stale.
 */
package com.sysazo.components.map3.render.tile.contents;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.NTGLHandler;
import com.sysazo.components.map3.render.internal.NTPoolManager;
import com.sysazo.components.map3.render.layer.texture.NTConcatTexture2D;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.layer.texture.NTTexturePool;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.canvas.NTNvMarkObject;
import com.sysazo.components.map3.render.ndk.canvas.NTNvSymbolObject;
import com.sysazo.components.map3.render.ndk.canvas.NTNvTextObject;
import com.sysazo.components.map3.render.ndk.palette.NTNvConcatImage;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;
import com.sysazo.components.map3.render.tile.NTRequiredTileInfo;
import com.sysazo.components.map3.type.NTTile;
import com.sysazo.components.map3.util.NTLruCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.opengles.GL11;

public class NTMapTileContents {

    /**
     * get and put pass the tile through wrap(), so stores and lookups use the same key form;
     * NTTileHashtable does the same for pending work.
     */
    private class NTTileLruCache extends NTLruCache<NTTile, Contents> {

        public NTTileLruCache(int maxSize, NTOnLeavedEntryListener<NTTile, Contents> listener) {
            super(maxSize, listener);
        }

        @Override
        public Contents get(Object key) {
            return super.get(((NTTile) key).wrap());
        }

        @Override
        public Contents put(NTTile key, Contents value) {
            return super.put(key.wrap(), value);
        }
    }

    private class NTTileHashtable extends Hashtable<NTTile, Work> {

        @Override
        public synchronized Work get(Object key) {
            return super.get(((NTTile) key).wrap());
        }

        @Override
        public synchronized Work put(NTTile key, Work value) {
            return super.put(key.wrap(), value);
        }
    }

    public interface NTMapTileContentsListener {
        public void onUpdate();
    }

    /**
     * Built form of one tile, owned by the cache. Each field stays null until its part has been
     * flushed in. stale is set by setMode and cleared only when a new bitmap is flushed.
     */
    public class Contents {
        // NOTE:古いデータであるという印
        public boolean stale = false;

        public NTTexture texture = null;
        public List<NTNvSymbolObject> symbolObjects = null;
        public List<NTMapTextObject> textObjects = null;
        public List<NTMapMarkObject> markObjects = null;
    }

    /**
     * Native results waiting for the next update; a field left null means that part was not
     * delivered, so the cached part is kept.
     */
    private class Work {
        public Bitmap bitmap = null;
        public List<NTNvSymbolObject> symbolObjects = null;
        public List<NTNvTextObject> textObjects = null;
        public List<NTNvMarkObject> markObjects = null;
    }

    private final Context context;
    private final NTGLHandler glHandler;
    private final NTMapTileContentsListener listener;
    private final NTTexturePool texturePool = new NTTexturePool();

    /**
     * Pending work per tile, filled by the runnables posted through runOnGLThread and emptied by
     * flushWork or releaseWork.
     */
    private final Map<NTTile, Work> workMap;
    private final NTLruCache<NTTile, Contents> contentsCache;

    private NTConcatTexture2D symbolImageTexture = null;
    private NTConcatTexture2D markImageTexture = null;
    private NTNvPalette palette = null;

    public NTMapTileContents(Context context, NTGLHandler handler, NTMapTileContentsListener listener) {
        this.context = context;
        this.glHandler = handler;
        this.listener = listener;
        this.workMap = new NTTileHashtable();
        // Starts at a size of 1 and is resized to the needed tile count in each update; every
        // entry the cache lets go has its textures and objects released.
        this.contentsCache = new NTTileLruCache(1, new NTLruCache.NTOnLeavedEntryListener<NTTile, Contents>() {
            @Override
            public void onLeavedEntry(Map.Entry<NTTile, Contents> entry) {
                releaseContents(entry.getValue());
            }
        });
    }

    /**
     * Counts the requested tiles plus the distinct ancestors of those at zoom 9 or more, using the
     * zoom-16 offset; e.g. four zoom-12 tiles sharing one ancestor give 4 + 1 = 5.
     */
    private static int countTileEntries(List<NTTile> requiredTiles) {
        Set<NTTile> additionalTiles = new HashSet<NTTile>();
        for (NTTile tile : requiredTiles) {
            if (9 > tile.getZoom()) {
                continue;
            }
            additionalTiles.add(tile.getAncestor(NTMapDataType.getOffsetFromZoom16(tile.getZoom())));
        }
        return requiredTiles.size() + additionalTiles.size();
    }

    /**
     * Reusing an existing Work lets separate deliveries for one tile merge into one entry.
     */
    private Work getOrCreateWork(NTTile tile) {
        Work work = this.workMap.get(tile);
        if (work != null) {
            return work;
        }
        Work created = new Work();
        this.workMap.put(tile, created);
        return created;
    }

    private void notifyUpdate() {
        if (this.listener != null) {
            this.listener.onUpdate();
        }
    }

    /**
     * Wraps every native mark, uploading its texture, and destroys the native object right after,
     * then releases the old wrappers; a null list keeps the current marks.
     */
    private void setMarkObjects(GL11 gl, List<NTNvMarkObject> objects, Contents contents) {
        if (objects == null) {
            return;
        }
        List<NTMapMarkObject> markObjects = new ArrayList<NTMapMarkObject>(objects.size());
        for (NTNvMarkObject object : objects) {
            markObjects.add(new NTMapMarkObject(gl, object));
            object.destroy();
        }
        this.releaseMarkObjects(contents);
        contents.markObjects = markObjects;
    }

    private void setTexture(GL11 gl, Bitmap bitmap, Contents contents) {
        if (bitmap == null) {
            return;
        }
        // Only a new bitmap clears the stale flag, so a tile that setMode marked stale stays
        // unfresh until its texture is redrawn.
        contents.stale = false;
        this.releaseTexture(contents);
        contents.texture = this.texturePool.obtain(gl, bitmap, GL11.GL_LINEAR, GL11.GL_LINEAR);
        // The bitmap is handed back to NTPoolManager once the pool has built the texture from it.
        NTPoolManager.recycleBitmap(bitmap);
    }

    private void setSymbolObjects(GL11 gl, List<NTNvSymbolObject> objects, Contents contents) {
        if (objects == null) {
            return;
        }
        this.releaseSymbolObjects(contents);
        // Symbol lists are stored as delivered; replacing one only drops the old reference.
        contents.symbolObjects = objects;
    }

    private void setTextObjects(GL11 gl, List<NTNvTextObject> objects, Contents content) {
        if (objects == null) {
            return;
        }
        List<NTMapTextObject> textObjects = new ArrayList<NTMapTextObject>(objects.size());
        for (NTNvTextObject object : objects) {
            textObjects.add(new NTMapTextObject(gl, object));
            object.destroy();
        }
        this.releaseTextObjects(content);
        content.textObjects = textObjects;
    }

    /**
     * Merges each pending Work into the cached Contents for its tile, creating an empty entry when
     * the tile is absent, then empties workMap so nothing is applied twice.
     */
    private void flushWork(GL11 gl) {
        for (Map.Entry<NTTile, Work> entry : this.workMap.entrySet()) {
            NTTile tile = entry.getKey();
            Work work = entry.getValue();
            Contents contents = this.contentsCache.get(tile);
            if (contents == null) {
                contents = new Contents();
                this.contentsCache.put(tile, contents);
            }
            this.setTexture(gl, work.bitmap, contents);
            this.setSymbolObjects(gl, work.symbolObjects, contents);
            this.setTextObjects(gl, work.textObjects, contents);
            this.setMarkObjects(gl, work.markObjects, contents);
        }
        this.workMap.clear();
    }

    private synchronized void clearCacheAndTextures() {
        this.contentsCache.clear();
        this.texturePool.clear();
        // The concat textures are only dropped here, and the next update rebuilds them from the
        // palette.
        this.markImageTexture = null;
        this.symbolImageTexture = null;
        this.releaseWork();
    }

    private NTConcatTexture2D createConcatTexture(GL11 gl, NTNvConcatImage image) {
        if (image == null) {
            return null;
        }
        return new NTConcatTexture2D(gl, image.getBitmap(), image.getOneWidth(), image.getOneHeight());
    }

    private void releasePaletteAndImages(GL11 gl) {
        if (this.palette != null) {
            this.palette.destroy();
            this.palette = null;
        }
        if (this.symbolImageTexture != null) {
            this.symbolImageTexture.release(gl);
            this.symbolImageTexture = null;
        }
        if (this.markImageTexture != null) {
            this.markImageTexture.release(gl);
            this.markImageTexture = null;
        }
    }

    /**
     * Discards pending work: bitmaps go back to NTPoolManager and native text and mark objects are
     * destroyed, while symbol lists are simply dropped.
     */
    private void releaseWork() {
        for (Work work : this.workMap.values()) {
            if (work.bitmap != null) {
                NTPoolManager.recycleBitmap(work.bitmap);
            }
            if (work.textObjects != null) {
                for (NTNvTextObject obj : work.textObjects) {
                    obj.destroy();
                }
            }
            if (work.markObjects != null) {
                for (NTNvMarkObject obj : work.markObjects) {
                    obj.destroy();
                }
            }
        }
        this.workMap.clear();
    }

    private void releaseContents(Contents contents) {
        this.releaseTexture(contents);
        this.releaseSymbolObjects(contents);
        this.releaseTextObjects(contents);
        this.releaseMarkObjects(contents);
    }

    private void releaseMarkObjects(Contents contents) {
        if (contents.markObjects != null) {
            for (NTMapMarkObject object : contents.markObjects) {
                object.release(this.glHandler.getGL());
            }
        }
        contents.markObjects = null;
    }

    /**
     * Textures go back to the pool for reuse rather than being deleted.
     */
    private void releaseTexture(Contents contents) {
        if (contents.texture != null) {
            this.texturePool.recycle(contents.texture);
        }
        contents.texture = null;
    }

    private void releaseSymbolObjects(Contents contents) {
        contents.symbolObjects = null;
    }

    private void releaseTextObjects(Contents contents) {
        if (contents.textObjects != null) {
            for (NTMapTextObject obj : contents.textObjects) {
                obj.release(this.glHandler.getGL());
            }
        }
        contents.textObjects = null;
    }

    /**
     * Null means the tile is not cached; a cached tile can still give null when no text has been
     * flushed for it, and the other per-tile getters behave the same way.
     */
    public List<NTMapTextObject> getTextObjects(NTTile tile) {
        final Contents contents = this.contentsCache.get(tile);
        if (contents == null) {
            return null;
        }
        return contents.textObjects;
    }

    public NTConcatTexture2D getMarkImageTexture() {
        return this.markImageTexture;
    }

    public NTNvPalette getPalette() {
        return this.palette;
    }

    /**
     * Every tile is primary, and a tile that is missing or stale is also secondary. At zoom 9 or
     * more, such a tile's ancestor is added as primary and, unless fresh, as secondary. The
     * ancestor is offset from zoom 16 in NORMAL mode and from zoom 19 otherwise.
     */
    public NTRequiredTileInfo getRequiredTileInfo(List<NTTile> requiredTiles, NTMapDataType.NTMapMode mode) {
        NTRequiredTileInfo requiredTileInfo = new NTRequiredTileInfo();
        for (NTTile requiredTile : requiredTiles) {
            requiredTileInfo.addPrimaryTile(requiredTile);
            if (!this.isFresh(requiredTile)) {
                requiredTileInfo.addSecondaryTile(requiredTile);
                if (9 > requiredTile.getZoom()) {
                    continue;
                }
                NTTile parent = requiredTile.getAncestor((mode == NTMapDataType.NTMapMode.NORMAL) ? NTMapDataType.getOffsetFromZoom16(requiredTile.getZoom()) : NTMapDataType.getOffsetFromZoom19(requiredTile.getZoom()));
                requiredTileInfo.addPrimaryTile(parent);
                if (!this.isFresh(parent)) {
                    requiredTileInfo.addSecondaryTile(parent);
                }
            }
        }
        return requiredTileInfo;
    }

    public NTConcatTexture2D getSymbolImageTexture() {
        return this.symbolImageTexture;
    }

    public boolean hasPalette() {
        return this.palette != null;
    }

    public void clear() {
        this.clearCacheAndTextures();
    }

    public void putMarkObjects(final NTTile tile, final List<NTNvMarkObject> markObjects) {
        this.glHandler.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Work work = getOrCreateWork(tile);
                // A still-unflushed list for this tile will never be used, so its native objects
                // are destroyed, unless it is the very list being stored again.
                if (work.markObjects != null && work.markObjects != markObjects) {
                    for (NTNvMarkObject obj : work.markObjects) {
                        obj.destroy();
                    }
                }
                work.markObjects = markObjects;
                notifyUpdate();
            }
        });
    }

    /**
     * The next update uploads the bitmap into a pooled texture and then recycles it.
     */
    public void putBitmap(final NTTile tile, final Bitmap bitmap) {
        this.glHandler.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                getOrCreateWork(tile).bitmap = bitmap;
                notifyUpdate();
            }
        });
    }

    public void putSymbolObjects(final NTTile tile, final List<NTNvSymbolObject> symbolObjects) {
        this.glHandler.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Work work = getOrCreateWork(tile);
                work.symbolObjects = symbolObjects;
                notifyUpdate();
            }
        });
    }

    public void putTextObjects(final NTTile tile, final List<NTNvTextObject> textObjects) {
        this.glHandler.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Work work = getOrCreateWork(tile);
                // Same rule as putMarkObjects: an older unflushed list is destroyed unless it is
                // the same list.
                if (work.textObjects != null && work.textObjects != textObjects) {
                    for (NTNvTextObject obj : work.textObjects) {
                        obj.destroy();
                    }
                }
                work.textObjects = textObjects;
                notifyUpdate();
            }
        });
    }

    /**
     * Does nothing without a palette. Resizes the cache first so it can hold every required tile
     * and ancestor, then refreshes the palette for the camera scale and zoom. Next it builds the
     * concat textures if missing; they stay null while the palette has no such image and are
     * retried on the next call. Finally it flushes pending work.
     */
    public synchronized void update(GL11 gl, NTNvCamera camera, List<NTTile> requiredTiles) {
        if (!this.hasPalette()) {
            return;
        }
        this.contentsCache.setMaxSize(countTileEntries(requiredTiles));
        this.palette.updateLayer(camera.getMeshScale(), camera.getMeshZoom());
        if (this.symbolImageTexture == null) {
            this.symbolImageTexture = this.createConcatTexture(gl, this.palette.getSymbolImage());
        }
        if (this.markImageTexture == null) {
            this.markImageTexture = this.createConcatTexture(gl, this.palette.getMarkImage());
        }
        this.flushWork(gl);
    }

    public void setMode(final int mode) {
        this.glHandler.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Cached contents are marked stale rather than released, so they can still be
                // drawn while isFresh reports false and getRequiredTileInfo asks for them again;
                // pending work from the old mode is discarded.
                if (NTMapTileContents.this.palette == null) {
                    return;
                }
                NTMapTileContents.this.palette.setMode(mode);
                for (Contents contents : NTMapTileContents.this.contentsCache.values()) {
                    contents.stale = true;
                }
                NTMapTileContents.this.releaseWork();
                NTMapTileContents.this.notifyUpdate();
            }
        });
    }

    public void loadPalette(String mapStylePath, final int mode) {
        // The palette is read on the calling thread; a failed load returns without touching the
        // current palette or caches.
        final NTNvPalette loaded = NTNvPalette.loadFromDirectory(this.context, mapStylePath);
        if (loaded == null) {
            return;
        }
        loaded.setMode(mode);
        this.glHandler.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Everything built with the old palette is freed before the new one is installed,
                // and the next update rebuilds the concat textures.
                for (Contents contents : contentsCache.values()) {
                    releaseContents(contents);
                }
                contentsCache.clear();
                texturePool.deleteAll(glHandler.getGL());
                releaseWork();
                releasePaletteAndImages(glHandler.getGL());
                palette = loaded;
                notifyUpdate();
            }
        });
    }

    /**
     * Frees all cached contents, pooled textures and pending work, but keeps the palette and
     * concat textures.
     */
    public synchronized void releaseAll() {
        for (Contents contents : this.contentsCache.values()) {
            this.releaseContents(contents);
        }
        this.contentsCache.clear();
        this.texturePool.deleteAll(this.glHandler.getGL());
        this.releaseWork();
        this.notifyUpdate();
    }

    public boolean isFresh(NTTile tile) {
        final Contents contents = this.contentsCache.get(tile);
        if (contents == null) {
            return false;
        }
        return !contents.stale;
    }

    /**
     * After this, update returns at once until loadPalette installs a new palette.
     */
    public synchronized void releasePalette() {
        if (this.palette == null) {
            return;
        }
        this.palette.destroy();
        this.palette = null;
    }

    public List<NTMapMarkObject> getMarkObjects(NTTile tile) {
        final Contents contents = this.contentsCache.get(tile);
        if (contents == null) {
            return null;
        }
        return contents.markObjects;
    }

    public NTTexture getTexture(NTTile tile) {
        final Contents contents = this.contentsCache.get(tile);
        if (contents == null) {
            return null;
        }
        return contents.texture;
    }

    public List<NTNvSymbolObject> getSymbolObjects(NTTile tile) {
        final Contents contents = this.contentsCache.get(tile);
        if (contents == null) {
            return null;
        }
        return contents.symbolObjects;
    }

}
