/*
 * Shows road regulation overlays for the visible map tiles, keyed by mesh. On each camera update
 * it asks a loader for data on meshes it has no cached or pending data for. Loaded GeoJSON is
 * queued, then parsed on a single background thread into one line segment and a set of clickable
 * icon labels per mesh, and cached. Each frame compares the cached items for the visible meshes
 * with what is already shown, and adds or removes only the difference on the segment and image
 * label layers. The queue, cache, shown sets and request id are shared between the GL thread, the
 * loader callback and the creator thread under the manager's monitor. Clearing the cache resets
 * the request id, so results tagged with an older id are thrown away.
 */
package com.sysazo.components.map3.render.manager.roadregulation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.INTRoadRegulationLoader;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.handler.NTGLHandlerType;
import com.sysazo.components.map3.render.handler.NTPaletteHandler;
import com.sysazo.components.map3.render.layer.imagelabel.NTImageLabelLayer;
import com.sysazo.components.map3.render.layer.imagelabel.NTRoadRegulationLabel;
import com.sysazo.components.map3.render.layer.roadregulation.NTRoadRegulationLayer;
import com.sysazo.components.map3.render.layer.roadregulation.NTRoadRegulationSegment;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;
import com.sysazo.components.map3.render.manager.common.type.NTMultiPointmGeometry;
import com.sysazo.components.map3.render.manager.common.type.NTRegulationRange;
import com.sysazo.components.map3.render.manager.roadregulation.tool.NTRoadRegulationItem;
import com.sysazo.components.map3.render.manager.roadregulation.tool.NTRoadRegulationLineStyle;
import com.sysazo.components.map3.render.manager.roadregulation.tool.NTRoadRegulationPainterHolder;
import com.sysazo.components.map3.render.manager.roadregulation.type.NTRoadRegulationLoadData;
import com.sysazo.components.map3.render.manager.roadregulation.type.NTRoadRegulationMultiLineFeature;
import com.sysazo.components.map3.render.manager.roadregulation.type.NTRoadRegulationMultiPointFeature;
import com.sysazo.components.map3.render.manager.roadregulation.type.NTRoadRegulationProperty;
import com.sysazo.components.map3.render.manager.roadregulation.type.NTRoadRegulationTypeAdapter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.type.NTMapDateRange;
import com.sysazo.components.map3.type.NTMapTimeRange;
import com.sysazo.components.map3.util.NTLruCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL11;

/**
 * Also acts as the click listener of every label it creates, forwarding the clicked label's
 * regulation data to the map-level listener.
 */
public class NTRoadRegulationManager extends NTAbstractGLManager implements NTRoadRegulationLabel.NTOnRoadRegulationLabelClickListener {

    /**
     * Only the starting capacity: updateCamera resets the cache's max size to the visible tile
     * count on every frame.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;
    /**
     * Meshes are sent to the loader in batches of this size; for example 45 meshes become three
     * posts of 20, 20 and 5.
     */
    private static final int MAX_MESH_PER_REQUEST = 20;
    /**
     * Marks that no request is active; updateCamera replaces it with a fresh System.nanoTime value
     * on the next frame.
     */
    private static final int NO_REQUEST_ID = -1;
    /**
     * Below this tile zoom level, every shown label and segment is removed, but the cache is kept.
     */
    private static final float SHOW_MIN_ZOOM_LEVEL = 15f;

    private NTRoadRegulationCondition mRoadRegulationCondition;

    /**
     * Holds one built item per mesh. Its eviction listener removes the item's labels and segment
     * from both layers and destroys the item.
     */
    private NTLruCache<String, NTRoadRegulationItem> mRoadRegulationItemCache;
    /**
     * Loaded data waiting to be parsed. The loader callback appends to it, the creator thread
     * takes from the head, and checkCreateList prunes meshes that are no longer visible.
     */
    private LinkedList<NTRoadRegulationLoadData> mCreateList;

    /**
     * Mirror what has actually been added to the two layers; the per-frame diff is computed
     * against them.
     */
    private Set<NTRoadRegulationLabel> mShowRoadRegulationLabelList;
    private Set<NTRoadRegulationSegment> mShowRoadRegulationSegmentList;

    /**
     * Scratch sets, cleared at the start of each updateRoadRegulation and used to compute which
     * labels and segments to remove and add.
     */
    private Set<NTRoadRegulationLabel> mRemoveLabelList = new HashSet<>();
    private Set<NTRoadRegulationLabel> mAddLabelList = new HashSet<>();
    private Set<NTRoadRegulationSegment> mRemoveSegmentList = new HashSet<>();
    private Set<NTRoadRegulationSegment> mAddSegmentList = new HashSet<>();

    private NTImageLabelLayer mImageLabelLayer;
    private NTRoadRegulationLayer mRoadRegulationLayer;

    private Gson mRoadRegulationGson;
    /**
     * Date sent with each request. It is set to the current time when a new request id starts
     * while date updates are on, is held fixed by startRoadRegulation(Date), and is null after
     * stopRoadRegulation.
     */
    private Date mRequestDate;
    private final ExecutorService mCreatorExecutor = Executors.newSingleThreadExecutor();
    /**
     * The queue entry currently being parsed, so that the error path can remove exactly that
     * entry.
     */
    private NTRoadRegulationLoadData mCreatingData;
    private NTMap.NTOnRoadRegulationClickListener mOnRoadRegulationClickListener;

    private NTPaletteHandler mPaletteHandler;

    private NTRoadRegulationLineStyle mDayLineStyle;
    private NTRoadRegulationLineStyle mNightLineStyle;
    /**
     * Pending line style. It is applied and reset to null in updateCamera, where a GL instance is
     * available to dispose the old painters.
     */
    private NTRoadRegulationLineStyle mUpdateRoadLineStyle;
    private NTRoadRegulationPainterHolder mPainterHolder;

    /**
     * Meshes collected during one frame that have neither a cached item nor queued load data, and
     * so still need a request.
     */
    private Set<String> mRoadRegulationRequestMeshSet;

    private boolean mIsRunning;
    private Timer mDateUpdateTimer;
    /**
     * Request id of the current data generation; loaded data and built items carrying a different
     * id are discarded.
     */
    private long mRequestId;
    /**
     * Set before a parse task is submitted and cleared in its finally block, so at most one parse
     * task is outstanding.
     */
    private boolean mIsCreatorBussy;
    /**
     * True while the date change receiver is registered.
     */
    private boolean mIsUpdating;
    private boolean mClickable;

    private final INTRoadRegulationLoader mRoadRegulationLoader;

    public NTRoadRegulationManager(NTMapGLContext context, INTRoadRegulationLoader loader) {
        super(context);
        mRoadRegulationLoader = loader;
        // Loader results are queued under the monitor; invalidate triggers a frame whose
        // updateCamera starts parsing them.
        mRoadRegulationLoader.setRoadRegulationListener(new INTRoadRegulationLoader.NTRoadRegulationListener() {
            @Override
            public void onLoadRoadRegulation(final NTRoadRegulationLoadData data) {
                synchronized (NTRoadRegulationManager.this) {
                    mCreateList.add(data);
                }
                invalidate();
            }
        });
        mRoadRegulationItemCache = new NTLruCache<>(DEFAULT_CACHE_SIZE);
        mRoadRegulationItemCache.setEntryListener(createOnLeavedRegulationCacheListener());

        mCreateList = new LinkedList<>();
        mPainterHolder = new NTRoadRegulationPainterHolder(context);

        mDayLineStyle = new NTRoadRegulationLineStyle(context);
        mNightLineStyle = new NTRoadRegulationLineStyle(context);
        mIsRunning = false;
        mRequestId = -1;
        mIsUpdating = false;
        mClickable = false;

        mShowRoadRegulationLabelList = new HashSet<>();
        mShowRoadRegulationSegmentList = new HashSet<>();
        mRequestDate = null;
        mRoadRegulationRequestMeshSet = new HashSet<>();

        // The adapter lets features be read as the abstract feature type; createRoadRegulationItem
        // then branches on the concrete multi-line and multi-point classes.
        mRoadRegulationGson = new GsonBuilder()
                .registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTRoadRegulationTypeAdapter())
                .create();
    }

    @Override
    public void init() {
        // Layers and palette come from the GL context here rather than in the constructor, and the
        // initial day/night line style is queued for the first frame.
        mImageLabelLayer = getGLLayerHelper().getImageLabelLayer();
        mRoadRegulationLayer = getGLLayerHelper().getRoadRegulationLayer();
        mPaletteHandler = mMapGLContext.getPaletteHandler();
        updateLineStyle(mPaletteHandler.getDayNightMode());
    }

    @Override
    public synchronized void onDestroy() {
        stopUpdate();
        clearCache();
        mPainterHolder.dispose(null);
        mRoadRegulationLoader.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onUnload() {
        mPainterHolder.onUnload();
        super.onUnload();
    }

    @Override
    public void onStop() {
        clearCache();
        super.onStop();
    }

    @Override
    public void onPause() {
        mRoadRegulationLoader.onPause();
        super.onPause();
    }

    @Override
    public synchronized void updateCamera(final GL11 gl, final INTMapEnvironment environment) {
        if (mRoadRegulationCondition == null) {
            return;
        }
        final NTMapGLCamera camera = environment.getGLCamera();
        // A missing vehicle parameter, a stopped manager or a low zoom level all hide the overlay
        // without discarding the cache.
        if (camera.getTileZoomLevel() < SHOW_MIN_ZOOM_LEVEL || !mIsRunning || mRoadRegulationCondition.getVehicleParam() == null) {
            clearShowItems();
            return;
        }
        // The first frame after clearCache starts a new generation; the date is refreshed to now
        // only while date updates are active, so a fixed date given to startRoadRegulation(Date)
        // is kept.
        if (mRequestId == NO_REQUEST_ID) {
            mRequestId = System.nanoTime();
            if (mIsUpdating) {
                mRequestDate = Calendar.getInstance().getTime();
            }
        }
        mRoadRegulationRequestMeshSet.clear();
        // The style change is applied here because disposing painters needs the GL instance.
        if (mUpdateRoadLineStyle != null) {
            mPainterHolder.dispose(gl);
            mPainterHolder.createPainter(mUpdateRoadLineStyle);
            mRoadRegulationLayer.setPainters(mPainterHolder.getPainterList());
            mUpdateRoadLineStyle = null;
        }
        String[] tileUrls = environment.getTileUrls();
        if (tileUrls == null || tileUrls.length == 0) {
            return;
        }
        List<String> tileUrlList = Arrays.asList(tileUrls);
        // The cache size follows the visible tile count; for example 9 tiles keep up to 9 items,
        // and older meshes are evicted through the listener.
        mRoadRegulationItemCache.setMaxSize(tileUrlList.size());

        updateRoadRegulation(camera, tileUrlList);
        List<String> sendMeshList = new ArrayList<>(mRoadRegulationRequestMeshSet);
        // Each pass removes up to MAX_MESH_PER_REQUEST meshes from the front of the list; once the
        // list is empty the remaining loop steps add nothing.
        while (sendMeshList.size() > 0) {
            List<String> addMeshList = new ArrayList<>();
            for (int i = 0; i < MAX_MESH_PER_REQUEST; i++) {
                if (sendMeshList.isEmpty()) {
                    continue;
                }
                addMeshList.add(sendMeshList.remove(0));
            }
            mRoadRegulationLoader.postRoadRegulation(mRequestId, mRequestDate, mRoadRegulationCondition.getVehicleParam(), addMeshList);
        }
    }

    @Override
    public void notifyHandlerEvent(final NTGLHandlerType type, final Intent intent) {
        // Only palette events matter: a day/night mode change queues a new line style, which the
        // invalidated frame then applies.
        switch (type) {
            case PALETTE:
                final String action = intent.getAction();
                if (action.equals("com.sysazo.components.map3.render.handler.ACTION_CHANGE_PALETTE_TYPE_MODE")) {
                    updateLineStyle((NTMapDataType.NTDayNightMode) intent.getSerializableExtra("key_day_night_mode"));
                }
                invalidate();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRoadRegulationLabelClick(NTRoadRegulationLabel label) {
        if (mOnRoadRegulationClickListener != null) {
            mOnRoadRegulationClickListener.onRoadRegulationClick(label.getRegulationData());
        }
        invalidate();
    }

    public boolean isClickable() {
        return mClickable;
    }

    /**
     * Drops all data and invalidates; the next frame gets a new request id and requests every
     * visible mesh again.
     */
    public synchronized void refreshRoadRegulation() {
        clearCache();
        invalidate();
    }

    /**
     * Updates labels already shown; labels added later take the flag in updateRoadRegulation.
     */
    public synchronized void setClickable(boolean clickable) {
        if (mClickable == clickable) {
            return;
        }
        mClickable = clickable;
        for (NTRoadRegulationLabel label : mShowRoadRegulationLabelList) {
            label.setEnabled(mClickable);
        }
    }

    /**
     * Registering a listener always turns clicking on, even when the listener is null.
     */
    public synchronized void setOnRoadRegulationClickListener(NTMap.NTOnRoadRegulationClickListener listener) {
        setClickable(true);
        mOnRoadRegulationClickListener = listener;
    }

    /**
     * A null condition is ignored. The previous condition's status listener is detached so it no
     * longer refreshes this manager.
     */
    public synchronized void setRoadRegulationCondition(NTRoadRegulationCondition condition) {
        if (condition == null) {
            return;
        }
        if (mRoadRegulationCondition != null) {
            mRoadRegulationCondition.setOnRoadRegulationsStatusChangeListener(null);
        }
        mRoadRegulationCondition = condition;
        mRoadRegulationCondition.setOnRoadRegulationsStatusChangeListener(new NTRoadRegulationCondition.NTOnRoadRegulationStatusChangeListener() {
            @Override
            public void onChangeStatus(final boolean visible) {
                // Becoming visible rebuilds everything, while hiding only needs a frame, because
                // updateRoadRegulation then selects no items and removes the shown ones.
                if (visible) {
                    refreshRoadRegulation();
                } else {
                    invalidate();
                }
            }
        });
        refreshRoadRegulation();
    }

    /**
     * start update from current date.
     */
    public synchronized void startRoadRegulation() {
        // startUpdate registers the date receiver only if a condition is set; the refresh makes
        // the next frame stamp requests with the current time.
        mIsRunning = true;
        startUpdate();
        refreshRoadRegulation();
    }

    /**
     * start showing road regulation for the specified date, without date updates.
     */
    public synchronized void startRoadRegulation(final Date requestDate) {
        // The date is copied so later changes to the caller's Date do not affect requests, and
        // date updates are stopped so the date stays fixed.
        mIsRunning = true;
        mRequestDate = new Date(requestDate.getTime());
        stopUpdate();
        refreshRoadRegulation();
    }

    /**
     * stop update road regulation.
     */
    public synchronized void stopRoadRegulation() {
        // Clearing the date and stopping updates, followed by a refresh, removes everything;
        // updateCamera then hides the overlay while mIsRunning is false.
        mIsRunning = false;
        mRequestDate = null;
        stopUpdate();
        refreshRoadRegulation();
    }

    private void cancelDateUpdateTimer() {
        if (mDateUpdateTimer != null) {
            mDateUpdateTimer.cancel();
            mDateUpdateTimer = null;
        }
    }

    /**
     * Runs on the creator thread and handles only the head of the queue. The queue is read under
     * the lock, the data is parsed outside it, and the request id is checked again under the lock
     * before caching.
     */
    private void createRoadRegulationItem(final long requestId) {
        NTRoadRegulationLoadData loadData;
        synchronized (this) {
            if (mCreateList.isEmpty()) {
                return;
            }
            loadData = mCreateList.getFirst();
            mCreatingData = loadData;
        }
        // Data from an older request generation, or a null entry, is dropped without being parsed.
        if (loadData == null || requestId != loadData.getRequestId()) {
            synchronized (this) {
                mCreateList.remove(mCreatingData);
            }
            return;
        }
        // Point regulations whose type has no icon in this group are skipped, so they produce no
        // label.
        NTRoadRegulationIconGroup roadRegulationIconGroup = mRoadRegulationCondition.getRoadRegulationIconMap();
        NTAbstractGeoJsonRoot geoJsonRoot = mRoadRegulationGson.fromJson(mCreatingData.getData(),
                NTAbstractGeoJsonRoot.class);
        List<NTRoadRegulationLabel> labelList = new ArrayList<>();
        final NTRoadRegulationSegment segment = new NTRoadRegulationSegment(mMapGLContext);
        // All line strings of a mesh go into one segment, and each point becomes its own label.
        for (NTAbstractGeoJsonFeature feature : geoJsonRoot.getGeoJsonFeatureList()) {
            if (feature instanceof NTRoadRegulationMultiLineFeature) {
                NTRoadRegulationMultiLineFeature multiLineFeature = (NTRoadRegulationMultiLineFeature) feature;
                for (List<List<Integer>> locationList : multiLineFeature.getMultiLineStringGeometry()
                        .getMultiLineStringLocationList()) {
                    segment.addSegment(locationList);
                }
            } else if (feature instanceof NTRoadRegulationMultiPointFeature) {
                NTRoadRegulationMultiPointFeature multiPointFeature = (NTRoadRegulationMultiPointFeature) feature;
                for (NTRoadRegulationData data : convertRoadRegulationIconData(multiPointFeature)) {
                    if (!roadRegulationIconGroup.hasIconType(data.getRegulationType())) {
                        continue;
                    }
                    NTRoadRegulationLabel label = new NTRoadRegulationLabel(mMapGLContext,
                            mCreatingData.getMesh(), data);
                    label.setResourceId(roadRegulationIconGroup.getImageResource(data));
                    label.setClickListener(this);
                    labelList.add(label);
                }
            }
        }
        NTRoadRegulationItem item = new NTRoadRegulationItem();
        item.addRoadRegulationLabelList(labelList);
        item.setRoadRegulationSegment(segment);
        synchronized (this) {
            // clearCache may have run during parsing; in that case the item belongs to a stale
            // generation and is destroyed instead of cached.
            if (mRequestId == requestId) {
                mRoadRegulationItemCache.put(mCreatingData.getMesh(), item);
            } else {
                item.destroy();
            }
            mCreateList.remove(mCreatingData);
            mCreatingData = null;
        }
    }

    private TimerTask createDateUpdateTimerTask() {
        // Fires on the timer thread; refreshRoadRegulation is synchronized, so it takes the
        // manager's lock before clearing the cache.
        return new TimerTask() {
            @Override
            public void run() {
                refreshRoadRegulation();
            }
        };
    }

    private NTLruCache.NTOnLeavedEntryListener<String, NTRoadRegulationItem> createOnLeavedRegulationCacheListener() {
        return new NTLruCache.NTOnLeavedEntryListener<String, NTRoadRegulationItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, NTRoadRegulationItem> entry) {
                NTRoadRegulationItem item = entry.getValue();
                List<NTRoadRegulationLabel> regulationLabelList = item.getRoadRegulatioLabelList();
                NTRoadRegulationSegment segment = item.getRoadRegulationSegment();
                for (NTRoadRegulationLabel label : regulationLabelList) {
                    mImageLabelLayer.removeLabel(label);
                }
                mRoadRegulationLayer.removeSegment(segment);
                item.destroy();
            }
        };
    }

    /**
     * Stops first so the receiver is never registered twice.
     */
    private synchronized void startUpdate() {
        stopUpdate();
        if (mRoadRegulationCondition == null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter(NTMapDataType.NTTrafficIntervalType.INTERVAL_DATE.action);
        mMapGLContext.registerReceiver(mDateChangedReceiver, intentFilter);
        mIsUpdating = true;
    }

    private synchronized void stopUpdate() {
        // Unregisters only when registered, which makes repeated stops harmless.
        if (mIsUpdating) {
            mMapGLContext.unregisterReceiver(mDateChangedReceiver);
            mIsUpdating = false;
        }
    }

    private void updateLineStyle(NTMapDataType.NTDayNightMode mode) {
        // Any mode other than DAY selects the night style; the choice stays pending until the next
        // updateCamera.
        mUpdateRoadLineStyle = mode == NTMapDataType.NTDayNightMode.DAY ? mDayLineStyle : mNightLineStyle;
    }

    private void tryCreateItem(final long requestId) {
        // Only one task runs at a time, and each handles one queue entry. The finally block
        // invalidates, and the next frame calls this method again, so the queue drains one entry
        // per frame.
        if (!mIsCreatorBussy && !mCreateList.isEmpty()) {
            mIsCreatorBussy = true;
            mCreatorExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        createRoadRegulationItem(requestId);
                    } catch (RuntimeException e) {
                        synchronized (NTRoadRegulationManager.this) {
                            mCreateList.remove(mCreatingData);
                            mCreatingData = null;
                        }
                    } finally {
                        mIsCreatorBussy = false;
                        invalidate();
                    }
                }
            });
        }
    }

    /**
     * Builds the desired label and segment sets from cached items for visible meshes, then applies
     * only the change. For example, with shown {A,B} and desired {B,C}, remove becomes
     * {A,B}−{B,C}={A} and add becomes {B,C}−{A,B}={C}.
     */
    private void updateRoadRegulation(final NTNvGLCamera camera, final List<String> tileUrlList) {
        // Queued data for meshes no longer visible is dropped before it costs any parsing.
        checkCreateList(tileUrlList);
        mRemoveLabelList.clear();
        mRemoveLabelList.addAll(mShowRoadRegulationLabelList);
        mAddLabelList.clear();
        mRemoveSegmentList.clear();
        mRemoveSegmentList.addAll(mShowRoadRegulationSegmentList);
        mAddSegmentList.clear();
        // When hidden or outside the condition's zoom range, the desired sets stay empty, so
        // everything shown is removed.
        if (mRoadRegulationCondition.isVisible() && mRoadRegulationCondition.isValidZoom(camera.getTileZoomLevel())) {
            for (String mesh : tileUrlList) {
                NTRoadRegulationItem item = mRoadRegulationItemCache.get(mesh);
                if (item == null) {
                    // A mesh with data already queued is not requested again.
                    if (!hasCreateMeshData(mesh)) {
                        mRoadRegulationRequestMeshSet.add(mesh);
                    }
                    continue;
                }
                mAddLabelList.addAll(item.getRoadRegulatioLabelList());
                mAddSegmentList.add(item.getRoadRegulationSegment());
            }
        }
        // The creator is kicked only after all meshes have been scanned, using the current request
        // id.
        tryCreateItem(mRequestId);

        // Update ImageLabel
        mRemoveLabelList.removeAll(mAddLabelList);
        mAddLabelList.removeAll(mShowRoadRegulationLabelList);
        for (NTRoadRegulationLabel label : mRemoveLabelList) {
            mImageLabelLayer.removeLabel(label);
        }
        for (NTRoadRegulationLabel label : mAddLabelList) {
            // Newly added labels take the current clickable flag, matching what setClickable
            // applied to labels already shown.
            label.setEnabled(mClickable);
            mImageLabelLayer.addLabel(label);
        }
        mShowRoadRegulationLabelList.removeAll(mRemoveLabelList);
        mShowRoadRegulationLabelList.addAll(mAddLabelList);

        // Update Segment
        mRemoveSegmentList.removeAll(mAddSegmentList);
        mAddSegmentList.removeAll(mShowRoadRegulationSegmentList);
        for (NTRoadRegulationSegment segment : mRemoveSegmentList) {
            mRoadRegulationLayer.removeSegment(segment);
        }
        for (NTRoadRegulationSegment segment : mAddSegmentList) {
            mRoadRegulationLayer.addSegment(segment);
        }
        mShowRoadRegulationSegmentList.removeAll(mRemoveSegmentList);
        mShowRoadRegulationSegmentList.addAll(mAddSegmentList);
    }

    /**
     * Expands one multi-point feature into one data object per point, all sharing the feature's
     * properties. An empty regulation id yields an empty list.
     */
    private List<NTRoadRegulationData> convertRoadRegulationIconData(final NTRoadRegulationMultiPointFeature feature) {
        List<NTRoadRegulationData> result = new ArrayList<>();
        NTRoadRegulationProperty property = feature.getRoadRegulationProperty();
        NTMultiPointmGeometry multiPointmGeometry = feature.getMultiPointmGeometry();
        if (TextUtils.isEmpty(property.getRegulationId())) {
            return result;
        }
        // The id must be a decimal integer; otherwise Integer.valueOf throws
        // NumberFormatException, which tryCreateItem catches.
        NTMapDataType.NTRoadRegulationType regulationType = NTMapDataType.NTRoadRegulationType.fromCode(Integer.valueOf(property.getRegulationId()));
        String regulationName = property.getRegulationName();
        String carType = property.getCarType();
        String heignt = property.getHeignt();
        String width = property.getWidth();
        String weight = property.getWeight();
        String length = property.getLength();
        String maxLoad = property.getMaxLoad();
        NTMapDateRange mapDateRange = null;
        if (property.getDateRange() != null) {
            NTRegulationRange dateRange = property.getDateRange();
            mapDateRange = new NTMapDateRange(dateRange.getStart(), dateRange.getEnd());
        }
        List<String> dayOfWeekList = property.getDayOfWeekList();
        NTMapTimeRange mapTimeRange = null;
        if (property.getTimeRange() != null) {
            NTRegulationRange timeRange = property.getTimeRange();
            mapTimeRange = new NTMapTimeRange(timeRange.getStart(), timeRange.getEnd());
        }

        // Coordinates are stored as [lon, lat]; for example a point [x, y] gives latitude y and
        // longitude x.
        for (List<Integer> locationList : multiPointmGeometry.getMultiPointLocationList()) {
            int lat = locationList.get(1).intValue();
            int lon = locationList.get(0).intValue();
            NTGeoLocation iconLocation = new NTGeoLocation(lat, lon);
            NTRoadRegulationData data = new NTRoadRegulationData();
            data.setLocation(iconLocation);
            data.setRoadRegulationType(regulationType);
            data.setRegulationName(regulationName);
            data.setCarType(carType);
            data.setHeight(heignt);
            data.setWidth(width);
            data.setWeight(weight);
            data.setLength(length);
            data.setMaxLoad(maxLoad);
            data.setDateRange(mapDateRange);
            data.setDayOfWeekList(dayOfWeekList);
            data.setTimeRange(mapTimeRange);
            result.add(data);
        }
        return result;
    }

    private synchronized void clearCache() {
        // Resetting the id first means any item still being parsed fails the id check and is
        // destroyed rather than cached.
        mRequestId = NO_REQUEST_ID;
        mRoadRegulationLoader.cancelRequest();
        mCreateList.clear();
        cancelDateUpdateTimer();
        clearShowItems();
        // Destroys the cached items directly, after the shown labels and segments have been taken
        // off the layers by clearShowItems.
        for (NTRoadRegulationItem item : mRoadRegulationItemCache.values()) {
            item.destroy();
        }
        mRoadRegulationItemCache.clear();
    }

    private synchronized void clearShowItems() {
        // Removes every shown label and segment from its layer and empties the shown sets; the
        // items stay cached.
        if (!mShowRoadRegulationLabelList.isEmpty()) {
            for (NTRoadRegulationLabel label : mShowRoadRegulationLabelList) {
                mImageLabelLayer.removeLabel(label);
            }
            mShowRoadRegulationLabelList.clear();
        }
        if (!mShowRoadRegulationSegmentList.isEmpty()) {
            for (NTRoadRegulationSegment segment : mShowRoadRegulationSegmentList) {
                mRoadRegulationLayer.removeSegment(segment);
            }
            mShowRoadRegulationSegmentList.clear();
        }
    }

    /**
     * Removes queued entries whose mesh is not in the visible tile list, using a list contains
     * check per entry.
     */
    private void checkCreateList(final List<String> tileList) {
        Iterator<NTRoadRegulationLoadData> itr = mCreateList.iterator();
        while (itr.hasNext()) {
            NTRoadRegulationLoadData data = itr.next();
            if (!tileList.contains(data.getMesh())) {
                itr.remove();
            }
        }
    }

    private boolean hasCreateMeshData(final String mesh) {
        Iterator<NTRoadRegulationLoadData> itr = mCreateList.iterator();
        while (itr.hasNext()) {
            NTRoadRegulationLoadData data = itr.next();
            // TextUtils.equals treats two nulls as equal, so a null mesh matches a queued entry
            // with a null mesh.
            if (TextUtils.equals(data.getMesh(), mesh)) {
                return true;
            }
        }
        return false;
    }

    private BroadcastReceiver mDateChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A date change schedules one refresh, and any timer still pending is cancelled first.
            if (TextUtils.equals(intent.getAction(), NTMapDataType.NTTrafficIntervalType.INTERVAL_DATE.action)) {
                if (mRoadRegulationCondition == null) {
                    return;
                }
                cancelDateUpdateTimer();
                mDateUpdateTimer = new Timer();
                // random delay so that refreshes are spread out after a date change
                int intervalMillis = new Random().nextInt(mRoadRegulationCondition.getUpdateMaxIntervalTime());
                mDateUpdateTimer.schedule(createDateUpdateTimerTask(), intervalMillis);
            }
        }
    };

}
