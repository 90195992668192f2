/*
 * Fetches accumulated-rainfall meshes for the visible tiles and feeds them to the rainfall layer
 * for drawing. On each camera update it tags a request with an id, posts the uncached tile URLs in
 * batches of 20 with the current convert time, and the loader callback stores the returned meshes
 * in one heap mesh loader per NTRainfallTime. Responses whose id is no longer current are dropped.
 * Changing the condition or the convert time clears every cache and resets the id, so the next
 * camera update starts a fresh request. init must run before any call that reaches mRainfallLayer.
 */
package com.sysazo.components.map3.render.manager.rainfall;

import com.sysazo.components.map3.config.NTMapDataType.NTMapMesh;
import com.sysazo.components.map3.config.NTMapDataType.NTRainfallTime;
import com.sysazo.components.map3.options.access.loader.INTRainfallLoader;
import com.sysazo.components.map3.options.access.loader.INTRainfallLoader.NTRainfallRequestListener;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.layer.rainfall.NTRainfallLayer;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.microedition.khronos.opengles.GL11;

public class NTRainfallManager extends NTAbstractGLManager {

    private static final int MAX_MESH_PER_REQUEST = 20;

    /**
     * Convert times are formatted for requests and parsed from responses in this zone, so both
     * directions use the same clock.
     */
    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    /**
     * Every per-time loader starts with room for one mesh; resizeCache grows the loaders to the
     * visible tile count.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;
    /**
     * Means no request is active; updateCamera replaces it with a fresh id before posting.
     */
    private static final int NO_REQUEST_ID = -1;

    private INTRainfallLoader mRainfallLoader;
    private NTRainfallLayer mRainfallLayer;
    NTRainfallCondition mCondition;
    NTRainfallConvertTimeListener mNTRainfallConvertTimeListener;


    /**
     * One mesh loader per NTRainfallTime value. The drawn loader is picked from this map by
     * mDrawRainfallTime.
     */
    private final Map<NTRainfallTime, NTNvHeapMeshLoader> mHeapMeshLoaderMap = new EnumMap<NTRainfallTime, NTNvHeapMeshLoader>(NTRainfallTime.class);
    private NTNvHeapMeshLoader mCurrentHeapMeshLoader;
    private long mRequestId;
    /**
     * A single formatter per manager; it is used only inside synchronized methods, which matters
     * because SimpleDateFormat keeps mutable state.
     */
    private final SimpleDateFormat CONVERT_TIME_DATE_FORMATTER = new SimpleDateFormat(
            "yyyyMMddHHmm", Locale.US);
    private Date mConvertDate;
    private NTRainfallTime mDrawRainfallTime;

    /**
     * 積算降水量Managerのコンストラクタ。
     *
     * @param rainfallLoader 積算降水量データローダ
     */
    public NTRainfallManager(NTMapGLContext context, INTRainfallLoader rainfallLoader) {
        super(context);

        CONVERT_TIME_DATE_FORMATTER.setTimeZone(FORMAT_TIME_ZONE);

        if (rainfallLoader == null) {
            return;
        }

        mRainfallLoader = rainfallLoader;
        rainfallLoader.setRainfallRequestListener(new NTRainfallRequestListener() {
            @Override
            public void onLoadSuccess(long requestId, String convertTime, Map<NTRainfallTime, List<NTMapMesh>> rainfallMap) {
                synchronized (NTRainfallManager.this) {
                    // Only data answering the current request is stored. The manager invalidates
                    // even for a stale response.
                    if (mRequestId == requestId) {
                        loadSuccessConvertTime(convertTime);
                        loadSuccessRainfall(rainfallMap);
                    }
                    invalidate();
                }
            }
        });

        // Filling the map for every enum value keeps later lookups by rainfall time from returning
        // null.
        for (NTRainfallTime rainfallTime : NTRainfallTime.values()) {
            mHeapMeshLoaderMap.put(rainfallTime, new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY));
        }
        mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(NTRainfallTime.CURRENT_TIME);
        mRequestId = NO_REQUEST_ID;
        mConvertDate = null;

        mDrawRainfallTime = NTRainfallTime.CURRENT_TIME;
    }

    @Override
    public void init() {
        // The layer comes from the environment, so this needs a live GL context.
        mRainfallLayer = mMapGLContext.getEnvironment().getGLLayerHelper().getRainfallLayer();
        mRainfallLayer.createRenderer();
        mRainfallLayer.setMeshLoader(mCurrentHeapMeshLoader);
    }

    /**
     * 描画する積算降水量を指定する。
     *
     * @param rainfallTime 描画する積算降水量
     */
    public void setDrawRainfallTime(NTRainfallTime rainfallTime) {
        mDrawRainfallTime = rainfallTime;
        // Only the renderer is cleared; the mesh data for every rainfall time stays, and
        // updateCamera switches the layer to the loader for the new time.
        clearDrawCache();
        invalidate();
    }

    /**
     * 現在描画している変換時刻を返す
     *
     * @return 変換時刻
     */
    public Date getConvertDate() {
        return mConvertDate;
    }

    /**
     * 表示する積算降水量を指定する。
     *
     * @param date 表示する変換時刻
     */
    public void setConvertDate(Date date) {
        mConvertDate = date;
        // A new convert time drops all cached data and the request id, so the next camera update
        // requests every tile again for that time.
        refreshRainfallCondition();
    }

    /**
     * 現在描画している積算降水量を返す。
     *
     * @return 描画している積算降水量
     */
    public NTRainfallTime getDrawRainfallTime() {
        return mDrawRainfallTime;
    }

    /**
     * 積算降水量表示の条件を設定する。
     *
     * @param condition 積算降水量の表示条件
     */
    public synchronized void setRainfallCondition(NTRainfallCondition condition) {
        // A null condition is ignored. The old condition's listener is detached so it can no
        // longer refresh this manager.
        if (condition == null) {
            return;
        }
        if (mCondition != null) {
            mCondition.setStatusChangeListener(null);
        }
        mCondition = condition;
        /**
         * マネージャの積算降水量が有効化or無効化されたかを受け取るListener
         */
        mCondition.setStatusChangeListener(new NTRainfallCondition.NTOnRainfallStatusChangeListener() {
            /** 積算降水量の有効化状態が切り替わると呼ばれる。 */
            @Override
            public void onChangeStatus(boolean isVisible) {
                // Becoming visible clears and re-requests the data. Becoming hidden only
                // invalidates, and updateCamera then clears the renderer because isVisible is
                // false.
                if (isVisible) {
                    refreshRainfallCondition();
                } else {
                    invalidate();
                }
            }
        });
        refreshRainfallCondition();
    }

    private synchronized void refreshRainfallCondition() {
        clearCache();
        invalidate();
    }

    @Override
    public void onPause() {
        mRainfallLoader.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void onDestroy() {
        destroyCache();
        mRainfallLayer.onDestroy();
        super.onDestroy();
    }

    private boolean hasCache(String tileUrl) {
        return mCurrentHeapMeshLoader.hasCache(tileUrl);
    }

    private void clearCache() {
        // Resetting the id makes any response still in flight fail the id check in onLoadSuccess.
        mRequestId = NO_REQUEST_ID;
        mRainfallLoader.cancelRequest();
        clearDrawCache();
        clearDataCache();
    }

    private synchronized void clearDrawCache() {
        mRainfallLayer.clearRenderer();
    }

    private synchronized void clearDataCache() {
        for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
            loader.clear();
        }
        mCurrentHeapMeshLoader.clear();
    }

    private synchronized void destroyCache() {
        for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
            loader.destroy();
        }
        mHeapMeshLoaderMap.clear();
        mCurrentHeapMeshLoader.destroy();
    }

    /**
     * Capacity only grows. For example, 30 visible tiles with a current capacity of 1 make every
     * loader jump to 30; a later view of 10 tiles leaves them at 30.
     */
    private void resizeCache(int capacity) {
        if (mCurrentHeapMeshLoader.getCapacity() < capacity) {
            for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
                loader.jumpUpCapacity(capacity);
            }
        }
    }

    /**
     * Runs inside onLoadSuccess before the meshes are stored. A changed time goes through
     * setConvertDate, which clears all caches and resets the request id. The meshes from this same
     * response are then pushed into the emptied loaders, and the listener is told the new date.
     * Strings that fail to parse are ignored.
     */
    private synchronized void loadSuccessConvertTime(String convertTime) {
        try {
            Date date = CONVERT_TIME_DATE_FORMATTER.parse(convertTime);
            if (mConvertDate == null || date.compareTo(mConvertDate) != 0) {
                setConvertDate(date);
                if (mNTRainfallConvertTimeListener != null) {
                    mNTRainfallConvertTimeListener.onChange(date);
                }
            }
        } catch (ParseException e) {
            // do nothing
        }
    }

    /**
     * 取得した積算降水量のメッシュを時刻毎のキャッシュに格納する。
     */
    private void loadSuccessRainfall(Map<NTRainfallTime, List<NTMapMesh>> rainfallMap) {
        // キャッシュデータにメッシュを追加
        for (Map.Entry<NTRainfallTime, List<NTMapMesh>> entry : rainfallMap.entrySet()) {
            NTRainfallTime rainfallTime = entry.getKey();
            List<NTMapMesh> value = entry.getValue();
            // Meshes are keyed by name in the loader for their rainfall time; a time missing from
            // the response leaves that loader untouched.
            NTNvHeapMeshLoader loader = mHeapMeshLoaderMap.get(rainfallTime);
            for (NTMapMesh mesh : value) {
                loader.push(mesh.getName(), mesh.getData());
            }
        }
    }

    @Override
    public synchronized void updateCamera(GL11 gl, INTMapEnvironment env) {
        super.updateCamera(gl, env);

        // With no condition, or no visible tiles, the method returns before touching the layer, so
        // it keeps its previous loader and flags.
        if (mCondition == null) {
            return;
        }

        String[] tileUrls = env.getTileUrls();
        if (tileUrls == null || tileUrls.length == 0) {
            return;
        }

        if (mCondition.isVisible()) {
            if (mRequestId == NO_REQUEST_ID) {
                // nanoTime gives a new id for each request cycle. It stays fixed until clearCache
                // resets it.
                mRequestId = System.nanoTime();
            }

            // キャッシュを拡張する
            resizeCache(tileUrls.length);

            // Collects the visible tiles that have no mesh in the loader currently drawn. Each
            // batch of at most 20 carries the formatted convert time, or null when no time is
            // known yet.
            List<String> removeTargetList = new ArrayList<String>();
            for (String tileUrl : tileUrls) {
                if (!hasCache(tileUrl)) {
                    removeTargetList.add(tileUrl);
                }
            }
            while (removeTargetList.size() > 0) {
                List<String> tileUrlList = new ArrayList<String>();
                for (int i = 0; i < MAX_MESH_PER_REQUEST; i++) {
                    if (removeTargetList.isEmpty()) {
                        break;
                    }
                    tileUrlList.add(removeTargetList.remove(0));
                }
                String convertTime = mConvertDate != null ? CONVERT_TIME_DATE_FORMATTER.format(mConvertDate) : null;
                mRainfallLoader.postRainfall(mRequestId, tileUrlList, convertTime);
            }
        } else {
            clearDrawCache();
        }

        // Points the layer at the loader for the chosen rainfall time on each update, then copies
        // the condition's 3D, snow-edge and visibility flags.
        mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawRainfallTime);
        mRainfallLayer.setMeshLoader(mCurrentHeapMeshLoader);
        mRainfallLayer.set3D(mCondition.is3D());
        mRainfallLayer.setSnowEdge(mCondition.isSnowEdge());
        mRainfallLayer.setVisible(mCondition.isVisible());
    }

    /**
     * The listener is called from loadSuccessConvertTime, which runs on the thread that delivers
     * onLoadSuccess.
     */
    public void setRainfallConvertTimeListener(NTRainfallConvertTimeListener rainfallConvertTimeListener) {
        mNTRainfallConvertTimeListener = rainfallConvertTimeListener;
    }

    /**
     * 積算降水量の時刻を変更した時に呼ばれるコールバック目的クラス
     */
    public interface NTRainfallConvertTimeListener {
        /**
         * 積算降水量の時刻が変更された時に呼ばれる。
         *
         * @param convertDate 時刻情報
         */
        void onChange(Date convertDate);
    }
}
