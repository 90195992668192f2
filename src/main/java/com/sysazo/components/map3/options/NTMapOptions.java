package com.sysazo.components.map3.options;

import android.graphics.PointF;
import android.graphics.Typeface;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.config.NTMapDataType.NTDayNightMode;
import com.sysazo.components.map3.config.NTMapDataType.NTDoubleTapCenterPoint;
import com.sysazo.components.map3.config.NTMapDataType.NTGravity;
import com.sysazo.components.map3.config.NTMapDataType.NTMapDatum;
import com.sysazo.components.map3.config.NTMapDataType.NTMapDrawPriority;
import com.sysazo.components.map3.config.NTMapDataType.NTMapViewType;
import com.sysazo.components.map3.config.NTMapDataType.NTMultiTouchCenterPoint;
import com.sysazo.components.map3.config.NTMapDataType.NTPaletteType;
import com.sysazo.components.map3.config.NTMapDataType.NTSnowCoverLevel;
import com.sysazo.components.map3.config.NTMapDataType.NTTrackingMode;
import com.sysazo.components.map3.options.access.NTMapAccess;
import com.sysazo.components.map3.render.layer.sky.NTSkyCondition;
import com.sysazo.components.map3.type.NTLocationRange;

import java.util.Map;

/**
 * 地図のオプションを保持するオプションクラス.
 */
public class NTMapOptions {

    /** 未定義を表すID */
    public static final int UNDEFINE_ID = -1;
    private static final float DEFAULT_ZOOM_INDEX = 15.0f;
    private static final float DEFAULT_DIRECTION = 0.0f;
    private static final float DEFAULT_TILT = 0.0f;
    private static final float DEFAULT_MAX_TILT = 45.0f;
    /**
     * Default center for getCenterLocation when none is set; this one object is shared by every
     * instance.
     */
    private static final NTGeoLocation TOKYO_DATUM_WGS84 = new NTGeoLocation(35.681283d, 139.766092d);
    /**
     * Default bounds, latitude 20 to 46 and longitude 122 to 154, used by getLocationRange when no
     * range is set.
     */
    private static final NTGeoLocation MIN_LOCATION_RANGE = new NTGeoLocation(20d, 122d);
    private static final NTGeoLocation MAX_LOCATION_RANGE = new NTGeoLocation(46d, 154d);

    private NTMapAccess mAccess;
    private NTGeoLocation mCenterLocation = null;
    private NTMapDatum mDatum;
    private NTMapViewType mMapViewType;
    private boolean mBuildingVisible;
    private boolean mLandmark3DVisible;
    private boolean mRoadVisible;
    private boolean mIsMediaOverlay;
    private boolean mCustomizedRouteVisible;
    private NTLocationRange mLocationRange = null;
    private int mMapLayoutId;
    private float[] mZoomTable;
    private int mBlankTileResId;
    private NTMapDrawPriority mMapDrawPriority;
    private NTTrackingMode mTrackingMode;
    private String mPaletteName;
    private Typeface mExternalCharTypeface;
    private NTPaletteType mPaletteType;
    private NTDayNightMode mDayNightMode;
    private Map<NTSnowCoverLevel, Integer> mSnowCoverResources;
    private boolean mIsClearScrollOffset;
    private boolean mIsClearMapCache;
    private boolean mIsClearPaletteCache;
    private int mCenterOffsetRatioX;
    private int mCenterOffsetRatioY;
    private boolean mIsScaleVisible;
    private NTGravity mScaleGravity;
    private PointF mScaleOffset;
    private boolean mIndoorVisible;
    private float mZoomIndex;
    private float mDirection;
    private float mTilt;
    private float mMaxTilt;
    private boolean mTouchEnable;
    private boolean mTouchDirectionEnabled;
    private boolean mTouchTiltEnable;
    private boolean mMultiTouchScrollEnabled;
    private boolean mLongPressScrollEnabled;
    private NTDoubleTapCenterPoint mDoubleTaCenterPoint;
    private NTMultiTouchCenterPoint mMultiTouchCenterPoint;
    private NTSkyCondition mSkyCondition;

    /**
     * コンストラクタ
     *
     * @param access アクセス設定
     */
    public NTMapOptions(NTMapAccess access) {
        // Fields not set here keep Java defaults. Building, 3D landmark, road, indoor and
        // customized route start hidden (false). Center, location range, zoom table, custom
        // palette name, external-char typeface and snow cover resources start null, so their
        // getters may return null.
        mAccess = access;
        mMapViewType = NTMapViewType.SURFACE;
        mDatum = NTMapDatum.WGS84;
        mMapLayoutId = UNDEFINE_ID;
        mIsMediaOverlay = false;
        mBlankTileResId = UNDEFINE_ID;
        mMapDrawPriority = NTMapDrawPriority.DEFAULT;
        mTrackingMode = NTTrackingMode.NONE;
        mPaletteType = NTPaletteType.NORMAL;
        mDayNightMode = NTDayNightMode.DAY;
        mIsClearScrollOffset = false;
        mIsClearMapCache = false;
        mIsClearPaletteCache = false;
        mCenterOffsetRatioX = 0;
        mCenterOffsetRatioY = 0;
        mIsScaleVisible = true;
        mScaleGravity = NTGravity.BOTTOM_RIGHT;
        // A fresh PointF per instance, so the offset starts at (0, 0) and is not shared.
        mScaleOffset = new PointF();
        mZoomIndex = DEFAULT_ZOOM_INDEX;
        mDirection = DEFAULT_DIRECTION;
        mTilt = DEFAULT_TILT;
        mMaxTilt = DEFAULT_MAX_TILT;
        mTouchEnable = true;
        mTouchDirectionEnabled = true;
        mTouchTiltEnable = true;
        mMultiTouchScrollEnabled = true;
        // Long-press scroll is the only touch option that starts disabled.
        mLongPressScrollEnabled = false;
        mDoubleTaCenterPoint = NTDoubleTapCenterPoint.TOUCH_FOCUS;
        mMultiTouchCenterPoint = NTMultiTouchCenterPoint.TOUCH_FOCUS;
        // Each instance gets its own NTSkyCondition.
        mSkyCondition = new NTSkyCondition();
    }

    /**
     * アクセス設定を取得
     *
     * @return アクセス設定
     */
    public NTMapAccess getAccess() {
        return mAccess;
    }

    /**
     * 背景画像IDを取得<br>
     * デフォルト値は-1(設定なし)
     *
     * @return 背景画像ID
     */
    public int getBlankTileResId() {
        return mBlankTileResId;
    }

    /**
     * 地図の中央表示座標を返す
     *
     * @return 表示座標
     */
    public NTGeoLocation getCenterLocation() {
        // An explicit center wins over the datum default; passing null to setCenterLocation brings
        // the default back.
        if (mCenterLocation != null) {
            return mCenterLocation;
        }
        // The default follows mDatum at call time. For TOKYO the point goes through
        // NTLocationUtil.convertTokyoToWgs; for any other datum the shared constant itself is
        // returned.
        if (mDatum == NTMapDatum.TOKYO) {
            return NTLocationUtil.convertTokyoToWgs(TOKYO_DATUM_WGS84);
        } else {
            return TOKYO_DATUM_WGS84;
        }
    }

    /**
     * 事前に登録し、保存してあるカスタムパレットの名前を返す
     *
     * @return カスタムパレット名
     */
    public String getCustomPaletteName() {
        return mPaletteName;
    }

    /**
     * 表示中の地図パレットの昼夜モードを取得<br>
     * デフォルト値は ({@link NTDayNightMode#DAY})
     *
     * @return 昼夜モード
     */
    public NTDayNightMode getDayNightMode() {
        return mDayNightMode;
    }

    /**
     * 地図の表示方角を取得(平面モード用)<br>
     * デフォルト値は 0.0f
     *
     * @return 表示方角
     */
    public float getDirection() {
        return mDirection;
    }

    /**
     * ダブルタップ時のズーム中心点を取得<br>
     * デフォルト値は ({@link NTDoubleTapCenterPoint#TOUCH_FOCUS})
     *
     * @return ダブルタップ時のズーム中心点
     */
    public NTDoubleTapCenterPoint getDoubleTapCenterPoint() {
        return mDoubleTaCenterPoint;
    }

    /**
     * フリー文字対応フォント取得
     *
     * @return フリー文字対応フォント
     */
    public Typeface getExternalCharTypeface() {
        return mExternalCharTypeface;
    }

    /**
     * 設置可能な領域座標を返す
     *
     * @return 地図の設置可能領域
     */
    public NTLocationRange getLocationRange() {
        // An explicit range is returned as stored, with no datum conversion; null falls back to
        // the default bounds.
        if (mLocationRange != null) {
            return mLocationRange;
        }
        // Defaults build a new NTLocationRange on every call from mDatum at call time; for TOKYO
        // both corners go through convertTokyoToWgs.
        if (mDatum == NTMapDatum.TOKYO) {
            return new NTLocationRange(NTLocationUtil.convertTokyoToWgs(MIN_LOCATION_RANGE), NTLocationUtil.convertTokyoToWgs(MAX_LOCATION_RANGE));
        } else {
            return new NTLocationRange(MIN_LOCATION_RANGE, MAX_LOCATION_RANGE);
        }
    }

    /**
     * 地図の測地系を取得<br>
     * デフォルト値は ({@link NTMapDatum#WGS84})
     *
     * @return 測地系
     */
    public NTMapDatum getMapDatum() {
        return mDatum;
    }

    /**
     * 地図描画優先度の取得<br>
     * デフォルト値は ({@link NTMapDrawPriority#DEFAULT})
     *
     * @return 地図描画優先度
     */
    public NTMapDrawPriority getMapDrawPriority() {
        return mMapDrawPriority;
    }

    /**
     * ユーザが定義したXMLレイアウトIDを取得
     *
     * @return マップレイアウトID
     */
    public int getMapLayoutId() {
        return mMapLayoutId;
    }

    /**
     * 地図表示モードを取得<br>
     * デフォルト値は ({@link NTMapViewType#SURFACE})
     *
     * @return 表示モード
     */
    public NTMapViewType getMapViewType() {
        return mMapViewType;
    }

    /**
     * 最大傾き表示角度を取得(3Dモード用)<br>
     * デフォルト値は 45.0f
     *
     * @return 最大傾き角度
     */
    public float getMaxTilt() {
        return mMaxTilt;
    }

    /**
     * マルチタッチスクロール時の中心点を取得<br>
     * デフォルト値は ({@link NTMultiTouchCenterPoint#TOUCH_FOCUS})
     *
     * @return マルチタッチスクロール中心点
     */
    public NTMultiTouchCenterPoint getMultiTouchCenterPoint() {
        return mMultiTouchCenterPoint;
    }

    /**
     * 中心座標の横軸オフセット値を取得
     *
     * @return 中心座標の横軸オフセット値
     */
    public int getOffsetRatioX() {
        return mCenterOffsetRatioX;
    }

    /**
     * 中心座標の縦軸オフセット値を取得
     *
     * @return 中心座標の縦軸オフセット値
     */
    public int getOffsetRatioY() {
        return mCenterOffsetRatioY;
    }

    /**
     * 地図パレットを取得<br>
     * デフォルト値は ({@link NTPaletteType#NORMAL})
     *
     * @return 地図パレット
     */
    public NTPaletteType getPaletteType() {
        return mPaletteType;
    }

    /**
     * 地図上に表示するスケールの表示位置を取得<br>
     * デフォルト値は ({@link NTGravity#BOTTOM_RIGHT})
     *
     * @return スケールの表示位置
     */
    public NTGravity getScaleGravity() {
        return mScaleGravity;
    }

    /**
     * 地図上に表示するスケールの表示位置オフセットを取得<br>
     * デフォルト値は (0.f,0.f)
     *
     * @return スケールの表示位置オフセット値
     */
    public PointF getScaleOffset() {
        // Returns the held PointF itself, so changing it changes this option.
        return mScaleOffset;
    }

    /**
     * 空の状態を取得
     *
     * @return 空の状態
     */
    public NTSkyCondition getSkyCondition() {
        return mSkyCondition;
    }

    /**
     * 雪被り地図のリソースを取得<br>
     * デフォルト値は null
     *
     * @return 雪被り地図のリソース
     */
    public Map<NTSnowCoverLevel, Integer> getSnowCoverResources() {
        // The map is held by reference, exactly as passed to setSnowCoverResources.
        return mSnowCoverResources;
    }

    /**
     * 地図の傾きを取得(3Dモード用)<br>
     * デフォルト値は 0.0f(真上から)
     *
     * @return 地図の傾き
     */
    public float getTilt() {
        return mTilt;
    }

    /**
     * 現在地特定モードを取得<br>
     * デフォルト値は ({@link NTTrackingMode#NONE})
     *
     * @return 現在地特定モード
     */
    public NTTrackingMode getTrackingMode() {
        return mTrackingMode;
    }

    /**
     * ズーム値を取得<br>
     * デフォルト値は 15.0f
     *
     * @return ズーム値
     */
    public float getZoomIndex() {
        return mZoomIndex;
    }

    /**
     * ズームテーブル値を取得<br>
     * デフォルト値は null
     *
     * @return ズームテーブル
     */
    public float[] getZoomTable() {
        // Returns the stored array itself; it stays null until setZoomTable is called.
        return mZoomTable;
    }

    /**
     * 3D建物の表示/非表示の状態を取得<br>
     * デフォルト値は false(非表示)
     *
     * @return true:表示 false:非表示
     */
    public boolean isBuildingVisible() {
        return mBuildingVisible;
    }

    /**
     * 地図キャッシュを削除するか取得<br>
     * デフォルト値は false(キャッシュを保持)
     *
     * @return true:キャッシュを削除 false:キャッシュを保持
     */
    public boolean isClearMapCache() {
        return mIsClearMapCache;
    }

    /**
     * パレットキャッシュを削除するか取得<br>
     * デフォルト値は false(キャッシュを保持)
     *
     * @return true:キャッシュを削除 false:キャッシュを保持
     */
    public boolean isClearPaletteCache() {
        return mIsClearPaletteCache;
    }

    /**
     * スクロールオフセットを消去するか取得<br>
     * デフォルト値は false
     *
     * @return スクロールオフセットを消去するかどうか
     */
    public boolean isClearScrollOffset() {
        return mIsClearScrollOffset;
    }

    /**
     * 独自経路描画の表示/非表示を取得<br>
     * デフォルト値は false(非表示)
     *
     * @return true:表示 false:非表示
     */
    public boolean isCustomizedRouteVisible() {
        return mCustomizedRouteVisible;
    }

    /**
     * 屋内地図の表示/非表示の状態を取得<br>
     * デフォルト値は false(非表示)
     *
     * @return true:表示 false:非表示
     */
    public boolean isIndoorVisible() {
        return mIndoorVisible;
    }

    /**
     * 3Dランドマークの表示/非表示の状態を取得<br>
     * デフォルト値は false(非表示)
     *
     * @return true:表示 false:非表示
     */
    public boolean isLandmark3DVisible() {
        return mLandmark3DVisible;
    }

    /**
     * 長押しスクロールを有効にするか取得<br>
     * デフォルト値は false(有効にしない)<br>
     *
     * @return true:有効にする false:有効にしない
     */
    public boolean isLongPressScrollEnabled() {
        return mLongPressScrollEnabled;
    }

    /**
     * HWR合成を行うか取得<br>
     * デフォルト値は false(ハードウェア合成を行わない)<br>
     *
     * @return true:ハードウェア合成を行う false:ハードウェア合成を行わない
     */
    public boolean isMediaOverlay() {
        return mIsMediaOverlay;
    }

    /**
     * マルチタッチスクロールを有効にするか取得<br>
     * デフォルト値は true(有効にする)
     *
     * @return true:有効にする false:有効にしない
     */
    public boolean isMultiTouchScrollEnabled() {
        return mMultiTouchScrollEnabled;
    }

    /**
     * 道路の表示/非表示の状態を取得<br>
     * デフォルト値は false(非表示)
     *
     * @return true:表示 false:非表示
     */
    public boolean isRoadVisible() {
        return mRoadVisible;
    }

    /**
     * スケールの表示有無を取得<br>
     * デフォルト値は true(表示)
     *
     * @return true:表示 false:非表示
     */
    public boolean isScaleVisible() {
        return mIsScaleVisible;
    }

    /**
     * 方角を変更するタッチ操作を有効にするかを取得<br>
     * デフォルト値は true(有効)
     *
     * @return true:有効 false:無効
     */
    public boolean isTouchDirectionEnabled() {
        return mTouchDirectionEnabled;
    }

    /**
     * 地図を直接操作するタッチ（スクロール・ピンチイン/アウト・3D時の傾き調整など）等の許可/不許可
     *
     * @return true:許可 false:不許可
     */
    public boolean isTouchEnabled() {
        return mTouchEnable;
    }

    /**
     * 3Dの操作を有効にするかを取得<br>
     * デフォルト値は true(有効)
     *
     * @return true:有効 false:無効
     */
    public boolean isTouchTiltEnabled() {
        return mTouchTiltEnable;
    }

    /**
     * 背景画像のリソースIDを設定<br>
     *
     * @param resId リソースID
     */
    public void setBlankTileResId(int resId) {
        // Stored as given; UNDEFINE_ID (-1) means no blank tile image.
        mBlankTileResId = resId;
    }

    /**
     * 3D建物の表示/非表示設定
     *
     * @param visible true:表示 false:非表示
     */
    public void setBuildingVisible(boolean visible) {
        mBuildingVisible = visible;
    }

    /**
     * 表示中心座標を設定.<br>
     * ズームレベルの設定もしたい場合は( {@link #setZoomIndex(float)} )を利用します。
     *
     * @param location 中央表示座標
     */
    public void setCenterLocation(NTGeoLocation location) {
        // null is allowed and restores the datum-based default in getCenterLocation.
        mCenterLocation = location;
    }

    /**
     * 中央座標位置の調整値を設定
     *
     * @param ratioX 横軸調整値
     * @param ratioY 縦軸調整値
     */
    public void setCenterOffsetRatio(int ratioX, int ratioY) {
        // Both ratios are stored as given, with no range check.
        mCenterOffsetRatioX = ratioX;
        mCenterOffsetRatioY = ratioY;
    }

    /**
     * 事前に登録しているカスタムパレットの名前を設定
     *
     * @param paletteName 登録済みカスタムパレット名
     */
    public void setCustomPalette(String paletteName) {
        mPaletteName = paletteName;
    }

    /**
     * 独自経路の表示/非表示を設定
     *
     * @param visible true:表示 false:非表示
     */
    public void setCustomizedRouteVisible(boolean visible) {
        mCustomizedRouteVisible = visible;
    }

    /**
     * 地図の表示方角を設定(平面モード用)
     *
     * @param direction 表示方角
     */
    public void setDirection(float direction) {
        mDirection = direction;
    }

    /**
     * ダブルタップ時のズーム中心点を設定
     *
     * @param centerPoint ダブルタップ時のズーム中心点
     */
    public void setDoubleTapCenterPoint(NTDoubleTapCenterPoint centerPoint) {
        mDoubleTaCenterPoint = centerPoint;
    }

    /**
     * フリー文字対応フォント設定
     *
     * @param typeface フリー文字対応フォント
     */
    public void setExternalCharTypeface(Typeface typeface) {
        mExternalCharTypeface = typeface;
    }

    /**
     * 屋内地図の表示/非表示設定
     *
     * @param visible true:表示 false:非表示
     */
    public void setIndoorVisible(boolean visible) {
        mIndoorVisible = visible;
    }

    /**
     * 地図キャッシュを削除するか設定
     *
     * @param clear true:キャッシュを削除 false:キャッシュを保持
     */
    public void setIsClearMapCache(boolean clear) {
        mIsClearMapCache = clear;
    }

    /**
     * パレットキャッシュを削除するか設定
     *
     * @param clear true:キャッシュを削除 false:キャッシュを保持
     */
    public void setIsClearPaletteCache(boolean clear) {
        mIsClearPaletteCache = clear;
    }

    /**
     * スクロールオフセットを消去するか設定
     *
     * @param clearScrollOffset スクロールオフセットを消去する場合はtrue、消去しない場合はfalse
     */
    public void setIsClearScrollOffset(boolean clearScrollOffset) {
        mIsClearScrollOffset = clearScrollOffset;
    }

    /**
     * 3Dランドマークの表示/非表示設定
     *
     * @param visible true:表示 false:非表示
     */
    public void setLandmark3DVisible(boolean visible) {
        mLandmark3DVisible = visible;
    }

    /**
     * 設置可能な領域座標を設定
     *
     * @param range 設置制限緯度経度範囲
     */
    public void setLocationRange(NTLocationRange range) {
        // null restores the datum-based default bounds.
        mLocationRange = range;
    }

    /**
     * 長押しスクロールを有効にするか設定
     *
     * @param enabled true:有効にする false:有効にしない
     */
    public void setLongPressScrollEnabled(boolean enabled) {
        mLongPressScrollEnabled = enabled;
    }

    /**
     * 地図の測地系設定
     *
     * @param datum 測地系
     */
    public void setMapDatum(NTMapDatum datum) {
        // Changes only the defaults of getCenterLocation and getLocationRange; explicitly set
        // values are not converted.
        mDatum = datum;
    }

    /**
     * ユーザが定義したXMLレイアウトIDを設定
     *
     * @param resId レイアウトID
     */
    public void setMapLayoutId(int resId) {
        // UNDEFINE_ID (-1) means no user layout.
        mMapLayoutId = resId;
    }

    /**
     * 地図表示モード設定
     *
     * @param type 表示モード
     */
    public void setMapViewType(NTMapViewType type) {
        mMapViewType = type;
    }

    /**
     * 最大傾き表示角度を設定(3Dモード用)
     *
     * @param tilt 最大傾き角度
     */
    public void setMaxTilt(float tilt) {
        // Not checked against the current tilt, and setTilt does not clamp to it.
        mMaxTilt = tilt;
    }

    /**
     * メディアオーバーレイ機能を有効/無効にする
     *
     * @param enabled true:有効にする false:有効にしない
     */
    public void setMediaOverlay(boolean enabled) {
        mIsMediaOverlay = enabled;
    }

    /**
     * マルチタッチスクロール時の中心点を設定
     *
     * @param centerPoint マルチタッチスクロール中心点
     */
    public void setMultiTouchCenterPoint(NTMultiTouchCenterPoint centerPoint) {
        mMultiTouchCenterPoint = centerPoint;
    }

    /**
     * マルチタッチスクロールを有効にするか設定
     *
     * @param enabled true:有効 false:無効
     */
    public void setMultiTouchScrollEnabled(boolean enabled) {
        mMultiTouchScrollEnabled = enabled;
    }

    /**
     * 地図のパレットの形式設定
     *
     * @param type     地図のパレット
     * @param mode      パレットの昼夜モード
     */
    public void setPaletteTypeMode(NTPaletteType type, NTDayNightMode mode) {
        // Type and day/night mode can only be set together; there is no setter for the mode alone.
        mPaletteType = type;
        mDayNightMode = mode;
    }

    /**
     * 道路の表示/非表示設定
     *
     * @param visible true:表示 false:非表示
     */
    public void setRoadVisible(boolean visible) {
        mRoadVisible = visible;
    }

    /**
     * 地図上に表示するスケールの表示位置を設定
     *
     * @param gravity スケールの表示位置
     */
    public void setScaleGravity(NTGravity gravity) {
        mScaleGravity = gravity;
    }

    /**
     * 地図上に表示するスケールの表示位置オフセットを設定
     *
     * @param scaleOffset スケールの表示位置オフセット
     */
    public void setScaleOffset(PointF scaleOffset) {
        // Stores the reference, so later changes to this PointF show up in the option.
        mScaleOffset = scaleOffset;
    }

    /**
     * スケールの表示有無を設定
     *
     * @param visible スケール表示フラグ
     */
    public void setScaleVisible(boolean visible) {
        mIsScaleVisible = visible;
    }

    /**
     * 空の状態を設定<br>
     * @param skyCondition 指定画像による空の表示オプション
     */
    public void setSkyCondition(NTSkyCondition skyCondition) {
        mSkyCondition = skyCondition;
    }

    /**
     * 雪被り地図のリソースを設定
     *
     * @param resources 雪被り地図のリソース
     */
    public void setSnowCoverResources(Map<NTSnowCoverLevel, Integer> resources) {
        // Stored by reference; null, the default, means no snow cover resources.
        mSnowCoverResources = resources;
    }

    /**
     * 地図の傾きを設定(3Dモード用)
     *
     * @param tilt 傾き角度
     */
    public void setTilt(float tilt) {
        mTilt = tilt;
    }

    /**
     * 方角を変更するタッチ操作の許可/不許可を設定
     *
     * @param enable true:許可 false:不許可
     */
    public void setTouchDirectionEnabled(boolean enable) {
        mTouchDirectionEnabled = enable;
    }

    /**
     * 地図を直接操作するタッチ（スクロール・ピンチイン/アウト・3D時の傾き調整など）等の許可/不許可
     *
     * @param enable true:許可 false:不許可
     */
    public void setTouchEnabled(boolean enable) {
        mTouchEnable = enable;
    }

    /**
     * 3Dの操作を有効にするか設定
     *
     * @param enable true:有効 false:無効
     */
    public void setTouchTiltEnabled(boolean enable) {
        mTouchTiltEnable = enable;
    }

    /**
     * 地図の現在地特定モードを切り替えます
     *
     * @param type 現在地特定モード
     */
    public void setTrackingMode(NTTrackingMode type) {
        mTrackingMode = type;
    }

    /**
     * ズーム値を設定.
     *
     * @param zoomIndex ズーム値
     */
    public void setZoomIndex(float zoomIndex) {
        // Leaves the zoom table unchanged; use setZoomTable to set both.
        mZoomIndex = zoomIndex;
    }

    /**
     * ズームテーブルとズーム値を設定.
     *
     * @param zoomTable   NTMapViewに適用するズームテーブル
     * @param zoomIndex   ズーム値
     */
    public void setZoomTable(float[] zoomTable, float zoomIndex) {
        // Table and index are set together; a null table is stored as is.
        mZoomTable = zoomTable;
        mZoomIndex = zoomIndex;
    }
}
