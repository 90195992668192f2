/*
 * Keeps map spot icons in step with the visible tiles: it asks a loader for spot data of tiles it
 * lacks, caches each reply per tile grouped by category, and turns cached spots into labels on the
 * image label layer. requestIcons posts tiles that are neither ready nor pending. The loader's
 * onSuccess fills spotCache and then calls updateIcons with the last drawn tiles, while onCancel
 * and onFailure only drop tiles from the pending list. updateIcons rebuilds a tile's labels only
 * when its category keys changed, removes labels of tiles no longer listed, and calls requestIcons
 * again when tiles are missing.
 */
package com.sysazo.components.map3.render.mapIcon;

import android.content.Context;

import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.INTMapIconLoader;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.layer.imagelabel.NTMapSpotLabel;
import com.sysazo.components.map3.render.mapIcon.data.NTGasPrice;
import com.sysazo.components.map3.render.mapIcon.data.NTMileage;
import com.sysazo.components.map3.render.mapIcon.data.NTSpeedCamera;
import com.sysazo.components.map3.type.NTZoomRange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Acts as the loader's request listener (registered in the constructor) and as the click listener
 * of every label it creates, so loader replies and label taps both come back here.
 */
public class NTMapSpotManager extends NTAbstractMapInformationManager implements INTMapIconLoader.NTMapIconRequestListener, NTMapSpotLabel.NTOnMapSpotLabelClickListener {
    // 生成するラベルを有効にするかどうか
    private boolean highlighted = false;

    // 取締情報を表示するかどうか
    private boolean speedCameraEnabled = false;

    // 次回の要求時にキャッシュを一旦クリアする必要があるかどうか
    private boolean resetPending = false;

    // スポットアイコンにガソリン価格を表示する種別
    private NTMapDataType.NTGasPriceType gasPriceType;

    // 未取得のタイルID
    private List<String> missingMeshes;

    // タグ文字列とアイコンリソースIDの対応
    private Map<String, Integer> tagIconIds;

    // ラベルを一旦クリアして再構築する必要があるかどうか
    private boolean needsRefresh = false;

    // グループ(タイル単位)ごとのカテゴリマップ
    private Map<String, List<String>> categoryKeysByMesh;

    // スポットラベル
    private List<NTMapSpotLabel> labels;

    // ロック
    private Lock lock = new ReentrantLock();

    // スポットアイコン描画有効化設定
    private boolean spotsEnabled = true;

    // マイレージ表示用のリソースID
    private int mileageLabelType = Integer.MIN_VALUE;

    // スポットの要求タイルIDとズームレベルを一時保持
    private static class DrawingInfo {
        /**
         * Tile IDs of the last updateIcons call that carried an environment; onSuccess redraws
         * these and updateIcons re-requests them when tiles are missing.
         */
        String[] meshes;
        /**
         * Tile zoom level taken from the GL camera at the same moment, sent to the loader with
         * every request batch.
         */
        float zoomLevel;
    }
    /**
     * Used as the monitor while its fields are written in updateIcons and while the zoom level is
     * read for a post.
     */
    private DrawingInfo drawingInfo = new DrawingInfo();

    // スポットアイコンのクリックイベント引き渡しリスナ
    private NTMap.NTOnMapIconClickListener iconClickListener;

    // 取得済みタイルの保持用キャッシュ
    private LRUCache<String, LinkedHashMap<String, NTMapSpotList>> spotCache;

    /**
     * May be null; then requestIcons and updateIcons return at once and pause and destroy do
     * nothing.
     */
    protected final INTMapIconLoader iconLoader;

    // 取得待ちのタイルリスト
    private List<String> pendingMeshes;

    // 空のスポットリスト(スポット情報なしタイル用)
    private static final NTMapSpotList emptySpotList = new NTMapSpotList();

    /**
     * Category name to its tag list and zoom range, kept in insertion order and passed whole to
     * the loader; when it is empty, requestIcons and updateIcons clear everything instead of
     * drawing.
     */
    private Map<String, IconCategoryMapInfo> categoryInfoMap;

    // アイコン更新処理中かどうかのフラグ
    private boolean requesting = false;

    /**
     * One icon category: the spot tags that belong to it and the zoom range it is tied to.
     */
    static public class IconCategoryMapInfo {
        public List<String> tags;
        public NTZoomRange zoomRange;
    }

    /**
     * The cache starts with room for 64 tiles and the gas price type starts as REGULAR.
     */
    public NTMapSpotManager(Context context, NTMapIconRenderable mapIconRenderable, INTMapIconLoader iconLoader) {
        super(context, mapIconRenderable);
        this.iconLoader = iconLoader;
        tagIconIds = new LinkedHashMap<String, Integer>();
        categoryInfoMap = new LinkedHashMap<String, IconCategoryMapInfo>();

        pendingMeshes = new LinkedList<String>();
        categoryKeysByMesh = new LinkedHashMap<String, List<String>>();
        labels = new LinkedList<NTMapSpotLabel>();
        missingMeshes = new LinkedList<String>();
        spotCache = new LRUCache<String, LinkedHashMap<String, NTMapSpotList>>(64);
        // emptySpotList is static, so every construction resets the one shared instance; its null
        // items mean updateIcons draws nothing for it, while isMeshReady still counts the category
        // as present.
        emptySpotList.setItems(null);
        gasPriceType = NTMapDataType.NTGasPriceType.REGULAR;
        // Registering here routes onSuccess, onFailure and onCancel back to this manager.
        if (null != iconLoader)
            iconLoader.setMapIconRequestListener(this);
    }

    /**
     * Takes lock before the labels monitor, the same order updateIcons uses, and removes every
     * label from the layer before emptying the list so none stays drawn.
     */
    private void clearLabels() {
        lock.lock();
        synchronized (labels) {
            for (NTMapSpotLabel label : labels) {
                mapIconRenderable.getImageLabelLayer().removeLabel(label);
            }
            labels.clear();
        }
        lock.unlock();
    }

    /**
     * Drops cached tiles, recorded category keys, pending requests and labels, so the next
     * requestIcons posts every visible tile again.
     */
    private void clearCache() {
        lock.lock();
        spotCache.clear();
        lock.unlock();
        synchronized (categoryKeysByMesh) {
            categoryKeysByMesh.clear();
        }
        synchronized (pendingMeshes) {
            pendingMeshes.clear();
        }
        clearLabels();
    }

    /**
     * A tile is ready when it is cached and every category missing from its map is rejected by
     * isInZoomRange at the current zoom. Example: the map holds A but not B; if B's range is
     * rejected the tile is ready, otherwise it is requested again.
     */
    private boolean isMeshReady(String mesh) {
        if (!spotCache.containsKey(mesh))
            return false;

        HashMap<String, NTMapSpotList> tagMap = spotCache.get(mesh);
        // A cached null entry counts as ready only while no category is accepted at this zoom.
        if (tagMap == null)
            return !hasCategoryInZoom();

        synchronized (categoryInfoMap) {
            for (Map.Entry<String, IconCategoryMapInfo> entry : categoryInfoMap.entrySet()) {
                String catName = entry.getKey();
                IconCategoryMapInfo catInfo = entry.getValue();

                if (!tagMap.containsKey(catName)) {
                    if (isInZoomRange(catInfo.zoomRange, mapIconRenderable.getZoomLevel()))
                        return false;
                }
            }
        }

        return true;
    }

    /**
     * Builds one label for a spot of a tile and category, taking its text from the gas price and
     * its image from tagIconIds.
     */
    private NTMapSpotLabel createLabel(String mesh, String categoryName,
                                       NTMapSpot spot, boolean highlighted) {
        NTMapSpotLabel label;
        String resource = null;
        final NTGasPrice gasPrice = spot.getGasPrice();
        boolean existsPrice = false;
        if (gasPrice != null) {
            existsPrice = hasGasPriceForType(gasPrice);
            // The text is the price of the selected gasPriceType, e.g. a regular price of 150
            // becomes "150"; without a price of that type resource stays null.
            if (existsPrice) {
                int price;
                switch (gasPriceType) {
                    case REGULAR:
                        price = gasPrice.getRegularPrice();
                        resource = String.valueOf(price);
                        break;
                    case PREMIUM:
                        price = gasPrice.getPremiumPrice();
                        resource = String.valueOf(price);
                        break;
                    case DIESEL:
                        price = gasPrice.getDieselPrice();
                        resource = String.valueOf(price);
                        break;
                }
            }
        }
        label = new NTMapSpotLabel(context, mesh, categoryName, resource, spot);
        synchronized (categoryInfoMap) {
            IconCategoryMapInfo catInfo = categoryInfoMap.get(categoryName);
            // A category without an info entry leaves the label's zoom range unset.
            if (null != catInfo) {
                label.setZoomRange(catInfo.zoomRange);
            }
        }
        label.setEnabled(highlighted);
        // The icon lookup key is the spot's tags joined with '_', e.g. tags [a, b] give "a_b".
        StringBuilder bulder = new StringBuilder();
        for (String tag : spot.getTags()) {
            if (bulder.length() > 0) {
                bulder.append('_');
            }
            bulder.append(tag);
        }

        // 混雑度が設定されているかどうか検索
        String realTimeKey = null;
        // With real-time info c the key becomes "a_b_c", and "a_b" is kept as the fallback key.
        if ((spot.getRealTimeInfo() != null) && (spot.getRealTimeInfo().length() > 0)) {
            realTimeKey = bulder.toString();
            bulder.append("_").append(spot.getRealTimeInfo());
        }

        synchronized (tagIconIds) {
            Integer id = tagIconIds.get(bulder.toString());
            // The full key is used only when the spot has no gas price or has one of the selected
            // type; otherwise, or when the full key is unknown, the fallback key is tried. A spot
            // whose gas price lacks the selected type and has no real-time info gets no resource
            // ID here.
            if ((gasPrice == null || existsPrice) && id != null) {
                label.setResourceId(id);
            } else if (realTimeKey != null) {
                id = tagIconIds.get(realTimeKey.toString());
                if (id != null) {
                    label.setResourceId(id);
                }
            }
        }
        // マイレージ
        final NTMileage mileage = spot.getMileage();
        // The overlay is set only when the mileage info value equals 1.
        if (mileage != null && mileage.getInfo() == 1) {
            label.setOverlayResourceId(mileageLabelType);
        }
        // 取締情報
        if (speedCameraEnabled) {
            // Speed camera markers are added only while speedCameraEnabled, built from the spot
            // location and the camera angle.
            final NTSpeedCamera speedCamera = spot.getSpeedCamera();
            if (speedCamera != null) {
                final NTMapSpotAdditionOrbis addition = new NTMapSpotAdditionOrbis(
                        spot.getLocation(), speedCamera.getAngle());
                label.addAddition(addition);
            }
        }

        // スポットの座標情報をラベルにセット
        label.setSpotLocation(spot.getLocation());
        label.setGravity(NTMapDataType.NTGravity.CENTER);
        return label;
    }


    /**
     * True as soon as any category is accepted by isInZoomRange at the current zoom; with no
     * categories it is false.
     */
    private boolean hasCategoryInZoom() {
        synchronized (categoryInfoMap) {
            for (Map.Entry<String, IconCategoryMapInfo> entry : categoryInfoMap.entrySet()) {
                IconCategoryMapInfo catInfo = entry.getValue();
                if (isInZoomRange(catInfo.zoomRange, mapIconRenderable.getZoomLevel()))
                    return true;
            }
        }
        return false;
    }

    /**
     * A category matches a tag when its list holds the tag itself or, for a tag with at least two
     * '_' parts, its first or second part; e.g. "fuel_24h" matches a category listing "fuel". A
     * name is added once per matching tag, so it can appear twice.
     */
    private final List<String> getCategoriesForTags(List<String> spotTags) {
        ArrayList<String> ret = new ArrayList<String>();
        synchronized (categoryInfoMap) {
            for (Map.Entry<String, IconCategoryMapInfo> entry : categoryInfoMap.entrySet()) {
                String catName = entry.getKey();
                IconCategoryMapInfo catInfo = entry.getValue();
                for (String tagName : spotTags) {
                    String[] tagNames = tagName.split("_");
                    if (!catInfo.tags.contains(tagName) &&
                            !(tagNames.length >= 2 && (catInfo.tags.contains(tagNames[0]) || catInfo.tags.contains(tagNames[1])))) {
                        continue;
                    }
                    ret.add(catName);
                }
            }
        }
        return ret;
    }


    /**
     * Same matching as getCategoriesForTags, but maps each matching category to its current list
     * in tagMap, which is null while the category has none; onSuccess takes null as the signal to
     * create one.
     */
    private Map<String, NTMapSpotList> groupSpotsByCategory(HashMap<String, NTMapSpotList> tagMap,
                                                            List<String> spotTags) {
        Map<String, NTMapSpotList> ret = new HashMap<String, NTMapSpotList>();
        synchronized (categoryInfoMap) {
            for (Map.Entry<String, IconCategoryMapInfo> entry : categoryInfoMap.entrySet()) {
                String catName = entry.getKey();
                IconCategoryMapInfo catInfo = entry.getValue();
                for (String tagName : spotTags) {
                    String[] tagNames = tagName.split("_");
                    if (!catInfo.tags.contains(tagName) &&
                            !(tagNames.length >= 2 && (catInfo.tags.contains(tagNames[0]) || catInfo.tags.contains(tagNames[1])))) {
                        continue;
                    }
                    ret.put(catName, tagMap.get(catName));
                }
            }
        }
        return ret;
    }

    /**
     * Checks only the price kind selected by gasPriceType; null input gives false.
     */
    private boolean hasGasPriceForType(NTGasPrice gasPrice) {
        if (gasPrice == null)
            return false;
        switch (gasPriceType) {
            case REGULAR:
                if (gasPrice.hasRegularPrice()) return true;
                break;
            case PREMIUM:
                if (gasPrice.hasPremiumPrice()) return true;
                break;
            case DIESEL:
                if (gasPrice.hasDieselPrice()) return true;
                break;
        }
        return false;
    }

    /**
     * Matches labels by getKey() against the tile ID and removes them from the layer and the list;
     * collecting them first avoids changing labels while iterating it.
     */
    private void removeLabelsForMesh(String mesh) {
        synchronized (labels) {
            List<NTMapSpotLabel> toRemove = new ArrayList<NTMapSpotLabel>();
            for (NTMapSpotLabel label : labels) {
                if (label.getKey().compareTo(mesh) == 0) {
                    mapIconRenderable.getImageLabelLayer().removeLabel(label);
                    toRemove.add(label);
                }
            }

            for (NTMapSpotLabel label : toRemove) {
                labels.remove(label);
            }
        }
    }

    /**
     * Capacity is twice the tile count but at least 64: 20 tiles give 64, 50 give 100. The cache
     * only grows, so a later smaller view keeps the larger size.
     */
    private void ensureCacheCapacity(int meshCount) {
        lock.lock();
        int minimum = 64; // 最低保有数を定義
        int capacity = (meshCount * 2 < minimum) ? minimum : meshCount * 2;
        if (spotCache == null) {
            spotCache = new LRUCache<String, LinkedHashMap<String, NTMapSpotList>>(capacity);
        } else {
            // つど拡張
            if (spotCache.getMaxSize() < capacity) {
                spotCache.setMaxSize(capacity);
            }
        }
        lock.unlock();
    }

    @Override
    public void onMapSpotLabelClick(NTMapSpotLabel label) {
        if (iconClickListener != null) {
            iconClickListener.onMapIconClick(label.getMapSpot());
        }
    }

    public void destroy() {
        if (null != iconLoader) {
            iconLoader.onDestroy();
        }
    }

    public void pause() {
        if (null != iconLoader) {
            iconLoader.onPause();
        }
    }

    public void resume() {
    }

    @Override
    public void onCancel(List<String> tileIds) {
        synchronized (pendingMeshes) {
            for (String id : tileIds) {
                pendingMeshes.remove(id);
            }
        }
    }

    @Override
    public void onFailure(List<String> tileIds) {
        synchronized (pendingMeshes) {
            for (String id : tileIds) {
                pendingMeshes.remove(id);
            }
        }
    }

    @Override
    public void onSuccess(List<String> tileIds, NTMapSpotList newSpotList, List<String> supportedCategories) {
        // insert data into cache
        lock.lock();
        for (String tileId : tileIds) {
            LinkedHashMap<String, NTMapSpotList> tagMap = null;
            if (newSpotList != null && newSpotList.getItems() != null && newSpotList.getItems().size() > 0) {
                if (spotCache.containsKey(tileId)) {
                    tagMap = spotCache.get(tileId);
                    // An existing entry is emptied and reused in place rather than replaced.
                    tagMap.clear();
                } else {
                    tagMap = new LinkedHashMap<String, NTMapSpotList>();
                }
                for (NTMapSpot spot : newSpotList.getItems()) {
                    if (tileId.compareTo(spot.getMesh()) == 0) {
                        Map<String, NTMapSpotList> categories = groupSpotsByCategory(tagMap, spot.getTags());

                        for (Map.Entry<String, NTMapSpotList> entry : categories.entrySet()) {
                            NTMapSpotList spotList = entry.getValue();
                            if (spotList != null) {
                                // A category that already has a list gains the spot directly,
                                // which also shows it in every category sharing that list.
                                spotList.getItems().add(spot);
                            } else {
                                // The new list is stored under every category matching the spot's
                                // tags that has no list yet, so those categories share one list object.
                                List<NTMapSpot> spots = new ArrayList<NTMapSpot>();
                                // categories was built before this loop, so a later null entry for
                                // a category already filled here builds a list no category takes,
                                // and the spot is stored once.
                                spots.add(spot);
                                spotList = new NTMapSpotList();
                                spotList.setItems(spots);
                                List<String> categoryNames = getCategoriesForTags(spot.getTags());
                                for (String name : categoryNames) {
                                    if (name != null && !tagMap.containsKey(name)) {
                                        tagMap.put(name, spotList);
                                    }
                                }
                            }
                        }
                    }
                }

                // add dummy for categories w/o spots
                for (String existingCategory : supportedCategories) {
                    if (!tagMap.containsKey(existingCategory)) {
                        tagMap.put(existingCategory, emptySpotList);
                    }
                }
            } else {
                // With no spots in the reply the tile still gets an entry mapping the supported
                // categories to the empty list, so it counts as cached.
                tagMap = new LinkedHashMap<String, NTMapSpotList>();
                for (String existingCategory : supportedCategories) {
                    if (!tagMap.containsKey(existingCategory)) {
                        tagMap.put(existingCategory, emptySpotList);
                    }
                }
            }
            spotCache.put(tileId, tagMap);
        }
        synchronized (pendingMeshes) {
            for (String id : tileIds) {
                pendingMeshes.remove(id);
            }
        }
        lock.unlock();
        // Called after unlock with a null environment, so drawingInfo keeps the tiles and zoom of
        // the last real draw.
        updateIcons(null, drawingInfo.meshes);
    }

    /**
     * Posts every given tile that is neither ready nor pending. When resetPending is set, all
     * cached data is dropped first and needsRefresh tells the next updateIcons to clear every
     * label.
     */
    public void requestIcons(String[] newMeshIds) {
        if (iconLoader == null)
            return;

        if (newMeshIds == null)
            return;

        // Without categories nothing can be drawn, so caches and labels are cleared and nothing is
        // posted.
        if (null == categoryInfoMap || categoryInfoMap.isEmpty()) {
            clearCache();
            return;
        }

        ensureCacheCapacity(newMeshIds.length);

        // 新規タイルでキャッシュにも取得待ちにもないものを抽出
        lock.lock();
        if (resetPending) {
            spotCache.clear();
            synchronized (categoryKeysByMesh) {
                categoryKeysByMesh.clear();
            }
            synchronized (pendingMeshes) {
                pendingMeshes.clear();
            }
            resetPending = false;
            needsRefresh = true;
        }


        LinkedList<String> checkedMeshIds = new LinkedList<String>();

        synchronized (pendingMeshes) {
            for (String newMeshId : newMeshIds) {
                // A tile already pending is never posted twice, even when its cached data is
                // stale.
                if (!isMeshReady(newMeshId)
                        && !pendingMeshes.contains(newMeshId)) {
                    checkedMeshIds.add(newMeshId);
                }
            }
        }
        lock.unlock();

        // Batches hold at most 10 tiles: 23 new tiles go out as 10, 10 and 3.
        while (checkedMeshIds.size() > 0) {

            // 要求タイルが事前に決められた上限を超える場合は分割して送る
            List<String> meshes = new ArrayList<String>();
            for (int i = 0; i < 10 && !checkedMeshIds.isEmpty(); i++) {
                meshes.add(checkedMeshIds.remove(0));
            }
            boolean postResult;
            synchronized (categoryInfoMap) {
                synchronized (drawingInfo) {
                    postResult = iconLoader.postMapIcon(meshes, categoryInfoMap, drawingInfo.zoomLevel);
                }
            }
            // A batch the loader rejects is not marked pending, so the next call posts it again.
            if (postResult) {
                synchronized (pendingMeshes) {
                    pendingMeshes.addAll(meshes);
                }
            }
        }
    }

    /**
     * Draws labels from cached data for the given tiles. A non-null environment records these
     * tiles and the camera's tile zoom in drawingInfo; onSuccess passes null so the last recording
     * stays.
     */
    public void updateIcons(INTMapEnvironment environment, String[] meshIds) {
        if (iconLoader == null)
            return;

        if (environment != null) {
            synchronized (drawingInfo) {
                drawingInfo.meshes = meshIds;
                drawingInfo.zoomLevel = environment.getGLCamera().getTileZoomLevel();
            }
        }

        if (null == categoryInfoMap || categoryInfoMap.isEmpty()) {
            clearCache();
            return;
        }

        ensureCacheCapacity(meshIds.length);

        // キャッシュからデータを使って描画する。
        // データが足りない場合は追加で要求リストに積み上げ

        // 重複呼び出し禁止
        if (requesting) {
            // A call made while another is building labels returns without drawing; a later call
            // catches up.
            return;
        }

        // ラベル構築中は次回まで待つ
        if (!lock.tryLock()) {
            // tryLock rather than lock: while another thread holds the cache this draw is skipped
            // instead of waiting; the lock is reentrant, so a thread already holding it still gets
            // in.
            return;
        }

        // ラベルを一旦クリアして再構築
        if (needsRefresh) {
            // Set by a reset in requestIcons; every label goes before any tile is rebuilt.
            clearLabels();
            needsRefresh = false;
        }
        // 描画中タイル管理開始
        requesting = true;

        // updated tiles
        List<String> updatedMeshIds = java.util.Arrays.asList(meshIds);
        boolean forcedUpdate = false;

        synchronized (missingMeshes) {
            missingMeshes.clear();
        }
        for (String meshId : meshIds) {
            if (meshId != null) {
                // キャッシュにあるタイルはラベルを生成・描画
                HashMap<String, NTMapSpotList> tagMap = spotCache.get(meshId);
                if (tagMap != null) {
                    // 取得済みでも取得待ちでもないタイルがあれば処理を打ち切って再要求する
                    synchronized (pendingMeshes) {
                        // A cached tile turns unready when the zoom brings a category it lacks
                        // into range; the loop stops at once and the end of this method requests
                        // the view again.
                        if (!isMeshReady(meshId) && !pendingMeshes.contains(meshId)) {
                            forcedUpdate = true;
                            break;
                        }
                    }
                    // An empty map gives no labels and records no category keys for the tile.
                    if (!tagMap.isEmpty()) {
                        // 必要アイコンカテゴリと現在のアイコンカテゴリリストが一致しているかチェック
                        List<String> previousKeys;
                        synchronized (categoryKeysByMesh) {
                            previousKeys = categoryKeysByMesh.get(meshId);
                        }
                        if (previousKeys != null) {
                            boolean needUpdate = true;
                            // まず長さが違うなら作り直し
                            if (previousKeys.size() == tagMap.size()) {
                                // 長さが同じなら中身照合
                                needUpdate = false;
                                for (String key : previousKeys) {
                                    if (!tagMap.containsKey(key)) {
                                        needUpdate = true;
                                        break;
                                    }
                                }
                            }

                            if (!needUpdate) {
                                continue;
                            } else {
                                // カテゴリリストをフラッシュ
                                removeLabelsForMesh(meshId);
                                synchronized (categoryKeysByMesh) {
                                    categoryKeysByMesh.remove(meshId);
                                }
                            }
                        }

                        // カテゴリごとにラベルを生成して登録
                        List<String> useKeys = new ArrayList<String>();
                        for (Map.Entry<String, NTMapSpotList> entry : tagMap.entrySet()) {
                            String key = entry.getKey();
                            useKeys.add(key);
                            NTMapSpotList spotList = tagMap.get(key);
                            // Categories holding the shared empty list make no labels, but their
                            // key is still recorded.
                            if (spotList.getItems() == null)
                                continue;
                            for (NTMapSpot spot : spotList.getItems()) {
                                // When spotsEnabled is false the keys are still recorded, so later
                                // passes with the same keys skip this tile.
                                if (spotsEnabled) {
                                    NTMapSpotLabel label = createLabel(meshId, key, spot, highlighted);
                                    label.setClickListener(this);
                                    synchronized (labels) {
                                        labels.add(label);
                                        mapIconRenderable.getImageLabelLayer().addLabel(label);
                                    }
                                }
                            }
                        }
                        synchronized (categoryKeysByMesh) {
                            categoryKeysByMesh.put(meshId, useKeys);
                        }
                    }
                } else {
                    // Uncached tiles are collected and trigger a request once the lock is
                    // released.
                    synchronized (missingMeshes) {
                        missingMeshes.add(meshId);
                    }
                }
            }
        }

        // 画面外に移動したタイルを削除
        List<String> keysToRemove = new ArrayList<String>();
        // Tiles that had labels but are not in this call's list lose them; this also runs after a
        // forced break.
        synchronized (categoryKeysByMesh) {
            for (String key : categoryKeysByMesh.keySet()) {
                if (!updatedMeshIds.contains(key)) {
                    removeLabelsForMesh(key);
                    keysToRemove.add(key);
                }
            }

            for (String key : keysToRemove) {
                categoryKeysByMesh.remove(key);
            }
        }
        // ラベル作成・更新処理終了
        lock.unlock();
        // ロックを解除してタイル処理済みがわかるようにする。
        requesting = false;

        // 取得すべきタイルがある場合に表示範囲の取得をトリガーする。
        if (missingMeshes.size() > 0 || forcedUpdate) {
            // Requests drawingInfo.meshes, the tiles of the last call that carried an environment,
            // which need not be this call's meshIds.
            requestIcons(drawingInfo.meshes);
        }
    }

}
