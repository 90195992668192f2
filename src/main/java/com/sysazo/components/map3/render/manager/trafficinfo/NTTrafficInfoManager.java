/*
 * Shows road congestion (two sources, VICS and probe) and traffic-regulation overlays on the GL
 * map, one item per mesh code. On each camera update, updateCamera works out the mesh codes in
 * view. It then diffs the items cached for those meshes against what the layers show, and posts
 * loader requests in batches for meshes with no cached item. Loader callbacks queue raw GeoJSON
 * load data. Two single-thread executors parse one queued entry at a time into items kept in LRU
 * caches keyed by mesh, and eviction takes an item off the layers and destroys it. A request id
 * tags every request and build, and clearCache resets it so late results from an older request are
 * discarded. Shared state is guarded by locking on the manager instance, and init must run before
 * updateCamera because init fetches the layers.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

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
import com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.handler.NTGLHandlerType;
import com.sysazo.components.map3.render.handler.NTPaletteHandler;
import com.sysazo.components.map3.render.internal.NTStandardMeshUtils;
import com.sysazo.components.map3.render.layer.imagelabel.NTImageLabelLayer;
import com.sysazo.components.map3.render.layer.imagelabel.NTTrafficRegulationLabel;
import com.sysazo.components.map3.render.layer.trafficcongestion.NTTrafficCongestionLayer;
import com.sysazo.components.map3.render.layer.trafficcongestion.NTTrafficCongestionMultiSegment;
import com.sysazo.components.map3.render.layer.trafficcongestion.NTTrafficCongestionSegment;
import com.sysazo.components.map3.render.layer.trafficregulation.NTTrafficRegulationLayer;
import com.sysazo.components.map3.render.layer.trafficregulation.NTTrafficRegulationSegment;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;
import com.sysazo.components.map3.render.manager.common.type.NTMultiPointmGeometry;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTAbstractTrafficCongestionPainterHolder;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTProbeTrafficCongestionPainterHolder;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficCongestionItem;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficCongestionLineStyle;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficRegulationItem;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficRegulationLineStyle;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficRegulationPainterHolder;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTVicsTrafficCongestionPainterHolder;
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficCongestionLoadData;
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficCongestionMultiLineStringFeature;
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficCongestionProperty;
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficCongestionTypeAdapter;
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficRegulationLoadData;
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficRegulationMultiLineStringFeature;
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficRegulationMultiPointFeature;
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficRegulationProperty;
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficRegulationTypeAdapter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.util.NTLruCache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL11;

/**
 * 渋滞・規制情報をコントロールするクラス.<br>
 */
public class NTTrafficInfoManager extends NTAbstractGLManager
        implements NTTrafficCongestionLayer.NTOnClickTrafficCongestionListener, NTTrafficRegulationLabel.NTOnTrafficRegulationLabelClickListener {

    /**
     * When 100 or more load results of one kind are waiting to be built, updateCamera posts no new
     * requests of that kind for the frame, so the executors can drain the queue first.
     */
    private static final int CREATOR_BUSY_THRESHOLD_SIZE = 100;

    /**
     * Only the starting capacity of each cache: every updateCamera call resizes all three caches
     * to twice the number of meshes in view.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;

    /**
     * Upper bound used by convertRequestScale: a camera mesh scale of this value or more is
     * requested at this scale.
     */
    private static final int DEFAULT_CACHE_JUMP_UP_SCALE = 2;

    /**
     * Below this tile zoom level, updateCamera removes everything shown and sends no requests.
     */
    private static final float SHOW_MIN_ZOOM_LEVEL = 8.0f;

    /**
     * Sentinel meaning no request is active. updateCamera replaces it with System.nanoTime() on
     * its next run, and clearCache puts it back so that builds still in flight for the old id are
     * destroyed instead of cached.
     */
    private static final int NO_REQUEST_ID = -1;

    /**
     * Batch size for loader posts: 45 meshes needing data are posted as three requests of 20, 20
     * and 5 meshes.
     */
    private static final int MAX_MESH_PER_REQUEST = 20;

    private final INTTrafficCongestionLoader mTrafficCongestionLoader;
    private final INTTrafficRegulationLoader mTrafficRegulationLoader;
    /**
     * Null until setTrafficInfoCondition is called; updateCamera does nothing while it is null.
     */
    private NTTrafficInfoCondition mTrafficInfoCondition;

    private NTPaletteHandler mPaletteHandler;

    // 道路渋滞 VICS のキャッシュ
    private NTLruCache<String, NTTrafficCongestionItem> mVicsTrafficCongestionItemCache;
    // 道路渋滞 PROBE のキャッシュ
    private NTLruCache<String, NTTrafficCongestionItem> mProbeTrafficCongestionItemCache;
    // 交通規制のキャッシュ
    private NTLruCache<String, NTTrafficRegulationItem> mTrafficRegulationItemCache;
    // 生成待ち受けの渋滞データ
    private LinkedList<NTTrafficCongestionLoadData> mCreateCongestionList;
    // 生成待ち受けの規制データ
    private LinkedList<NTTrafficRegulationLoadData> mCreateRegulationList;
    // 生成中の渋滞データ
    private NTTrafficCongestionLoadData mCreatingCongestionData;
    // 生成中の規制データ
    private NTTrafficRegulationLoadData mCreatingRegulationData;

    /**
     * Fetched from the layer helper in init; every method that adds to or removes from these
     * layers relies on init having run first.
     */
    private NTTrafficCongestionLayer mTrafficCongestionVicsLayer;
    private NTTrafficCongestionLayer mTrafficCongestionProbeLayer;
    private NTTrafficRegulationLayer mTrafficRegulationLayer;
    private NTImageLabelLayer mImageLabelLayer;

    /**
     * GL painter objects for each overlay. They are disposed and rebuilt on the GL thread in
     * updateCamera whenever a pending line style is set.
     */
    private NTAbstractTrafficCongestionPainterHolder mVicsLinePainterHolder;
    private NTAbstractTrafficCongestionPainterHolder mProbeLinePainterHolder;
    private NTTrafficRegulationPainterHolder mTrafficRegulationPainterHolder;

    /**
     * Day and night styles are built once in the constructor. The mUpdate* fields hold a pending
     * style chosen by updateLineStyle, and updateCamera consumes each one and sets it back to
     * null, so painters are rebuilt only once per palette change.
     */
    private NTTrafficCongestionLineStyle mNightVicsLineStyle;
    private NTTrafficCongestionLineStyle mDayVicsLineStyle;
    private NTTrafficCongestionLineStyle mUpdateVicsLineStyle;
    private NTTrafficCongestionLineStyle mDayProbeLineStyle;
    private NTTrafficCongestionLineStyle mNightProbeLineStyle;
    private NTTrafficCongestionLineStyle mUpdateProbeLineStyle;
    private NTTrafficRegulationLineStyle mDayTrafficRegulationLineStyle;
    private NTTrafficRegulationLineStyle mNightTrafficRegulationLineStyle;
    private NTTrafficRegulationLineStyle mUpdateTrafficRegulationLineStyle;

    /**
     * Id of the current request, or NO_REQUEST_ID. It is stamped on loader posts and compared with
     * the id in load data and at the end of each build to reject stale results.
     */
    private long mRequestId;

    /**
     * Set by startTrafficInfo and cleared by stopTrafficInfo; while false, updateCamera keeps
     * clearing the shown items.
     */
    private boolean mIsRunning;
    /**
     * Set when a build task is submitted and cleared in that task's finally block, so each
     * executor has at most one build task pending at a time.
     */
    private boolean mIsCreateCongestionBusy;
    private boolean mIsCreateRegulationBusy;
    /**
     * True while mBroadcastReceiver is registered; stopUpdate checks it so the receiver is never
     * unregistered when it is not registered.
     */
    private boolean mIsUpdating;
    private boolean mTrafficCongestionClickable;
    private boolean mTrafficRegulationClickable;

    /**
     * Items currently added to the layers. Each update diffs these against the items the current
     * view needs, so only the changes are applied to the layers.
     */
    private Set<NTTrafficCongestionMultiSegment> mShowVicsTrafficCongestionSegmentList;
    private Set<NTTrafficCongestionMultiSegment> mShowProbeTrafficCongestionSegmentList;
    private Set<NTTrafficRegulationLabel> mShowTrafficRegulationLabelList;
    private Set<NTTrafficRegulationSegment> mShowTrafficRegulationSegmentList;

    /**
     * A null mRequestDate means live mode, where loaders receive no date and mResultDate records
     * when congestion data arrived. A non-null value is a fixed display time passed to every
     * loader post.
     */
    private Date mRequestDate;
    private Date mResultDate;

    /**
     * Scratch sets reused by the three update methods to avoid allocating per frame. Their
     * contents only mean something within a single update call.
     */
    private Set<NTTrafficCongestionMultiSegment> mRemoveVicsCongestionList = new HashSet<>();
    private Set<NTTrafficCongestionMultiSegment> mAddVicsCongestionList = new HashSet<>();
    private Set<NTTrafficCongestionMultiSegment> mRemoveProbeCongestionList = new HashSet<>();
    private Set<NTTrafficCongestionMultiSegment> mAddProbeCongestionList = new HashSet<>();
    private Set<NTTrafficRegulationLabel> mRemoveRegulationLabelList = new HashSet<>();
    private Set<NTTrafficRegulationLabel> mAddRegulationLabelList = new HashSet<>();
    private Set<NTTrafficRegulationSegment> mRemoveRegulationSegmentList = new HashSet<>();
    private Set<NTTrafficRegulationSegment> mAddRegulationSegmentList = new HashSet<>();

    /**
     * Meshes with no cached item and no queued load data, gathered during one updateCamera call
     * and cleared at its start. VICS and probe share the congestion set.
     */
    private Set<String> mTrafficCongestionRequestMeshSet;
    private Set<String> mTrafficRegulationRequestMeshSet;

    /**
     * One executor per data kind, so congestion and regulation builds run in parallel, off the
     * render thread, each kind one entry at a time.
     */
    private final ExecutorService mCreateCongestionExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService mCreateRegulationExecutor = Executors.newSingleThreadExecutor();

    /**
     * Gson instances that use a type adapter for NTAbstractGeoJsonFeature, so the abstract feature
     * list is filled with the concrete congestion or regulation feature classes tested with
     * instanceof in the build methods.
     */
    private Gson mTrafficCongestionGson;
    private Gson mTrafficRegulationGson;

    /**
     * Receives clicks on congestion segments and regulation labels; may be null, and both click
     * callbacks check it before use.
     */
    private NTMap.NTOnTrafficInfoClickListener mOnTrafficInfoClickListener;

    /**
     * Registered by startUpdate for the condition's update-interval action. Each broadcast drops
     * all cached data so that the next frame requests every visible mesh again.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshTrafficInfo();
        }
    };

    /**
     * コンストラクタ.
     *
     * @param mapContext     GLマップコンテキスト
     * @param congestionLoader 渋滞情報ローダー
     * @param regulationLoader 交通規制情報ローダー
     */
    public NTTrafficInfoManager(NTMapGLContext mapContext, INTTrafficCongestionLoader congestionLoader, INTTrafficRegulationLoader regulationLoader) {
        // The loaders are given their result listeners here, before any request can be posted, so
        // no result arrives without a listener.
        super(mapContext);
        mTrafficCongestionLoader = congestionLoader;
        // Callbacks may come from a loader thread, so the queue is only touched under the manager
        // lock. In live mode, the arrival time becomes the result date; with a fixed date,
        // mResultDate keeps the requested time. invalidate asks for a new frame, whose
        // updateCamera submits the build.
        mTrafficCongestionLoader.setTrafficCongestionListener(new INTTrafficCongestionLoader.NTTrafficCongestionListener() {
            @Override
            public void onLoadTrafficCongestion(NTTrafficCongestionLoadData data) {
                synchronized (NTTrafficInfoManager.this) {
                    if (mRequestDate == null) {
                        mResultDate = Calendar.getInstance().getTime();
                    }
                    mCreateCongestionList.add(data);
                }
                invalidate();
            }
        });

        mTrafficRegulationLoader = regulationLoader;
        // Unlike the congestion callback, this one leaves mResultDate unchanged; only congestion
        // arrivals set it.
        mTrafficRegulationLoader.setTrafficRegulationListener(new INTTrafficRegulationLoader.NTTrafficRegulationListener() {
            @Override
            public void onLoadTrafficRegulation(NTTrafficRegulationLoadData data) {
                synchronized (NTTrafficInfoManager.this) {
                    mCreateRegulationList.add(data);
                }
                invalidate();
            }
        });

        // Each cache gets an eviction listener that pulls the leaving item's graphics off the
        // layers and destroys it.
        mVicsTrafficCongestionItemCache = new NTLruCache<>(DEFAULT_CACHE_SIZE);
        mVicsTrafficCongestionItemCache.setEntryListener(createOnLeavedCongestionCacheListener());
        mProbeTrafficCongestionItemCache = new NTLruCache<>(DEFAULT_CACHE_SIZE);
        mProbeTrafficCongestionItemCache.setEntryListener(createOnLeavedCongestionCacheListener());
        mTrafficRegulationItemCache = new NTLruCache<>(DEFAULT_CACHE_SIZE);
        mTrafficRegulationItemCache.setEntryListener(createOnLeavedRegulationCacheListener());
        mCreateCongestionList = new LinkedList<>();
        mCreateRegulationList = new LinkedList<>();

        mVicsLinePainterHolder = new NTVicsTrafficCongestionPainterHolder(mapContext);
        mProbeLinePainterHolder = new NTProbeTrafficCongestionPainterHolder(mapContext);
        mTrafficRegulationPainterHolder = new NTTrafficRegulationPainterHolder(mapContext);

        // VICS用渋滞線のスタイル生成.
        mDayVicsLineStyle = new NTTrafficCongestionLineStyle(mapContext, NTMapDataType.NTDayNightMode.DAY);
        mNightVicsLineStyle = new NTTrafficCongestionLineStyle(mapContext, NTMapDataType.NTDayNightMode.NIGHT);

        // Probe用渋滞線のスタイル生成.
        mDayProbeLineStyle = new NTTrafficCongestionLineStyle(mapContext, NTMapDataType.NTDayNightMode.DAY);
        mNightProbeLineStyle = new NTTrafficCongestionLineStyle(mapContext, NTMapDataType.NTDayNightMode.NIGHT);

        // 交通規制線のスタイル生成.
        mDayTrafficRegulationLineStyle = new NTTrafficRegulationLineStyle(mapContext);
        mNightTrafficRegulationLineStyle = new NTTrafficRegulationLineStyle(mapContext);

        // No request id until the first updateCamera that shows traffic info.
        mRequestId = NO_REQUEST_ID;

        mIsRunning = false;
        mIsUpdating = false;
        mTrafficCongestionClickable = false;
        mTrafficRegulationClickable = false;
        mShowVicsTrafficCongestionSegmentList = new HashSet<>();
        mShowProbeTrafficCongestionSegmentList = new HashSet<>();
        mShowTrafficRegulationLabelList = new HashSet<>();
        mShowTrafficRegulationSegmentList = new HashSet<>();
        mRequestDate = null;
        mResultDate = null;
        mTrafficCongestionRequestMeshSet = new HashSet<>();
        mTrafficRegulationRequestMeshSet = new HashSet<>();
        mOnTrafficInfoClickListener = null;
        // The two Gson instances differ only in the type adapter, which picks the feature classes
        // for each data kind.
        mTrafficCongestionGson = new GsonBuilder().registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTTrafficCongestionTypeAdapter()).create();
        mTrafficRegulationGson = new GsonBuilder().registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTTrafficRegulationTypeAdapter()).create();
    }

    /**
     * 有効ではない生成待ち受け渋滞データを削除する.
     */
    private void checkCreateCongestionList(NTMapDataType.NTTrafficInfoType type, List<String> meshes) {
        // Drops queued entries of the given type whose mesh is no longer in view, leaving entries
        // of the other congestion type untouched. Callers hold the manager lock. If the entry
        // being built is removed here, the build still finishes, and its own later remove simply
        // finds nothing.
        Iterator<NTTrafficCongestionLoadData> iterator = mCreateCongestionList.iterator();
        while (iterator.hasNext()) {
            NTTrafficCongestionLoadData createData = iterator.next();
            if (createData.getType() == type) {
                if (!meshes.contains(createData.getMesh())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 有効ではない生成待ち受け規制データを削除する.
     */
    private void checkCreateRegulationList(List<String> meshes) {
        // Regulation counterpart of checkCreateCongestionList; there is a single regulation type,
        // so only the mesh is compared.
        Iterator<NTTrafficRegulationLoadData> iterator = mCreateRegulationList.iterator();
        while (iterator.hasNext()) {
            NTTrafficRegulationLoadData createData = iterator.next();
            if (!meshes.contains(createData.getMesh())) {
                iterator.remove();
            }
        }
    }

    /**
     * キャッシュをクリアする.
     */
    private synchronized void clearCache() {
        // Resetting the id first means that a build already running on an executor sees a mismatch
        // when it finishes and destroys its item instead of caching it.
        mRequestId = NO_REQUEST_ID;
        mTrafficCongestionLoader.cancelRequest();
        mTrafficRegulationLoader.cancelRequest();

        mCreateCongestionList.clear();
        mCreateRegulationList.clear();

        // Shown graphics are removed from the layers before the cached items that own them are
        // destroyed below.
        clearShowItems();

        // キャッシュ内のアイテムを破棄する.
        for (NTTrafficCongestionItem item : mVicsTrafficCongestionItemCache.values()) {
            item.destroy();
        }
        for (NTTrafficCongestionItem item : mProbeTrafficCongestionItemCache.values()) {
            item.destroy();
        }
        for (NTTrafficRegulationItem item : mTrafficRegulationItemCache.values()) {
            item.destroy();
        }
        // Clearing after the destroy loops leaves the caches empty, so the next updateCamera finds
        // no item for any mesh and requests all of them.
        mVicsTrafficCongestionItemCache.clear();
        mProbeTrafficCongestionItemCache.clear();
        mTrafficRegulationItemCache.clear();
    }

    /**
     * 表示中アイテムをクリアする.
     */
    private synchronized void clearShowItems() {
        // VICS渋滞セグメントを削除する.
        if (!mShowVicsTrafficCongestionSegmentList.isEmpty()) {
            // Each shown set holds only items added to the matching layer, so removing them here
            // leaves the layers empty of traffic graphics.
            for (NTTrafficCongestionMultiSegment segment : mShowVicsTrafficCongestionSegmentList) {
                mTrafficCongestionVicsLayer.removeSegment(segment);
            }
            mShowVicsTrafficCongestionSegmentList.clear();
        }
        // PROBE渋滞セグメントを削除する.
        if (!mShowProbeTrafficCongestionSegmentList.isEmpty()) {
            for (NTTrafficCongestionMultiSegment segment : mShowProbeTrafficCongestionSegmentList) {
                mTrafficCongestionProbeLayer.removeSegment(segment);
            }
            mShowProbeTrafficCongestionSegmentList.clear();
        }
        // 交通規制ラベルを削除する.
        if (!mShowTrafficRegulationLabelList.isEmpty()) {
            for (NTTrafficRegulationLabel label : mShowTrafficRegulationLabelList) {
                mImageLabelLayer.removeLabel(label);
            }
            mShowTrafficRegulationLabelList.clear();
        }
        // 交通規制セグメントを削除する.
        if (!mShowTrafficRegulationSegmentList.isEmpty()) {
            for (NTTrafficRegulationSegment segment : mShowTrafficRegulationSegmentList) {
                mTrafficRegulationLayer.removeSegment(segment);
            }
            mShowTrafficRegulationSegmentList.clear();
        }
    }

    /**
     * Raw codes from the GeoJSON properties become enums through fromCode and fromLevel; names,
     * length and travel time are copied as they are.
     */
    private NTTrafficCongestionData convertCongestionPropertyData(NTTrafficCongestionProperty propertyData) {
        NTTrafficCongestionData data = new NTTrafficCongestionData();
        data.setRoadType(NTMapDataType.NTTrafficRoadType.fromCode(propertyData.getRoadType()));
        data.setRoadName(propertyData.getRoadName());
        data.setJamType(NTMapDataType.NTTrafficCongestionLevelType.fromLevel(propertyData.getJamType()));
        data.setFromName(propertyData.getFromName());
        data.setToName(propertyData.getToName());
        data.setLength(propertyData.getLength());
        data.setTravelTime(propertyData.getTravelTime());
        return data;
    }

    /**
     * Expands one multi-point feature into one regulation data entry per point, all sharing the
     * feature's properties. Each point is an integer pair with the longitude first: a point [1000,
     * 2000] gives latitude 2000 and longitude 1000.
     */
    private List<NTTrafficRegulationData> convertRegulationIconData(NTTrafficRegulationMultiPointFeature feature) {
        List<NTTrafficRegulationData> dataList = new ArrayList<>();
        NTTrafficRegulationProperty propertyData = feature.getTrafficRegulationProperty();
        NTMultiPointmGeometry pointGeometry = feature.getMultiPointmGeometry();

        int priority = propertyData.getPriority();
        NTMapDataType.NTTrafficRegulationType type = NTMapDataType.NTTrafficRegulationType.fromValue(propertyData.getIconName());
        String roadName = propertyData.getRoadName();
        String fromName = propertyData.getFromName();
        String toName = propertyData.getToName();
        String cause = propertyData.getCause();
        String regulation = propertyData.getRegulation();
        String length = propertyData.getLength();

        // An empty point list yields an empty result, and the caller then creates no labels for
        // this feature.
        for (List<Integer> locationList : pointGeometry.getMultiPointLocationList()) {
            int lat = locationList.get(1);
            int lon = locationList.get(0);
            NTGeoLocation location = new NTGeoLocation(lat, lon);

            NTTrafficRegulationData data = new NTTrafficRegulationData();
            data.setLocation(location);
            data.setPriority(priority);
            data.setTrafficRegulationType(type);
            data.setRoadName(roadName);
            data.setFromName(fromName);
            data.setToName(toName);
            data.setCause(cause);
            data.setRegulation(regulation);
            data.setLength(length);
            dataList.add(data);
        }
        return dataList;
    }

    /**
     * Maps the camera mesh scale to the scale of the requested mesh codes: 5 gives 2, 2 gives 2, 1
     * gives 0, 0 gives 0, and a negative scale such as -1 is passed through unchanged.
     */
    private int convertRequestScale(int scale) {
        return (scale >= DEFAULT_CACHE_JUMP_UP_SCALE)
                ? DEFAULT_CACHE_JUMP_UP_SCALE
                : (scale >= 0 ? 0 : scale);
    }

    /**
     * One factory serves both the VICS cache and the probe cache, so the listener cannot tell
     * which layer holds the segments and removes each segment from both layers before destroying
     * the item.
     */
    private NTLruCache.NTOnLeavedEntryListener<String, NTTrafficCongestionItem> createOnLeavedCongestionCacheListener() {
        return new NTLruCache.NTOnLeavedEntryListener<String, NTTrafficCongestionItem>() {
            @Override
            public void onLeavedEntry(final Map.Entry<String, NTTrafficCongestionItem> entry) {
                NTTrafficCongestionItem item = entry.getValue();
                for (NTTrafficCongestionMultiSegment segment : item.getCongestionSegmentList()) {
                    mTrafficCongestionVicsLayer.removeSegment(segment);
                    mTrafficCongestionProbeLayer.removeSegment(segment);
                }
                item.destroy();
            }
        };
    }

    /**
     * A regulation item owns a list of labels and a single segment; all of them come off their
     * layers before the item is destroyed.
     */
    private NTLruCache.NTOnLeavedEntryListener<String, NTTrafficRegulationItem> createOnLeavedRegulationCacheListener() {
        return new NTLruCache.NTOnLeavedEntryListener<String, NTTrafficRegulationItem>() {
            @Override
            public void onLeavedEntry(final Map.Entry<String, NTTrafficRegulationItem> entry) {
                NTTrafficRegulationItem item = entry.getValue();
                List<NTTrafficRegulationLabel> labelList = item.getTrafficRegulationLabelList();
                NTTrafficRegulationSegment segment = item.getTrafficRegulationSegment();
                for (NTTrafficRegulationLabel label : labelList) {
                    mImageLabelLayer.removeLabel(label);
                }
                mTrafficRegulationLayer.removeSegment(segment);
                item.destroy();
            }
        };
    }

    /**
     * 渋滞アイテムの生成と削除を行う.
     */
    private void createTrafficCongestionItem(final long requestId) {
        // Runs on the congestion executor. The head of the queue is read under the lock, but
        // parsing happens without the lock, so the render thread is not blocked by a large
        // payload. mCreatingCongestionData records the entry so the caller's catch block can drop
        // it if parsing throws. Data from a different request id is dropped unparsed.
        final NTTrafficCongestionLoadData data;
        synchronized (NTTrafficInfoManager.this) {
            if (mCreateCongestionList.isEmpty()) {
                return;
            }
            data = mCreateCongestionList.getFirst();
            mCreatingCongestionData = data;
        }
        if (data == null || requestId != data.getRequestId()) {
            synchronized (NTTrafficInfoManager.this) {
                mCreateCongestionList.remove(mCreatingCongestionData);
            }
            return;
        }

        // The payload is a GeoJSON string; features that are not congestion multi-line strings are
        // skipped by the loop below.
        NTAbstractGeoJsonRoot root = mTrafficCongestionGson.fromJson(mCreatingCongestionData.getData(), NTAbstractGeoJsonRoot.class);
        // Four containers, one per road type (ordinary, express) and level (jam, congestion); the
        // item holds all four, and eviction and clearing handle them together.
        NTTrafficCongestionMultiSegment jamOrdinarySegments = new NTTrafficCongestionMultiSegment(mMapGLContext, NTMapDataType.NTTrafficRoadType.ORDINARY, NTMapDataType.NTTrafficCongestionLevelType.JAM);
        NTTrafficCongestionMultiSegment congestionOrdinarySegments = new NTTrafficCongestionMultiSegment(mMapGLContext, NTMapDataType.NTTrafficRoadType.ORDINARY, NTMapDataType.NTTrafficCongestionLevelType.CONGESTION);
        NTTrafficCongestionMultiSegment jamExpressSegments = new NTTrafficCongestionMultiSegment(mMapGLContext, NTMapDataType.NTTrafficRoadType.EXPRESS, NTMapDataType.NTTrafficCongestionLevelType.JAM);
        NTTrafficCongestionMultiSegment congestionExpressSegments = new NTTrafficCongestionMultiSegment(mMapGLContext, NTMapDataType.NTTrafficRoadType.EXPRESS, NTMapDataType.NTTrafficCongestionLevelType.CONGESTION);
        for (NTAbstractGeoJsonFeature feature : root.getGeoJsonFeatureList()) {
            if (feature instanceof NTTrafficCongestionMultiLineStringFeature) {
                NTTrafficCongestionMultiLineStringFeature multiLineString = (NTTrafficCongestionMultiLineStringFeature) feature;
                for (List<List<Integer>> locationIntegerList : multiLineString.getMultiLineStringGeometry().getMultiLineStringLocationList()) {
                    NTTrafficCongestionSegment segment = new NTTrafficCongestionSegment(mMapGLContext);
                    segment.setLocationIntegerList(locationIntegerList);
                    segment.setTrafficData(convertCongestionPropertyData(multiLineString.getTrafficCongestionProperty()));
                    segment.setMeshScale(multiLineString.getTrafficCongestionProperty().getRoadType());
                    jamOrdinarySegments.addSegment(segment);
                    congestionOrdinarySegments.addSegment(segment);
                    jamExpressSegments.addSegment(segment);
                    congestionExpressSegments.addSegment(segment);
                }
            }
        }
        // The item is built before the lock is taken again, so an item from an outdated request
        // costs only the destroy below.
        NTTrafficCongestionItem item = new NTTrafficCongestionItem();
        item.addCongestionSegment(jamOrdinarySegments);
        item.addCongestionSegment(congestionOrdinarySegments);
        item.addCongestionSegment(jamExpressSegments);
        item.addCongestionSegment(congestionExpressSegments);

        synchronized (NTTrafficInfoManager.this) {
            // If clearCache ran while this item was being built, mRequestId has changed, so the
            // item is destroyed rather than cached. The cache used for a current item depends on
            // the data type, and the entry leaves the queue in both cases.
            if (mRequestId == requestId) {
                if (mCreatingCongestionData.getType() == NTMapDataType.NTTrafficInfoType.VICS) {
                    mVicsTrafficCongestionItemCache.put(mCreatingCongestionData.getMesh(), item);
                } else if (mCreatingCongestionData.getType() == NTMapDataType.NTTrafficInfoType.PROBE) {
                    mProbeTrafficCongestionItemCache.put(mCreatingCongestionData.getMesh(), item);
                }
            } else {
                item.destroy();
            }
            mCreateCongestionList.remove(mCreatingCongestionData);
            mCreatingCongestionData = null;
        }
    }

    /**
     * 規制アイテムの生成と削除を行う.
     */
    private void createTrafficRegulationItem(final long requestId) {
        // Runs on the regulation executor, with the same steps as createTrafficCongestionItem:
        // take the queue head under the lock, drop it if its request id differs, parse without the
        // lock, and recheck the id before caching.
        final NTTrafficRegulationLoadData data;
        synchronized (NTTrafficInfoManager.this) {
            if (mCreateRegulationList.isEmpty()) {
                return;
            }
            data = mCreateRegulationList.getFirst();
            mCreatingRegulationData = data;
        }
        if (data == null || requestId != data.getRequestId()) {
            synchronized (NTTrafficInfoManager.this) {
                mCreateRegulationList.remove(mCreatingRegulationData);
            }
            return;
        }

        // Only regulation types with an entry in this icon map get a label; the map value is the
        // image resource id used for the label.
        Map<NTMapDataType.NTTrafficRegulationType, Integer> regulationIconMap = mTrafficInfoCondition.getTrafficRegulationIconMap();

        NTAbstractGeoJsonRoot root = mTrafficRegulationGson.fromJson(mCreatingRegulationData.getData(), NTAbstractGeoJsonRoot.class);
        List<NTTrafficRegulationLabel> labelList = new ArrayList<>();
        // A single segment collects every line string of the mesh, so each regulation item has
        // exactly one segment and any number of labels.
        NTTrafficRegulationSegment segment = new NTTrafficRegulationSegment(mMapGLContext);
        for (NTAbstractGeoJsonFeature feature : root.getGeoJsonFeatureList()) {
            if (feature instanceof NTTrafficRegulationMultiLineStringFeature) {
                NTTrafficRegulationMultiLineStringFeature multiLineString = (NTTrafficRegulationMultiLineStringFeature) feature;
                for (List<List<Integer>> coordinates : multiLineString.getMultiLineStringGeometry().getMultiLineStringLocationList()) {
                    segment.addSegment(coordinates);
                }
            } else if (feature instanceof NTTrafficRegulationMultiPointFeature) {
                NTTrafficRegulationMultiPointFeature multiPoint = (NTTrafficRegulationMultiPointFeature) feature;
                List<NTTrafficRegulationData> dataList = convertRegulationIconData(multiPoint);
                for (NTTrafficRegulationData regulationData : dataList) {
                    NTMapDataType.NTTrafficRegulationType regulationType = regulationData.getRegulationType();
                    if (!regulationIconMap.containsKey(regulationType)) {
                        continue;
                    }
                    // Each label keeps its mesh and its regulation data, and reports clicks to
                    // onTrafficRegulationLabelClick on this manager.
                    NTTrafficRegulationLabel label = new NTTrafficRegulationLabel(mMapGLContext, mCreatingRegulationData.getMesh(), regulationData);
                    label.setResourceId(regulationIconMap.get(regulationType));
                    label.setClickListener(this);
                    labelList.add(label);
                }
            }
        }
        NTTrafficRegulationItem item = new NTTrafficRegulationItem();
        item.addTrafficRegulationLabelList(labelList);
        item.setTrafficRegulationSegment(segment);

        // Same rule as for congestion: an item is cached only if its request is still current, and
        // the queue entry is removed either way.
        synchronized (NTTrafficInfoManager.this) {
            if (mRequestId == requestId) {
                mTrafficRegulationItemCache.put(mCreatingRegulationData.getMesh(), item);
            } else {
                item.destroy();
            }
            mCreateRegulationList.remove(mCreatingRegulationData);
            mCreatingRegulationData = null;
        }
    }

    /**
     * Linear scan of the waiting queue. TextUtils.equals treats two null meshes as equal. Update
     * methods use it so that a mesh whose data has arrived but is not built yet is not requested
     * again.
     */
    private boolean hasCreateCongestionList(NTMapDataType.NTTrafficInfoType type, String mesh) {
        for (NTTrafficCongestionLoadData data : mCreateCongestionList) {
            if (data.getType() == type && TextUtils.equals(data.getMesh(), mesh)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Regulation counterpart of hasCreateCongestionList, matching on mesh alone.
     */
    private boolean hasCreateRegulationList(String mesh) {
        for (NTTrafficRegulationLoadData data : mCreateRegulationList) {
            if (TextUtils.equals(data.getMesh(), mesh)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 渋滞・規制のベースとなるレイヤーを変更する.
     *
     * @param type レイヤータイプ
     */
    private void setTrafficLayer(NTMapDataType.NTTrafficInfoLayerType type) {
        // The layer type is applied by the renderer helper; this manager keeps no copy of it.
        mMapGLContext.getEnvironment().getRendererHelper().setTrafficInfoLayerType(type);
    }

    /**
     * Affects only labels and segments already shown. Items added later take the condition's
     * visibility in updateTrafficRegulation.
     */
    private void setTrafficRegulationVisible(boolean visible) {
        for (NTTrafficRegulationLabel label : mShowTrafficRegulationLabelList) {
            label.setVisible(visible);
        }
        for (NTTrafficRegulationSegment segment : mShowTrafficRegulationSegmentList) {
            segment.setEnabled(visible);
        }
    }

    /**
     * 渋滞・規制の更新を開始する.
     */
    private void startUpdate() {
        // Stopping first prevents a second registration of the same receiver. With no condition,
        // it returns after stopping, so periodic updates end.
        stopUpdate();
        if (mTrafficInfoCondition == null) {
            return;
        }
        // The broadcast action comes from the condition's update-interval type, so a new condition
        // needs startUpdate again to listen for its action.
        IntentFilter filter = new IntentFilter(mTrafficInfoCondition.getUpdateIntervalType().action);
        mMapGLContext.registerReceiver(mBroadcastReceiver, filter);
        mIsUpdating = true;
    }

    /**
     * 渋滞・規制の更新を停止する.
     */
    private void stopUpdate() {
        // Guarded by mIsUpdating so that a manager that never registered the receiver does not try
        // to unregister it.
        if (!mIsUpdating) {
            return;
        }
        mMapGLContext.unregisterReceiver(mBroadcastReceiver);
        mIsUpdating = false;
    }

    /**
     * 渋滞オブジェクトを生成する.
     */
    private void tryCreateCongestionItem(final long requestId) {
        // Called from the update methods under the manager lock. Only one task is pending at a
        // time; the VICS and probe updates both call it each frame, and the second call sees the
        // busy flag. Each task builds one entry and calls invalidate, whose next frame submits the
        // next one, so a queue of N entries drains over at least N frames.
        if (mIsCreateCongestionBusy || mCreateCongestionList.isEmpty()) {
            return;
        }
        mIsCreateCongestionBusy = true;
        mCreateCongestionExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a single-thread executor, so congestion items are built one after
                // another, off the render thread. Data that can't be parsed or built is dropped,
                // so the next queued item is built.
                try {
                    createTrafficCongestionItem(requestId);
                } catch (RuntimeException e) {
                    synchronized (NTTrafficInfoManager.this) {
                        mCreateCongestionList.remove(mCreatingCongestionData);
                        mCreatingCongestionData = null;
                    }
                } finally {
                    mIsCreateCongestionBusy = false;
                    invalidate();
                }
            }
        });
    }

    /**
     * 規制オブジェクトを生成する.
     */
    private void tryCreateRegulationItem(final long requestId) {
        // Regulation counterpart of tryCreateCongestionItem. A RuntimeException during a build
        // drops only the entry being built, and the next frame moves on to the following entry.
        if (mIsCreateRegulationBusy || mCreateRegulationList.isEmpty()) {
            return;
        }
        mIsCreateRegulationBusy = true;
        mCreateRegulationExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    createTrafficRegulationItem(requestId);
                } catch (RuntimeException e) {
                    synchronized (NTTrafficInfoManager.this) {
                        mCreateRegulationList.remove(mCreatingRegulationData);
                        mCreatingRegulationData = null;
                    }
                } finally {
                    mIsCreateRegulationBusy = false;
                    invalidate();
                }
            }
        });
    }

    /**
     * 昼夜切り替え時に線のPainterを更新する.
     */
    private void updateLineStyle(NTMapDataType.NTDayNightMode dayNightMode) {
        // Only records which styles are pending. The GL painters are rebuilt later in
        // updateCamera, which has the GL context. Any mode other than DAY, including null, selects
        // the night styles.
        NTTrafficRegulationLineStyle regulationLineStyle;
        if (dayNightMode == NTMapDataType.NTDayNightMode.DAY) {
            mUpdateVicsLineStyle = mDayVicsLineStyle;
            mUpdateProbeLineStyle = mDayProbeLineStyle;
            regulationLineStyle = mDayTrafficRegulationLineStyle;
        } else {
            mUpdateVicsLineStyle = mNightVicsLineStyle;
            mUpdateProbeLineStyle = mNightProbeLineStyle;
            regulationLineStyle = mNightTrafficRegulationLineStyle;
        }
        mUpdateTrafficRegulationLineStyle = regulationLineStyle;
    }

    /**
     * Diffs the probe segments shown against those needed for the meshes in view. If shown is {A,
     * B} and the caches yield {B, C}: remove starts as {A, B}, removing add leaves {A}; add minus
     * shown leaves {C}; the layer drops A, gains C, and shown becomes {B, C}. If probe is
     * disabled, hidden or out of zoom, add stays empty and everything shown is removed.
     */
    private synchronized void updateProbeTrafficCongestion(NTNvGLCamera camera, List<String> meshes) {
        // 範囲外の生成待ちアイテムのキャンセル.
        checkCreateCongestionList(NTMapDataType.NTTrafficInfoType.PROBE, meshes);

        mRemoveProbeCongestionList.clear();
        mRemoveProbeCongestionList.addAll(mShowProbeTrafficCongestionSegmentList);
        mAddProbeCongestionList.clear();
        // Probe渋滞情報が有効かつ表示可能な場合にキャッシュ済みのデータの一覧を取得する.
        if (mTrafficInfoCondition.isTrafficCongestionProbeEnabled() && mTrafficInfoCondition.isVisible()
                && mTrafficInfoCondition.isTrafficInfoValidZoom(camera.getTileZoomLevel())) {
            for (String mesh : meshes) {
                NTTrafficCongestionItem item = mProbeTrafficCongestionItemCache.get(mesh);
                // A mesh with no cached item is requested only if no load data for it is already
                // waiting; the shared congestion request set means a gap in either source triggers
                // one request covering both.
                if (item == null) {
                    // リクエストが必要なメッシュをリストに格納.
                    if (!hasCreateCongestionList(NTMapDataType.NTTrafficInfoType.PROBE, mesh)) {
                        mTrafficCongestionRequestMeshSet.add(mesh);
                    }
                    continue;
                }
                mAddProbeCongestionList.addAll(item.getCongestionSegmentList());
            }
        }
        // 生成待ちのアイテムを生成する.
        tryCreateCongestionItem(mRequestId);
        // 同じアイテムは更新対象から削除する.
        mRemoveProbeCongestionList.removeAll(mAddProbeCongestionList);
        // 既にレイヤーに追加済みの渋滞情報を削除.
        mAddProbeCongestionList.removeAll(mShowProbeTrafficCongestionSegmentList);
        // Probeレイヤーの更新.
        for (NTTrafficCongestionMultiSegment segment : mRemoveProbeCongestionList) {
            mTrafficCongestionProbeLayer.removeSegment(segment);
        }
        for (NTTrafficCongestionMultiSegment segment : mAddProbeCongestionList) {
            mTrafficCongestionProbeLayer.addSegment(segment);
        }
        // 表示中渋滞セグメントの更新.
        mShowProbeTrafficCongestionSegmentList.removeAll(mRemoveProbeCongestionList);
        mShowProbeTrafficCongestionSegmentList.addAll(mAddProbeCongestionList);
    }

    /**
     * Same diff as the congestion updates, done separately for labels and segments. New labels
     * take the current clickable flag and regulation visibility. New segments are enabled only if
     * regulation is visible, so hiding regulation keeps them in the layer but disabled.
     */
    private synchronized void updateTrafficRegulation(NTNvGLCamera camera, List<String> meshes) {
        // 範囲外の生成待ちアイテムのキャンセル.
        checkCreateRegulationList(meshes);

        mRemoveRegulationLabelList.clear();
        mRemoveRegulationLabelList.addAll(mShowTrafficRegulationLabelList);
        mAddRegulationLabelList.clear();
        mRemoveRegulationSegmentList.clear();
        mRemoveRegulationSegmentList.addAll(mShowTrafficRegulationSegmentList);
        mAddRegulationSegmentList.clear();
        // 規制情報が有効かつ表示可能な場合にキャッシュ済みのデータの一覧を取得する.
        if (mTrafficInfoCondition.isTrafficRegulationVicsEnabled() && mTrafficInfoCondition.isVisible()
                && mTrafficInfoCondition.isTrafficInfoValidZoom(camera.getTileZoomLevel())) {
            // Each cached item contributes all its labels and its one segment.
            for (String mesh : meshes) {
                NTTrafficRegulationItem item = mTrafficRegulationItemCache.get(mesh);
                if (item == null) {
                    // リクエストが必要なメッシュをリストに格納.
                    if (!hasCreateRegulationList(mesh)) {
                        mTrafficRegulationRequestMeshSet.add(mesh);
                    }
                    continue;
                }
                mAddRegulationLabelList.addAll(item.getTrafficRegulationLabelList());
                mAddRegulationSegmentList.add(item.getTrafficRegulationSegment());
            }
        }
        // 生成待ちのアイテムを生成する.
        tryCreateRegulationItem(mRequestId);
        // 同じアイテムは更新対象から削除する.
        mRemoveRegulationLabelList.removeAll(mAddRegulationLabelList);
        // Subtracting the shown labels here uses the shown set from before this frame, which is
        // updated only after the layer changes.
        mAddRegulationLabelList.removeAll(mShowTrafficRegulationLabelList);
        // ImageLabelLayerの更新.
        for (NTTrafficRegulationLabel label : mRemoveRegulationLabelList) {
            mImageLabelLayer.removeLabel(label);
        }
        for (NTTrafficRegulationLabel label : mAddRegulationLabelList) {
            label.setEnabled(mTrafficRegulationClickable);
            label.setVisible(mTrafficInfoCondition.isTrafficRegulationVisible());
            mImageLabelLayer.addLabel(label);
        }
        // 表示中ラベルの更新.
        mShowTrafficRegulationLabelList.removeAll(mRemoveRegulationLabelList);
        mShowTrafficRegulationLabelList.addAll(mAddRegulationLabelList);
        mRemoveRegulationSegmentList.removeAll(mAddRegulationSegmentList);
        mAddRegulationSegmentList.removeAll(mShowTrafficRegulationSegmentList);
        // SegmentLayerの更新.
        for (NTTrafficRegulationSegment segment : mRemoveRegulationSegmentList) {
            mTrafficRegulationLayer.removeSegment(segment);
        }
        for (NTTrafficRegulationSegment segment : mAddRegulationSegmentList) {
            segment.setEnabled(mTrafficInfoCondition.isTrafficRegulationVisible());
            mTrafficRegulationLayer.addSegment(segment);
        }
        // 表示中規制セグメントの更新.
        mShowTrafficRegulationSegmentList.removeAll(mRemoveRegulationSegmentList);
        mShowTrafficRegulationSegmentList.addAll(mAddRegulationSegmentList);
    }

    /**
     * VICS counterpart of updateProbeTrafficCongestion, using the VICS cache, layer and enabled
     * flag; both write missing meshes into the shared congestion request set.
     */
    private synchronized void updateVicsTrafficCongestion(NTNvGLCamera camera, List<String> meshes) {
        // 範囲外の生成待ちアイテムのキャンセル.
        checkCreateCongestionList(NTMapDataType.NTTrafficInfoType.VICS, meshes);

        mRemoveVicsCongestionList.clear();
        mRemoveVicsCongestionList.addAll(mShowVicsTrafficCongestionSegmentList);
        mAddVicsCongestionList.clear();
        // VICS渋滞情報が有効かつ表示可能な場合にキャッシュ済みのデータの一覧を取得する.
        if (mTrafficInfoCondition.isTrafficCongestionVicsEnabled() && mTrafficInfoCondition.isVisible()
                && mTrafficInfoCondition.isTrafficInfoValidZoom(camera.getTileZoomLevel())) {
            for (String mesh : meshes) {
                NTTrafficCongestionItem item = mVicsTrafficCongestionItemCache.get(mesh);
                if (item == null) {
                    // リクエストが必要なメッシュをリストに格納.
                    if (!hasCreateCongestionList(NTMapDataType.NTTrafficInfoType.VICS, mesh)) {
                        mTrafficCongestionRequestMeshSet.add(mesh);
                    }
                    continue;
                }
                mAddVicsCongestionList.addAll(item.getCongestionSegmentList());
            }
        }
        // 生成待ちのアイテムを生成する.
        tryCreateCongestionItem(mRequestId);
        // 同じアイテムは更新対象から削除する.
        mRemoveVicsCongestionList.removeAll(mAddVicsCongestionList);
        mAddVicsCongestionList.removeAll(mShowVicsTrafficCongestionSegmentList);
        // Vicsレイヤーの更新.
        for (NTTrafficCongestionMultiSegment segment : mRemoveVicsCongestionList) {
            mTrafficCongestionVicsLayer.removeSegment(segment);
        }
        for (NTTrafficCongestionMultiSegment segment : mAddVicsCongestionList) {
            mTrafficCongestionVicsLayer.addSegment(segment);
        }
        // 表示中渋滞セグメントの更新.
        mShowVicsTrafficCongestionSegmentList.removeAll(mRemoveVicsCongestionList);
        mShowVicsTrafficCongestionSegmentList.addAll(mAddVicsCongestionList);
    }

    /**
     * 渋滞・交通規制情報の表示時刻を取得する.<br>
     * 自動更新時は情報の取得時刻、指定時刻での表示時は指定時刻が戻される。<br>
     * 情報表示停止中の場合は null が戻される。<br>
     *
     * @return 表示時刻
     */
    public synchronized Date getResultDate() {
        // Read under the same lock that start/stop and the congestion callback use to write it.
        return mResultDate;
    }

    @Override
    public void init() {
        // Only the VICS congestion layer gets this manager as click listener, so congestion clicks
        // are reported from that layer only.
        mTrafficCongestionVicsLayer = getGLLayerHelper().getTrafficCongestionVicsLayer();
        mTrafficCongestionVicsLayer.setClickListener(this);
        mTrafficCongestionProbeLayer = getGLLayerHelper().getTrafficCongestionProbeLayer();
        mTrafficRegulationLayer = getGLLayerHelper().getTrafficRegulationLayer();
        mImageLabelLayer = getGLLayerHelper().getImageLabelLayer();

        mPaletteHandler = mMapGLContext.getPaletteHandler();
        // Sets pending line styles for the current palette mode, so the first updateCamera call
        // builds the painters.
        NTMapDataType.NTDayNightMode dayNightMode = mPaletteHandler.getDayNightMode();
        updateLineStyle(dayNightMode);
    }

    /**
     * 渋滞がクリック可能かどうかを取得する.
     *
     * @return 渋滞がクリック可能な場合はtrue
     */
    public boolean isTrafficCongestionClickable() {
        return mTrafficCongestionClickable;
    }

    /**
     * 規制がクリック可能かどうかを取得する.
     *
     * @return 規制がクリック可能な場合はtrue
     */
    public boolean isTrafficRegulationClickable() {
        return mTrafficRegulationClickable;
    }

    @Override
    public void notifyHandlerEvent(NTGLHandlerType handlerType, Intent intent) {
        // Any palette event forces a redraw. Only the day/night change action also updates the
        // pending line styles, which updateCamera then turns into new painters.
        switch (handlerType) {
            case PALETTE:
                // 昼夜切り替え時に線のPainterを更新する.
                if (intent.getAction().equals("com.sysazo.components.map3.render.handler.ACTION_CHANGE_PALETTE_TYPE_MODE")) {
                    NTMapDataType.NTDayNightMode dayNightMode = (NTMapDataType.NTDayNightMode) intent.getSerializableExtra("key_day_night_mode");
                    updateLineStyle(dayNightMode);
                }
                invalidate();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickTrafficCongestion(NTTrafficCongestionData data, NTGeoLocation location) {
        // Reading the field into a local means a concurrent setter cannot change it between the
        // null check and the call.
        NTMap.NTOnTrafficInfoClickListener listener = mOnTrafficInfoClickListener;
        if (listener != null) {
            listener.onTrafficCongestionClick(data, location);
        }
    }

    @Override
    public synchronized void onDestroy() {
        // The receiver is unregistered first, so no refresh can run during teardown; clearCache
        // then removes shown graphics and destroys cached items before the painter holders are
        // disposed without a GL object.
        stopUpdate();
        clearCache();
        mVicsLinePainterHolder.dispose(null);
        mProbeLinePainterHolder.dispose(null);
        mTrafficRegulationPainterHolder.dispose(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        mTrafficCongestionLoader.onPause();
        mTrafficCongestionLoader.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        // 各リクエストを停止する.
        clearCache();
        super.onStop();
    }

    @Override
    public void onTrafficRegulationLabelClick(NTTrafficRegulationLabel label) {
        // Label clicks reach the listener only for enabled labels, which follows
        // setTrafficRegulationClickable.
        NTMap.NTOnTrafficInfoClickListener listener = mOnTrafficInfoClickListener;
        if (listener != null) {
            listener.onTrafficRegulationClick(label.getRegulationData());
        }
    }

    @Override
    public void onUnload() {
        // Releases the painter holders' resources before the base class unloads.
        mVicsLinePainterHolder.onUnload();
        mProbeLinePainterHolder.onUnload();
        mTrafficRegulationPainterHolder.onUnload();
        super.onUnload();
    }

    /**
     * 渋滞・規制情報を再読み込みする.
     */
    public synchronized void refreshTrafficInfo() {
        // clearCache discards everything and resets the request id; invalidate makes the next
        // frame assign a new id and request every visible mesh.
        clearCache();
        invalidate();
    }

    /**
     * クリックリスナーを登録する.
     *
     * @param listener クリックリスナー
     */
    public synchronized void setOnTrafficInfoClickListener(NTMap.NTOnTrafficInfoClickListener listener) {
        // Registering a listener, even null, makes both congestion and regulation clickable; a
        // caller wanting otherwise must call the setters afterwards.
        setTrafficCongestionClickable(true);
        setTrafficRegulationClickable(true);
        mOnTrafficInfoClickListener = listener;
    }

    /**
     * 渋滞のクリック可能を設定する.
     *
     * @param click クリック可能に設定する場合はtrue
     */
    public synchronized void setTrafficCongestionClickable(boolean click) {
        // No-op when unchanged. Only the VICS congestion layer's clickable state changes, matching
        // init, which registers clicks on that layer only.
        if (mTrafficCongestionClickable == click) {
            return;
        }
        mTrafficCongestionClickable = click;

        mTrafficCongestionVicsLayer.setClickable(mTrafficCongestionClickable);
    }

    /**
     * 渋滞規制表示条件をマップに登録する.
     *
     * @param condition 渋滞規制表示条件
     */
    public synchronized void setTrafficInfoCondition(NTTrafficInfoCondition condition) {
        // A null condition is ignored and the current one is kept. The previous condition's
        // listener is cleared so its status changes no longer reach this manager.
        if (condition == null) {
            return;
        }
        if (mTrafficInfoCondition != null) {
            mTrafficInfoCondition.setOnTrafficInfoStatusChangeListener(null);
        }
        mTrafficInfoCondition = condition;

        setTrafficLayer(mTrafficInfoCondition.getTrafficLayerType());

        // On a true status, the receiver is re-registered if updates are running, picking up a
        // changed interval, and all data is reloaded. On false, the layer type and regulation
        // visibility are applied to what is shown, and a redraw runs without reloading.
        mTrafficInfoCondition.setOnTrafficInfoStatusChangeListener(new NTTrafficInfoCondition.NTOnTrafficInfoStatusChangeListener() {
            @Override
            public void onChangeStatus(boolean isVisible) {
                if (isVisible) {
                    if (mIsUpdating) {
                        startUpdate();
                    }
                    refreshTrafficInfo();
                } else {
                    setTrafficLayer(mTrafficInfoCondition.getTrafficLayerType());
                    setTrafficRegulationVisible(mTrafficInfoCondition.isTrafficRegulationVisible());
                    invalidate();
                }
            }
        });

        // Re-registers the receiver for the new condition's interval action, but only when
        // periodic updates were already running.
        if (mIsUpdating) {
            startUpdate();
        }
        refreshTrafficInfo();
    }

    /**
     * 規制のクリック可能を設定する.
     *
     * @param click クリック可能に設定する場合はtrue
     */
    public synchronized void setTrafficRegulationClickable(boolean click) {
        // Changes labels already shown; labels added later get the flag in
        // updateTrafficRegulation.
        if (mTrafficRegulationClickable == click) {
            return;
        }
        mTrafficRegulationClickable = click;

        for (NTTrafficRegulationLabel label : mShowTrafficRegulationLabelList) {
            label.setEnabled(mTrafficRegulationClickable);
        }
    }

    /**
     * 渋滞・規制情報の表示を開始する.<br>
     * 渋滞・規制情報は自動的に更新される。
     */
    public synchronized void startTrafficInfo() {
        // Live mode: clearing both dates makes loaders receive no date, and congestion arrivals
        // record mResultDate. The receiver then refreshes all data at each interval broadcast.
        mIsRunning = true;
        mRequestDate = null;
        mResultDate = null;
        refreshTrafficInfo();
        startUpdate();
    }

    /**
     * 渋滞・規制情報の指定時刻での表示を開始する.<br>
     * 自動更新は行われない。
     *
     * @param date 表示時刻
     */
    public synchronized void startTrafficInfo(Date date) {
        // Fixed-time mode: both fields get their own Date copies of the given time. Because
        // mRequestDate is non-null, callbacks leave mResultDate at that time, and periodic
        // refreshing is stopped.
        mIsRunning = true;
        mRequestDate = new Date(date.getTime());
        mResultDate = new Date(date.getTime());
        refreshTrafficInfo();
        stopUpdate();
    }

    /**
     * 渋滞・規制情報の表示を停止する.
     */
    public synchronized void stopTrafficInfo() {
        // refreshTrafficInfo drops all data, and the next updateCamera clears shown items because
        // mIsRunning is false.
        mIsRunning = false;
        mRequestDate = null;
        mResultDate = null;
        refreshTrafficInfo();
        stopUpdate();
    }

    @Override
    public synchronized void updateCamera(GL11 gl11, INTMapEnvironment env) {
        // Per-frame entry point with the GL context. Under the manager lock it rebuilds pending
        // painters, updates arrow state, diffs the three overlays against the visible meshes and
        // posts requests for meshes that lack data.
        super.updateCamera(gl11, env);

        if (mTrafficInfoCondition == null) {
            return;
        }

        final NTMapGLCamera camera = env.getGLCamera();

        float tileZoomLevel = camera.getTileZoomLevel();
        // 表示最小ズームレベル未満、または停止中の場合は表示中アイテムをクリアする.
        if (tileZoomLevel < SHOW_MIN_ZOOM_LEVEL || !mIsRunning) {
            clearShowItems();
            return;
        }

        // A new request id is taken lazily after a clear, so results tagged with the previous id
        // fail the id checks in the build methods.
        if (mRequestId == NO_REQUEST_ID) {
            mRequestId = System.nanoTime();
        }
        // リクエスト対象メッシュをクリアする.
        mTrafficCongestionRequestMeshSet.clear();
        mTrafficRegulationRequestMeshSet.clear();

        // Each pending style is used once: the old painters are disposed with this GL context, new
        // ones are created and handed to the layer, and the field is nulled so the rebuild does
        // not repeat next frame.
        if (mUpdateVicsLineStyle != null) {
            mVicsLinePainterHolder.dispose(gl11);
            mVicsLinePainterHolder.createPainter(mUpdateVicsLineStyle);
            mTrafficCongestionVicsLayer.setOrdinaryJamPainters(mVicsLinePainterHolder.getJamOrdinaryPainter());
            mTrafficCongestionVicsLayer.setExpressJamPainters(mVicsLinePainterHolder.getJamExpressPainter());
            mTrafficCongestionVicsLayer.setOrdinaryCongestionPainters(mVicsLinePainterHolder.getCongestionOrdinaryPainter());
            mTrafficCongestionVicsLayer.setExpressCongestionPainters(mVicsLinePainterHolder.getCongestionExpressPainter());
            mUpdateVicsLineStyle = null;
        }
        if (mUpdateProbeLineStyle != null) {
            mProbeLinePainterHolder.dispose(gl11);
            mProbeLinePainterHolder.createPainter(mUpdateProbeLineStyle);
            mTrafficCongestionProbeLayer.setOrdinaryJamPainters(mProbeLinePainterHolder.getJamOrdinaryPainter());
            mTrafficCongestionProbeLayer.setExpressJamPainters(mProbeLinePainterHolder.getJamExpressPainter());
            mTrafficCongestionProbeLayer.setOrdinaryCongestionPainters(mProbeLinePainterHolder.getCongestionOrdinaryPainter());
            mTrafficCongestionProbeLayer.setExpressCongestionPainters(mProbeLinePainterHolder.getCongestionExpressPainter());
            mUpdateProbeLineStyle = null;
        }
        if (mUpdateTrafficRegulationLineStyle != null) {
            mTrafficRegulationPainterHolder.dispose(gl11);
            mTrafficRegulationPainterHolder.createPainter(mUpdateTrafficRegulationLineStyle);
            mTrafficRegulationLayer.addPainters(mTrafficRegulationPainterHolder.getPainterList());
            mUpdateTrafficRegulationLineStyle = null;
        }

        // 矢印の表示非表示を適用する.
        mVicsLinePainterHolder.updateArrowState(tileZoomLevel, mTrafficInfoCondition.isArrowEnabled());
        mProbeLinePainterHolder.updateArrowState(tileZoomLevel, mTrafficInfoCondition.isArrowEnabled());

        // 渋滞・交通規制情報を取得しに行く.
        int requestScale = convertRequestScale(camera.getMeshScale());
        List<String> meshes = NTStandardMeshUtils.extractUniquePrefixes(env.getShaderSources(), requestScale);

        // キャッシュサイズを対象メッシュ数の2倍とする.
        mVicsTrafficCongestionItemCache.setMaxSize(meshes.size() * 2);
        mProbeTrafficCongestionItemCache.setMaxSize(meshes.size() * 2);
        mTrafficRegulationItemCache.setMaxSize(meshes.size() * 2);
        // Each update fills the request sets and may submit a build; the requests are posted
        // below, after all three have run.
        updateVicsTrafficCongestion(camera, meshes);
        updateProbeTrafficCongestion(camera, meshes);
        updateTrafficRegulation(camera, meshes);

        // A long build backlog suspends new congestion requests. Otherwise the missing meshes are
        // posted in batches of MAX_MESH_PER_REQUEST, each carrying the current request id, the
        // display date and both source flags.
        if (mCreateCongestionList.size() < CREATOR_BUSY_THRESHOLD_SIZE) {
            List<String> meshList = new ArrayList<>(mTrafficCongestionRequestMeshSet);
            while (meshList.size() > 0) {
                List<String> meshListPerRequest = new ArrayList<>();
                for (int i = 0; i < MAX_MESH_PER_REQUEST && !meshList.isEmpty(); i++) {
                    meshListPerRequest.add(meshList.remove(0));
                }
                mTrafficCongestionLoader.postTrafficCongestion(mRequestId, mRequestDate,
                        mTrafficInfoCondition.isTrafficCongestionVicsEnabled(), mTrafficInfoCondition.isTrafficCongestionProbeEnabled(), meshListPerRequest);
            }
        }
        // Regulation requests follow the same backlog check and batching, without source flags.
        if (mCreateRegulationList.size() < CREATOR_BUSY_THRESHOLD_SIZE) {
            List<String> meshList = new ArrayList<>(mTrafficRegulationRequestMeshSet);
            while (meshList.size() > 0) {
                List<String> meshListPerRequest = new ArrayList<>();
                for (int i = 0; i < MAX_MESH_PER_REQUEST && !meshList.isEmpty(); i++) {
                    meshListPerRequest.add(meshList.remove(0));
                }
                mTrafficRegulationLoader.postTrafficRegulation(mRequestId, mRequestDate, meshListPerRequest);
            }
        }
    }
}
