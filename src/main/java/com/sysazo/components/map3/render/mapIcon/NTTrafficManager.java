/*
 * Keeps traffic data for the map's mesh codes and turns it into clickable spot labels.
 * requestTraffic posts codes that are neither cached nor in flight to the loader in batches. The
 * loader's callbacks fill the LRU cache and the two mesh loaders, and onSuccess then runs
 * updateTrafficSpots on the last codes shown. That pass drops labels of meshes that left the view,
 * adds labels for newly answered meshes and requests those still missing. refreshTraffic only sets
 * a flag, so the next requestTraffic clears the cache, mesh loaders and bookkeeping lists. A
 * daemon Timer repeats the refresh, and the state shared between callbacks and the update pass is
 * guarded by lock plus per-list synchronized blocks.
 */
package com.sysazo.components.map3.render.mapIcon;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.INTTrafficLoader;
import com.sysazo.components.map3.options.access.loader.online.traffic.value.NTTrafficResponse;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.layer.imagelabel.NTTrafficSpotLabel;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvMesh;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;
import com.sysazo.components.map3.type.NTZoomRange;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NTTrafficManager extends NTAbstractMapInformationManager implements NTTrafficSpotLabel.NTOnTrafficSpotLabelClickListener, INTTrafficLoader.NTTrafficRequestListener {

    /**
     * Upper bound on mesh codes per postTraffic call; for example, 120 missing codes go out as
     * batches of 50, 50 and 20.
     */
    private static final int ONE_TIME_PUSH_COUNT = 50;

    /**
     * Starting capacity of each mesh loader before ensureCapacity raises it.
     */
    private static final int ONE_TIME_CAPACITY_SIZE = 32;
    /**
     * Floor for the cache size in ensureCapacity, which otherwise uses twice the mesh count: 20
     * meshes give 40, raised to 64, while 50 meshes give 100.
     */
    private static final int CACHE_CAPACITY_MIN = 64;

    /**
     * JSON keys read by putTraffic: an array under this key whose entries carry the four spot keys
     * below.
     */
    private static final String KEY_DATA_ARRAY = "icon";
    private static final String KEY_DATA_SPOT_ID = "id";
    private static final String KEY_DATA_SPOT_LAT = "lat";
    private static final String KEY_DATA_SPOT_LON = "lon";
    private static final String KEY_DATA_SPOT_EVENT = "event";

    protected final INTTrafficLoader trafficLoader;
    protected final NTMapTrafficRenderable trafficRenderable;

    /**
     * Spot id to icon resource id; while this is null, createSpotLabel returns null and no labels
     * are made.
     */
    private SparseIntArray spotIconMap;
    private List<NTTrafficSpotLabel> spotLabels;
    /**
     * Keyed by mesh code; a key being present is what makes requestTraffic skip that mesh.
     */
    private LRUCache<String, NTTrafficInformation> informationCache;
    private NTNvHeapMeshLoader vicsMeshLoader;
    private NTNvHeapMeshLoader probeMeshLoader;

    private NTZoomRange zoomRange;

    private NTMap.NTOnTrafficIconClickListener iconClickListener;
    private NTMap.NTOnTrafficUpdateListener updateListener;

    /**
     * Meshes whose labels have already been built; a mesh leaves this list when its labels are
     * removed, so it can be rebuilt later.
     */
    private List<String> loadedIds;
    /**
     * Meshes posted to the loader and not yet answered, cancelled or failed; requestTraffic will
     * not post them again while they are here.
     */
    private List<String> requestedIds;
    /**
     * Meshes of the last update pass that had no cache entry.
     */
    private List<String> missingIds;
    /**
     * Scratch copy of loadedIds, so removeLabelsFor can change loadedIds while the copy is walked.
     */
    private List<String> staleIds;

    /**
     * Last codes passed to updateTrafficSpots, reused by onSuccess and refreshTraffic.
     */
    private String[] currentIds;

    private boolean vicsEnabled = false;
    private boolean probeEnabled = false;
    private String trafficVersion = null;
    private String lastUpdateTime = null;
    private boolean labelVisible = false;
    private Lock lock = new ReentrantLock();

    /**
     * Set when a refresh cleared the cache; the next update pass removes all labels before
     * rebuilding them.
     */
    private boolean labelsStale = false;
    private boolean spotLabelsEnabled = true;

    private Timer refreshTimer = null;
    /**
     * In seconds; the timer multiplies by 1000, so 300 becomes a 300000 ms delay and period.
     */
    private int refreshIntervalSec = 5 * 60;
    /**
     * True only when pauseTraffic stopped a running timer, and resumeTraffic restarts it only in
     * that case.
     */
    private boolean pausedRefresh = false;
    /**
     * Set by refreshTraffic and consumed by the next requestTraffic.
     */
    private boolean refreshPending = false;


    public NTTrafficManager(Context context, NTMapIconRenderable mapIconRenderable, NTMapTrafficRenderable trafficRenderable, INTTrafficLoader trafficLoader) {
        super(context, mapIconRenderable);

        this.trafficLoader = trafficLoader;
        this.trafficRenderable = trafficRenderable;
        spotLabels = Collections.synchronizedList(new LinkedList<NTTrafficSpotLabel>());
        staleIds = new LinkedList<>();
        loadedIds = new LinkedList<>();
        requestedIds = new LinkedList<>();
        missingIds = new ArrayList<>();
        vicsMeshLoader = new NTNvHeapMeshLoader(ONE_TIME_CAPACITY_SIZE);
        probeMeshLoader = new NTNvHeapMeshLoader(ONE_TIME_CAPACITY_SIZE);

        // Registering as listener is what routes the loader's put and status callbacks back here.
        if (trafficLoader != null) {
            trafficLoader.setTrafficRequestListener(this);
        }
    }

    /**
     * Clears pausedRefresh, so pauseTraffic must set it after calling this.
     */
    private void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
            pausedRefresh = false;
        }
    }

    /**
     * A null range places no limit on zoom.
     */
    private boolean isInZoomRange(float in_meshZoom) {
        if (zoomRange == null) {
            return true;
        }

        if (zoomRange.contains(in_meshZoom)) {
            return true;
        }
        return false;
    }

    /**
     * Lock is a ReentrantLock, so updateTrafficSpots can call this while already holding it.
     */
    private void removeAllLabels() {
        lock.lock();

        synchronized (spotLabels) {
            for (NTTrafficSpotLabel label : spotLabels) {
                mapIconRenderable.getImageLabelLayer().removeLabel(label);
            }
            spotLabels.clear();
        }
        lock.unlock();
    }

    /**
     * Returns null when there is no icon map or no positive resource for the spot id;
     * SparseIntArray.get yields 0 for absent keys, so unmapped spots get no label.
     */
    private NTTrafficSpotLabel createSpotLabel(String in_mesh, NTTrafficSpot in_spot, boolean in_visible) {
        if (spotIconMap == null) {
            return null;
        }

        int resourceId;

        synchronized (spotIconMap) {
            resourceId = spotIconMap.get(in_spot.getSpotId());
            if (resourceId <= 0) {
                return null;
            }
        }

        NTTrafficSpotLabel label = new NTTrafficSpotLabel(context, in_mesh, in_spot);
        label.setEnabled(in_visible);

        if (resourceId != 0) {
            label.setResourceId(resourceId);
        }

        label.setSpotLocation(new NTGeoLocation(in_spot.getLocation().getLatitudeMillSec(), in_spot.getLocation().getLongitudeMillSec()));
        label.setGravity(NTMapDataType.NTGravity.CENTER);

        if (null != zoomRange) {
            label.setZoomRange(zoomRange);
        }

        return label;
    }

    /**
     * The scale of the whole array is judged by its first code only.
     */
    private int getIdsScale(String[] in_ids) {
        if (in_ids == null || in_ids.length == 0) {
            return 0;
        }

        return NTNvMesh.getScale(in_ids[0]);
    }

    /**
     * Labels are collected first and removed afterwards, because removing from the list while
     * iterating it would throw ConcurrentModificationException.
     */
    private void removeLabelsFor(String in_id) {
        lock.lock();

        List<NTTrafficSpotLabel> removeLabe = new ArrayList<>();

        synchronized (spotLabels) {
            for (NTTrafficSpotLabel label : spotLabels) {
                if (label.getKey().compareTo(in_id) == 0) {
                    mapIconRenderable.getImageLabelLayer().removeLabel(label);
                    removeLabe.add(label);
                }
            }
            for (NTTrafficSpotLabel label : removeLabe) {
                spotLabels.remove(label);
            }
            loadedIds.remove(in_id);
        }
        lock.unlock();
    }

    /**
     * Sizes only grow here and never shrink.
     */
    private void ensureCapacity(final int in_size) {
        lock.lock();
        int capacity = in_size * 2;
        if (capacity < CACHE_CAPACITY_MIN) {
            capacity = CACHE_CAPACITY_MIN;
        }

        if (informationCache == null) {
            informationCache = new LRUCache<>(capacity);
        } else {
            if (informationCache.getMaxSize() < capacity) {
                informationCache.setMaxSize(capacity);
            }

            if (vicsMeshLoader.getCapacity() < capacity) {
                vicsMeshLoader.jumpUpCapacity(capacity);
            }

            if (probeMeshLoader.getCapacity() < capacity) {
                probeMeshLoader.jumpUpCapacity(capacity);
            }
        }
        lock.unlock();
    }

    /**
     * Timer(true) is a daemon thread; refreshTraffic then runs on that thread. A non-positive
     * interval is stored but nothing is scheduled.
     */
    private void startRefreshTimer(final int interval) {
        refreshIntervalSec = interval;

        if (interval > 0) {
            refreshTimer = new Timer(true);
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    refreshTraffic();
                }
            }, refreshIntervalSec * 1000, refreshIntervalSec * 1000);
        }
    }

    @Override
    public void onTrafficSpotLabelClick(NTTrafficSpotLabel trafficSpotLabel) {
        if (iconClickListener != null) {
            iconClickListener.onTrafficIconClick(trafficSpotLabel.getTrafficSpot());
        }
    }

    /**
     * Stops the loader and timer before tearing down labels and mesh loaders, so no refresh is
     * left running against them.
     */
    public void destroyTraffic() {
        if (null != trafficLoader) {
            trafficLoader.onDestroy();
        }
        stopRefreshTimer();
        removeAllLabels();
        vicsMeshLoader.destroy();
        probeMeshLoader.destroy();
    }

    @Override
    public void onCancel(List<String> ids) {
        lock.lock();
        synchronized (requestedIds) {
            for (String s : ids) {
                requestedIds.remove(s);
            }
        }
        lock.unlock();
    }

    @Override
    public void onFailure(List<String> ids) {
        lock.lock();
        synchronized (requestedIds) {
            for (String s : ids) {
                requestedIds.remove(s);
            }
        }
        lock.unlock();
    }

    @Override
    public void onSuccess(List<String> ids, String time) {
        lastUpdateTime = TextUtils.isEmpty(time) ? (new SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN)).format(Calendar.getInstance().getTime()) : time;

        lock.lock();
        synchronized (requestedIds) {
            for (String s : ids) {
                // Answered meshes that got no put call still get a cache entry, the shared
                // pendingInformation, so they count as answered and are not requested again.
                if (!informationCache.containsKey(s)) {
                    informationCache.put(s, pendingInformation);
                }
                requestedIds.remove(s);
            }
        }
        lock.unlock();

        // updateTrafficSpots does not read its environment argument, so null is passed.
        updateTrafficSpots(null, currentIds);

        trafficRenderable.onUpdate();

        if (updateListener != null) {
            updateListener.onTrafficUpdate(lastUpdateTime);
        }
    }

    /**
     * If no codes were shown yet, the flag stays set until the first requestTraffic.
     */
    public void refreshTraffic() {
        refreshPending = true;

        if (null != currentIds) {
            requestTraffic(currentIds);
        }
    }

    @Override
    public void putTraffic(String id, byte[] response) {
        synchronized (informationCache) {
            NTTrafficInformation information = informationCache.get(id);
            if (information == null) {
                information = new NTTrafficInformation();
            }

            List<NTTrafficSpot> spots = null;
            if (response != null && response.length > 0) {
                spots = new ArrayList<>();

                try {
                    JSONObject baseObj = new JSONObject(new String(response));
                    JSONArray iconObj = baseObj.getJSONArray(KEY_DATA_ARRAY);
                    for (int i = 0; i < iconObj.length(); ++i) {
                        JSONObject dataObj = iconObj.getJSONObject(i);
                        int lat = dataObj.getInt(KEY_DATA_SPOT_LAT);
                        int lon = dataObj.getInt(KEY_DATA_SPOT_LON);
                        String idStr = dataObj.getString(KEY_DATA_SPOT_ID);
                        String eventStr = dataObj.getString(KEY_DATA_SPOT_EVENT);
                        NTGeoLocation location = new NTGeoLocation(lat, lon);
                        // spot ids are sent as hexadecimal strings
                        int id2 = Integer.parseInt(idStr, 16);
                        spots.add(new NTTrafficSpot(id2, location, eventStr, dataObj.toString()));
                    }
                } catch (JSONException ignored) {
                    // keep the spots parsed so far
                }
            }
            information.setSpots(spots, trafficVersion);
            informationCache.put(id, information);
        }
    }

    @Override
    public void putTrafficJum(String id, NTTrafficResponse.NTTrafficFromatType type, byte[] response) {
        synchronized (informationCache) {
            NTTrafficInformation information = informationCache.get(id);
            if (information == null) {
                information = new NTTrafficInformation();
            }

            if (type == NTTrafficResponse.NTTrafficFromatType.VICS) {
                information.setCongestionData(response, trafficVersion);
                vicsMeshLoader.push(id, response);
            } else if (type == NTTrafficResponse.NTTrafficFromatType.PROBE) {
                information.setRegulationData(response, trafficVersion);
                probeMeshLoader.push(id, response);
            }

            informationCache.put(id, information);
        }
    }

    public INTNvMeshLoader getMeshLoader(NTMapDataType.NTTrafficType type) {
        if (type == NTMapDataType.NTTrafficType.VICS) {
            return vicsMeshLoader;
        } else if (type == NTMapDataType.NTTrafficType.PROBE) {
            return probeMeshLoader;
        }
        // Types other than VICS and PROBE fall back to the VICS loader.
        return vicsMeshLoader;
    }

    /**
     * False when the type is disabled, the camera's mesh scale is negative, or the tile zoom is
     * outside zoomRange; types other than VICS and PROBE skip the enable check.
     */
    public boolean isTrafficAvailable(NTMapDataType.NTTrafficType in_type, INTMapEnvironment environment) {
        if (in_type == NTMapDataType.NTTrafficType.VICS) {
            if (!vicsEnabled) {
                return false;
            }
        } else if (in_type == NTMapDataType.NTTrafficType.PROBE) {
            if (!probeEnabled) {
                return false;
            }
        }

        if (environment.getGLCamera().getMeshScale() < 0) {
            return false;
        }

        if (!isInZoomRange(environment.getGLCamera().getTileZoomLevel())) {
            return false;
        }

        return true;
    }

    /**
     * The loader is always paused, but pausedRefresh is set only if a timer was running.
     */
    public void pauseTraffic() {
        if (null != trafficLoader) {
            trafficLoader.onPause();
        }
        if (refreshTimer != null) {
            stopRefreshTimer();
            pausedRefresh = true;
        }
    }

    /**
     * Refreshes at once, then restarts the timer with the stored interval.
     */
    public void resumeTraffic() {
        if (pausedRefresh) {
            refreshTraffic();
            startRefreshTimer(refreshIntervalSec);
        }
    }

    /**
     * Does nothing when both layers are disabled or the first code has a negative scale.
     */
    public void requestTraffic(String[] mesheCodes) {
        if (!vicsEnabled && !probeEnabled) {
            return;
        }

        if (getIdsScale(mesheCodes) < 0) {
            return;
        }

        ensureCapacity(mesheCodes.length);

        lock.lock();

        // A pending refresh empties the cache, mesh loaders and both id lists under the lock, and
        // cycles the renderable with hide and show.
        if (refreshPending) {
            informationCache.clear();

            vicsMeshLoader.clear();
            probeMeshLoader.clear();
            trafficRenderable.hide();
            trafficRenderable.show();

            loadedIds.clear();
            requestedIds.clear();

            refreshPending = false;
            labelsStale = true;
        }

        List<String> requestList = new LinkedList<>();
        synchronized (requestedIds) {
            for (String meshCode : mesheCodes) {
                // Skips codes already cached or already in flight, so repeated calls for the same
                // view post nothing new.
                if (!informationCache.containsKey(meshCode) && !requestedIds.contains(meshCode)) {
                    requestList.add(meshCode);
                }
            }
        }
        lock.unlock();


        // post the missing meshes in batches
        while (requestList.size() > 0) {
            List<String> pushList = new ArrayList<>();
            for (int i = 0; i < ONE_TIME_PUSH_COUNT && !requestList.isEmpty(); ++i) {
                pushList.add(requestList.remove(0));
            }
            // Codes enter requestedIds only when postTraffic returns true; a rejected batch stays
            // eligible for the next call.
            boolean success = trafficLoader.postTraffic(pushList, vicsEnabled, probeEnabled, trafficVersion);
            if (success) {
                synchronized (requestedIds) {
                    requestedIds.addAll(pushList);
                }
            }
        }
    }

    public void updateTrafficSpots(INTMapEnvironment environment, String[] mesheCodes) {
        if (null == trafficLoader) {
            return;
        }

        // Stored before the enable check, so a later refresh or onSuccess still has the current
        // view.
        currentIds = mesheCodes;

        if (!vicsEnabled && !probeEnabled) {
            return;
        }

        ensureCapacity(mesheCodes.length);

        // If another thread holds the lock, this pass is skipped rather than queued.
        if (!lock.tryLock()) {
            return;
        }

        if (labelsStale) {
            removeAllLabels();
            labelsStale = false;
        }

        List<String> currentList = Arrays.asList(mesheCodes);

        synchronized (staleIds) {
            staleIds.clear();
            synchronized (loadedIds) {
                staleIds.addAll(loadedIds);
            }
            // Meshes loaded earlier but absent from the new codes have their labels removed.
            for (String mash : staleIds) {
                if (!currentList.contains(mash)) {
                    removeLabelsFor(mash);
                }
            }
        }

        synchronized (missingIds) {
            missingIds.clear();
        }

        // Null entries in the code array are ignored.
        for (String mesh : mesheCodes) {
            if (mesh == null) {
                continue;
            }

            synchronized (informationCache) {
                NTTrafficInformation item = informationCache.get(mesh);
                if (item == null) {
                    synchronized (missingIds) {
                        missingIds.add(mesh);
                    }
                    continue;
                }

                if (item.getSpots() != null) {
                    synchronized (loadedIds) {
                        // Labels are built once per mesh; the mesh is marked loaded even when
                        // labels are disabled or none could be made, so no retry happens until it
                        // is removed.
                        if (!loadedIds.contains(mesh)) {
                            for (NTTrafficSpot spot : item.getSpots()) {
                                if (spotLabelsEnabled) {
                                    NTTrafficSpotLabel label = createSpotLabel(mesh, spot, labelVisible);
                                    if (label == null) {
                                        continue;
                                    }
                                    label.setClickListener(this);
                                    mapIconRenderable.getImageLabelLayer().addLabel(label);
                                    synchronized (loadedIds) {
                                        spotLabels.add(label);
                                    }
                                }
                            }
                            loadedIds.add(mesh);
                        }
                    }
                }

                item.getCongestionData();
                item.getRegulationData();
                item.isEmpty();
            }
        }
        lock.unlock();

        // Any miss requests the whole current array; requestTraffic itself filters out codes that
        // are cached or in flight.
        if (missingIds.size() > 0) {
            requestTraffic(currentIds);
        }
    }

    // shared entry for meshes that were answered without their own data
    private final NTTrafficInformation pendingInformation = new NTTrafficInformation();

}
