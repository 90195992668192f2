/*
 * Holds the display settings for road-regulation data: visibility, a zoom range, a maximum update
 * interval, an icon group and a vehicle parameter. Changes to the vehicle parameter or to
 * visibility are reported to a single package-private listener, and the boolean argument tells the
 * two cases apart. The zoom range is checked by isValidZoom, and the icon group and interval are
 * read through package-private getters.
 */
package com.sysazo.components.map3.render.manager.roadregulation;

import android.content.Context;

import com.sysazo.components.map3.type.NTZoomRange;

/**
 * 交通規制情報の表示変更を行うParamクラス。
 */
public class NTRoadRegulationCondition {

    /**
     * Five minutes in milliseconds (5 × 60 × 1000 = 300000). Only a getter exposes it.
     */
    private static final int DEFAULT_UPDATE_MAX_INTERVAL_TIME = 5 * 60 * 1000;

    /**
     * Default visible zoom range is 15 to 24; how the boundaries are treated depends on
     * NTZoomRange.contains.
     */
    private static final long DEFAULT_MIN_ZOOM = 15;
    private static final long DEFAULT_MAX_ZOOM = 24;
    private Context mContext;

    private boolean mIsVisible;
    private NTZoomRange mZoomRange;
    private int mUpdateMaxIntervalTime;
    private NTRoadRegulationIconGroup mIconGroup;
    private NTRoadRegulationVehicleParam mVehicleParam;

    public NTRoadRegulationCondition(Context context) {
        this(context, null);
    }

    /**
     * 交通規制情報の表示状態を変更するためのParamクラスを生成する。
     *
     * @param context Context
     */
    public NTRoadRegulationCondition(Context context, NTRoadRegulationIconGroup iconGroup) {
        // Only the application context is kept, so this object does not hold on to the caller's
        // context.
        mContext = context.getApplicationContext();
        mIconGroup = iconGroup;
        mIsVisible = true;
        mZoomRange = new NTZoomRange(DEFAULT_MIN_ZOOM, DEFAULT_MAX_ZOOM);
        mUpdateMaxIntervalTime = DEFAULT_UPDATE_MAX_INTERVAL_TIME;
    }

    final NTRoadRegulationIconGroup getRoadRegulationIconMap() {
        return mIconGroup;
    }

    /**
     * Package-private, so only classes in this package can register. Setting a new listener
     * replaces the previous one.
     */
    final void setOnRoadRegulationsStatusChangeListener(NTOnRoadRegulationStatusChangeListener listener) {
        mOnRoadRegulationStatusChangeListener = listener;
    }

    /**
     * 交通規制情報の状態が変わった時に呼ばれるコールバック。
     */
    interface NTOnRoadRegulationStatusChangeListener {
        /**
         * 交通規制情報の状態が変わった時に呼ばれる。
         *
         * @param isResumeed 移動体パラメータが設定された場合は true、表示状態が変わった場合は false
         */
        void onChangeStatus(boolean isResumeed);
    }

    NTOnRoadRegulationStatusChangeListener mOnRoadRegulationStatusChangeListener;

    /**
     * true is passed for a vehicle parameter change and false for a visibility change. Nothing
     * happens when no listener is set.
     */
    private final void update(boolean isResumeed) {
        if (mOnRoadRegulationStatusChangeListener != null) {
            mOnRoadRegulationStatusChangeListener.onChangeStatus(isResumeed);
        }
    }

    final int getUpdateMaxIntervalTime() {
        return mUpdateMaxIntervalTime;
    }

    /**
     * 移動体パラメータを設定する。
     * <br>
     * 設定されたパラメータは複製して保持され、交通規制情報が更新される。<br>
     *
     * @param vehicleParam 移動体パラメータ
     */
    public void setVehicleParam(NTRoadRegulationVehicleParam vehicleParam) {
        // Stores a copy, so later changes to the caller's object are not seen here. Every call
        // notifies the listener, even with equal values.
        mVehicleParam = new NTRoadRegulationVehicleParam(vehicleParam);
        update(true);
    }

    /**
     * 現在の移動体パラメータを取得する。
     *
     * @return 設定された移動体パラメータ
     */
    public NTRoadRegulationVehicleParam getVehicleParam() {
        return mVehicleParam;
    }

    /**
     * 交通規制表示状態かどうかを取得する。
     *
     * @return true: 交通規制表示中, false: 交通規制表示停止中
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 交通規制情報の表示状態を変更する。
     *
     * @param visible trueにすると交通規制表示状態にする
     */
    public void setVisible(boolean visible) {
        // Setting the current value again returns early, so listeners are notified only on a real
        // change.
        if (mIsVisible == visible) {
            return;
        }
        mIsVisible = visible;
        update(false);
    }

    final boolean isValidZoom(float zoomLevel) {
        // A null range makes every zoom level valid.
        if (mZoomRange == null) {
            return true;
        }
        if (mZoomRange.contains(zoomLevel)) {
            return true;
        }
        return false;
    }

}
