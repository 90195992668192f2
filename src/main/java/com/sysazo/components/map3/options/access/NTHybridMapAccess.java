/*
 * Collects service URLs, cache settings and web listeners, then hands out one data loader per map
 * feature, built from those settings. A Builder gathers the values, and build() checks the context
 * and both web listeners before copying everything into a new instance. Each create...Loader
 * method returns null when a URL its loader needs is missing. Otherwise it creates a fresh loader,
 * passes it the shared listeners and one of the two request handlers made in the constructor, and
 * attaches a result listener. That listener reports each request's success or failure, tagged with
 * the feature's request type, to the optional access request listener. Only the map loader uses
 * the MAIN handler; every other loader shares the SUB handler.
 */
package com.sysazo.components.map3.options.access;

import android.content.Context;

import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.config.NTMapConfig;
import com.sysazo.components.map3.net.NTMapRequestFuncType;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.options.access.loader.INTAdministrativeCodeLoader;
import com.sysazo.components.map3.options.access.loader.INTAdministrativePolygonLoader;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteLoader;
import com.sysazo.components.map3.options.access.loader.INTElevationLoader;
import com.sysazo.components.map3.options.access.loader.INTLandmark3DLoader;
import com.sysazo.components.map3.options.access.loader.INTMapCaptureLoader;
import com.sysazo.components.map3.options.access.loader.INTMapIconLoader;
import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.INTMapSatelliteLoader;
import com.sysazo.components.map3.options.access.loader.INTPollenLoader;
import com.sysazo.components.map3.options.access.loader.INTRainfallLoader;
import com.sysazo.components.map3.options.access.loader.INTRoadRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTSnowCoverLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTTyphoonLoader;
import com.sysazo.components.map3.options.access.loader.hybrid.map.NTMapHybridLoader;
import com.sysazo.components.map3.options.access.loader.online.NTOnMapRequestResultListener;
import com.sysazo.components.map3.options.access.loader.online.administrativecode.NTOnlineAdministrativeCodeLoader;
import com.sysazo.components.map3.options.access.loader.online.administrativepolygon.NTOnlineAdministrativePolygonLoader;
import com.sysazo.components.map3.options.access.loader.online.capture.NTMapOnlineCaptureLoader;
import com.sysazo.components.map3.options.access.loader.online.customizedroute.NTOnlineCustomizedRouteLoader;
import com.sysazo.components.map3.options.access.loader.online.elevation.NTOnlineElevationLoader;
import com.sysazo.components.map3.options.access.loader.online.indoor.NTMapOnlineIndoorLoader;
import com.sysazo.components.map3.options.access.loader.online.landmark3d.NTOnlineLandmark3DLoader;
import com.sysazo.components.map3.options.access.loader.online.mapicon.NTOnlineMapIconLoader;
import com.sysazo.components.map3.options.access.loader.online.pollen.NTOnlinePollenLoader;
import com.sysazo.components.map3.options.access.loader.online.rainfall.NTOnlineRainfallLoader;
import com.sysazo.components.map3.options.access.loader.online.roadregulation.NTOnlineRoadRegulationLoader;
import com.sysazo.components.map3.options.access.loader.online.satellite.NTMapSatelliteLoader;
import com.sysazo.components.map3.options.access.loader.online.snowcover.NTOnlineSnowCoverLoader;
import com.sysazo.components.map3.options.access.loader.online.traffic.NTOnlineTrafficLoader;
import com.sysazo.components.map3.options.access.loader.online.trafficcongestion.NTOnlineTrafficCongestionLoader;
import com.sysazo.components.map3.options.access.loader.online.trafficregulation.NTOnlineTrafficRegulationLoader;
import com.sysazo.components.map3.options.access.loader.online.typhoon.NTOnlineTyphoonLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 地図にアクセスする際の設定を保持するモデルクラス。<br>
 */
public class NTHybridMapAccess extends NTMapAccess {

    /**
     * Supplies query parameters to most loaders. The map icon loader gets its own listener
     * instead, and the elevation, landmark 3D, pollen, rainfall, satellite and customized route
     * loaders get no query listener at all.
     */
    private final NTWebQueryListener mWebQueryListener;
    /**
     * Passed to every loader this class creates, including those that take no query listener.
     */
    private final NTWebHeaderListener mWebHeaderListener;

    /**
     * The directory goes to the indoor, landmark 3D, capture and map loaders; the size goes only
     * to the capture and map loaders.
     */
    private final String mCacheDirectory;
    private final int mCacheSize;

    /**
     * These three URLs are needed together: both createMapLoader and createMapCaptureLoader return
     * null unless all of them are set.
     */
    private final String mMapMetaUrl;
    private final String mMapUrl;
    private final String mPaletteUrl;
    /**
     * Passed only to the hybrid map loader and never checked, so it may be null without stopping a
     * map loader from being created.
     */
    private String mMapArchivePath;

    private final String mIndoorMetaUrl;
    private final String mIndoorMapUrl;

    /**
     * Read only by createTrafficLoader and set through the deprecated Builder.traffic, apart from
     * the congestion and regulation URLs set through trafficInfo.
     */
    @Deprecated
    private final String mTrafficUrl;

    private final String mTrafficCongestionUrl;
    private final String mTrafficRegulationUrl;
    /**
     * Required by createRoadRegulationLoader; null there makes that method return null.
     */
    private String mRoadRegulationUrl;

    /**
     * The meta URL is shared by the administrative code and polygon loaders, so both use whichever
     * value the Builder set last.
     */
    private String mAdministrativeMetaUrl;
    private String mAdministrativeCodeUrl;
    private String mAdministrativePolygonUrl;

    /**
     * Each of these single URLs alone decides whether its loader is created; a null value makes
     * the matching create method return null.
     */
    private final String mLandmark3DUrl;
    private final String mSatelliteUrl;
    private final String mElevationUrl;
    private final String mRainfallUrl;
    private final String mPollenUrl;
    private final String mTyphoonUrl;
    private final String mSnowCoverUrl;

    /**
     * All three must be non-null for createCustomizedRouteLoader to build a loader.
     */
    private final String mTouringMetaUrl;
    private final String mTouringListUrl;
    private final String mTouringShapeUrl;

    /**
     * The product value is sent as the "product" query of map icon requests; both fields must be
     * non-null for createMapIconLoader to return a loader.
     */
    private final String mMapIconUrl;
    private final String mMapIconProduct;

    /**
     * Optional; when it is null, the result listeners from createMapRequestResultListener drop
     * every success and failure.
     */
    private final NTOnAccessRequestListener mAccessRequestListener;

    /**
     * Created once per instance in the constructor, so every loader this instance creates shares
     * the same two handler objects: MAIN for the map loader and SUB for all the others.
     */
    private NTMapRequestHandler mMainRequestHandler;
    private NTMapRequestHandler mSubRequestHandler;

    /**
     * Reached only through Builder.build(), after the context and both web listeners were checked.
     * The current builder values are copied, so later setter calls on the same builder do not
     * change an instance already built.
     */
    private NTHybridMapAccess(final Builder builder) {
        super(builder.mContext);
        mWebQueryListener = builder.mWebQueryListener;
        mWebHeaderListener = builder.mWebHeaderListener;

        mCacheDirectory = builder.mCacheDirectory;
        mCacheSize = builder.mCacheSize;

        mMapMetaUrl = builder.mMapMetaUrl;
        mMapUrl = builder.mMapMapUrl;
        mPaletteUrl = builder.mPaletteUrl;
        mMapArchivePath = builder.mMapArchivePath;

        mIndoorMetaUrl = builder.mIndoorMetaUrl;
        mIndoorMapUrl = builder.mIndoorMapUrl;

        mTrafficUrl = builder.mTrafficUrl;
        mTrafficCongestionUrl = builder.mTrafficCongestionUrl;
        mTrafficRegulationUrl = builder.mTrafficRegulationUrl;

        mRoadRegulationUrl = builder.mRoadRegulationUrl;

        mAdministrativeMetaUrl = builder.mAdministrativeMetaUrl;
        mAdministrativeCodeUrl = builder.mAdministrativeCodeUrl;
        mAdministrativePolygonUrl = builder.mAdministrativePolygonUrl;

        mLandmark3DUrl = builder.mLandmark3DUrl;
        mSatelliteUrl = builder.mSatelliteUrl;
        mElevationUrl = builder.mElevationUrl;
        mRainfallUrl = builder.mRainfallUrl;
        mPollenUrl = builder.mPollenUrl;
        mTyphoonUrl = builder.mTyphoonUrl;
        mSnowCoverUrl = builder.mSnowCoverUrl;

        mTouringMetaUrl = builder.mTouringMetaUrl;
        mTouringListUrl = builder.mTouringListUrl;
        mTouringShapeUrl = builder.mTouringShapeUrl;

        mMapIconUrl = builder.mMapIconUrl;
        mMapIconProduct = builder.mMapIconProduct;

        mAccessRequestListener = builder.mAccessRequestListener;

        // Both handlers get the application context the Builder stored; they differ only in the
        // function type, which decides which loaders receive them.
        mMainRequestHandler = new NTMapRequestHandler(mContext, NTMapRequestFuncType.MAIN);
        mSubRequestHandler = new NTMapRequestHandler(mContext, NTMapRequestFuncType.SUB);
    }

    /**
     * The three arguments are the values build() later requires. A null context already fails
     * inside the Builder constructor, which calls getApplicationContext on it, before build() is
     * reached.
     */
    public static Builder builder(Context context, NTWebQueryListener webQueryListener, NTWebHeaderListener webHeaderListener) {
        return new Builder(context, webQueryListener, webHeaderListener);
    }

    /**
     * Needs both the shared administrative meta URL and the code URL. Each call returns a new
     * loader rather than a cached one, and its results are reported with the ADMINISTRATIVE_CODE
     * type.
     */
    @Override
    public INTAdministrativeCodeLoader createAdministrativeCodeLoader() {
        if (mAdministrativeMetaUrl == null || mAdministrativeCodeUrl == null) {
            return null;
        }

        NTOnlineAdministrativeCodeLoader loader = new NTOnlineAdministrativeCodeLoader(
                mContext, mAdministrativeMetaUrl, mAdministrativeCodeUrl,
                mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ADMINISTRATIVE_CODE));

        return loader;
    }

    /**
     * Follows the same pattern as the code loader, but with the polygon URL. Because the meta URL
     * is shared, administrativeCode("m1", c) followed by administrativePolygon("m2", p) makes both
     * loaders use "m2".
     */
    @Override
    public INTAdministrativePolygonLoader createAdministrativePolygonLoader() {
        if (mAdministrativeMetaUrl == null || mAdministrativePolygonUrl == null) {
            return null;
        }

        NTOnlineAdministrativePolygonLoader loader = new NTOnlineAdministrativePolygonLoader(
                mContext, mAdministrativeMetaUrl, mAdministrativePolygonUrl,
                mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ADMINISTRATIVE_POLYGON));

        return loader;
    }

    /**
     * Needs all three touring URLs. For example, meta and shape set but list null gives null. The
     * loader receives the header listener but no query listener.
     */
    @Override
    public INTCustomizedRouteLoader createCustomizedRouteLoader() {
        if (mTouringMetaUrl == null || mTouringListUrl == null || mTouringShapeUrl == null) {
            return null;
        }
        NTOnlineCustomizedRouteLoader loader = new NTOnlineCustomizedRouteLoader(
                mContext, mTouringMetaUrl, mTouringListUrl, mTouringShapeUrl,
                mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.CUSTOMIZED_ROUTE));

        return loader;
    }

    /**
     * Needs only the elevation URL; the loader gets the header listener but no query listener.
     */
    @Override
    public INTElevationLoader createElevationLoader() {
        if (mElevationUrl == null) {
            return null;
        }
        NTOnlineElevationLoader loader = new NTOnlineElevationLoader(
                mContext, mElevationUrl,
                mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ELEVATION));

        return loader;
    }

    /**
     * Needs both indoor URLs, and also receives the cache directory, which is not checked here.
     */
    @Override
    public INTMapIndoorLoader createIndoorLoader() {
        if (mIndoorMetaUrl == null || mIndoorMapUrl == null) {
            return null;
        }

        NTMapOnlineIndoorLoader loader = new NTMapOnlineIndoorLoader(mContext,
                mIndoorMetaUrl, mIndoorMapUrl, mCacheDirectory,
                mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.INDOOR));

        return loader;
    }

    /**
     * Needs only the landmark URL; the loader receives the cache directory and the header listener
     * but no query listener.
     */
    @Override
    public INTLandmark3DLoader createLandmark3DLoader() {
        if (mLandmark3DUrl == null) {
            return null;
        }

        NTOnlineLandmark3DLoader loader = new NTOnlineLandmark3DLoader(mContext,
                mLandmark3DUrl, mCacheDirectory,
                mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.LANDMARK3D));

        return loader;
    }

    /**
     * Uses the same three map URLs and cache settings as createMapLoader, but without the initial
     * archive and on the SUB handler, so capture requests never go through the map loader's MAIN
     * handler.
     */
    @Override
    public INTMapCaptureLoader createMapCaptureLoader() {
        if (mMapMetaUrl == null || mMapUrl == null || mPaletteUrl == null) {
            return null;
        }

        NTMapOnlineCaptureLoader loader = new NTMapOnlineCaptureLoader(mContext, mMapMetaUrl, mMapUrl, mPaletteUrl,
                mCacheDirectory, mCacheSize, mWebHeaderListener, mWebQueryListener, mSubRequestHandler);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.MAP_CAPTURE));

        return loader;
    }

    /**
     * Needs both the icon URL and the product value. Instead of the shared query listener, this
     * loader gets its own.
     */
    @Override
    public INTMapIconLoader createMapIconLoader() {
        if (mMapIconUrl == null || mMapIconProduct == null) {
            return null;
        }

        NTOnlineMapIconLoader loader = new NTOnlineMapIconLoader(mContext, mMapIconUrl,
                mSubRequestHandler, mWebHeaderListener, new NTWebQueryListener() {
            @Override
            public Map<String, String> getQueries() {
                Map<String, String> queries = new HashMap<>();
                queries.put("product", mMapIconProduct);
                return queries;
            }
        });

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.MAP_ICON));

        return loader;
    }

    /**
     * The only loader that gets the MAIN handler and the initial archive path. The archive path is
     * not checked, so a loader is created even when it is null.
     */
    @Override
    public INTMapLoader createMapLoader() {
        if (mMapMetaUrl == null || mMapUrl == null || mPaletteUrl == null) {
            return null;
        }

        NTMapHybridLoader loader = new NTMapHybridLoader(mContext, mMapMetaUrl, mMapUrl, mPaletteUrl,
                mCacheDirectory, mCacheSize, mMapArchivePath, mMainRequestHandler, mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.MAP));

        return loader;
    }

    /**
     * Needs only the pollen URL; header listener but no query listener.
     */
    @Override
    public INTPollenLoader createPollenLoader() {
        if (mPollenUrl == null) {
            return null;
        }
        NTOnlinePollenLoader loader = new NTOnlinePollenLoader(mContext, mPollenUrl,
                mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.POLLEN));

        return loader;
    }

    /**
     * Needs only the rainfall URL; header listener but no query listener.
     */
    @Override
    public INTRainfallLoader createRainfallLoader() {
        if (mRainfallUrl == null) {
            return null;
        }
        NTOnlineRainfallLoader loader = new NTOnlineRainfallLoader(mContext, mRainfallUrl,
                mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.RAINFALL));

        return loader;
    }

    /**
     * Needs only the road regulation URL; the loader gets both the header and the query listener.
     */
    @Override
    public INTRoadRegulationLoader createRoadRegulationLoader() {
        if (mRoadRegulationUrl == null) {
            return null;
        }

        NTOnlineRoadRegulationLoader loader = new NTOnlineRoadRegulationLoader(
                mContext, mRoadRegulationUrl,
                mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ROAD_REGULATION));

        return loader;
    }

    /**
     * Needs only the satellite URL; header listener but no query listener.
     */
    @Override
    public INTMapSatelliteLoader createSatelliteLoader() {
        if (mSatelliteUrl == null) {
            return null;
        }
        NTMapSatelliteLoader loader = new NTMapSatelliteLoader(mContext, mSatelliteUrl,
                mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.SATELLITE));

        return loader;
    }

    /**
     * Needs only the snow cover URL; both web listeners are passed.
     */
    @Override
    public INTSnowCoverLoader createSnowCoverLoader() {
        if (mSnowCoverUrl == null) {
            return null;
        }
        NTOnlineSnowCoverLoader loader = new NTOnlineSnowCoverLoader(mContext, mSnowCoverUrl,
                mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.SNOWCOVER));

        return loader;
    }

    /**
     * Built from the first URL given to trafficInfo. It does not depend on the regulation URL, so
     * either of the two loaders can exist without the other.
     */
    @Override
    public INTTrafficCongestionLoader createTrafficCongestionLoader() {
        if (mTrafficCongestionUrl == null) {
            return null;
        }
        NTOnlineTrafficCongestionLoader loader = new NTOnlineTrafficCongestionLoader(
                mContext, mTrafficCongestionUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TRAFFIC_CONGESTION));

        return loader;
    }

    /**
     * Driven only by the deprecated traffic URL; setting trafficInfo does not enable this loader.
     */
    @Override
    public INTTrafficLoader createTrafficLoader() {
        if (mTrafficUrl == null) {
            return null;
        }
        NTOnlineTrafficLoader loader = new NTOnlineTrafficLoader(
                mContext, mTrafficUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TRAFFIC));

        return loader;
    }

    /**
     * Built from the second URL given to trafficInfo; both web listeners are passed.
     */
    @Override
    public INTTrafficRegulationLoader createTrafficRegulationLoader() {
        if (mTrafficRegulationUrl == null) {
            return null;
        }
        NTOnlineTrafficRegulationLoader loader = new NTOnlineTrafficRegulationLoader(
                mContext, mTrafficRegulationUrl, mSubRequestHandler,
                mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TRAFFIC_REGULATION));

        return loader;
    }

    /**
     * Needs only the typhoon URL; both web listeners are passed.
     */
    @Override
    public INTTyphoonLoader createTyphoonLoader() {
        if (mTyphoonUrl == null) {
            return null;
        }
        NTOnlineTyphoonLoader loader = new NTOnlineTyphoonLoader(mContext,
                mTyphoonUrl,
                mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TYPHOON));

        return loader;
    }

    /**
     * Builds one listener per loader. It forwards that loader's success and failure callbacks to
     * the access request listener, tagged with the fixed type captured here, so the receiver can
     * tell which feature a result belongs to.
     */
    private NTOnMapRequestResultListener createMapRequestResultListener(final NTOnAccessRequestListener.NTMapRequestType type) {
        return new NTOnMapRequestResultListener() {
            @Override
            public void onRequestSuccess() {
                // Checked on each callback, because the Builder leaves the listener null unless
                // accessRequestListener was called.
                if (mAccessRequestListener != null) {
                    mAccessRequestListener.onAccessSuccess(type);
                }
            }

            @Override
            public void onRequestFailure() {
                // A failure is reported in the same way as a success, with only the callback
                // method differing.
                if (mAccessRequestListener != null) {
                    mAccessRequestListener.onAccessFailure(type);
                }
            }
        };
    }

    /**
     * 地図アクセス設定を構築するためのビルダー。<br>
     */
    public static final class Builder {

        /**
         * Holds the application context, not the context passed to builder().
         */
        private Context mContext;
        private NTWebQueryListener mWebQueryListener;
        private NTWebHeaderListener mWebHeaderListener;

        /**
         * Defaults set in the constructor: a "loader" subdirectory of the map directory, and a
         * size of 102400000.
         */
        private String mCacheDirectory;
        private int mCacheSize;

        private String mMapMetaUrl;
        /**
         * Copied into the outer class's mMapUrl field.
         */
        private String mMapMapUrl;
        private String mPaletteUrl;
        private String mMapArchivePath;

        private String mIndoorMetaUrl;
        private String mIndoorMapUrl;

        @Deprecated
        private String mTrafficUrl;

        private String mTrafficCongestionUrl;
        private String mTrafficRegulationUrl;
        private String mRoadRegulationUrl;

        private String mAdministrativeMetaUrl;
        private String mAdministrativeCodeUrl;
        private String mAdministrativePolygonUrl;

        private String mLandmark3DUrl;
        private String mSatelliteUrl;
        private String mElevationUrl;
        private String mRainfallUrl;
        private String mPollenUrl;
        private String mTyphoonUrl;
        private String mSnowCoverUrl;

        private String mTouringMetaUrl;
        private String mTouringListUrl;
        private String mTouringShapeUrl;

        private String mMapIconUrl;
        private String mMapIconProduct;

        private NTOnAccessRequestListener mAccessRequestListener;

        /**
         * Only the context and the listeners come in here. Every URL starts null, so each feature
         * stays disabled until its setter gives it a non-null value.
         */
        private Builder(final Context context, NTWebQueryListener webQueryListener, NTWebHeaderListener headerListener) {
            mContext = context.getApplicationContext();
            mWebQueryListener = webQueryListener;
            mWebHeaderListener = headerListener;
            // Resolved at once from the passed context, even when cacheDirectory later replaces
            // it.
            mCacheDirectory = NTMapConfig.getMapDirectory(context, "loader").toString();
            // Default size, passed unchanged to the map and capture loaders unless cacheSize
            // overrides it.
            mCacheSize = 102400000;
            mMapMetaUrl = null;
            mMapMapUrl = null;
            mPaletteUrl = null;
            mIndoorMetaUrl = null;
            mIndoorMapUrl = null;
            mTrafficUrl = null;
            mTrafficCongestionUrl = null;
            mTrafficRegulationUrl = null;
            mRoadRegulationUrl = null;
            mAdministrativeMetaUrl = null;
            mAdministrativeCodeUrl = null;
            mAdministrativePolygonUrl = null;
            mLandmark3DUrl = null;
            mSatelliteUrl = null;
            mElevationUrl = null;
            mRainfallUrl = null;
            mPollenUrl = null;
            mTyphoonUrl = null;
            mSnowCoverUrl = null;
            mTouringMetaUrl = null;
            mTouringListUrl = null;
            mTouringShapeUrl = null;
            mMapIconUrl = null;
            mMapIconProduct = null;
            mAccessRequestListener = null;
        }

        /**
         * 地図アクセスのリクエストリスナーを設定する。
         *
         * @param listener リクエストリスナー
         * @return ビルダーインスタンス
         */
        public Builder accessRequestListener(final NTOnAccessRequestListener listener) {
            // Stored as given; null is allowed and means request results are not reported.
            mAccessRequestListener = listener;
            return this;
        }

        /**
         * 行政区域コードのアクセス設定を行う。
         *
         * @param metaUrl メタ情報のURL
         * @param codeUrl 行政区域コードのURL
         * @return ビルダーインスタンス
         */
        public Builder administrativeCode(final String metaUrl, final String codeUrl) {
            // Also overwrites the meta URL that administrativePolygon sets, so the later of the
            // two calls decides the meta URL for both loaders.
            mAdministrativeMetaUrl = metaUrl;
            mAdministrativeCodeUrl = codeUrl;
            return this;
        }

        /**
         * 行政区域ポリゴンのアクセス設定を行う。
         *
         * @param metaUrl    メタ情報のURL
         * @param polygonUrl 行政区域ポリゴンのURL
         * @return ビルダーインスタンス
         */
        public Builder administrativePolygon(final String metaUrl, final String polygonUrl) {
            // Shares the meta URL field with administrativeCode, so this call changes the code
            // loader's meta URL too.
            mAdministrativeMetaUrl = metaUrl;
            mAdministrativePolygonUrl = polygonUrl;
            return this;
        }

        /**
         * アクセス設定のインスタンスを生成する。
         *
         * @return アクセス設定のインスタンス
         */
        public NTHybridMapAccess build() {
            // Only these three values are required. All URLs may stay null, in which case every
            // create method returns null. A message-less NullPointerException is thrown if any of
            // the three is missing.
            if (mContext == null
                    || mWebQueryListener == null
                    || mWebHeaderListener == null) {
                throw new NullPointerException();
            }

            // The builder passes itself, and the new instance copies its fields, so the same
            // builder can go on to build further instances.
            return new NTHybridMapAccess(this);
        }

        /**
         * データのキャッシュディレクトリを設定する。
         * <p>デフォルト設定では地図ディレクトリの"loader"以下にキャッシュする。</p>
         *
         * @param cacheDir キャッシュディレクトリ。
         * @return ビルダーインスタンス
         */
        public Builder cacheDirectory(final String cacheDir) {
            // Not validated; the value goes to the indoor, landmark 3D, capture and map loaders.
            mCacheDirectory = cacheDir;
            return this;
        }

        /**
         * データのキャッシュサイズを設定する。
         *
         * @param cacheSize キャッシュサイズ
         * @return ビルダーインスタンス
         */
        public Builder cacheSize(final int cacheSize) {
            // Not range-checked; the value goes unchanged to the map and capture loaders.
            mCacheSize = cacheSize;
            return this;
        }

        /**
         * 経路ルートのアクセス設定を行う。
         *
         * @param metaUrl    メタ情報のURL
         * @param listUrl    経路ルート一覧のURL
         * @param shapeUrl   経路ルート図形のURL。
         * @return ビルダーインスタンス
         */
        public Builder customizedRoute(final String metaUrl, final String listUrl, final String shapeUrl) {
            // All three must be non-null, or createCustomizedRouteLoader returns null.
            mTouringMetaUrl = metaUrl;
            mTouringListUrl = listUrl;
            mTouringShapeUrl = shapeUrl;
            return this;
        }

        /**
         * 標高のアクセス設定を行う。
         *
         * @param elevationUrl 標高のURL。
         * @return ビルダーインスタンス
         */
        public Builder elevation(final String elevationUrl) {
            // Passing null disables the elevation loader again.
            mElevationUrl = elevationUrl;
            return this;
        }

        /**
         * 屋内地図のアクセス設定を行う。
         *
         * @param metaUrl    メタ情報のURL
         * @param catalogUrl 屋内地図のURL
         * @return ビルダーインスタンス
         */
        public Builder indoor(final String metaUrl, final String catalogUrl) {
            // catalogUrl becomes the indoor map URL, and both values must be non-null for the
            // indoor loader.
            mIndoorMetaUrl = metaUrl;
            mIndoorMapUrl = catalogUrl;
            return this;
        }

        /**
         * ランドマーク3Dのアクセス設定を行う。
         *
         * @param landmark3dUrl ランドマーク3D情報のURL。
         * @return ビルダーインスタンス
         */
        public Builder landmark3D(final String landmark3dUrl) {
            // A null value leaves createLandmark3DLoader returning null.
            mLandmark3DUrl = landmark3dUrl;
            return this;
        }

        /**
         * 地図のアクセス設定を行う。
         *
         * @param metaUrl     地図メタ情報のURL
         * @param cubeUrl     地図のURL
         * @param paletteUrl  カラーパレットのURL
         * @param initArchive 初期パッケージのパス
         * @return ビルダーインスタンス
         */
        public Builder map(final String metaUrl, final String cubeUrl, final String paletteUrl, final String initArchive) {
            // The first three values are required by both the map and the capture loader.
            // initArchive is used by the map loader only and may be null.
            mMapMetaUrl = metaUrl;
            mMapMapUrl = cubeUrl;
            mPaletteUrl = paletteUrl;
            mMapArchivePath = initArchive;
            return this;
        }

        /**
         * 地図アイコンのアクセス設定を行う。
         *
         * @param url           アイコン情報のURL。
         * @param packageId     リクエストの"product"クエリに渡す値
         * @return ビルダーインスタンス
         */
        public Builder mapIcon(final String url, final String packageId) {
            // Both values must be non-null; packageId becomes the only "product" query sent by the
            // icon loader.
            mMapIconUrl = url;
            mMapIconProduct = packageId;
            return this;
        }

        /**
         * 花粉のアクセス設定を行う。
         *
         * @param pollenUrl 花粉のURL
         * @return ビルダーインスタンス
         */
        public Builder pollen(final String pollenUrl) {
            // A null value leaves createPollenLoader returning null.
            mPollenUrl = pollenUrl;
            return this;
        }

        /**
         * 降雨情報のアクセス設定を行う。
         *
         * @param rainfallUrl 降雨情報のURL
         * @return ビルダーインスタンス
         */
        public Builder rainfall(final String rainfallUrl) {
            // A null value leaves createRainfallLoader returning null.
            mRainfallUrl = rainfallUrl;
            return this;
        }

        /**
         * 交通規制情報のアクセス設定を行う。
         *
         * @param roadRegulationUrl 交通規制のURL
         * @return ビルダーインスタンス
         */
        public Builder roadRegulation(final String roadRegulationUrl) {
            // A null value leaves createRoadRegulationLoader returning null.
            mRoadRegulationUrl = roadRegulationUrl;
            return this;
        }

        /**
         * 航空写真のアクセス設定を行う。
         *
         * @param satelliteUrl 航空写真のURL。
         * @return ビルダーインスタンス
         */
        public Builder satellite(final String satelliteUrl) {
            // A null value leaves createSatelliteLoader returning null.
            mSatelliteUrl = satelliteUrl;
            return this;
        }

        /**
         * 積雪のアクセス設定を行う。
         *
         * @param snowCoverUrl 積雪のURL
         * @return ビルダーインスタンス
         */
        public Builder snowcover(final String snowCoverUrl) {
            // A null value leaves createSnowCoverLoader returning null.
            mSnowCoverUrl = snowCoverUrl;
            return this;
        }

        /**
         * 交通情報のアクセス設定を行う。
         *
         * @param trafficUrl 交通情報のURL
         * @return ビルダーインスタンス
         */
        @Deprecated
        public Builder traffic(final String trafficUrl) {
            // Feeds only the deprecated traffic loader and does not touch the URLs set by
            // trafficInfo.
            mTrafficUrl = trafficUrl;
            return this;
        }

        /**
         * Sets the congestion and regulation URLs, each of which enables its own loader; either
         * may be null to leave that loader disabled.
         */
        public Builder trafficInfo(final String trafficCongestionUrl, final String trafficRegulationUrl) {
            mTrafficCongestionUrl = trafficCongestionUrl;
            mTrafficRegulationUrl = trafficRegulationUrl;
            return this;
        }

        /**
         * 台風経路情報のアクセス設定を行う。
         *
         * @param typhoonUrl 台風経路情報のURL
         * @return ビルダーインスタンス
         */
        public Builder typhoon(final String typhoonUrl) {
            // A null value leaves createTyphoonLoader returning null.
            mTyphoonUrl = typhoonUrl;
            return this;
        }
    }

}
