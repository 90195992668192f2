package com.sysazo.components.map3.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLES10;
import android.os.Handler;
import android.os.Looper;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.annimation.NTAnimation;
import com.sysazo.components.map3.config.NTMapDataType.NTDayNightMode;
import com.sysazo.components.map3.config.NTMapDataType.NTMapDrawPriority;
import com.sysazo.components.map3.config.NTMapDataType.NTPaletteType;
import com.sysazo.components.map3.config.NTMapDataType.NTSnowCoverLevel;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficInfoLayerType;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficInfoType;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficType;
import com.sysazo.components.map3.options.access.NTMapAccess;
import com.sysazo.components.map3.options.access.loader.INTLandmark3DLoader;
import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.INTMapSatelliteLoader;
import com.sysazo.components.map3.render.helper.NTGLLayerHelper;
import com.sysazo.components.map3.render.helper.NTMapGLRendererHelper;
import com.sysazo.components.map3.render.helper.NTMapStatusHelper;
import com.sysazo.components.map3.render.internal.NTAssets3DModelHelper;
import com.sysazo.components.map3.render.internal.NTPoolManager;
import com.sysazo.components.map3.render.internal.NTRendererOptions;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapGroupLayer;
import com.sysazo.components.map3.render.layer.accuracy.NTAccuracyCircleLayer;
import com.sysazo.components.map3.render.layer.building.NTMapBuildingLayer;
import com.sysazo.components.map3.render.layer.customizedroute.NTCustomizedRouteLayer;
import com.sysazo.components.map3.render.layer.elevation.NTMapElevationLayer;
import com.sysazo.components.map3.render.layer.figure.NTFigureLayer;
import com.sysazo.components.map3.render.layer.guide.NTGuideArrowLayer;
import com.sysazo.components.map3.render.layer.imagelabel.NTImageLabelLayer;
import com.sysazo.components.map3.render.layer.indoor.NTMapIndoorLayer;
import com.sysazo.components.map3.render.layer.indoor.NTMapIndoorServer;
import com.sysazo.components.map3.render.layer.marker.NTMarkerLayer;
import com.sysazo.components.map3.render.layer.navigator.NTMapNavigatorLayer;
import com.sysazo.components.map3.render.layer.objes.NTLandmark3DLayer;
import com.sysazo.components.map3.render.layer.pollen.NTPollenLayer;
import com.sysazo.components.map3.render.layer.rainfall.NTRainfallLayer;
import com.sysazo.components.map3.render.layer.road.NTRoadLayer;
import com.sysazo.components.map3.render.layer.roadregulation.NTRoadRegulationLayer;
import com.sysazo.components.map3.render.layer.route.NTRouteLayer;
import com.sysazo.components.map3.render.layer.scale.NTScaleIndicatorLayer;
import com.sysazo.components.map3.render.layer.scroll.NTScrollCursorLayer;
import com.sysazo.components.map3.render.layer.sky.NTMapSkyLayer;
import com.sysazo.components.map3.render.layer.sky.NTSkyCondition;
import com.sysazo.components.map3.render.layer.sky.NTSkyCondition.NTSkyInfo;
import com.sysazo.components.map3.render.layer.snowcover.NTSnowCoverLayer;
import com.sysazo.components.map3.render.layer.sweptpath.NTMapSweptPathLayer;
import com.sysazo.components.map3.render.layer.texture.NTTexBitmapHandler;
import com.sysazo.components.map3.render.layer.texture.NTTextureHandler;
import com.sysazo.components.map3.render.layer.tile.NTMapTileGridLayer;
import com.sysazo.components.map3.render.layer.tile.NTMapTileMarkLayer;
import com.sysazo.components.map3.render.layer.tile.NTMapTileShapeLayer;
import com.sysazo.components.map3.render.layer.tile.NTMapTileSymbolLayer;
import com.sysazo.components.map3.render.layer.tile.NTMapTileTextLayer;
import com.sysazo.components.map3.render.layer.traffic.NTMapTrafficLayer;
import com.sysazo.components.map3.render.layer.trafficcongestion.NTTrafficCongestionLayer;
import com.sysazo.components.map3.render.layer.trafficregulation.NTTrafficRegulationLayer;
import com.sysazo.components.map3.render.layer.typhoon.NTTyphoonLayer;
import com.sysazo.components.map3.render.layer.weather.NTWeatherInfoLayer;
import com.sysazo.components.map3.render.manager.preloadmap.NTPreloadMapManager;
import com.sysazo.components.map3.render.mapIcon.NTAbstractMapInformationManager;
import com.sysazo.components.map3.render.mapIcon.NTMapSpotManager;
import com.sysazo.components.map3.render.mapIcon.NTTrafficManager;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;
import com.sysazo.components.map3.render.tile.NTMapTileScanner;
import com.sysazo.components.map3.render.tile.NTMapTileSceneServer;
import com.sysazo.components.map3.render.tile.contents.NTMapTileContents;

import java.nio.IntBuffer;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class NTMapGLRenderer extends NTAbstractGLRenderer implements INTMapEnvironment {

    private class NTMapGLRendererHelperListener implements NTMapGLRendererHelper.NTMapGLRendererHelperListener {

        @Override
        public void onPaletteChanged(NTPaletteType paletteType, NTDayNightMode dayNightMode) {
            // Day/night mode and palette type are combined with bitwise OR into the single value
            // passed to the tile scene.
            mMapTileScene.applyZoomLevel(dayNightMode.getValue() | paletteType.getValue());
            mSkyModeHandler.setDayNightMode(dayNightMode);
        }

        @Override
        public void onVisibleLayersChanged(LinkedHashSet<String> layerNames) {
            NTPreloadMapManager manager = mNtMapGLContext.getPreloadMapManager();
            // No preload manager means the visible layer set is not forwarded anywhere.
            if (manager != null) {
                manager.updatePreloadMap(layerNames);
            }
        }

        @Override
        public void onCustomPaletteChanged(boolean isDefault, String paletteName) {
            // The default flag wins over paletteName. When it is set, the custom palette is reset
            // and the name is ignored.
            if (isDefault) {
                mMapTileScene.clearPaletteName();
            } else {
                mMapTileScene.setPaletteName(paletteName);
            }
        }

        @Override
        public void onTrafficInfoLayerChanged(NTTrafficInfoLayerType layerType) {
            // Takes the same lock as draw(), so group membership never changes in the middle of a
            // frame.
            synchronized (NTMapGLRenderer.this) {
                // OVER_ROUTE_LAYER moves the three layers into mTrafficGroup, which the root group
                // draws after the route group, so they appear over the route. Otherwise they go to
                // mTrafficOverlayGroup, which is drawn before the route group, so they appear
                // under it.
                if (layerType == NTTrafficInfoLayerType.OVER_ROUTE_LAYER) {
                    mTrafficOverlayGroup.removeLayer(mProbeCongestionLayer);
                    mTrafficOverlayGroup.removeLayer(mVicsCongestionLayer);
                    mTrafficOverlayGroup.removeLayer(mTrafficRegulationLayer);
                    // The contains checks keep a layer from being added twice when the same layer
                    // type is requested again.
                    if (!mTrafficGroup.containsLayer(mProbeCongestionLayer))
                        mTrafficGroup.addLayer(mProbeCongestionLayer);
                    if (!mTrafficGroup.containsLayer(mVicsCongestionLayer))
                        mTrafficGroup.addLayer(mVicsCongestionLayer);
                    if (!mTrafficGroup.containsLayer(mTrafficRegulationLayer))
                        mTrafficGroup.addLayer(mTrafficRegulationLayer);
                } else {
                    mTrafficGroup.removeLayer(mProbeCongestionLayer);
                    mTrafficGroup.removeLayer(mVicsCongestionLayer);
                    mTrafficGroup.removeLayer(mTrafficRegulationLayer);
                    if (!mTrafficOverlayGroup.containsLayer(mProbeCongestionLayer))
                        mTrafficOverlayGroup.addLayer(mProbeCongestionLayer);
                    if (!mTrafficOverlayGroup.containsLayer(mVicsCongestionLayer))
                        mTrafficOverlayGroup.addLayer(mVicsCongestionLayer);
                    if (!mTrafficOverlayGroup.containsLayer(mTrafficRegulationLayer))
                        mTrafficOverlayGroup.addLayer(mTrafficRegulationLayer);
                }
            }
        }

    }

    private class NTMapStatusHelperListener implements NTMapStatusHelper.NTMapStatusHelperListener {

        @Override
        public void startAnimation(NTAnimation animation) {
            mRendererListener.startAnimation(animation);
        }

        @Override
        public boolean canMoveBy(float dX, float dY) {
            return mRendererListener.canMoveBy(dX, dY);
        }

        @Override
        public NTGeoLocation getCenterLocation() {
            return mRendererListener.getCenterLocation();
        }

        @Override
        public void setPalette(NTPaletteType paletteType, NTDayNightMode dayNightMode) {
            mRendererListener.setPalette(dayNightMode, paletteType);
        }

        @Override
        public PointF convertScreenPoint(PointF point) {
            return mRendererListener.convertScreenPoint(point);
        }

        @Override
        public PointF toScreenPoint(NTGeoLocation geoLocation) {
            return mRendererListener.toScreenPoint(geoLocation);
        }

        @Override
        public NTGeoLocation toGeoLocation(PointF point) {
            return mRendererListener.toGeoLocation(point);
        }

        @Override
        public float getMaxZoomLevel() {
            return mRendererListener.getMaxZoomLevel();
        }

        @Override
        public float getMinZoomLevel() {
            return mRendererListener.getMinZoomLevel();
        }

    }

    /**
     * カメラに関わる各種変換を担うオブジェクト
     */
    private final NTMapGLCamera mNtCamera = new NTMapGLCamera();

    /**
     * GLコンテキストを管理するオブジェクト
     */
    private NTMapGLContext mNtMapGLContext;

    private final NTTextureHandler mTextureHandler;

    /**
     * 空モードを管理するオブジェクト
     */
    private final NTMapSkyModeHandler mSkyModeHandler;

    /**
     * 地図取得サーバ
     */
    private final NTMapTileSceneServer mMapTileScene;

    /**
     * 屋内地図取得サーバ
     */
    private final NTMapIndoorServer mIndoorServer;

    /**
     * ヘルパークラス達
     */
    private NTMapStatusHelper mStatusHelper;
    private NTMapGLRendererHelper mRendererHelper;
    private NTGLLayerHelper mLayerHelper;

    /**
     * スポット情報創作オブジェクト
     */
    private final NTMapSpotManager mSpotManager;
    private final NTTrafficManager mTrafficManager;

    /**
     * タイルID一覧
     */
    private String[] mMeshArray;
    private String[] mDrawRectMeshArray;

    /**
     * 精度円設定レイヤー
     */
    private NTAccuracyCircleLayer mAccuracyCircleLayer;

    /**
     * ルート設定レイヤー
     */
    private NTRouteLayer mRouteLayer;

    /**
     * ガイド用案内表示レイヤー
     */
    private NTGuideArrowLayer mGuideArrowLayer;

    /**
     * プローブトラフィックレイヤー
     */
    private NTMapTrafficLayer mProbeTrafficLayer;

    /**
     * VICSトラフィックレイヤー
     */
    private NTMapTrafficLayer mVicsTrafficLayer;


    /**
     * プローブ渋滞情報レイヤー
     */
    private NTTrafficCongestionLayer mProbeCongestionLayer;

    /**
     * VICS渋滞情報レイヤー
     */
    private NTTrafficCongestionLayer mVicsCongestionLayer;

    /**
     * トラフィック規制情報レイヤー
     */
    private NTTrafficRegulationLayer mTrafficRegulationLayer;

    /**
     * 道路規制情報レイヤー
     */
    private NTRoadRegulationLayer mRoadRegulationLayer;

    /**
     * スウェプトパスレイヤー
     */
    private NTMapSweptPathLayer mSweptPathLayer;

    /**
     * 台風予報情報レイヤー
     */
    private NTTyphoonLayer mTyphoonLayer;

    /**
     * 降雪情報レイヤー
     */
    private NTSnowCoverLayer mSnowCoverLayer;

    /**
     * 天気情報レイヤー
     */
    private NTWeatherInfoLayer mWeatherInfoLayer;

    /**
     * 標高レイヤー
     */
    private NTMapElevationLayer mElevationLayer;

    /**
     * 降水情報レイヤー
     */
    private NTRainfallLayer mRainfallLayer;

    /**
     * 花粉情報レイヤー
     */
    private NTPollenLayer mPollenLayer;

    /**
     * ナビゲーション表示レイヤー
     */
    private NTMapNavigatorLayer mNavigatorLayer;

    /**
     * マーカー情報レイヤー
     */
    private NTMarkerLayer mMarkerLayer;

    /**
     * イメージラベルレイヤー
     */
    private NTImageLabelLayer mImageLabelLayer;

    /**
     * 付加情報図形表示レイヤー
     */
    private NTFigureLayer mFigureLayer;

    /**
     * 付加情報図形表示レイヤー
     */
    private NTFigureLayer mExtraFigureLayer;

    /**
     * スクロールカーソルレイヤー
     */
    private NTScrollCursorLayer mScrollCursorLayer;

    /**
     * スケール表示レイヤー
     */
    private NTScaleIndicatorLayer mScaleIndicatorLayer;

    /**
     * 建物レイヤー
     */
    private NTMapBuildingLayer mBuildingLayer;

    /**
     * ランドマークレイヤー
     */
    private NTLandmark3DLayer mLandmark3DLayer;

    /**
     * グリッドラインレイヤー
     */
    private NTMapTileGridLayer mTileGridLayer;

    /**
     * 道路表示レイヤー
     */
    private NTRoadLayer mRoadLayer;

    /**
     * カスタマイズルートレイヤー
     */
    private NTCustomizedRouteLayer mCustomizedRouteLayer;

    /**
     * 屋内地図更新レイヤー
     */
    private NTMapIndoorLayer mIndoorLayer;

    /**
     * 屋内地図床主軸表示レイヤー
     */
    private NTMapIndoorLayer mIndoorFloorLayer;

    /**
     * 屋内地図床部品表示レイヤー
     */
    private NTMapIndoorLayer mIndoorPartsLayer;

    /**
     * ルート系レイヤーグループ
     */
    private final NTMapGroupLayer mRouteGroup;
    private final NTMapGroupLayer mRouteOverlayGroup;

    /**
     * トラフィック系レイヤーグループ
     */
    private final NTMapGroupLayer mTrafficGroup;
    private final NTMapGroupLayer mTrafficOverlayGroup;

    /**
     * 背景タイル表示レイヤー
     */
    private final NTMapTileShapeLayer mTileShapeLayer;

    /**
     * 記号表示レイヤー
     */
    private final NTMapTileSymbolLayer mTileSymbolLayer;

    /**
     * テキスト表示レイヤー
     */
    private final NTMapTileTextLayer mTileTextLayer;

    /**
     * マーク情報表示レイヤー
     */
    private final NTMapTileMarkLayer mTileMarkLayer;

    /**
     * 空表示レイヤー
     */
    private final NTMapSkyLayer mSkyLayer;

    /**
     * ルートグループレイヤー
     */
    private final NTMapGroupLayer mRootGroup;

    /**
     * リスナ
     */
    private NTOnRendererListener mRendererListener;
    private NTMap.NTOnChangeFloorArrayListener mFloorListener;
    private List<NTMap.NTSnapshotCallback> mSnapshotCallbacks = new CopyOnWriteArrayList<>();

    /**
     * カメラセットフラグ
     */
    private boolean mCameraSet = false;

    /**
     * 実行フラグ
     */
    private boolean mIsRunning = false;
    private NTFloorData[] mLastFloors;

    public NTMapGLRenderer(Context context, final NTGLHandler ntGlHandler,
                           final NTMapAccess mapAccess, final NTRendererOptions rendererOptions) {
        // プール初期化
        NTPoolManager.initPool(context);
        // モデルローダーを初期化
        NTAssets3DModelHelper.getInstance().acquire(context);

        // The palette is deleted before the tile scene server is created.
        if (rendererOptions.isClearPaletteCache()) {
            NTNvPalette.deletePalette(context);
        }

        // An empty listener stands in until setRendererListener is called, so refresh() and the
        // status helper callbacks never dereference null during construction.
        mRendererListener = new NTOnRendererListener.NTEmptyRendererListener();
        mLayerHelper = new NTGLLayerHelper(this);
        mStatusHelper = createStatusHelper();
        mRendererHelper = createRendererHelper();
        mNtMapGLContext = new NTMapGLContext(context, this, mapAccess);

        /**
         * 依存オブジェクトを生成
         */
        mTextureHandler = new NTTextureHandler();
        mSkyModeHandler = createSkyModeHandler();
        mMapTileScene = createTileSceneServer(context, ntGlHandler, mapAccess.createMapLoader(), mapAccess.createSatelliteLoader(), rendererOptions);
        mIndoorServer = createIndoorServer(context, mapAccess.createIndoorLoader());
        NTAbstractMapInformationManager.NTMapIconRenderable renderable = createMapIconRenderable();
        NTAbstractMapInformationManager.NTMapTrafficRenderable trafficRenderable = createTrafficRenderable();
        mSpotManager = new NTMapSpotManager(context, renderable, mapAccess.createMapIconLoader());
        mTrafficManager = new NTTrafficManager(context, renderable, trafficRenderable, mapAccess.createTrafficLoader());

        /**
         * 描画オブジェクト生成
         */
        mAccuracyCircleLayer = new NTAccuracyCircleLayer(context, this, ntGlHandler);
        mRouteLayer = new NTRouteLayer(context, this);
        mGuideArrowLayer = new NTGuideArrowLayer(ntGlHandler, this);
        mProbeTrafficLayer = createTrafficLayer(NTTrafficType.PROBE, mTrafficManager);
        mVicsTrafficLayer = createTrafficLayer(NTTrafficType.VICS, mTrafficManager);
        mProbeCongestionLayer = new NTTrafficCongestionLayer(context, this, NTTrafficInfoType.PROBE);
        mVicsCongestionLayer = new NTTrafficCongestionLayer(context, this, NTTrafficInfoType.VICS);
        mTrafficRegulationLayer = new NTTrafficRegulationLayer(context, this);
        mRoadRegulationLayer = new NTRoadRegulationLayer(context, this);
        mSweptPathLayer = new NTMapSweptPathLayer(this, ntGlHandler);
        mTyphoonLayer = new NTTyphoonLayer(context, this);
        mSnowCoverLayer = new NTSnowCoverLayer(context, this);
        mWeatherInfoLayer = new NTWeatherInfoLayer(context, this);
        mElevationLayer = new NTMapElevationLayer(context, this);
        mRainfallLayer = new NTRainfallLayer(context, this);
        mPollenLayer = new NTPollenLayer(context, this);
        mNavigatorLayer = new NTMapNavigatorLayer(context, this, ntGlHandler);
        mMarkerLayer = new NTMarkerLayer(context, this);
        mImageLabelLayer = new NTImageLabelLayer(context, this, ntGlHandler);
        mFigureLayer = new NTFigureLayer(context, this);
        mExtraFigureLayer = new NTFigureLayer(context, this);
        mScrollCursorLayer = new NTScrollCursorLayer(context, ntGlHandler, this);
        mScaleIndicatorLayer = new NTScaleIndicatorLayer(context, this);
        // The building and road layers read the tile scene's data provider, so they must be built
        // after mMapTileScene.
        mBuildingLayer = new NTMapBuildingLayer(mMapTileScene.getMeshLoader(), this);
        // Null when the loader is null. onLowMemory checks for that before use.
        mLandmark3DLayer = createLandmark3DLayer(context, mapAccess.createLandmark3DLoader());
        mTileGridLayer = new NTMapTileGridLayer(this);
        mRoadLayer = new NTRoadLayer(ntGlHandler, mMapTileScene.getMeshLoader(), this);
        mCustomizedRouteLayer = new NTCustomizedRouteLayer(context, mapAccess.createCustomizedRouteLoader(), this);
        // All three indoor layers share one data provider. Only the parts layer is switched to
        // parts mode.
        mIndoorLayer = new NTMapIndoorLayer(mIndoorServer.getMeshLoader(), this);
        mIndoorFloorLayer = new NTMapIndoorLayer(mIndoorServer.getMeshLoader(), this);
        mIndoorPartsLayer = new NTMapIndoorLayer(mIndoorServer.getMeshLoader(), this);
        mIndoorPartsLayer.setUseParts(true);

        // グループレイヤーの生成
        mRouteGroup = new NTMapGroupLayer();
        mRouteOverlayGroup = new NTMapGroupLayer();
        mTrafficGroup = new NTMapGroupLayer();
        mTrafficOverlayGroup = new NTMapGroupLayer();
        // These three start hidden. Any change to their visibility changes which of the duplicated
        // or stacked layers actually draw.
        mRouteOverlayGroup.setVisible(false);
        mIndoorFloorLayer.setVisible(false);
        mIndoorPartsLayer.setVisible(false);

        mTileShapeLayer = new NTMapTileShapeLayer(context, this);
        mTileSymbolLayer = new NTMapTileSymbolLayer(this);
        mTileTextLayer = new NTMapTileTextLayer(context, this);
        mTileMarkLayer = new NTMapTileMarkLayer(this);
        mSkyLayer = new NTMapSkyLayer(context, this);

        // レイヤーを全て登録. この順番で描画される.
        mRootGroup = new NTMapGroupLayer();
        mRootGroup.addLayer(mTileShapeLayer);
        mRootGroup.addLayer(mSkyLayer);
        mRootGroup.addLayer(mIndoorLayer);
        mRootGroup.addLayer(mCustomizedRouteLayer);
        mRootGroup.addLayer(mAccuracyCircleLayer);
        mRootGroup.addLayer(mRoadRegulationLayer);
        mRootGroup.addLayer(mTrafficOverlayGroup);
        mRootGroup.addLayer(mRouteGroup);
        // mRouteLayer is a member of both mRouteGroup and mRouteOverlayGroup. Only mRouteGroup is
        // visible at start, so the route is drawn once, below tile symbols, text and marks. When
        // mRouteOverlayGroup is shown, the route is also drawn above them.
        mRouteGroup.addLayer(mRouteLayer);
        mRootGroup.addLayer(mProbeTrafficLayer);
        mRootGroup.addLayer(mVicsTrafficLayer);
        mRootGroup.addLayer(mTrafficGroup);
        mTrafficGroup.addLayer(mProbeCongestionLayer);
        mTrafficGroup.addLayer(mVicsCongestionLayer);
        mTrafficGroup.addLayer(mTrafficRegulationLayer);
        mRootGroup.addLayer(mLandmark3DLayer);
        mRootGroup.addLayer(mBuildingLayer);
        mRootGroup.addLayer(mElevationLayer);
        mRootGroup.addLayer(mRainfallLayer);
        mRootGroup.addLayer(mPollenLayer);
        mRootGroup.addLayer(mRoadLayer);
        mRootGroup.addLayer(mExtraFigureLayer);
        mRootGroup.addLayer(mTileSymbolLayer);
        mRootGroup.addLayer(mTileTextLayer);
        mRootGroup.addLayer(mTileMarkLayer);
        mRootGroup.addLayer(mIndoorFloorLayer);
        mRootGroup.addLayer(mRouteOverlayGroup);
        mRouteOverlayGroup.addLayer(mRouteLayer);
        mRootGroup.addLayer(mIndoorPartsLayer);
        mRootGroup.addLayer(mSweptPathLayer);
        mRootGroup.addLayer(mGuideArrowLayer);
        mRootGroup.addLayer(mFigureLayer);
        mRootGroup.addLayer(mImageLabelLayer);
        mRootGroup.addLayer(mSnowCoverLayer);
        mRootGroup.addLayer(mTyphoonLayer);
        mRootGroup.addLayer(mWeatherInfoLayer);
        mRootGroup.addLayer(mNavigatorLayer);
        mRootGroup.addLayer(mMarkerLayer);
        mRootGroup.addLayer(mScrollCursorLayer);
        mRootGroup.addLayer(mScaleIndicatorLayer);
        mRootGroup.addLayer(mTileGridLayer);

        mNtMapGLContext.init();
    }

    private void notifyFloorChanged() {
        if (mFloorListener == null) {
            return;
        }
        // The camera's mesh scale is passed as the zoom level for the floor lookup.
        final NTFloorData[] floors = pickFloors(mNtCamera.getLocation(), mNtCamera.getMeshScale());
        // Arrays.equals also treats null == null as equal. The listener is called only when the
        // picked floors differ from the last result, not on every frame.
        if (Arrays.equals(floors, mLastFloors)) {
            return;
        }
        // mLastFloors is updated on the drawing thread before posting, so the next frame compares
        // against the new value even if the main thread has not run the callback yet.
        mLastFloors = floors;
        // The listener always runs on the main thread. floors is final, so that thread receives
        // the exact array that was compared.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mFloorListener.onChangeFloors(floors);
            }
        });
    }

    private NTLandmark3DLayer createLandmark3DLayer(Context context, INTLandmark3DLoader loader) {
        if (loader == null) {
            return null;
        }
        // The bounds listener writes into mBuildingLayer, which is constructed just before this
        // call in the constructor.
        return new NTLandmark3DLayer(context, loader, new NTLandmark3DLayer.NTMapLandmark3DOnBoundsListener() {
            @Override
            public void onBoundsChanged(Rect[] excludes) {
                mBuildingLayer.setExcludes(excludes);
            }
        }, this);
    }

    private NTMapGLRendererHelper createRendererHelper() {
        return new NTMapGLRendererHelper(this, new NTMapGLRendererHelperListener());
    }

    private NTAbstractMapInformationManager.NTMapIconRenderable createMapIconRenderable() {
        return new NTAbstractMapInformationManager.NTMapIconRenderable() {
            @Override
            public float getZoomLevel() {
                // Map icons scale with the camera's tile zoom level, not the raw camera zoom.
                return mNtCamera.getTileZoomLevel();
            }

            @Override
            public NTImageLabelLayer getImageLabelLayer() {
                return NTMapGLRenderer.this.getImageLabelLayer();
            }
        };
    }

    private NTMapIndoorServer createIndoorServer(Context context, INTMapIndoorLoader loader) {
        return new NTMapIndoorServer(context, loader, new NTMapIndoorServer.NTMapIndoorServerListener() {
        });
    }

    private NTMapStatusHelper createStatusHelper() {
        return new NTMapStatusHelper(this, new NTMapStatusHelperListener());
    }

    private NTMapTileSceneServer createTileSceneServer(Context context, final NTGLHandler ntGlHandler,
                                   INTMapLoader mapLoader, INTMapSatelliteLoader satelliteLoader, NTRendererOptions rendererOptions) {
        // Caches are cleared before the server is built, so it never starts from stale tiles. The
        // satellite loader is optional.
        if (rendererOptions.isClearMapCache()) {
            mapLoader.clearCache();
            if (satelliteLoader != null) {
                satelliteLoader.clearCache();
            }
        }
        return new NTMapTileSceneServer(context, mapLoader, satelliteLoader, ntGlHandler, new NTMapTileSceneServer.NTMapTileSceneServerEventListener() {
            @Override
            public void onUpdate() {
                // Every tile update requests a new frame via the renderer listener.
                refresh();
            }
        });
    }

    private Bitmap readPixelsToBitmap(GL11 gl, int width, int height) {
        // Each RGBA pixel of unsigned bytes fills exactly one int, so every buffer holds
        // width*height ints. The get() into bitmapBuffer needs that many ints remaining, and it
        // does because intBuffer was allocated with the same size.
        int bitmapBuffer[] = new int[width * height];
        int bitmapSource[] = new int[width * height];
        IntBuffer intBuffer = IntBuffer.allocate(width * height);
        IntBuffer intXYFlipBuffer = IntBuffer.allocate(width * height);
        gl.glReadPixels(0, 0, width, height, 6408 /* GLES10.GL_RGBA */, GLES10.GL_UNSIGNED_BYTE, intBuffer);
        intBuffer.get(bitmapBuffer).clear();
        // GLの読み出し結果は下の行から並ぶため上下を反転する
        int offset1, offset2;
        for (int i = 0; i < height; ++i) {
            offset1 = i * width;
            offset2 = (height - i - 1) * width;
            for (int j = 0; j < width; ++j) {
                // Writes with absolute put(index, value), so the buffer position stays at 0 and
                // copyPixelsFromBuffer below reads from the start. GL returns the bottom row
                // first, so row i goes to row height-1-i. With height 4, rows 0,1,2,3 land at
                // 3,2,1,0.
                intXYFlipBuffer.put((offset2 + j), bitmapBuffer[offset1 + j]);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, NTTexBitmapHandler.defaultConfig);
        bitmap.copyPixelsFromBuffer(intXYFlipBuffer);
        return bitmap;
    }

    private NTMapSkyModeHandler createSkyModeHandler() {
        return new NTMapSkyModeHandler(new NTMapSkyModeHandler.NTMapSkyModeHandlerListener() {
            @Override
            public void onSkyInfoChanged(NTSkyInfo skyInfo) {
                // Only the first entry of the sky info is applied. A redraw is requested so the
                // change shows without waiting for other input.
                mSkyLayer.setSkyResId(skyInfo.getFirst());
                refresh();
            }
        });
    }

    private synchronized void dispatchSnapshots(GL11 gl) {
        // With no pending callbacks the frame is not read back at all, which skips the
        // glReadPixels cost.
        if (mSnapshotCallbacks.size() <= 0) {
            return;
        }
        // The size comes from the camera's client size truncated to int. It must match the surface
        // the frame was drawn into, because glReadPixels starts at (0,0).
        int width = (int) mNtCamera.getClientWidth();
        int height = (int) mNtCamera.getClientHeight();
        final Bitmap bitmap = readPixelsToBitmap(gl, width, height);
        int i = 0;
        // Counted before the loop. This matches the iteration snapshot, so exactly one callback
        // sees isLast.
        int last = mSnapshotCallbacks.size() - 1;
        // Iterating a CopyOnWriteArrayList walks a snapshot, so removing each callback inside the
        // loop is allowed. A callback added during the loop is not in the snapshot and waits for
        // the next frame.
        for (final NTMap.NTSnapshotCallback snapshotCallback : mSnapshotCallbacks) {
            mSnapshotCallbacks.remove(snapshotCallback);
            final boolean isLast = i == last;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Only the last callback gets the original bitmap and every other one gets its
                    // own mutable copy, so no two callbacks share a Bitmap instance. Example: with
                    // 3 callbacks, indices 0 and 1 get copies and index 2 gets the original.
                    snapshotCallback.onSnapshot(isLast ? bitmap : bitmap.copy(bitmap.getConfig(), true));
                }
            });
            i++;
        }
    }

    private NTMapTrafficLayer createTrafficLayer(NTTrafficType trafficType, NTTrafficManager trafficManager) {
        if (trafficManager == null) {
            return null;
        }
        return new NTMapTrafficLayer(trafficType, trafficManager, this);
    }

    private NTAbstractMapInformationManager.NTMapTrafficRenderable createTrafficRenderable() {
        return new NTAbstractMapInformationManager.NTMapTrafficRenderable() {
            @Override
            public void show() {
                mProbeTrafficLayer.clearRenderer();
            }

            @Override
            public void hide() {
                mVicsTrafficLayer.clearRenderer();
            }

            @Override
            public void onUpdate() {
                refresh();
            }
        };
    }

    public void setLocation(NTGeoLocation location) {
        mMarkerLayer.setUserLocationGeo(location);
        mScrollCursorLayer.setLocation(location);
        mAccuracyCircleLayer.setUserLocation(location);
    }

    @Override
    public NTMapGLCamera getGLCamera() {
        return mNtCamera;
    }

    public NTMapBuildingLayer getBuildingLayer() {
        return mBuildingLayer;
    }

    public NTCustomizedRouteLayer getCustomizedRouteLayer() {
        return mCustomizedRouteLayer;
    }

    public NTMapElevationLayer getElevationLayer() {
        return mElevationLayer;
    }

    public NTFigureLayer getExtraFigureLayer() {
        return mExtraFigureLayer;
    }

    public NTImageLabelLayer getImageLabelLayer() {
        return mImageLabelLayer;
    }

    public NTLandmark3DLayer getLandmark3DLayer() {
        return mLandmark3DLayer;
    }

    public Set<String> getTileMeshNames(int zDelta) {
        return mMapTileScene.getCopyrights(zDelta);
    }

    public NTMapGLContext getMapGLContext() {
        return mNtMapGLContext;
    }

    public NTMarkerLayer getMarkerLayer() {
        return mMarkerLayer;
    }

    public NTPollenLayer getPollenLayer() {
        return mPollenLayer;
    }

    public NTTrafficCongestionLayer getProbeCongestionLayer() {
        return mProbeCongestionLayer;
    }

    @Override
    public NTMapTileScanner getTileScanner() {
        return mMapTileScene.getTileScanner();
    }

    @Override
    public NTMapTileContents getTileContents() {
        return mMapTileScene.getTileContents();
    }

    public NTRainfallLayer getRainfallLayer() {
        return mRainfallLayer;
    }

    public NTRoadLayer getRoadLayer() {
        return mRoadLayer;
    }

    public NTRoadRegulationLayer getRoadRegulationLayer() {
        return mRoadRegulationLayer;
    }

    @Override
    public String[] getTileUrls() {
        return mMeshArray;
    }

    public NTRouteLayer getRouteLayer() {
        return mRouteLayer;
    }

    @Override
    public NTTextureHandler getTextureHandler() {
        return mTextureHandler;
    }

    public NTScaleIndicatorLayer getScaleIndicatorLayer() {
        return mScaleIndicatorLayer;
    }

    @Override
    public String[] getShaderSources() {
        return mDrawRectMeshArray;
    }

    public NTSnowCoverLayer getSnowCoverLayer() {
        return mSnowCoverLayer;
    }

    @Override
    public NTMapGLRendererHelper getRendererHelper() {
        return mRendererHelper;
    }

    public NTTrafficRegulationLayer getTrafficRegulationLayer() {
        return mTrafficRegulationLayer;
    }

    @Override
    public NTGLLayerHelper getGLLayerHelper() {
        return mLayerHelper;
    }

    public NTTyphoonLayer getTyphoonLayer() {
        return mTyphoonLayer;
    }

    @Override
    public NTFloorData getFloorData() {
        return mIndoorFloorLayer.getFloor();
    }

    public NTTrafficCongestionLayer getVicsCongestionLayer() {
        return mVicsCongestionLayer;
    }

    @Override
    public void refresh() {
        mRendererListener.refresh();
    }

    public NTWeatherInfoLayer getWeatherInfoLayer() {
        return mWeatherInfoLayer;
    }

    @Override
    public NTMapStatusHelper getStatusHelper() {
        return mStatusHelper;
    }

    /**
     * Runs under the same lock as draw(), so teardown never overlaps a frame. The 3D model helper
     * release pairs with its acquire in the constructor.
     */
    public synchronized void onDestroy() {
        mNtMapGLContext.destroy();
        mRootGroup.onDestroy();
        mTextureHandler.clearAll();
        mNtCamera.destroy();
        mMapTileScene.destroy();
        mIndoorServer.destroy();
        mSpotManager.destroy();
        mTrafficManager.destroyTraffic();

        NTAssets3DModelHelper.getInstance().release();
    }

    @Override
    protected synchronized void draw(GL11 gl) {
        // Nothing is drawn until setCamera has been called and onStart has run. onStop clears
        // mIsRunning again.
        if (!mCameraSet || !mIsRunning) {
            return;
        }

        // メッシュ生成
        mMeshArray = mNtCamera.calcMeshArray();
        mDrawRectMeshArray = mNtCamera.calcDrawRectMeshArray();
        mNtMapGLContext.updateCamera(gl, this);
        mMapTileScene.draw(gl, mNtCamera);
        mIndoorServer.loadIndoor(mMeshArray);
        mSpotManager.updateIcons(this, mMeshArray);
        // The traffic manager is updated only while at least one traffic layer is visible, so
        // hidden traffic costs no loading.
        if (mVicsTrafficLayer.isVisible() || mProbeTrafficLayer.isVisible()) {
            mTrafficManager.updateTrafficSpots(this, mMeshArray);
        }

        // カメラ情報の更新
        /**
         * 光源処理
         * 地図に影ができる.
         */
        mNtCamera.setProjectionPerspective();
        gl.glLightfv(GLES10.GL_LIGHT0, GL10.GL_AMBIENT, new float[]{0.8f, 0.8f, 0.8f, 1f}, 0); //環境光(影の濃さ)
        gl.glLightfv(GLES10.GL_LIGHT0, GL10.GL_DIFFUSE, new float[]{1f, 1f, 1f, 1f}, 0); //拡散光(建物の明るさ)
        gl.glLightfv(GLES10.GL_LIGHT0, GLES10.GL_SPECULAR, new float[]{1f, 1f, 1f, 1f}, 0); //反射光
        // A w component of 0 makes GL_LIGHT0 a directional light coming from (0.5, 0.5, 1) rather
        // than a point light.
        gl.glLightfv(GLES10.GL_LIGHT0, GLES10.GL_POSITION, new float[]{0.5f, 0.5f, 1f, 0}, 0); //光源位置
        gl.glEnable(GLES10.GL_LIGHT0);

        // 各種設定
        mSkyModeHandler.applyClearColor(gl);
        mSkyModeHandler.applyFog(mNtCamera);

        // クリア設定
        gl.glClear(GLES10.GL_COLOR_BUFFER_BIT | GLES10.GL_DEPTH_BUFFER_BIT);

        // レイヤー共通描画設定
        gl.glEnable(GLES10.GL_TEXTURE_2D);
        gl.glEnable(GLES10.GL_BLEND);
        // GL_ONE for the source factor expects colors with alpha already premultiplied.
        // Straight-alpha textures would come out too bright at their edges.
        gl.glBlendFunc(GLES10.GL_ONE, GLES10.GL_ONE_MINUS_SRC_ALPHA);

        // 各レイヤー描画
        mRootGroup.draw(gl, this); // 各レイヤーの描画

        // Floor notification and snapshots run after all layers are drawn, so they see this
        // frame's camera and the finished image.
        notifyFloorChanged();
        dispatchSnapshots(gl);
    }

    public synchronized void onLowMemory() {
        mNtMapGLContext.unload();
        mMapTileScene.pause();
        mIndoorServer.pause();
        mSpotManager.pause();
        mTrafficManager.pauseTraffic();
        if (mLandmark3DLayer != null) {
            mLandmark3DLayer.pause();
        }
        mCustomizedRouteLayer.pause();

        // The pools are cleared last, after every component has dropped its own caches.
        NTPoolManager.clear();
    }

    @Override
    protected synchronized void resize(GL11 gl, int width, int height) {
        refresh();
    }

    public synchronized void onPause() {
        mNtMapGLContext.pause();
        mSpotManager.pause();
        mTrafficManager.pauseTraffic();
    }

    public synchronized void onResume() {
        mNtMapGLContext.resume();
        mSpotManager.resume();
        mTrafficManager.resumeTraffic();
    }

    @Override
    protected synchronized void initialize(GL11 gl) {
        mNtMapGLContext.unload();
        // Everything tied to an earlier GL surface is unloaded before loading into the new one.
        // Loading without unloading first would keep handles that belong to a previous context.
        mTextureHandler.clear();
        mMapTileScene.resumeDrawing();
        mRootGroup.onUnload();
        mMapTileScene.initPalette(gl);
        mRootGroup.releaseGlResources(gl);
    }

    public synchronized void onStart() {
        mIsRunning = true;
        mNtMapGLContext.start();
    }

    public synchronized void onStop() {
        mNtMapGLContext.stop();
        // The shared bitmap handler is cleared before mIsRunning is dropped, and draw() stops on
        // the next frame.
        NTTexBitmapHandler.getInstance().clearCache();

        mIsRunning = false;
    }

    public boolean onTouchEvent(NTTouchEvent event) {
        return mRootGroup.onTouchEvent(event);
    }

    /**
     * Floor lookup is delegated to the indoor floor layer, even while that layer is hidden.
     */
    public NTFloorData[] pickFloors(NTGeoLocation geoLocation, int zoomLevel) {
        return mIndoorFloorLayer.pickFloors(geoLocation, zoomLevel);
    }

    public void setTileShapeDrawResource(int drawResId) {
        mTileShapeLayer.setResourceId(drawResId);
    }

    public void setTypeface(Typeface typeface) {
        mMapTileScene.setTypeface(typeface);
    }

    public void setDrawPriority(NTMapDrawPriority drawPriority) {
        mMapTileScene.setDrawPriority(drawPriority);
    }

    /**
     * Replaces the empty default listener. A null argument would break refresh() and the status
     * helper callbacks.
     */
    public void setRendererListener(NTOnRendererListener listener) {
        mRendererListener = listener;
    }

    public void setSkyCondition(NTSkyCondition skyCondition) {
        mSkyModeHandler.setSkyCondition(skyCondition);
    }

    public void setSnowCoverLevelMap(Map<NTSnowCoverLevel, Integer> margins) {
        mSnowCoverLayer.setIcons(margins);
    }

    public void setCamera(NTMapCamera camera) {
        mNtCamera.setCamera(camera);
        // Setting the camera is what unblocks draw(). The flag is never cleared here once set.
        mCameraSet = true;
    }

    public void setAccuracyRadius(float radius) {
        mAccuracyCircleLayer.setAccuracy(radius);
    }

    public void setMarkerAngle(float angle) {
        mMarkerLayer.setUserLocationRotation(angle);
    }

}
