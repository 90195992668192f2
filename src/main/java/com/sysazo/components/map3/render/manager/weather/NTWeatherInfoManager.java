/*
 * Turns the current weather condition into map labels. On a camera update it queues one load
 * request stamped with System.nanoTime. A single background thread renders one Bitmap per distinct
 * cache key. Back on the GL thread, those bitmaps become textures, and one label per forecast
 * point is built for the weather layer. The request list, both caches and the busy flag are shared
 * by the GL thread and the creator thread, and list and cache access takes the manager's own
 * monitor, which the synchronized updateCamera also holds. Labels are built once per request and
 * only after the creator has gone idle; resetLabel or clearCache drops the request id so the next
 * update starts over.
 */
package com.sysazo.components.map3.render.manager.weather;

import android.graphics.Bitmap;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.layer.weather.NTLocationWeatherLabel;
import com.sysazo.components.map3.render.layer.weather.NTWeatherInfoLayer;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData;
import com.sysazo.components.map3.render.manager.weather.type.NTWeatherInfoLoadData;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL11;

/**
 * 天気情報レイヤーの構築、描写を制御するマネージャクラス.<br>
 * {@link NTWeatherBitmapCreator}でのBitmap生成、{@link NTWeatherInfoLayer}へのラベル設定を担う
 */
public class NTWeatherInfoManager extends NTAbstractGLManager {

    /** 未要求時のリクエストId */
    private static final long NO_REQUEST_ID = -1;

    /** 地点天気値からTextureへの対応マップ */
    private final Map<String, NTTexture> mTextureCache = new LinkedHashMap<String, NTTexture>();
    /** 地点天気値からBitmapへの対応マップ */
    private final Map<String, Bitmap> mBitmapCache = new LinkedHashMap<String, Bitmap>();
    /** Bitmap生成用スレッドプール */
    private final ExecutorService mCreatorExecutor = Executors.newSingleThreadExecutor();

    /** 天気情報レイヤ */
    private NTWeatherInfoLayer mWeatherInfoLayer;
    /** 天気情報Bitmap生成インスタンス */
    private NTWeatherBitmapCreator mBitmapCreator;

    /** 生成リクエストリスト */
    private LinkedList<NTWeatherInfoLoadData> mCreateList = new LinkedList<NTWeatherInfoLoadData>();
    /** 天気情報ラベルリスト<br>テクスチャ生成後、GL更新時に設定 */
    private List<NTLocationWeatherLabel> mLabelList = new LinkedList<NTLocationWeatherLabel>();
    /** 天気情報設定条件 */
    private NTWeatherInfoCondition mWeatherInfoCondition;
    /** BitmapCreatorのビジー状態 */
    private boolean mIsCreatorBusy = false;
    /** 現在のリクエストId */
    private long mRequestId = NO_REQUEST_ID;

    public NTWeatherInfoManager(NTMapGLContext context) {
        super(context);
    }

    @Override
    public void init() {
        // This has to run before updateCamera, clearCache or setWeatherInfoCondition, because all
        // of them end up dereferencing this layer.
        mWeatherInfoLayer = mMapGLContext.getEnvironment().getGLLayerHelper().getWeatherInfoLayer();
    }

    @Override
    public void onDestroy() {
        clearCache();
        super.onDestroy();
    }

    @Override
    public void onUnload() {
        clearCache();
        super.onUnload();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Unlike onPause, stopping discards every cache, so all images are rendered again on the next
     * visible update.
     */
    @Override
    public void onStop() {
        clearCache();
        super.onStop();
    }

    /**
     * Starts at most one background job at a time. The flag is set on the calling thread before
     * submission, so the caller sees it busy at once and skips the texture step. The job clears
     * the flag and calls invalidate so a later frame picks up its results.
     */
    private void tryCreateBitmap(final long requestId) {
        if (mIsCreatorBusy || mCreateList.isEmpty()) {
            return;
        }
        mIsCreatorBusy = true;
        mCreatorExecutor.execute(new Runnable() {
            @Override
            public void run() {
                createBitmapCache(requestId);
                mIsCreatorBusy = false;
                invalidate();
            }
        });
    }


    /**
     * Runs on the creator thread and handles only the head of the request list. A head whose id
     * differs from the one this job was started with, or one with no forecasts, is removed without
     * rendering. Queue access is locked, but rendering runs outside the lock so the GL thread is
     * not held up.
     */
    private void createBitmapCache(long requestId) {
        NTWeatherInfoLoadData createData;
        synchronized (this) {
            createData = mCreateList.peekFirst();
        }
        if (createData == null || !(createData.getRequestId() == requestId)) {
            // リクエストが古い場合は該当解析データを削除
            synchronized (this) {
                mCreateList.remove(createData);
            }
            return;
        }
        if (createData.getWeatherForecastDataGroup() == null
                || createData.getWeatherForecastDataGroup().getForecastDataList() == null
                || createData.getWeatherForecastDataGroup().getForecastDataList().isEmpty()) {
            synchronized (this) {
                mCreateList.remove(createData);
            }
            return;
        }
        for (NTLocationWeatherForecastData forecastData : createData.getWeatherForecastDataGroup().getForecastDataList()) {
            String key = getCacheKey(forecastData, createData.getWeatherInfoMode());
            synchronized (this) {
                // Keys already present as bitmap or texture are skipped, so points sharing a key
                // share one image. In TEMPERATURE mode, points at 12.4 and 12.9 both map to
                // TEMPERATURE_12 and render once.
                if (mTextureCache.containsKey(key) || mBitmapCache.containsKey(key)) {
                    continue;
                }
            }
            Bitmap bitmap = null;
            switch (createData.getWeatherInfoMode()) {
                case WIND_DIRECTION:
                    bitmap = mBitmapCreator.createWindDirectionBitmap(forecastData);
                    break;
                case TEMPERATURE:
                    bitmap = mBitmapCreator.createTemperatureBitmap(forecastData);
                    break;
                case WEATHER:
                    bitmap = mBitmapCreator.createWeatherMarkBitmap(forecastData);
                    break;
                default:
                    break;
            }
            // A mode with no branch, or a creator returning null, stores nothing, so the later
            // texture lookup for that key yields null.
            if (bitmap != null) {
                synchronized (this) {
                    mBitmapCache.put(key, bitmap);
                }
            }
        }
        // Removing the head last empties the list, so once the job ends tryCreateBitmap finds
        // nothing to start and the next update goes on to textures.
        synchronized (this) {
            mCreateList.remove(createData);
        }
    }

    /**
     * Called only from the synchronized updateCamera, which holds the GL handle NTTexture needs.
     * It moves every pending bitmap into the texture cache, replacing any texture under the same
     * key, then empties the bitmap cache so each bitmap is uploaded once.
     */
    private void updateTextureCache(GL11 gl) {
        for (Map.Entry<String, Bitmap> entry : mBitmapCache.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            NTTexture texture = new NTTexture(gl, entry.getValue());
            mTextureCache.put(entry.getKey(), texture);
        }
        mBitmapCache.clear();
    }

    /**
     * Uses the mode of the current condition, which updateCamera has already checked to be
     * non-null.
     */
    private String getCacheKey(NTLocationWeatherForecastData forecastData) {
        return getCacheKey(forecastData, mWeatherInfoCondition.getWeatherInfoType());
    }

    /**
     * Builds the key from the mode name plus the value that decides the image. WEATHER with
     * CLOUDY, OCCASIONAL, RAINY gives WEATHER_CLOUDY_OCCASIONAL_RAINY. WIND_DIRECTION adds
     * nothing, so every wind point shares the key WIND_DIRECTION_ and one texture, turned per
     * label by its rotation.
     */
    private String getCacheKey(NTLocationWeatherForecastData forecastData,
            NTMapDataType.NTWeatherInfoMode mode) {
        String key = mode.name() + "_";
        switch (mode) {
            case TEMPERATURE:
                // The int cast truncates toward zero, so -3.7 gives TEMPERATURE_-3. Any value
                // strictly between -1 and 1, including the Float.MIN_VALUE sentinel, gives
                // TEMPERATURE_0.
                key += Integer.toString((int) forecastData.getTemperature());
                break;
            case WEATHER:
                key += forecastData.getWeatherValue().toString();
                break;
            default:
                break;
        }
        return key;
    }

    @Override
    public synchronized void updateCamera(GL11 gl, INTMapEnvironment environment) {
        if (mWeatherInfoCondition == null || !mWeatherInfoCondition.isVisible()) {
            resetLayer();
            return;
        }
        super.updateCamera(gl, environment);
        // An id is made only once per reset, so repeated frames do not queue duplicate requests.
        // The fresh nanoTime value lets the creator tell a stale queue head from the current one.
        if (mRequestId == NO_REQUEST_ID) {
            long requestId = System.nanoTime();
            mRequestId = requestId;
            NTWeatherInfoLoadData data = new NTWeatherInfoLoadData(requestId,
                    mWeatherInfoCondition.getForecastDataGroup(),
                    mWeatherInfoCondition.getWeatherInfoType());
            mCreateList.add(data);
        }
        // Bitmapを非同期で作成
        tryCreateBitmap(mRequestId);
        // Returning here keeps the GL thread from uploading or building labels while the creator
        // thread may still be filling the bitmap cache.
        if (mIsCreatorBusy) {
            return;
        }
        updateTextureCache(gl);
        // The label list stays non-empty until resetLabel, so later frames reuse it. The group's
        // list is copied first so the loop does not walk the group's live list.
        if (mLabelList.isEmpty() && mWeatherInfoCondition.getForecastDataGroup() != null) {
            List<NTLocationWeatherForecastData> dataList = new LinkedList<NTLocationWeatherForecastData>(
                    mWeatherInfoCondition.getForecastDataGroup().getForecastDataList());
            // Only wind-direction labels rotate and draw alternately. The rotation is set on every
            // label anyway, holding UNDEFINED_WIND when no direction was given.
            boolean isRotationEnabled = mWeatherInfoCondition.getWeatherInfoType() == NTMapDataType.NTWeatherInfoMode.WIND_DIRECTION;
            boolean isDrawAlternate = mWeatherInfoCondition.getWeatherInfoType() == NTMapDataType.NTWeatherInfoMode.WIND_DIRECTION;
            for (NTLocationWeatherForecastData forecastData : dataList) {
                NTLocationWeatherLabel label = new NTLocationWeatherLabel(
                        forecastData.getLocation(),
                        mTextureCache.get(getCacheKey(forecastData)),
                        forecastData.getObservationPointRank().getPriority());
                label.setRotationEnabled(isRotationEnabled);
                label.setDrawAlternate(isDrawAlternate);
                label.setRotation(forecastData.getWindDirection());
                mLabelList.add(label);
            }
            // Old labels are cleared from the layer before the new list is handed over.
            resetLayer();
            mWeatherInfoLayer.setLabels(mLabelList);
        }
    }

    /**
     * Dropping the request id makes the next updateCamera queue a fresh request and rebuild
     * labels. The caches are kept, so keys already rendered are not rendered again.
     */
    private synchronized void resetLabel() {
        mRequestId = NO_REQUEST_ID;
        mLabelList.clear();
    }

    private synchronized void resetLayer() {
        mWeatherInfoLayer.clearLabels();
    }

    /**
     * Full reset: besides the labels, it drops every bitmap, texture and queued request, so all
     * images are rendered anew.
     */
    private synchronized void clearCache() {
        resetLabel();
        if (mTextureCache != null) {
            mTextureCache.clear();
        }
        if (mBitmapCache != null) {
            mBitmapCache.clear();
        }
        if (mCreateList != null) {
            mCreateList.clear();
        }
        resetLayer();
    }

    /**
     * 天気情報の設定条件を設定.<br>
     * nullを指定した場合は描画しない
     *
     * @param weatherInfoCondition {@link NTWeatherInfoCondition}
     */
    public synchronized void setWeatherInfoCondition(NTWeatherInfoCondition weatherInfoCondition) {
        // A new condition always discards all caches. With null, the old creator stays, and
        // updateCamera only clears the layer.
        mWeatherInfoCondition = weatherInfoCondition;
        if (mWeatherInfoCondition != null) {
            mWeatherInfoCondition.setOnWeatherInfoStatusChangeListener(new NTWeatherInfoCondition.NTOnWeatherInfoStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean isEnabled) {
                    // Turning on rebuilds the creator from the condition's current image asset and
                    // drops all cached images; turning off only drops labels and the request id,
                    // keeping cached images.
                    if (isEnabled) {
                        mBitmapCreator = new NTWeatherBitmapCreator(
                                mMapGLContext.getResources(),
                                mWeatherInfoCondition.getImageAsset());
                        clearCache();
                    } else {
                        resetLabel();
                    }
                    invalidate();
                }
            });
            mBitmapCreator = new NTWeatherBitmapCreator(
                    mMapGLContext.getResources(),
                    mWeatherInfoCondition.getImageAsset());
        }
        clearCache();
        invalidate();
    }

}
