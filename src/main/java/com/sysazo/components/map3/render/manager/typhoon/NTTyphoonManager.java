/*
 * Drives the typhoon layer from the render thread. On each camera update, if the condition is
 * visible and the tile zoom is in range, it fixes a request id, asks the loader to post a request
 * when nothing is cached or pending, and redraws the layer from the cache. The loader listener
 * stores the result and invalidates; the next update hands it to a single-thread executor, which
 * builds three-day and five-day typhoon objects and installs them as the cache only if the request
 * id still matches. clearCache resets that id, so any stop, destroy, refresh or condition change
 * makes in-flight results be discarded. Shared fields are guarded by the manager's own lock.
 */
package com.sysazo.components.map3.render.manager.typhoon;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.INTTyphoonLoader;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.layer.typhoon.NTTyphoon;
import com.sysazo.components.map3.render.layer.typhoon.NTTyphoonLayer;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.typhoon.tool.NTTyphoonItem;
import com.sysazo.components.map3.render.manager.typhoon.type.NTTyphoonData;
import com.sysazo.components.map3.render.manager.typhoon.type.NTTyphoonLoadData;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL11;

/**
 * 台風レイヤを制御するクラス。<br>
 */
public class NTTyphoonManager extends NTAbstractGLManager {

    /**
     * Marks that no request is active; updateCamera replaces it with System.nanoTime().
     */
    private static final int NO_REQUEST_ID = -1;

    // Tyhpoonローダー。
    private final INTTyphoonLoader mTyphoonLoader;

    // 台風レイヤ。
    private NTTyphoonLayer mTyphoonLayer;

    /**
     * Notified after a newly built item becomes the cache.
     */
    private NTMap.NTTyphoonCallback mTyphoonCallback;

    // 表示設定。
    private NTTyphoonCondition mTyphoonCondition;

    // 生成中フラグ。
    private boolean mIsCreateBusy;

    /**
     * Set by the loader listener and cleared once the build finishes or fails; while it is
     * non-null, updateCamera does not post another request.
     */
    private NTTyphoonLoadData mCreateData;

    /**
     * One worker thread, so builds never overlap; mIsCreateBusy also keeps tryCreateItem from
     * queueing a second one.
     */
    private final ExecutorService mCreateExecutor = Executors.newSingleThreadExecutor();

    // アイテムキャッシュ。
    private NTTyphoonItem mTyphoonCache;

    /**
     * Current request id, compared with both the loaded data and the finished build before a
     * result is kept.
     */
    private long mRequestId;

    /**
     * コンストラクタ。
     *
     * @param mapGLContext 地図コンテキスト。
     */
    public NTTyphoonManager(final NTMapGLContext mapGLContext, final INTTyphoonLoader loader) {
        super(mapGLContext);

        mTyphoonLoader = loader;
        // The result is stored under the manager lock, and invalidate asks for another frame so
        // updateCamera can pick it up.
        mTyphoonLoader.setTyphoonRequestListener(new INTTyphoonLoader.NTTyphoonRequestListener() {
            @Override
            public void onLoadTyphoon(NTTyphoonLoadData loadData) {
                synchronized (NTTyphoonManager.this) {
                    mCreateData = loadData;
                }
                invalidate();
            }
        });

        mRequestId = NO_REQUEST_ID;
    }

    /**
     * キャッシュをクリア。
     */
    private synchronized void clearCache() {
        // Resetting the id makes a build already running discard its item at the final id check.
        mRequestId = NO_REQUEST_ID;
        mTyphoonLoader.cancelRequest();
        mCreateData = null;

        if (mTyphoonCache != null) {
            // The cached item is destroyed before the reference is dropped.
            mTyphoonCache.destroy();
        }
        mTyphoonCache = null;
    }

    /**
     * レイヤーに追加する台風アイテムを生成
     * @param requestId リクエストID
     */
    private void createTyphoonItem(long requestId) {
        NTTyphoonLoadData createData;
        // The pending data is read under the lock, and the build then runs on that snapshot
        // without holding it.
        synchronized (this) {
            if (mCreateData == null) {
                return;
            }
            createData = mCreateData;
        }
        // Data loaded for an older request is dropped; for example, if id A was posted and a
        // refresh then set id B, the build scheduled with B finds data for A and returns.
        if (requestId != createData.getRequestId()) {
            mCreateData = null;
            return;
        }
        List<NTTyphoonData> typhoonDataList = createData.getData().getTyphoonList();

        Map<NTMapDataType.NTTyphoonClass, Integer> iconCodeMap = mTyphoonCondition.getIconMap();
        // Keyed by typhoon id in input order; a repeated id replaces the earlier typhoon but keeps
        // its first position.
        Map<String, NTTyphoon> foreCast3DManagerMap = new LinkedHashMap<>();
        Map<String, NTTyphoon> foreCast5DManagerMap = new LinkedHashMap<>();

        for (NTTyphoonData typhoonData : typhoonDataList) {

            // 必要な台風情報の有効性チェック
            if (!isValidTyphoonData(typhoonData)) {
                // 無効な情報の場合は無効化
                continue;
            }

            // 3日先予報の読み込み
            NTTyphoon.Builder builder = NTTyphoon.newBuilder(mMapGLContext,
                    typhoonData.getCurrentData().getCenterCoordinate(),
                    typhoonData.getTyphoonName().getId(),
                    NTMapDataType.NTTyphoonForecastType.THREE_DAYS);
            // 台風情報の設定
            NTMapDataType.NTTyphoonClass typhoonClass = NTMapDataType.NTTyphoonClass.fromCode(typhoonData.getCurrentData().getTyphoonClassId());
            // The class must have an icon code; a missing entry makes intValue() throw
            // NullPointerException, which the catch in tryCreateItem turns into dropping this load
            // result.
            builder.setTyphoonInfo(typhoonData.getTyphoonName().getNumbering(),
                    typhoonClass,
                    iconCodeMap.get(typhoonClass).intValue());
            // 軌跡情報の設定
            builder.setSweptPaths(typhoonData.getSweptPath());

            // 各領域情報の設定
            // ストーム領域の設定
            builder.setStormArea(typhoonData.getCurrentData().getStormCircleCoordinate(),
                    typhoonData.getCurrentData().getStormCircleRadius());
            // ゲイル領域の設定
            builder.setGaleArea(typhoonData.getCurrentData().getGaleCircleCoordinate(),
                    typhoonData.getCurrentData().getGaleCircleRadius());
            // 3日予報情報の設定
            builder.setForecasts(typhoonData.getForecastList());
            // アイテムの生成
            NTTyphoon item3d = builder.build();
            foreCast3DManagerMap.put(typhoonData.getTyphoonName().getId(), item3d);

            // 5日先予報情報の読み込み
            NTTyphoon.Builder builder5d = NTTyphoon.newBuilder(mMapGLContext,
                    typhoonData.getCurrentData().getCenterCoordinate(),
                    typhoonData.getTyphoonName().getId(),
                    NTMapDataType.NTTyphoonForecastType.FIVE_DAYS);
            // 台風情報の設定
            builder5d.setTyphoonInfo(typhoonData.getTyphoonName().getNumbering(),
                    typhoonClass,
                    iconCodeMap.get(typhoonClass).intValue());
            // 軌跡情報の設定
            builder5d.setSweptPaths(typhoonData.getSweptPath());
            // 5日先予報情報の設定
            builder5d.setForecasts(typhoonData.getFiveDaysForecastList());
            // アイテムの生成
            NTTyphoon item5d = builder5d.build();
            foreCast5DManagerMap.put(typhoonData.getTyphoonName().getId(), item5d);
        }

        // アイテム一覧の生成
        NTTyphoonItem item = new NTTyphoonItem();
        // The item holds every three-day typhoon followed by every five-day one, which is why
        // getBoundingRectMap filters by forecast type.
        for (NTTyphoon tyhpoon : foreCast3DManagerMap.values()) {
            item.addTyphoon(tyhpoon);
        }
        for (NTTyphoon tyhpoon : foreCast5DManagerMap.values()) {
            item.addTyphoon(tyhpoon);
        }

        synchronized (this) {
            // プリフェッチのリクエストIDとアイテム生成のリクエストIDが同じ場合のみキャッシュとして設定.
            if (mRequestId == requestId) {
                mTyphoonCache = item;
                if (mTyphoonCallback != null) {
                    mTyphoonCallback.onTyphoon();
                }
            } else {
                // キャッシュアイテムを破棄
                item.destroy();
            }
            // Clearing the pending data lets updateCamera post a new request when no cache was
            // installed.
            mCreateData = null;
        }
    }

    /**
     * 台風情報が有効か
     * @param typhoonData 台風情報
     * @return true:有効/false:無効
     */
    private boolean isValidTyphoonData(NTTyphoonData typhoonData) {

        // A typhoon is kept only if it has a name with an id, current data, and a center
        // coordinate with at least two entries.
        if (typhoonData == null) {
            return false;
        }

        // 名称と現在情報は必須。
        if (typhoonData.getTyphoonName() == null
                || typhoonData.getCurrentData() == null) {
            return false;
        }

        // 番号は必須。
        if (typhoonData.getTyphoonName().getId() == null) {
            return false;
        }

        // 現在位置の情報は必須。
        if (typhoonData.getCurrentData().getCenterCoordinate() == null
                || typhoonData.getCurrentData().getCenterCoordinate().size() < 2) {
            return false;
        }

        return true;
    }

    private void tryCreateItem(final long requestId) {
        // Called only from the synchronized updateCamera; a build is queued only when none is
        // running and loaded data is waiting.
        if (!mIsCreateBusy && mCreateData != null) {
            mIsCreateBusy = true;
            mCreateExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        createTyphoonItem(requestId);
                    } catch (RuntimeException e) {
                        synchronized (NTTyphoonManager.this) {
                            mCreateData = null;
                        }
                    } finally {
                        mIsCreateBusy = false;
                    }
                    // Requests another frame so the new cache, or the need for a new request, is
                    // picked up.
                    invalidate();
                }
            });
        }
    }

    /**
     * 予報種別毎にバウンディングを取得
     * @param tyhpoonForecastType 予報種別
     * @return 予報種別毎のバウンディング情報。
     *
     * @ignore
     */
    public synchronized Map<String, NTGeoRect> getBoundingRectMap(NTMapDataType.NTTyphoonForecastType tyhpoonForecastType) {

        // Returns a new map on each call, which is empty when nothing is cached; typhoons that
        // share a name overwrite each other.
        Map<String, NTGeoRect> boundingMap = new HashMap<>();

        if (mTyphoonCache == null) {
            return boundingMap;
        }

        for (NTTyphoon typhoon : mTyphoonCache.getTyphoonList()) {
            if (typhoon.getForecastType() != tyhpoonForecastType) {
                continue;
            }
            boundingMap.put(typhoon.getName(), typhoon.getBoundingRect());
        }

        return boundingMap;
    }

    @Override
    public void init() {
        // Must run before updateCamera, which uses the layer without a null check.
        mTyphoonLayer = mMapGLContext.getEnvironment().getGLLayerHelper().getTyphoonLayer();
    }

    @Override
    public void onDestroy() {
        // Discards the cache and pending request before the loader is told to shut down.
        clearCache();
        mTyphoonLoader.onDestroy(); // 通知。
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing only notifies the loader and keeps the cache, whereas onStop clears it.
        mTyphoonLoader.onPause(); // 通知。
        super.onPause();
    }

    @Override
    public void onStop() {
        clearCache();
        super.onStop();
    }

    @Override
    public void onUnload() {
        super.onUnload();
    }

    /** 強制的に台風情報をリロードする。 */
    public synchronized void refreshTyphoon() {
        // Resetting the id and cache makes the next visible updateCamera start a new request.
        clearCache();
        invalidate();
    }

    /**
     * 台風情報のリスナー設定。
     * @param callback コールバック
     *
     * @ignore
     */
    public synchronized void setTyphoonCallback(NTMap.NTTyphoonCallback callback) {
        mTyphoonCallback = callback;
    }

    /**
     * 台風表示設定。
     * @param typhoonCondition 検索条件。
     */
    public synchronized void setTyphoonCondition(NTTyphoonCondition typhoonCondition) {
        // A null condition is ignored, and the previous one stays in effect.
        if (typhoonCondition == null) {
            return;
        }

        if (mTyphoonCondition != null) {
            // Detaches the old condition so that its setters no longer notify this manager.
            mTyphoonCondition.setOnTyphoonStatusChangeListener(null);
        }
        mTyphoonCondition = typhoonCondition;
        mTyphoonCondition.setOnTyphoonStatusChangeListener(new NTTyphoonCondition.NTOnTyphoonStatusChangeListener() {
            @Override
            public void onChangeStatus(boolean isUpdated) {
                // 状態が更新された場合は強制的にリフレッシュ
                if (isUpdated) {
                    // A true flag reloads the data, while false only redraws; NTTyphoonCondition
                    // itself always passes false.
                    refreshTyphoon();
                } else {
                    invalidate();
                }
            }
        });

        // Data loaded under the old condition is discarded.
        clearCache();

        invalidate();
    }

    @Override
    public synchronized void updateCamera(GL11 gl, INTMapEnvironment env) {
        super.updateCamera(gl, env);
        final NTNvCamera camera = env.getGLCamera();
        if (mTyphoonCondition == null) {
            return;
        }

        // 表示設定が有効か、ズームレベルの範囲が正しいかをチェック.
        if (!mTyphoonCondition.isVisible() || !mTyphoonCondition.getZoomRange().contains(camera.getTileZoomLevel())) {
            // 無効の場合はレイヤから台風情報を削除
            mTyphoonLayer.clearTyphoons();
            return;
        }

        if (mRequestId == NO_REQUEST_ID) {
            // The id stays the same on every frame until clearCache resets it.
            mRequestId = System.nanoTime();
        }
        tryCreateItem(mRequestId);

        {
            // The layer is rebuilt on every visible frame: it is cleared, then given the forecast
            // type and the cached typhoons.
            mTyphoonLayer.clearTyphoons();
            // レイヤの台風情報を更新
            mTyphoonLayer.setForecastType(mTyphoonCondition.getForecastType());
            if (mTyphoonCache != null) {
                mTyphoonLayer.addTyphoons(mTyphoonCache.getTyphoonList());
            }
            // While a request is in flight, both the cache and the pending data are null, so
            // postTyphoon is called again on each camera update until the data arrives.
            if (mTyphoonCache == null && mCreateData == null) {
                mTyphoonLoader.postTyphoon(mRequestId);
            }
        }
    }
}
