/*
 * Holds the traffic information display settings and notifies a single package-level listener when
 * a setting changes. Each public setter stores its value and calls update, which forwards a
 * needClear flag: true when the data type or update interval changes, false for visibility,
 * arrows, zoom range, layer type and regulation visibility. The constructor copies the icon map
 * and runs init to apply defaults. No listener is set at that point, so the defaults notify
 * nobody. The package-private getters let code in this package read the derived source flags, the
 * icon map, the interval and the zoom check.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import android.content.Context;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.type.NTZoomRange;

import java.util.HashMap;
import java.util.Map;

/**
 * 渋滞情報表示状態を表すクラス
 */
public class NTTrafficInfoCondition {

    /**
     * Default zoom bounds applied by init; whether the bounds themselves count as inside depends
     * on NTZoomRange.contains.
     */
    private static final long DEFAULT_CONGESTION_MIN_ZOOM = 8;
    private static final long DEFAULT_CONGESTION_MAX_ZOOM = 24;

    private Context mContext;
    private boolean mIsVisible;
    private boolean mArrowEnabled;
    private NTMapDataType.NTTrafficInfoDataType mDataType;

    /**
     * The three source flags are set only by setTrafficInfoDataType, which derives them from the
     * chosen data type.
     */
    private boolean mTrafficCongestionVicsEnabled;
    private boolean mTrafficCongestionProbeEnabled;
    /**
     * Owned copy of the icon map given to the constructor; later changes to the caller's map do
     * not reach it.
     */
    private final Map<NTMapDataType.NTTrafficRegulationType, Integer> mTrafficRegulationIconMap = new HashMap<NTMapDataType.NTTrafficRegulationType, Integer>();
    private boolean mTrafficRegulationVicsEnabled;
    private boolean mIsTrafficRegulationVisible;
    /**
     * Starts as INTERVAL_5_MIN from the field initializer, not through init or setUpdateInterval.
     */
    private NTMapDataType.NTTrafficIntervalType mUpdateIntervalType = NTMapDataType.NTTrafficIntervalType.INTERVAL_5_MIN;
    private NTMapDataType.NTTrafficInfoLayerType mLayerType;
    private NTZoomRange mTrafficInfoZoomRange;

    /**
     * コンストラクタにアプリのコンテキストを渡しインスタンスを作成する。
     *
     * @param context アプリのコンテキスト
     */
    public NTTrafficInfoCondition(Context context) {
        this(context, null);
    }

    /**
     * コンストラクタにアプリのコンテキストを渡しインスタンスを作成する。
     *
     * @param context アプリのコンテキスト
     * @param iconMap 規制種別とアイコン画像のリソースidの対応情報マップ
     */
    public NTTrafficInfoCondition(Context context, Map<NTMapDataType.NTTrafficRegulationType, Integer> iconMap) {
        // Keeps the application context rather than the given one, so this object does not hold a
        // shorter-lived context; a null context throws NullPointerException.
        mContext = context.getApplicationContext();
        // A null icon map leaves the map empty.
        if (iconMap != null) {
            mTrafficRegulationIconMap.putAll(iconMap);
        }
        init();
    }

    /**
     * The boolean fields start false and mDataType starts null, so each guarded setter here sees a
     * change and stores its value. For example, null differs from NONE, so the switch runs and
     * sets all three source flags false.
     */
    private void init() {
        setVisible(true);
        setArrowEnabled(true);
        setTrafficLayerType(NTMapDataType.NTTrafficInfoLayerType.OVER_ROUTE_LAYER);
        setTrafficInfoDataType(NTMapDataType.NTTrafficInfoDataType.NONE);
        setTrafficRegulationVisible(true);
        setTrafficInfoZoomRange(new NTZoomRange(DEFAULT_CONGESTION_MIN_ZOOM, DEFAULT_CONGESTION_MAX_ZOOM));
    }

    /**
     * Only one listener is held; setting another replaces it, and null stops notifications.
     */
    NTOnTrafficInfoStatusChangeListener mOnTrafficInfoStatusChangeListener;

    interface NTOnTrafficInfoStatusChangeListener {
        /**
         * Changed traffic info status.
         *
         * @param needClear Whether it need clear layer.
         */
        void onChangeStatus(boolean needClear);
    }

    /**
     * Does nothing until a listener is set.
     */
    private void update(boolean needClear) {
        if (mOnTrafficInfoStatusChangeListener != null) {
            mOnTrafficInfoStatusChangeListener.onChangeStatus(needClear);
        }
    }

    final void setOnTrafficInfoStatusChangeListener(NTOnTrafficInfoStatusChangeListener listener) {
        mOnTrafficInfoStatusChangeListener = listener;
    }

    /**
     * 渋滞情報が表示されているかを取得する。
     *
     * @return 渋滞情報を表示する場合はtrue、非表示の場合はfalse
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 渋滞情報を表示するかを設定する。
     */
    public void setVisible(boolean isVisible) {
        // An unchanged value returns early, so repeated calls do not notify.
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;

        update(false);
    }

    /**
     * 渋滞情報の矢印を表示するかを取得する。
     *
     * @return true：矢印を表示する、false：矢印を表示しない
     */
    public boolean isArrowEnabled() {
        return mArrowEnabled;
    }

    /**
     * 渋滞情報に矢印を表示するかを設定する。
     * 初期状態ではtrueが設定される
     *
     * @param arrowEnabled true：矢印を表示する、false：矢印を表示しない
     */
    public void setArrowEnabled(boolean arrowEnabled) {
        if (mArrowEnabled == arrowEnabled) {
            return;
        }
        mArrowEnabled = arrowEnabled;

        update(false);
    }

    /**
     * 渋滞情報のデータ種別を設定する。
     *
     * @param dataType 渋滞情報のデータ種別
     * @see NTMapDataType.NTTrafficInfoDataType
     */
    public void setTrafficInfoDataType(NTMapDataType.NTTrafficInfoDataType dataType) {
        // An equal type returns early. A null type that differs from the current one is stored,
        // and then the switch throws NullPointerException.
        if (mDataType == dataType) {
            return;
        }
        mDataType = dataType;
        switch (dataType) {
            case VICS:
                mTrafficCongestionVicsEnabled = true;
                mTrafficCongestionProbeEnabled = false;
                mTrafficRegulationVicsEnabled = true;
                break;

            case PROBE:
                mTrafficCongestionVicsEnabled = false;
                mTrafficCongestionProbeEnabled = true;
                mTrafficRegulationVicsEnabled = false;
                break;

            case ALL:
                mTrafficCongestionVicsEnabled = true;
                mTrafficCongestionProbeEnabled = true;
                mTrafficRegulationVicsEnabled = true;
                break;

            case NONE:
                mTrafficCongestionVicsEnabled = false;
                mTrafficCongestionProbeEnabled = false;
                mTrafficRegulationVicsEnabled = false;
                break;

            default:
                break;
        }

        // Passes needClear true, asking the listener to clear the layer, because the enabled
        // sources have changed.
        update(true);
    }

    /**
     * 渋滞情報の描画が可能なズームレベルの範囲を設定する。
     *
     * @param trafficInfoZoomRange 渋滞情報の描画が可能なズームレベルの範囲
     * @see NTZoomRange
     */
    public void setTrafficInfoZoomRange(NTZoomRange trafficInfoZoomRange) {
        // There is no equality guard, so every call notifies, even with the same range; null is
        // accepted and makes every zoom valid.
        mTrafficInfoZoomRange = trafficInfoZoomRange;
        update(false);
    }

    /**
     * 設定されたズームレベルの範囲に応じて、渋滞が描画されるズームレベルか判定する。
     *
     * @param zoom ズームレベル
     * @return true：渋滞を描画する、false：渋滞を描画しない。
     */
    final boolean isTrafficInfoValidZoom(float zoom) {
        // No range means no zoom restriction.
        if (mTrafficInfoZoomRange == null) {
            return true;
        }

        if (mTrafficInfoZoomRange.contains(zoom)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 渋滞区間の種別を設定する。
     *
     * @see NTMapDataType.NTTrafficInfoLayerType
     */
    public void setTrafficLayerType(NTMapDataType.NTTrafficInfoLayerType layerType) {
        // Notifies on every call because there is no equality check.
        mLayerType = layerType;
        update(false);
    }

    /**
     * VICS渋滞情報を取得可能であればtrueを返す。
     *
     * @return VICS渋滞情報を取得可能ならtrue、不可能ならfalse
     */
    boolean isTrafficCongestionVicsEnabled() {
        return mTrafficCongestionVicsEnabled;
    }

    /**
     * プローブ渋滞情報を取得可能であればtrueを返す。
     *
     * @return プローブ渋滞情報を取得可能ならtrue、不可能ならfalse
     */
    boolean isTrafficCongestionProbeEnabled() {
        return mTrafficCongestionProbeEnabled;
    }

    /**
     * VICS規制情報を取得可能であればtrueを返す。
     *
     * @return VICS規制情報を取得可能ならtrue
     */
    boolean isTrafficRegulationVicsEnabled() {
        return mTrafficRegulationVicsEnabled;
    }

    /**
     * 規制情報の非／表示状態を設定する。
     * <p>
     * trueを設定した場合、規制情報を表示する。<br/>
     * falseを設定した場合、規制情報を非表示にする。
     * </p>
     *
     * @param visible 表示する場合はtrue、非表示にする場合はfalse
     */
    public void setTrafficRegulationVisible(boolean visible) {
        if (mIsTrafficRegulationVisible == visible) {
            return;
        }
        mIsTrafficRegulationVisible = visible;
        update(false);
    }

    /**
     * 規制情報表示状態を取得する。
     *
     * @return 表示する場合はtrue、非表示にする場合はfalse
     */
    boolean isTrafficRegulationVisible() {
        return mIsTrafficRegulationVisible;
    }

    /**
     * 規制種別とアイコン画像のリソースidの対応情報マップを取得する。
     *
     * @return 規制種別とアイコン画像のリソースidの対応情報マップ
     */
    final Map<NTMapDataType.NTTrafficRegulationType, Integer> getTrafficRegulationIconMap() {
        // Returns the live map, not a copy.
        return mTrafficRegulationIconMap;
    }

    /**
     * 渋滞情報の更新時間間隔を取得する。
     *
     * @return 渋滞情報更新時間間隔
     * @see NTMapDataType.NTTrafficIntervalType
     */
    final NTMapDataType.NTTrafficIntervalType getUpdateIntervalType() {
        return mUpdateIntervalType;
    }

    /**
     * 渋滞情報の更新時間間隔を設定する。
     *
     * @param updateIntervalType 渋滞情報更新時間間隔
     * @see NTMapDataType.NTTrafficIntervalType
     */
    public final void setUpdateInterval(NTMapDataType.NTTrafficIntervalType updateIntervalType) {
        // Changing the interval passes needClear true, like a data type change.
        if (mUpdateIntervalType == updateIntervalType) {
            return;
        }
        mUpdateIntervalType = updateIntervalType;

        update(true);
    }

    /**
     * 渋滞区間の種別を取得する。
     *
     * @return 渋滞区間の種別
     * @see NTMapDataType.NTTrafficInfoLayerType
     */
    public NTMapDataType.NTTrafficInfoLayerType getTrafficLayerType() {
        return mLayerType;
    }
}
