/*
 * Holds the endpoint URLs, cache settings and web listeners for online map data, and turns them
 * into loader objects, with one factory method per data kind. Callers get a Builder through
 * builder(), set only the URL groups they need, and call build(); build() requires the context and
 * both web listeners, and no method here changes the copied settings afterwards. Each create
 * method returns null when any URL it depends on is unset. Otherwise it builds a fresh loader and
 * attaches a listener that reports success or failure, tagged with the data kind, to the optional
 * access request listener. Two request handlers are made once in the constructor and shared by all
 * loaders from one instance: the map loader uses the main one, and every other loader uses the sub
 * one.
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
import com.sysazo.components.map3.options.access.loader.INTPreloadMapLoader;
import com.sysazo.components.map3.options.access.loader.INTRainfallLoader;
import com.sysazo.components.map3.options.access.loader.INTRoadRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTSnowCoverLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTTyphoonLoader;
import com.sysazo.components.map3.options.access.loader.online.NTOnMapRequestResultListener;
import com.sysazo.components.map3.options.access.loader.online.administrativecode.NTOnlineAdministrativeCodeLoader;
import com.sysazo.components.map3.options.access.loader.online.administrativepolygon.NTOnlineAdministrativePolygonLoader;
import com.sysazo.components.map3.options.access.loader.online.capture.NTMapOnlineCaptureLoader;
import com.sysazo.components.map3.options.access.loader.online.customizedroute.NTOnlineCustomizedRouteLoader;
import com.sysazo.components.map3.options.access.loader.online.elevation.NTOnlineElevationLoader;
import com.sysazo.components.map3.options.access.loader.online.indoor.NTMapOnlineIndoorLoader;
import com.sysazo.components.map3.options.access.loader.online.landmark3d.NTOnlineLandmark3DLoader;
import com.sysazo.components.map3.options.access.loader.online.map.NTMapOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.mapicon.NTOnlineMapIconLoader;
import com.sysazo.components.map3.options.access.loader.online.pollen.NTOnlinePollenLoader;
import com.sysazo.components.map3.options.access.loader.online.preloadmap.NTOnlinePreloadMapLoader;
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
 * Concrete NTMapAccess that fetches data over the network; instances come only from Builder,
 * because the constructor is private.
 */
public class NTOnlineMapAccess extends NTMapAccess {

    /** マップアイコンの商材を指定するためのクエリキー. */
    public static final String MAP_ICON_QUERY_KEY_PRODUCT = "product";

    /** デフォルトキャッシュディレクトリ名. */
    public static final String DEFAULT_CACHE_DIRECTORY = "loader";

    /** デフォルトキャッシュサイズ */
    public static final int DEFAULT_CACHE_SIZE = 102400000;

    /** ウェブクエリリスナー. */
    private final NTWebQueryListener mWebQueryListener;
    /** ウェブヘッダーリスナー. */
    private final NTWebHeaderListener mWebHeaderListener;
    /** キャッシュディレクトリ */
    private final String mCacheDirectory;
    /** キャッシュサイズ */
    private final int mCacheSize;
    /** MapデータメタURL. */
    private final String mMapMetaUrl;
    /** Mapデータ本体URL. */
    private final String mMapMapUrl;
    /** Paletteデータ本体URL. */
    private final String mPaletteUrl;
    /** 屋内地図データメタURL. */
    private final String mIndoorMetaUrl;
    /** 屋内地図データURL. */
    private final String mIndoorMapUrl;
    /** トラフィックURL. */
    @Deprecated
    private final String mTrafficUrl;
    /** 渋滞URL. */
    private final String mTrafficCongestionUrl;
    /** 規制URL. */
    private final String mTrafficRegulationUrl;
    /** 道路規制URL. */
    private String mRoadRegulationUrl;
    /** 行政区画メタURL. */
    private String mAdministrativeMetaUrl;
    /** 行政区画コード遷移URL. */
    private String mAdministrativeCodeUrl;
    /** 行政区画面取得URL. */
    private String mAdministrativePolygonUrl;
    /** 3D地図URL. */
    private final String mLandmark3DUrl;
    /** 衛星画像URL. */
    private final String mSatelliteUrl;
    /** 標高URL. */
    private final String mElevationUrl;
    /** 雨雲URL. */
    private final String mRainfallUrl;
    /** 花粉URL. */
    private final String mPollenUrl;
    /** 台風図URL. */
    private final String mTyphoonUrl;
    /** 積雪量URL. */
    private final String mSnowCoverUrl;
    /** カスタマイズルートURL. */
    private final String mTouringMetaUrl;
    /**
     * List URL for customized routes, set together with mTouringMetaUrl and mTouringShapeUrl by
     * Builder.customizedRoute; all three must be non-null for createCustomizedRouteLoader to build
     * a loader.
     */
    private final String mTouringListUrl;
    /**
     * Shape data URL for customized routes, the third URL that createCustomizedRouteLoader
     * requires.
     */
    private final String mTouringShapeUrl;
    /** アイコンURL. */
    private final String mMapIconUrl;
    /**
     * Product value sent under the query key MAP_ICON_QUERY_KEY_PRODUCT with map icon requests; a
     * null value makes createMapIconLoader return null even when the icon URL is set.
     */
    private final String mMapIconProduct;
    /** アクセスリクエストリスナー. */
    private final NTOnAccessRequestListener mAccessResultListener;

    /** メインリクエストハンドラー. */
    private NTMapRequestHandler mMainRequestHandler;
    /** サブリクエストハンドラー. */
    private NTMapRequestHandler mSubRequestHandler;

    /**
     * NTOnlineMapAccessビルダークラス.
     */
    public static final class Builder {
        /**
         * Working copies of every setting. build() hands the builder itself to the private
         * constructor, which copies each field once, so changing the builder later does not affect
         * an access object already built.
         */
        private Context mContext;
        private NTWebQueryListener mWebQueryListener;
        private NTWebHeaderListener mWebHeaderListener;
        private String mCacheDirectory;
        private int mCacheSize;
        /**
         * Becomes mMapMetaUrl in the access object, where the map, capture and preload loaders all
         * read it.
         */
        private String mMetaUrl;
        private String mMapMapUrl;
        private String mPaletteUrl;
        private String mIndoorMetaUrl;
        private String mIndoorMapUrl;
        /**
         * Set only by the deprecated traffic(String); trafficInfo writes the congestion and
         * regulation URLs instead and leaves this one untouched.
         */
        @Deprecated
        private String mTrafficUrl;
        private String mTrafficCongestionUrl;
        private String mTrafficRegulationUrl;
        private String mRoadRegulationUrl;
        /**
         * Written by both administrativeCode and administrativePolygon, so whichever runs last
         * decides the meta URL both administrative loaders use; administrativeCode(A, C) followed
         * by administrativePolygon(B, P) leaves B for both.
         */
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
        /**
         * Paired with mMapIconUrl by mapIcon; createMapIconLoader needs both to be non-null.
         */
        private String mMapIconProduct;
        /**
         * Optional; while it stays null, loader results are reported nowhere.
         */
        private NTOnAccessRequestListener mAccessRequestListener;

        /**
         * Reached only through the static builder() method. Every URL starts as null, which each
         * create method treats as that data kind being unavailable, and the cache settings start
         * at their defaults.
         */
        private Builder(Context context, NTWebQueryListener webQueryListener, NTWebHeaderListener webHeaderListener) {
            // Keeps the application context rather than the one passed in, so the builder and the
            // access object do not hold a shorter-lived context such as an Activity. A null
            // context fails here with NullPointerException before build() is ever reached.
            mContext = context.getApplicationContext();
            mWebQueryListener = webQueryListener;
            mWebHeaderListener = webHeaderListener;
            // The default cache folder, named loader under the map directory, is resolved right
            // away, even if cacheDirectory() replaces it later.
            mCacheDirectory = NTMapConfig.getMapDirectory(context, DEFAULT_CACHE_DIRECTORY).toString();
            // 102,400,000 bytes, about 97.7 MiB, which the cacheSize javadoc rounds to about
            // 100MB.
            mCacheSize = DEFAULT_CACHE_SIZE;
            mMetaUrl = null;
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
         * アクセスリクエストリスナーを設定します.
         *
         * @param requestListener リクエストリスナー
         * @return ビルダー
         */
        public Builder accessRequestListener(NTOnAccessRequestListener requestListener) {
            // Stored as is; null is accepted and simply turns off result reporting.
            mAccessRequestListener = requestListener;
            return this;
        }

        /**
         * 行政区画コードの取得に必要な契約IDとURLを設定します.
         *
         * @param metaUrl 契約IDが付与されたメタURL
         * @param codeUrl 行政区画コード参照用URL
         * @return ビルダー
         */
        public Builder administrativeCode(String metaUrl, String codeUrl) {
            // Shares mAdministrativeMetaUrl with administrativePolygon, so calling both with
            // different meta URLs keeps only the later one.
            mAdministrativeMetaUrl = metaUrl;
            mAdministrativeCodeUrl = codeUrl;
            return this;
        }

        /**
         * 行政区画ポリゴン取得に必要な契約IDと取得URLを設定します.
         *
         * @param metaUrl 契約IDが付与されたメタURL
         * @param polygonUrl 行政区画ポリゴン取得用URL
         * @return ビルダー
         */
        public Builder administrativePolygon(String metaUrl, String polygonUrl) {
            mAdministrativeMetaUrl = metaUrl;
            mAdministrativePolygonUrl = polygonUrl;
            return this;
        }

        /**
         * NTOnlineMapAccessオブジェクトを生成する.
         *
         * @throws NullPointerException コンテキストまたはリスナーが未設定の場合
         * @return NTOnlineMapAccessオブジェクト
         */
        public NTOnlineMapAccess build() {
            // Only the context and the two web listeners are checked. A missing URL is not an
            // error here; it shows up later as a null return from the matching create method.
            if (mContext != null && mWebQueryListener != null && mWebHeaderListener != null) {
                return new NTOnlineMapAccess(this);
            } else {
                // Thrown without a message, so the caller gets no hint of which of the three
                // values was null.
                throw new NullPointerException();
            }
        }

        /**
         * キャッシュの保存先ディレクトリを設定します.
         * 未設定の場合は、地図ディレクトリ配下に"loader"として保存されます.
         *
         * @param cacheDirectory キャッシュ保存先ディレクトリ
         * @return ビルダー
         */
        public Builder cacheDirectory(String cacheDirectory) {
            // No check is made; whatever is set here, null included, is passed as the cache folder
            // to the indoor, landmark, capture, map and preload loaders.
            mCacheDirectory = cacheDirectory;
            return this;
        }

        /**
         * キャッシュサイズを設定します.
         * 未設定の場合は、約100MBでキャッシュされます.
         *
         * @param size キャッシュサイズ(byte)
         * @return ビルダー
         */
        public Builder cacheSize(int size) {
            // Taken as given, with no range check. The value reaches the capture, map and preload
            // loaders, while the indoor and landmark loaders receive only the directory.
            mCacheSize = size;
            return this;
        }

        /**
         * カスタマイズルートデータ取得に必要な契約IDとURLを設定します.
         *
         * @param metaUrl 契約IDが付与されたメタURL
         * @param listUrl カスタマイズルートリスト参照用URL
         * @param shapeUrl カスタマイズルート形状データ参照用URL
         * @return ビルダー
         */
        public Builder customizedRoute(String metaUrl, String listUrl, String shapeUrl) {
            // All three URLs are needed; if any of them is null, createCustomizedRouteLoader
            // returns null.
            mTouringMetaUrl = metaUrl;
            mTouringListUrl = listUrl;
            mTouringShapeUrl = shapeUrl;
            return this;
        }

        /**
         * 3D標高地図データ取得に必要な契約IDと取得URLを設定します.
         *
         * @param url 契約IDが付与された標高APIのURL
         * @return ビルダー
         */
        public Builder elevation(String url) {
            // One URL is enough to enable createElevationLoader; that loader gets the header
            // listener but not the web query listener.
            mElevationUrl = url;
            return this;
        }

        /**
         * 屋内地図データ取得に必要な契約IDとURLを設定します.
         *
         * @param metaUrl 契約IDが付与されたメタURL
         * @param mapUrl 屋内地図データ参照用URL
         * @return ビルダー
         */
        public Builder indoor(String metaUrl, String mapUrl) {
            // Both URLs must be set for createIndoorLoader to build a loader.
            mIndoorMetaUrl = metaUrl;
            mIndoorMapUrl = mapUrl;
            return this;
        }

        /**
         * 3Dランドマークデータ取得に必要な契約IDを設定します.
         *
         * @param url 契約IDが付与されたランドマークデータ参照用URL
         * @return ビルダー
         */
        public Builder landmark3D(String url) {
            // Enables createLandmark3DLoader, which also receives the cache directory but not the
            // cache size.
            mLandmark3DUrl = url;
            return this;
        }

        /**
         * 地図画像取得に必要な契約IDとURLを設定します.
         *
         * @param metaUrl 契約IDが付与されたメタURL
         * @param mapUrl 地図画像参照用URL
         * @param paletteUrl パレット参照用URL
         * @return ビルダー
         */
        public Builder map(String metaUrl, String mapUrl, String paletteUrl) {
            // The three URLs are needed in different combinations: the map and capture loaders
            // require all three, while the preload loader needs only the meta and map URLs. For
            // example, map(meta, mapUrl, null) leaves createPreloadMapLoader working but makes
            // createMapLoader and createMapCaptureLoader return null.
            mMetaUrl = metaUrl;
            mMapMapUrl = mapUrl;
            mPaletteUrl = paletteUrl;
            return this;
        }

        /**
         * マップアイコン取得に必要なURLを設定します.
         *
         * @param iconUrl アイコンを取得URL
         * @param product 商材
         * @return ビルダー
         */
        public Builder mapIcon(String iconUrl, String product) {
            // The product is kept apart from the URL and sent later as a query value by
            // createMapIconLoader.
            mMapIconUrl = iconUrl;
            mMapIconProduct = product;
            return this;
        }

        /**
         * 花粉情報画像取得に必要なURLを設定します.
         *
         * @param pollenUrl 花粉情報画像取得URL
         * @return ビルダー
         */
        public Builder pollen(String pollenUrl) {
            // Enables createPollenLoader; its loader receives no web query listener.
            mPollenUrl = pollenUrl;
            return this;
        }

        /**
         * 雨雲画像取得に必要な契約IDを設定します.
         *
         * @param url 契約IDが付与された雨雲画像取得URL
         * @return ビルダー
         */
        public Builder rainfall(String url) {
            // Enables createRainfallLoader; like pollen, its loader gets only the header listener.
            mRainfallUrl = url;
            return this;
        }

        /**
         * 道路規制状態マップ取得に必要な契約IDを設定します.
         *
         * @param roadUrl 道路規制状態マップ取得URL
         * @return ビルダー
         */
        public Builder roadRegulation(String roadUrl) {
            // Enables createRoadRegulationLoader, whose loader receives both web listeners.
            mRoadRegulationUrl = roadUrl;
            return this;
        }

        /**
         * 衛星画像取得に必要な契約IDとURLを設定します.
         *
         * @param satelliteUrl 衛星画像取得用URL
         * @return ビルダー
         */
        public Builder satellite(String satelliteUrl) {
            // Enables createSatelliteLoader; its loader gets the header listener only.
            mSatelliteUrl = satelliteUrl;
            return this;
        }

        /**
         * 積雪量画像取得に必要な契約IDを設定します.
         *
         * @param snowCoverUrl 積雪量画像取得URL
         * @return ビルダー
         */
        public Builder snowcover(String snowCoverUrl) {
            // Enables createSnowCoverLoader, whose loader receives both web listeners.
            mSnowCoverUrl = snowCoverUrl;
            return this;
        }

        /**
         * 交通情報画像取得に必要なURLのパターンを設定します.
         *
         * @param trafficUrl 交通情報画像URLパターン
         * @return ビルダー
         * @deprecated {@link #trafficInfo(String, String)}を利用してください
         */
        @Deprecated
        public Builder traffic(String trafficUrl) {
            // Only createTrafficLoader reads this URL; it has no effect on the congestion or
            // regulation loaders.
            mTrafficUrl = trafficUrl;
            return this;
        }

        /**
         * 渋滞、規制取得に必要な契約ID、URLを設定します.
         * 
         * @param congestionUrl 渋滞データ参照用URL
         * @param regulationUrl 規制データ参照用URL
         * @return ビルダー
         */
        public Builder trafficInfo(String congestionUrl, String regulationUrl) {
            // The two URLs are checked separately, so passing null for one still lets the loader
            // for the other be built.
            mTrafficCongestionUrl = congestionUrl;
            mTrafficRegulationUrl = regulationUrl;
            return this;
        }

        /**
         * 台風画像取得に必要なURLを設定します.
         *
         * @param typhoonUrl 台風画像取得URL
         * @return ビルダー
         */
        public Builder typhoon(String typhoonUrl) {
            // Enables createTyphoonLoader, whose loader receives both web listeners.
            mTyphoonUrl = typhoonUrl;
            return this;
        }
    }

    /**
     * Builderを取得します.
     *
     * @param context コンテキスト
     * @param webQueryListener ウェブクエリリスナー
     * @param webHeaderListener ウェブヘッダーリスナー
     * @return ビルダー
     */
    public static Builder builder(Context context, NTWebQueryListener webQueryListener, NTWebHeaderListener webHeaderListener) {
        // Each call returns a new, independent builder; the context must be non-null because the
        // builder constructor uses it at once.
        return new Builder(context, webQueryListener, webHeaderListener);
    }

    /**
     * NTOnlineMapAccessコンストラクタ.
     *
     * @param builder Builder
     */
    private NTOnlineMapAccess(Builder builder) {
        // The superclass receives the application context kept by the builder; the mContext used
        // further down is inherited, since this class declares no field of that name.
        super(builder.mContext);
        // Plain field-by-field copy. build() has already checked the context and both web
        // listeners, so only the URLs and the product below may still be null.
        mWebQueryListener = builder.mWebQueryListener;
        mWebHeaderListener = builder.mWebHeaderListener;
        mCacheDirectory = builder.mCacheDirectory;
        mCacheSize = builder.mCacheSize;
        mMapMetaUrl = builder.mMetaUrl;
        mMapMapUrl = builder.mMapMapUrl;
        mPaletteUrl = builder.mPaletteUrl;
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
        mAccessResultListener = builder.mAccessRequestListener;

        // createMapLoader is the only factory that passes this main handler; both handlers live as
        // long as this access object and are shared by every loader it creates.
        mMainRequestHandler = new NTMapRequestHandler(mContext, NTMapRequestFuncType.MAIN);
        // Every loader other than the map loader is given this sub handler, so loaders of
        // different kinds share it.
        mSubRequestHandler = new NTMapRequestHandler(mContext, NTMapRequestFuncType.SUB);
    }

    @Override
    public INTAdministrativeCodeLoader createAdministrativeCodeLoader() {
        // Both the meta URL and the code URL are required; a null return tells the caller that
        // administrative codes are not configured.
        if (mAdministrativeMetaUrl == null || mAdministrativeCodeUrl == null) {
            return null;
        }

        // A new loader is built on every call, each with the shared sub handler and both web
        // listeners.
        NTOnlineAdministrativeCodeLoader loader = new NTOnlineAdministrativeCodeLoader(mContext, mAdministrativeMetaUrl, mAdministrativeCodeUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        // The result listener carries ADMINISTRATIVE_CODE, so the access request listener can tell
        // which data kind succeeded or failed.
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ADMINISTRATIVE_CODE));
        return loader;
    }

    @Override
    public INTAdministrativePolygonLoader createAdministrativePolygonLoader() {
        // Needs the shared administrative meta URL plus the polygon URL; the code URL plays no
        // part here.
        if (mAdministrativeMetaUrl == null || mAdministrativePolygonUrl == null) {
            return null;
        }

        NTOnlineAdministrativePolygonLoader loader = new NTOnlineAdministrativePolygonLoader(mContext, mAdministrativeMetaUrl, mAdministrativePolygonUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        // Tagged ADMINISTRATIVE_POLYGON, which keeps its callbacks apart from those of the code
        // loader even though both use the same meta URL.
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ADMINISTRATIVE_POLYGON));
        return loader;
    }

    @Override
    public INTCustomizedRouteLoader createCustomizedRouteLoader() {
        // Returns null unless the meta, list and shape URLs have all been set through
        // customizedRoute.
        if (mTouringMetaUrl == null || mTouringListUrl == null || mTouringShapeUrl == null) {
            return null;
        }

        // This loader gets the header listener only, with no web query listener.
        NTOnlineCustomizedRouteLoader loader = new NTOnlineCustomizedRouteLoader(mContext, mTouringMetaUrl, mTouringListUrl, mTouringShapeUrl, mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.CUSTOMIZED_ROUTE));
        return loader;
    }

    @Override
    public INTElevationLoader createElevationLoader() {
        // A null elevation URL means no elevation loader is offered.
        if (mElevationUrl == null) {
            return null;
        }

        NTOnlineElevationLoader loader = new NTOnlineElevationLoader(mContext, mElevationUrl, mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ELEVATION));
        return loader;
    }

    @Override
    public INTMapIndoorLoader createIndoorLoader() {
        // Both indoor URLs are needed; either one missing returns null.
        if (mIndoorMetaUrl == null || mIndoorMapUrl == null) {
            return null;
        }

        // Gets the cache directory but not the cache size, along with both web listeners.
        NTMapOnlineIndoorLoader loader = new NTMapOnlineIndoorLoader(
                mContext,
                mIndoorMetaUrl,
                mIndoorMapUrl,
                mCacheDirectory,
                mSubRequestHandler,
                mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.INDOOR));
        return loader;
    }

    @Override
    public INTLandmark3DLoader createLandmark3DLoader() {
        // Without a landmark URL there is no 3D landmark loader.
        if (mLandmark3DUrl == null) {
            return null;
        }

        // Uses the cache directory but gets no query listener.
        NTOnlineLandmark3DLoader loader = new NTOnlineLandmark3DLoader(mContext, mLandmark3DUrl, mCacheDirectory, mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.LANDMARK3D));
        return loader;
    }

    @Override
    public INTMapCaptureLoader createMapCaptureLoader() {
        // Same three-URL requirement as createMapLoader, but the capture loader runs on the sub
        // handler instead of the main one.
        if (mMapMetaUrl == null || mMapMapUrl == null || mPaletteUrl == null) {
            return null;
        }

        // The argument order differs from the other loaders: the two web listeners come before the
        // request handler.
        NTMapOnlineCaptureLoader loader = new NTMapOnlineCaptureLoader(
                mContext,
                mMapMetaUrl,
                mMapMapUrl,
                mPaletteUrl,
                mCacheDirectory,
                mCacheSize,
                mWebHeaderListener,
                mWebQueryListener,
                mSubRequestHandler);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.MAP_CAPTURE));
        return loader;
    }

    @Override
    public INTMapIconLoader createMapIconLoader() {
        // Both the URL and the product are needed; checking the product here keeps a null value
        // out of the query map built below.
        if (mMapIconUrl == null || mMapIconProduct == null) {
            return null;
        }

        // The builder's web query listener is not passed. An inline listener supplies the product
        // query instead, so icon requests carry only that query from this class.
        NTOnlineMapIconLoader loader = new NTOnlineMapIconLoader(mContext, mMapIconUrl, mSubRequestHandler, mWebHeaderListener, new NTWebQueryListener() {
            @Override
            public Map<String, String> getQueries() {
                // A new map is built on each call and holds exactly one entry, for example product
                // mapped to whatever value mapIcon received.
                Map<String, String> queries = new HashMap<>();
                queries.put(MAP_ICON_QUERY_KEY_PRODUCT, mMapIconProduct);
                return queries;
            }
        });
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.MAP_ICON));
        return loader;
    }

    @Override
    public INTMapLoader createMapLoader() {
        // Requires the meta, map and palette URLs; a missing palette URL alone is enough to return
        // null.
        if (mMapMetaUrl == null || mMapMapUrl == null || mPaletteUrl == null) {
            return null;
        }

        // The only loader built on the main request handler; it also receives the cache directory
        // and size.
        NTMapOnlineLoader loader = new NTMapOnlineLoader(
                mContext,
                mMapMetaUrl,
                mMapMapUrl,
                mPaletteUrl,
                mCacheDirectory,
                mCacheSize,
                mMainRequestHandler,
                mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.MAP));
        return loader;
    }

    @Override
    public INTPollenLoader createPollenLoader() {
        if (mPollenUrl == null) {
            return null;
        }

        NTOnlinePollenLoader loader = new NTOnlinePollenLoader(mContext, mPollenUrl, mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.POLLEN));
        return loader;
    }

    @Override
    public INTPreloadMapLoader createPreloadMapLoader() {
        // Unlike the map and capture loaders, this one does not need the palette URL.
        if (mMapMetaUrl == null || mMapMapUrl == null) {
            return null;
        }

        // Gets the cache directory and size like the map loader, but runs on the sub handler.
        NTOnlinePreloadMapLoader loader = new NTOnlinePreloadMapLoader(
                mContext,
                mMapMetaUrl,
                mMapMapUrl,
                mCacheDirectory,
                mCacheSize,
                mSubRequestHandler,
                mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.PRELOAD_MAP));
        return loader;
    }

    @Override
    public INTRainfallLoader createRainfallLoader() {
        // A null rainfall URL means no rainfall loader.
        if (mRainfallUrl == null) {
            return null;
        }

        NTOnlineRainfallLoader loader = new NTOnlineRainfallLoader(mContext, mRainfallUrl, mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.RAINFALL));
        return loader;
    }

    @Override
    public INTRoadRegulationLoader createRoadRegulationLoader() {
        // Returns null until roadRegulation has been given a URL.
        if (mRoadRegulationUrl == null) {
            return null;
        }

        NTOnlineRoadRegulationLoader loader = new NTOnlineRoadRegulationLoader(mContext, mRoadRegulationUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ROAD_REGULATION));

        return loader;
    }

    @Override
    public INTMapSatelliteLoader createSatelliteLoader() {
        // Returns null until satellite has been given a URL.
        if (mSatelliteUrl == null) {
            return null;
        }

        NTMapSatelliteLoader loader = new NTMapSatelliteLoader(mContext, mSatelliteUrl, mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.SATELLITE));
        return loader;
    }

    @Override
    public INTSnowCoverLoader createSnowCoverLoader() {
        // Returns null until snowcover has been given a URL.
        if (mSnowCoverUrl == null) {
            return null;
        }

        NTOnlineSnowCoverLoader loader = new NTOnlineSnowCoverLoader(
                mContext,
                mSnowCoverUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.SNOWCOVER));
        return loader;
    }

    @Override
    public INTTrafficCongestionLoader createTrafficCongestionLoader() {
        // Depends only on the congestion URL from trafficInfo; the regulation URL may be null.
        if (mTrafficCongestionUrl == null) {
            return null;
        }

        NTOnlineTrafficCongestionLoader loader = new NTOnlineTrafficCongestionLoader(
                mContext,
                mTrafficCongestionUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TRAFFIC_CONGESTION));
        return loader;
    }

    @Override
    public INTTrafficLoader createTrafficLoader() {
        // Reads the deprecated traffic URL; trafficInfo alone never enables this loader.
        if (mTrafficUrl == null) {
            return null;
        }

        NTOnlineTrafficLoader loader = new NTOnlineTrafficLoader(
                mContext,
                mTrafficUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TRAFFIC));
        return loader;
    }

    @Override
    public INTTrafficRegulationLoader createTrafficRegulationLoader() {
        // Depends only on the regulation URL from trafficInfo; the congestion URL may be null.
        if (mTrafficRegulationUrl == null) {
            return null;
        }

        NTOnlineTrafficRegulationLoader loader = new NTOnlineTrafficRegulationLoader(
                mContext,
                mTrafficRegulationUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TRAFFIC_REGULATION));
        return loader;
    }

    @Override
    public INTTyphoonLoader createTyphoonLoader() {
        // Returns null until typhoon has been given a URL.
        if (mTyphoonUrl == null) {
            return null;
        }

        NTOnlineTyphoonLoader loader = new NTOnlineTyphoonLoader(
                mContext,
                mTyphoonUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TYPHOON));
        return loader;
    }

    /**
     * リクエスト結果通知リスナーを作成します.
     *
     * @param requestType リクエストタイプ
     * @return リクエスト結果通知リスナー
     */
    private NTOnMapRequestResultListener createMapRequestResultListener(final NTOnAccessRequestListener.NTMapRequestType requestType) {
        // Each call makes a new listener bound to one request type. mAccessResultListener is read
        // when a callback fires, and both callbacks check it for null first.
        return new NTOnMapRequestResultListener() {
            @Override
            public void onRequestFailure() {
                // With no access request listener set in the builder, a failure is dropped without
                // any notice.
                if (mAccessResultListener != null) {
                    mAccessResultListener.onAccessFailure(requestType);
                }
            }

            @Override
            public void onRequestSuccess() {
                // Success is forwarded the same way as failure, with the same request type the
                // listener was created for.
                if (mAccessResultListener != null) {
                    mAccessResultListener.onAccessSuccess(requestType);
                }
            }
        };
    }
}
