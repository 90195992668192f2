/*
 * Drives the per-frame tile pipeline for the map: draw scans the tiles under the camera, refreshes
 * the drawn contents, and hands the tile list to a single background thread that decides which
 * tiles to fetch. Each tile then moves through four insertion-ordered sets: requested, then
 * loading (posted to the map loader), then loaded (data arrived), then creating (handed to the
 * tile creator). The loader and creator callbacks drive these moves. The sets are guarded by this
 * object's monitor, while the draw priority and the one-second rebuild wait after a priority
 * change are guarded by a separate ReentrantLock.
 */
package com.sysazo.components.map3.render.tile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.INTMapSatelliteLoader;
import com.sysazo.components.map3.render.NTGLHandler;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.canvas.NTNvMarkObject;
import com.sysazo.components.map3.render.ndk.canvas.NTNvSymbolObject;
import com.sysazo.components.map3.render.ndk.canvas.NTNvTextObject;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;
import com.sysazo.components.map3.render.tile.contents.NTMapTileContents;
import com.sysazo.components.map3.render.tile.creator.NTMapTileCreator;
import com.sysazo.components.map3.type.NTTile;
import com.sysazo.components.map3.util.NTMapUtils;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.opengles.GL11;

/**
 * タイルコンテントを扱うタイルサーバです.
 */
public class NTMapTileSceneServer implements INTMapLoader.NTMapVFormatRequestListener, INTMapLoader.NTMapPaletteRequestListener, NTMapTileCreator.NTMapTileCreatorListener, INTMapSatelliteLoader.NTOnMapSatelliteLoaderEventListener {

    /**
     * タイルの更新を通知するリスナです.
     */
    public interface NTMapTileSceneServerEventListener {
        /**
         * データの更新が呼ばれたことを通知します.
         */
        void onUpdate();
    }

    /**
     * タイルの著作権の変化を通知するリスナです.
     */
    public interface NTMapTileSceneServerCopyrightListener {
        /**
         * 著作権の変化を通知します.
         */
        void onCopyrightChanged(Set<String> copyrights);
    }

    private final NTMapTileScanner tileScanner;
    private final INTMapLoader mapLoader;
    private final INTMapSatelliteLoader satelliteLoader;
    private final NTMapTileCreator tileCreator;
    private final NTMapTileContents tileContents;
    /**
     * Tiles whose data request the map loader accepted; onTileSuccess moves them to loadedTiles
     * and onTileFailure back to requestedTiles.
     */
    private final LinkedHashSet<NTTile> loadingTiles = new LinkedHashSet<>();
    /**
     * Tiles whose data arrived and that wait for the tile creator or, in satellite mode, for a
     * cached image.
     */
    private final LinkedHashSet<NTTile> loadedTiles = new LinkedHashSet<>();
    /**
     * Tiles handed to the tile creator; onTileCreated or onTileFailed removes them.
     */
    private final LinkedHashSet<NTTile> creatingTiles = new LinkedHashSet<>();
    private final NTMapTileSceneServerEventListener eventListener;
    private NTMapTileSceneServerCopyrightListener copyrightListener;
    /**
     * Tiles still to post, in secondary-set order; replaced on each applyRequiredTiles pass.
     * isIdle is true exactly when this and the three sets above are all empty.
     */
    private LinkedHashSet<NTTile> requestedTiles;
    private int lastZoom = Integer.MIN_VALUE;
    private NTMapDataType.NTMapMode mapMode = NTMapDataType.NTMapMode.NORMAL;

    /**
     * One worker thread, so tile-selection and drain tasks run one at a time in the order
     * submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private Context context;

    /**
     * True until the first initPalette call.
     */
    private boolean paletteNeeded;
    /**
     * Set before a task is submitted and cleared when it ends; while true, draw skips tile
     * selection.
     */
    private boolean requesting;
    private NTMapDataType.NTMapDrawPriority drawPriority;

    /**
     * Guards drawPriority, redrawPending and the timer fields across setDrawPriority,
     * resumeDrawing and draw.
     */
    private ReentrantLock lock;
    /**
     * True after a draw priority change until scheduleUpdate has released all contents and applied
     * the new priority.
     */
    private boolean redrawPending;

    /**
     * Asks the next idle scheduleUpdate call to restart the one-second wait from zero.
     */
    private boolean resetTimer;
    private long lastNanoTime;
    private long elapsedNanos;

    /**
     * インスタンスを作成します.
     * 
     * @param context コンテキスト
     * @param mapLoader 地図データのローダ
     * @param satelliteLoader 衛星画像のローダ
     * @param handler GLハンドラ
     * @param eventListener タイルの更新を通知するためのリスナ
     */
    public NTMapTileSceneServer(Context context, INTMapLoader mapLoader, INTMapSatelliteLoader satelliteLoader, NTGLHandler handler, NTMapTileSceneServerEventListener eventListener) {
        int tileSize = NTMapUtils.getTileSize(context);
        this.context = context;
        this.eventListener = eventListener;
        tileScanner = new NTMapTileScanner();
        this.mapLoader = mapLoader;
        if (mapLoader != null) {
            mapLoader.setOnMapLoaderEventListener(new INTMapLoader.NTOnMapLoaderEventListener() {
                @Override
                public void onUpdateSpec() {
                    resetZoomAndUpdate();
                }

                @Override
                public void onUpdate() {
                    eventListener.onUpdate();
                }

                @Override
                public void onChangePalette(NTPaletteInfo paletteInfo) {
                    NTNvPalette palette = NTNvPalette.loadFromDirectory(NTMapTileSceneServer.this.context, paletteInfo.getName());
                    if (palette == null) {
                        return;
                    }
                    NTMapTileSceneServer.this.tileCreator.setPalette(palette);
                    NTMapTileSceneServer.this.tileContents.loadPalette(paletteInfo.getName(), palette.getMode());
                }
            });
        }
        this.satelliteLoader = satelliteLoader;
        if (satelliteLoader != null) {
            satelliteLoader.setOnMapSatelliteLoaderEventListener(this);
        }
        requestedTiles = new LinkedHashSet<>();
        tileCreator = new NTMapTileCreator(tileSize, this);
        tileContents = createTileContents(context, handler);
        // Makes the first initPalette call load the loader's current palette.
        paletteNeeded = true;
        requesting = false;
        drawPriority = NTMapDataType.NTMapDrawPriority.DEFAULT;
        lock = new ReentrantLock();
        redrawPending = false;
        resetTimer = false;
        lastNanoTime = 0;
        elapsedNanos = 0;
    }

    /**
     * タイルの取得をリクエストします.
     * 
     * @param tiles タイルのリスト
     */
    private synchronized void requestTiles(Set<NTTile> tiles) {
        // In satellite mode the whole set passed in is posted, including tiles already in flight
        // for vector data.
        if (mapMode == NTMapDataType.NTMapMode.SATELLITE) {
            // 衛星画像をリクエスト.
            requestSatelliteImages(tiles);
        }
        // 地図データをリクエスト.
        while (!requestedTiles.isEmpty()) {
            // Tiles are posted in set order, and each moves to loadingTiles only after the loader
            // accepts it. The first refusal stops the loop, leaving that tile and later ones for
            // the next pass; with {A, B, C}, if A is accepted and B refused, loadingTiles gains A
            // while B and C stay requested.
            NTTile tile = requestedTiles.iterator().next();
            boolean success = requestVFormat(tile);
            if (!success) {
                break;
            }
            requestedTiles.remove(tile);
            loadingTiles.add(tile);
        }
    }

    /**
     * サーバーへの地図データのリクエスト
     * 
     * @param tile タイル
     * @return リクエストの可否を返します.
     */
    private boolean requestVFormat(NTTile tile) {
        // Also passes the mesh keys the creator still lacks for this tile, with this object
        // receiving the data callbacks.
        return mapLoader.postVformat(tile, tileCreator.getMissingMeshKeys(tile), this);
    }

    /**
     * サーバーへのパレットデータのリクエスト
     */
    private void requestPalette() {
        mapLoader.postPalette(this);
    }

    /**
     * サーバーへの衛星画像のリクエスト
     * 
     * @param tiles リクエストするタイル
     * @return リクエストの可否を返します.
     */
    private boolean requestSatelliteImages(Set<NTTile> tiles) {
        if (satelliteLoader == null) {
            return false;
        }
        return satelliteLoader.postSatelliteImage(tiles);
    }

    /**
     * タイルの更新をスケジューリングします.
     */
    private void scheduleUpdate() {
        // タイルのリクエストが未完了の場合は、未リクエストのタイルを破棄してロード済みタイルの生成をスケジューリング.
        if (!isIdle()) {
            // While tiles are in flight, a background task drops the requests not yet posted and
            // pushes loaded tiles into the creator so the pipeline drains. The timer is restarted
            // because the wait only counts from the first idle call.
            requesting = true;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // タイルが生成可能かつパレットがロード済みであると判断された場合のみ処理.
                    if (tileCreator.isReady() && tileContents.hasPalette()) {
                        requestedTiles = new LinkedHashSet<>();
                        createLoadedTiles();
                    }
                    requesting = false;
                }
            });
            resetTimer = true;
            return;
        }

        long currentNanoTime = System.nanoTime();
        // タイマーをリセットする必要がある場合.
        if (resetTimer) {
            lastNanoTime = currentNanoTime;
            elapsedNanos = 0;
            resetTimer = false;
        }

        // 経過時間が1秒未満の場合は経過時間を加算して再描画.
        if (elapsedNanos < 1000000000L) {
            // The map keeps redrawing for one second of idle calls before the rebuild. After a
            // reset the first call adds 0; with calls 16 ms apart, about 63 more bring
            // elapsedNanos past 1 s, and the next call falls through.
            long elapsed = currentNanoTime - lastNanoTime;
            // A non-positive difference is ignored, so elapsedNanos only grows.
            if (elapsed > 0) {
                elapsedNanos += elapsed;
            }
            lastNanoTime = currentNanoTime;
            eventListener.onUpdate();
            return;
        }

        // タイルコンテントをクリア.
        tileContents.releaseAll();

        // タイル生成オブジェクトをクリア.
        tileCreator.clearCache();

        // ローダの描画プライオリティを変更.
        mapLoader.setMapDrawPriority(drawPriority);

        // タイル再生成準備完了.
        redrawPending = false;
        // By now contents and the creator cache are cleared, the loader has the new priority and
        // redrawPending is off, so the next draw selects tiles afresh.
        eventListener.onUpdate();
    }

    /**
     * 必要なタイル群にタイルを設定します.
     * 
     * @param tileInfo タイル情報
     */
    private synchronized void applyRequiredTiles(NTRequiredTileInfo tileInfo) {
        // タイルが生成可能かつパレットがロード済みでない場合は何もしない.
        if (!tileCreator.isReady() || !tileContents.hasPalette()) {
            // Returning here keeps every set as it was until the creator is ready and a palette is
            // loaded.
            return;
        }

        // リクエストするタイルを決定.
        requestedTiles = new LinkedHashSet<>(tileInfo.getSecondaryTiles());
        // Retaining against the full secondary set drops tiles the camera no longer needs from
        // every stage, so it must run before the removals below shrink requestedTiles. For
        // example, secondary {A, B, C} with loadingTiles {B, D} leaves loadingTiles {B}, and
        // requestedTiles becomes {A, C}.
        loadingTiles.retainAll(requestedTiles);
        loadedTiles.retainAll(requestedTiles);
        creatingTiles.retainAll(requestedTiles);

        // タイル生成器に一次タイルを渡す.
        tileCreator.reserveCapacity(tileInfo.getPrimaryTiles());

        // タイル取得済みのものを対象外とする.
        requestedTiles.removeAll(loadingTiles);
        requestedTiles.removeAll(loadedTiles);
        requestedTiles.removeAll(creatingTiles);

        // タイルリクエストを開始.
        requestTiles(tileInfo.getSecondaryTiles());

        // タイル二次生成開始.
        createLoadedTiles();
    }

    /**
     * タイル情報をリクエストするためにスレッドを起動します.
     */
    private void requestRequiredTiles() {
        // The tile info is computed on the calling thread from the latest scan; only applying it
        // runs on the executor.
        final NTRequiredTileInfo tileInfo = tileContents.getRequiredTileInfo(tileScanner.getTileList(), mapMode);
        // Raised before submitting so the next draw cannot queue a second selection while this one
        // is pending.
        requesting = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                applyRequiredTiles(tileInfo);
                requesting = false;
            }
        });
    }

    /**
     * タイルを全てアンリクエストします.
     */
    private synchronized void clearTiles() {
        requestedTiles.clear();
        loadingTiles.clear();
        loadedTiles.clear();
        creatingTiles.clear();
    }

    /**
     * 現在の著作権表記を収集します.
     * 
     * @param zoomLevel ズームレベル
     * @return 著作権表記を返します.
     */
    private Set<String> collectCopyrights(int zoomLevel) {
        try {
            LinkedHashSet<String> copyrights = new LinkedHashSet<>();
            // The map loader takes an offset zoom level while the satellite loader takes the level
            // as given; the LinkedHashSet drops duplicates and keeps first-seen order.
            List<String> copyrightList = mapLoader.getCopyright(NTMapDataType.getZoomLevelOffset(zoomLevel));
            if (copyrightList != null && copyrightList.size() > 0) {
                copyrights.addAll(copyrightList);
            }
            if (mapMode == NTMapDataType.NTMapMode.SATELLITE && satelliteLoader != null) {
                copyrightList = satelliteLoader.getCopyright(zoomLevel);
                if (copyrightList != null && copyrightList.size() > 0) {
                    copyrights.addAll(satelliteLoader.getCopyright(zoomLevel));
                }
            }
            return copyrights;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * タイルコンテントを生成します.
     * 
     * @param context コンテキスト
     * @param handler GLハンドラ
     * @return タイルコンテントを返します.
     */
    private NTMapTileContents createTileContents(Context context, NTGLHandler handler) {
        return new NTMapTileContents(context, handler, new NTMapTileContents.NTMapTileContentsListener() {
            @Override
            public void onUpdate() {
                eventListener.onUpdate();
            }
        });
    }

    /**
     * ズームをリセットして更新を通知します.
     */
    private void resetZoomAndUpdate() {
        lastZoom = Integer.MIN_VALUE;
        eventListener.onUpdate();
    }

    /**
     * リクエストがアイドル状態かどうか判断します.
     * 
     * @return アイドル状態の場合trueを返します.
     */
    private synchronized boolean isIdle() {
        return requestedTiles.isEmpty() && loadingTiles.isEmpty() && loadedTiles.isEmpty() && creatingTiles.isEmpty();
    }

    /**
     * ロード済みのタイルをコンテントに変換します.
     */
    private synchronized void createLoadedTiles() {
        while (!loadedTiles.isEmpty()) {
            // Tiles are taken in arrival order and move to creatingTiles only when rendering
            // starts. A creator refusal stops the loop with the tile left in loadedTiles, retried
            // on the next call from onTileSuccess, onTileCreated or applyRequiredTiles.
            NTTile tile = loadedTiles.iterator().next();

            // タイル画像をリクエスト.
            if (mapMode == NTMapDataType.NTMapMode.NORMAL) {
                // 通常地図はタイル生成に渡す.
                if (!tileCreator.startRender(tile)) {
                    return;
                }
            } else {
                // 衛星地図はキャッシュをチェック.
                if (satelliteLoader != null) {
                    Bitmap bitmap = satelliteLoader.getSatelliteImage(tile);
                    // A missing image is posted to the satellite loader and the loop stops with
                    // the tile still loaded, so later tiles wait behind it.
                    if (bitmap == null) {
                        // キャッシュに存在しなければサーバーへリクエスト.
                        Set<NTTile> tiles = new HashSet<>();
                        tiles.add(tile);
                        satelliteLoader.postSatelliteImage(tiles);
                        return;
                    } else {
                        // タイル生成に渡す.
                        if (!tileCreator.startSatelliteRender(tile, bitmap)) {
                            return;
                        }
                    }
                }
            }
            loadedTiles.remove(tile);
            creatingTiles.add(tile);
        }
    }

    /**
     * リクエストを完全に停止します.
     */
    public synchronized void destroy() {
        // shutdown lets an already queued task finish but accepts no new ones.
        executor.shutdown();
        tileCreator.destroy();
        tileContents.releasePalette();
        tileScanner.destroy();
        mapLoader.onDestroy();
        if (satelliteLoader != null) {
            satelliteLoader.onDestroy();
        }
        requesting = false;
    }

    /**
     * 全てのリクエストをキャンセルします.
     */
    public synchronized void pause() {
        // Emptying all four sets means callbacks for tiles in flight move nothing, since
        // onTileSuccess and onTileFailure act only on tiles found in loadingTiles.
        clearTiles();
        mapLoader.onPause();
        if (satelliteLoader != null) {
            satelliteLoader.onPause();
        }
    }

    /**
     * 待機状態のリクエストを再開します.
     */
    public synchronized void resumeDrawing() {
        // Contents are cleared, and a pending rebuild restarts its one-second wait.
        tileContents.clear();
        lock.lock();
        if (redrawPending) {
            resetTimer = true;
        }
        lock.unlock();
    }

    /**
     * パレットの割り当てを行います.
     */
    public void initPalette(GL11 gl) {
        if (!paletteNeeded) {
            return;
        }
        // The flag is cleared before the lookups, so a missing palette info or palette is not
        // retried on later calls.
        paletteNeeded = false;
        NTPaletteInfo paletteInfo = mapLoader.getCurrentPaletteInfo();
        if (paletteInfo == null) {
            return;
        }
        NTNvPalette palette = NTNvPalette.loadFromDirectory(context, paletteInfo.getName());
        if (palette == null) {
            return;
        }
        tileCreator.setPalette(palette);
        tileContents.loadPalette(paletteInfo.getName(), palette.getMode());
    }

    /**
     * パレットのディレクトリパスを割り当てます.
     * 
     * @param dirPath ディレクトリパス
     */
    public void setPaletteName(String dirPath) {
        mapLoader.setPaletteName(dirPath);
    }

    /**
     * パレットのディレクトリパスをクリアします.
     */
    public void clearPaletteName() {
        mapLoader.setPaletteName("");
    }

    /**
     * フォントを割り当てます.
     * 
     * @param typeface フォント
     */
    public void setTypeface(Typeface typeface) {
        tileCreator.setTypeface(typeface);
    }

    /**
     * 描画プライオリティを設定します.
     * 
     * @param priority 描画プライオリティ
     */
    public void setDrawPriority(NTMapDataType.NTMapDrawPriority priority) {
        lock.lock();
        try {
            // すでに同値の場合は何もしない.
            if (drawPriority == priority) {
                return;
            }
            // A new priority switches draw to the scheduleUpdate path and restarts its timer; the
            // loader only receives it once the rebuild runs. An unchanged priority returns above
            // without notifying.
            drawPriority = priority;
            redrawPending = true;
            resetTimer = true;
            eventListener.onUpdate();
        } finally {
            lock.unlock();
        }
    }

    /**
     * ズームレベルを適用します.
     * 
     * @param level ズームレベル
     * @return 適用された場合はtrue、されなかった場合はfalseを返します.
     */
    public synchronized boolean applyZoomLevel(int level) {
        boolean change = tileCreator.setDisplayMode(level);
        if (!change) {
            return false;
        }
        // Contents follow the new level only when the creator reports a change of display mode.
        tileContents.setMode(level);
        return true;
    }

    /**
     * 描画します.
     * 
     * @param gl GL11
     * @param camera カメラ
     * @return 常にtrueを返します.
     */
    public boolean draw(GL11 gl, NTNvCamera camera) {
        boolean result;

        // タイルスキャンに基づいてタイルコンテントを作成.
        tileScanner.scanTiles(camera);
        // Contents are updated from the fresh scan before any selection, so drawing follows the
        // camera even while a selection task runs.
        tileContents.update(gl, camera, tileScanner.getTileList());

        // ズームが変わった場合は著作権表記を通知.
        int zoom = (int) camera.getTileZoomLevel();
        if (copyrightListener != null && lastZoom != zoom) {
            lastZoom = zoom;
            Set<String> copyrightSet = collectCopyrights(zoom);
            copyrightListener.onCopyrightChanged(copyrightSet);
        }

        // パレットのリクエスト.
        requestPalette();

        // A running background task skips selection for this frame; the next draw tries again.
        if (requesting) {
            // タイルリクエスト中は処理を行わない.
            result = true;
        } else {
            // Under the lock, a pending priority change takes the rebuild path instead of normal
            // tile selection.
            lock.lock();
            result = true;
            if (!redrawPending) {
                // タイル情報取得要求.
                requestRequiredTiles();
            } else {
                // 描画プライオリティ変更後のタイル再生成を進めます.
                scheduleUpdate();
            }
            lock.unlock();
        }

        return result;
    }

    /**
     * タイルコンテントを取得します.
     * 
     * @return タイルコンテントを返します.
     */
    public NTMapTileContents getTileContents() {
        return tileContents;
    }

    /**
     * タイルメッシュ生成に渡すローダを取得します.
     * 
     * @return タイルメッシュ生成に渡すローダを返します.
     */
    public INTNvMeshLoader getMeshLoader() {
        return tileCreator.getMeshLoader();
    }

    /**
     * タイルスキャナーを取得します.
     * 
     * @return タイルスキャナーを返します.
     */
    public NTMapTileScanner getTileScanner() {
        return tileScanner;
    }

    /**
     * 現在の著作権表記を取得します.
     * 
     * @param zoomLevel ズームレベル
     * @return 著作権表記を返します.
     */
    public Set<String> getCopyrights(int zoomLevel) {
        return collectCopyrights(zoomLevel);
    }

    @Override
    public void onUpdate() {
        eventListener.onUpdate();
    }

    @Override
    public void onUpdateSpec() {
        resetZoomAndUpdate();
    }

    @Override
    public synchronized void onTileSuccess(NTTile tile) {
        // Only tiles still in loadingTiles advance, so data for tiles dropped by the latest
        // selection is not created; the listener is notified either way.
        if (loadingTiles.remove(tile)) {
            loadedTiles.add(tile);
            createLoadedTiles();
        }
        eventListener.onUpdate();
    }

    @Override
    public synchronized void onTileFailure(NTTile tile) {
        // A failed tile returns to requestedTiles and is posted again by the next requestTiles
        // pass.
        if (loadingTiles.remove(tile)) {
            requestedTiles.add(tile);
        }
    }

    @Override
    public void onLoadVFormat(String meshTag, byte[] data) {
        tileCreator.pushMesh(meshTag, data);
    }

    @Override
    public void onPaletteSuccess(NTPaletteInfo info) {
        // Same loading as the palette-change listener: a null palette leaves the current one in
        // place.
        NTNvPalette palette = NTNvPalette.loadFromDirectory(context, info.getName());
        if (palette == null) {
            return;
        }
        tileCreator.setPalette(palette);
        tileContents.loadPalette(info.getName(), palette.getMode());
    }

    @Override
    public void onPaletteFailure() {
    }

    @Override
    public synchronized void onTileCreated(NTTile tile) {
        // Once a tile is created, waiting loaded tiles get another chance to start.
        creatingTiles.remove(tile);
        createLoadedTiles();
        eventListener.onUpdate();
    }

    @Override
    public synchronized void onTileFailed(NTTile tile) {
        // The tile is dropped here and is requested again by the next selection if it is still
        // needed.
        creatingTiles.remove(tile);
    }

    @Override
    public void onMarksReady(NTTile tile, List<NTNvMarkObject> markList) {
        tileContents.putMarkObjects(tile, markList);
    }

    @Override
    public void onSymbolsReady(NTTile tile, List<NTNvSymbolObject> symbolList) {
        tileContents.putSymbolObjects(tile, symbolList);
    }

    @Override
    public void onTextsReady(NTTile tile, List<NTNvTextObject> textList) {
        tileContents.putTextObjects(tile, textList);
    }

    @Override
    public void onBitmapReady(NTTile tile, Bitmap bitmap, NTMapDataType.NTMapMode mapMode) {
        // Bitmaps rendered for a mode other than the current one are discarded.
        if (this.mapMode != mapMode) {
            return;
        }
        tileContents.putBitmap(tile, bitmap);
    }

}
