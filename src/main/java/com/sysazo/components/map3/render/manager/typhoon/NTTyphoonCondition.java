/*
 * Holds the typhoon display settings that NTTyphoonManager reads on each camera update:
 * visibility, forecast line type, zoom range and an icon code per typhoon class. Defaults are
 * hidden, the three-day forecast and zoom 0 to 10. Each public setter stores the new value and
 * then calls the package-private listener that the manager installs, always with isUpdated false,
 * so a change only triggers a redraw.
 */
package com.sysazo.components.map3.render.manager.typhoon;

import android.content.Context;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.type.NTZoomRange;

import java.util.HashMap;
import java.util.Map;

/**
 * 台風表示検索条件
 */
public class NTTyphoonCondition {

    /**
     * 状態変化イベントリスナー
     */
    interface NTOnTyphoonStatusChangeListener {
        /**
         * 状態変化
         * @param isUpdated 更新状態の変化
         */
        void onChangeStatus(boolean isUpdated);
    }

    /**
     * The default zoom range runs from DEFAULT_MIN_ZOOM to this value, 0 to 10, until setZoomRange
     * replaces it.
     */
    private static final float DEFAULT_MAX_ZOOM = 10;
    private static final float DEFAULT_MIN_ZOOM = 0;

    private Context mContext;

    // イベントリスナー
    private NTOnTyphoonStatusChangeListener mOnTyphoonStatusChangeListener;

    /**
     * When false the manager clears the typhoon layer instead of loading or drawing.
     */
    private boolean mIsVisible;

    // 台風強度のアイコンコードマップ
    private final Map<NTMapDataType.NTTyphoonClass, Integer> mTyphoonClassIconMap = new HashMap<>();

    // 予報
    private NTMapDataType.NTTyphoonForecastType mForecastType;

    // ズームレベル
    private NTZoomRange mZoomRange;

    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public NTTyphoonCondition(final Context context) {
        // Passing null leaves the icon map empty.
        this(context, null);
    }

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param typhoonClassIconCodeMap 台風強度のアイコンマップ
     */
    public NTTyphoonCondition(final Context context, final Map<NTMapDataType.NTTyphoonClass, Integer> typhoonClassIconCodeMap) {
        // Keeps the application context rather than the caller's, so this object does not hold on
        // to a shorter-lived context such as an Activity.
        mContext = context.getApplicationContext();
        if (typhoonClassIconCodeMap != null) {
            // Entries are copied, so later changes to the caller's map do not reach this object.
            mTyphoonClassIconMap.putAll(typhoonClassIconCodeMap);
        }
        // デフォルトは非表示
        mIsVisible = false;
        // デフォルト設定可能なパラメータのデフォルト値を設定
        mForecastType = NTMapDataType.NTTyphoonForecastType.THREE_DAYS;
        mZoomRange = new NTZoomRange(DEFAULT_MIN_ZOOM, DEFAULT_MAX_ZOOM);
    }

    /**
     * パラメータ変更を通知
     * @param isUpdated 状態が変更されたか
     */
    private void update(final boolean isUpdated) {
        // With no listener attached, the new value is stored without any notification.
        if (mOnTyphoonStatusChangeListener != null) {
            mOnTyphoonStatusChangeListener.onChangeStatus(isUpdated);
        }
    }

    final NTMapDataType.NTTyphoonForecastType getForecastType() {
        return mForecastType;
    }

    /**
     * Returns the internal map itself, so edits made through it reach the next item build.
     */
    final Map<NTMapDataType.NTTyphoonClass, Integer> getIconMap() {
        return mTyphoonClassIconMap;
    }

    NTZoomRange getZoomRange() {
        return mZoomRange;
    }

    /**
     * 表示状態の取得
     * @return true:表示/false:非表示
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 予報ラインタイプを設定
     * @param forecastType 予報ラインタイプ
     */
    public void setForecastType(NTMapDataType.NTTyphoonForecastType forecastType) {
        // Enum values are compared by identity, so setting the current type again sends no
        // notification.
        if (mForecastType == forecastType) {
            // 指定値と同じ場合は無処理
            return;
        }

        this.mForecastType = forecastType;
        update(false);
    }

    /**
     * 状態変化時のイベントリスナーを設定する
     * @param listener リスナー
     */
    final void setOnTyphoonStatusChangeListener(final NTOnTyphoonStatusChangeListener listener) {
        // The manager installs a listener here when the condition is assigned to it and passes
        // null when the condition is replaced.
        mOnTyphoonStatusChangeListener = listener;
    }

    /**
     * 表示状態の設定
     * @param visible true:表示/false:非表示
     */
    public void setVisible(boolean visible) {
        if (mIsVisible == visible) {
            // 指定値と同じ場合は無処理
            return;
        }

        mIsVisible = visible;
        update(false);
    }

    /**
     * ズームレベルの設定
     * @param zoomRage ズームレベル範囲
     */
    public void setZoomRange(NTZoomRange zoomRage) {

        // No equality check is made, so every call notifies, even with the current range.
        this.mZoomRange = zoomRage;
        update(false);
    }
}
