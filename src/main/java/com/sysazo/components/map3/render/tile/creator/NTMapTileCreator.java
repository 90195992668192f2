/*
 * Renders map tiles by running NTMapTileRenderer on a single worker thread and reporting each
 * result through the listener. getMissingMeshKeys reports which mesh keys a tile needs that the
 * shared heap mesh loader lacks, and pushMesh feeds mesh data into that loader. startRender or
 * startSatelliteRender then queue the actual drawing. The creating flag allows one render at a
 * time, so a start call made while a render is running returns false. reserveCapacity grows the
 * loader before a batch of tiles, and destroy stops new work and queues the native teardown behind
 * any pending render.
 */
package com.sysazo.components.map3.render.tile.creator;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;
import com.sysazo.components.map3.type.NTTile;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTMapTileCreator {

    public interface NTMapTileCreatorListener extends NTMapTileRenderer.NTMapTileRendererListener {

        void onTileCreated(NTTile tile);

        void onTileFailed(NTTile tile);

    }

    /**
     * Every render job runs on this one thread, so renders execute one after another in submission
     * order and destroy can queue its cleanup after them.
     */
    private final ExecutorService renderExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Used only to work out mesh keys for a tile; it is separate from the renderer's own camera,
     * so key lookups do not move the camera that renders use.
     */
    private final NTNvCamera camera;
    /**
     * Shared with the renderer through setLoader, so meshes pushed here are the ones the renderer
     * draws from.
     */
    private final NTNvHeapMeshLoader meshLoader;
    private final NTMapTileCreatorListener listener;
    private final NTMapTileRenderer renderer;
    /**
     * Cleared at the start of each reserveCapacity call.
     */
    private final Set<String> pendingKeys;
    /**
     * Set under this object's lock by the start methods and cleared on the render thread once the
     * renderer returns; while it is true, both start methods refuse new work.
     */
    private boolean creating = false;
    /**
     * Becomes false in destroy. Both start methods check it, and the satellite job checks it again
     * when it runs.
     */
    private boolean active;

    /**
     * コンストラクタ.
     *
     * @param tileSize Size of one side of square tile
     * @param listener A listener that user defined.
     */
    public NTMapTileCreator(int tileSize, NTMapTileCreatorListener listener) {
        new LinkedList<>();
        this.listener = listener;
        this.meshLoader = new NTNvHeapMeshLoader(1);
        this.pendingKeys = new HashSet<>();
        // The renderer gets the caller's listener directly, so bitmap, symbol, text and mark
        // callbacks go straight to the caller, while this class sends only the created and failed
        // callbacks.
        this.renderer = new NTMapTileRenderer(tileSize, listener);
        this.renderer.setLoader(meshLoader);
        this.camera = new NTNvCamera();
        // The key camera gets the same tile size as the renderer's camera, so both are configured
        // alike for a given tile.
        this.camera.setTileSize(tileSize);
        this.active = true;
    }

    /**
     * タイル座標から必要なメッシュキー群を取得.
     *
     * @param tile タイル座標
     * @return タイルの生成に必要なメッシュキー群
     */
    private String[] calculateMeshKeys(NTTile tile) {
        // The zoom offset comes from the same lookup that the start methods pass to the renderer,
        // so the computed keys correspond to the tile that will be rendered.
        int zoomOffset = NTMapDataType.getZoomLevelOffset(tile.getZoom());
        camera.setConditionByTile(tile.getTileX(), tile.getTileY(), tile.getZoom(), zoomOffset);
        return camera.calcMeshArray();
    }

    /**
     * Delegates to the renderer, which clears the shared mesh loader as well as its native cache.
     * Meshes pushed earlier then show up again as missing in getMissingMeshKeys.
     */
    public void clearCache() {
        renderer.clearCache();
    }

    /**
     * リソースを解放.
     */
    public synchronized void destroy() {
        // Cleared first, so start calls made after this point return false even before the
        // executor shuts down.
        active = false;
        if (!renderExecutor.isShutdown()) {
            // Runs after any render already on the executor, so nothing in use is freed.
            renderExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    renderer.destroy();
                    meshLoader.destroy();
                }
            });
        }
        // shutdown still lets the queued cleanup job run; it only rejects new submissions.
        renderExecutor.shutdown();
        backgroundExecutor.shutdown();
        // The key camera is freed at once on the calling thread. Its only user,
        // getMissingMeshKeys, shares this lock.
        camera.destroy();
    }

    public INTNvMeshLoader getMeshLoader() {
        return meshLoader;
    }

    /**
     * 既にロード済みのメッシュキーから欠損しているものを抽出.
     *
     * @param tile A tile info that is going to render.
     * @return 欠損したメッシュのキー群
     */
    public synchronized List<String> getMissingMeshKeys(NTTile tile) {
        // Keys are checked against the loader cache in the order the camera returns them. An empty
        // list means every required mesh is already cached.
        List<String> missingKeys = new LinkedList<>();
        for (String key : calculateMeshKeys(tile)) {
            if (!meshLoader.hasCache(key)) {
                missingKeys.add(key);
            }
        }
        return missingKeys;
    }

    /**
     * Checks only that a palette has been set; mesh availability is not considered.
     */
    public boolean isReady() {
        return renderer.hasPalette();
    }

    /**
     * タイルの生成に必要なキャパを確保する
     *
     * @param tiles 描画対象タイル群
     */
    public synchronized void reserveCapacity(Set<NTTile> tiles) {
        pendingKeys.clear();
        // Capacity is added per tile by zoom: 42 at zoom 4, 16 at zoom 5 and 15 otherwise. For
        // example, two zoom-4 tiles and one zoom-10 tile give 42 + 42 + 15 = 99.
        int reserveCount = 0;
        for (NTTile tile : tiles) {
            if (tile.getZoom() == 4) {
                reserveCount += 42;
            } else if (tile.getZoom() == 5) {
                reserveCount += 16;
            } else {
                reserveCount += 15;
            }
        }
        meshLoader.jumpUpCapacity(reserveCount);
    }

    /**
     * メッシュデータからタイル生成を行う.
     *
     * @param target A tile info that is going to render.
     * @return {@code true} if successful, {@code false} otherwise.
     */
    public synchronized boolean startRender(final NTTile target) {
        if (!active) {
            // 既に破棄されている
            return false;
        }

        if (renderExecutor.isShutdown()) {
            return false;
        }

        // While a render is in flight this returns false without calling the listener, so that
        // tile is reported neither as created nor as failed.
        if (creating) {
            return false;
        }

        // タイル生成開始
        creating = true;
        // The zoom offset is computed on the render thread from the captured tile.
        renderExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean result = renderer.renderTile(target, NTMapDataType.getZoomLevelOffset(target.getZoom()));
                // creating is cleared before the callback, so a listener may start the next render
                // from inside onTileCreated or onTileFailed.
                creating = false;
                if (result) {
                    listener.onTileCreated(target);
                } else {
                    listener.onTileFailed(target);
                }
            }
        });
        return true;
    }

    public synchronized boolean startSatelliteRender(final NTTile target, final Bitmap bitmap) {
        if (!active) {
            // 既に破棄されている
            return false;
        }

        if (renderExecutor.isShutdown()) {
            return false;
        }

        // A null bitmap is reported as a failure immediately, on the caller's thread. The other
        // early returns here give false with no callback.
        if (bitmap == null) {
            listener.onTileFailed(target);
            return false;
        }

        if (creating) {
            return false;
        }

        // タイル生成開始
        creating = true;
        renderExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Rechecks active because destroy may have run after this job was queued; in that
                // case no callback is sent.
                if (!active) {
                    // 既に破棄されている
                    return;
                }

                boolean result = renderer.renderSatelliteTile(target,
                        NTMapDataType.getZoomLevelOffset(target.getZoom()), bitmap);
                // Cleared before the callbacks for the same reason as in startRender.
                creating = false;
                if (result) {
                    listener.onTileCreated(target);
                } else {
                    listener.onTileFailed(target);
                }
            }
        });
        return true;
    }

    /**
     * メッシュデータをプッシュします.
     *
     * @param key  メッシュデータに対する参照キー
     * @param data メッシュデータ
     */
    public void pushMesh(String key, byte[] data) {
        // Stores mesh bytes in the shared loader under key, so they count in getMissingMeshKeys
        // and can be used by later renders.
        meshLoader.push(key, data);
    }

    public void setTypeface(final Typeface typeface) {
        // The renderer applies this typeface only to tiles whose zoom offset is 4.
        renderer.setTypeface(typeface);
    }

    /**
     * パレットをセットします.
     *
     * @param palette アトラスを含むマーク・シンボル・テクスチャパレットデータ
     */
    public void setPalette(NTNvPalette palette) {
        // The renderer ignores a null palette; a non-null palette is switched to the currently
        // stored display mode.
        renderer.setPalette(palette);
    }

    /**
     * 描画モードをセット.
     *
     * @param mode 描画モード定数値
     * @see NTNvPalette#setMode(int)
     */
    public boolean setDisplayMode(int mode) {
        // Returns true only when a palette exists and the mode differs from the palette's current
        // one. The mode is stored either way and applied to the next palette.
        return renderer.setMode(mode);
    }

}
