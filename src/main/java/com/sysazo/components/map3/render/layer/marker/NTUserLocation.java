/*
 * Represents the user's current-location marker. It extends the abstract location marker and
 * forwards its click and callout events to optional listeners. It also keeps a visibility flag,
 * accuracy-circle data and a list of navigator draw data, and setVisible requests a redraw as soon
 * as the flag changes.
 */
package com.sysazo.components.map3.render.layer.marker;

import android.content.Context;

import com.sysazo.components.map3.type.NTAccuracyCircleData;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class NTUserLocation extends NTAbstractLocationMarker {

    /**
     * 現在地用クリックリスナー
     */
    public interface NTOnUserLocationClickListener {

        /**
         * クリックされた場合に呼び出されます.
         *
         * @param userLocation クリックされた現在地
         */
        public void onClick(final NTUserLocation userLocation);

    }

    /**
     * 現在地用テキストバルーン吹き出しリスナー
     */
    public interface NTOnUserLocationCalloutListener {

        /**
         * 吹き出しのイベント時に呼び出されます.
         *
         * @param userLocation 対象の現在地
         */
        public void onCalloutShown(final NTUserLocation userLocation);

        /**
         * 吹き出しのイベント時に呼び出されます.
         *
         * @param userLocation 対象の現在地
         */
        public void onCalloutHidden(final NTUserLocation userLocation);

    }

    /** 現在地マーカー用クリックリスナー */
    private NTOnUserLocationClickListener clickListener;

    /** 現在地マーカー用吹き出しリスナー */
    private NTOnUserLocationCalloutListener calloutListener;

    /** 可視設定. */
    private boolean visible = false;

    /** 精度円データ. */
    private NTAccuracyCircleData accuracyCircleData;

    /** マーカー描画データ. */
    private final List<NTMapNavigatorData> navigatorDataList = Collections.synchronizedList(new LinkedList<NTMapNavigatorData>());

    /**
     * コンストラクタ.
     *
     * @param context {@link Context}
     */
    public NTUserLocation(final Context context) {
        super(context);
        // The accuracy circle starts as the builder's default, so getAccuracyCircleData returns a
        // built object, not null, from construction on.
        accuracyCircleData = NTAccuracyCircleData.builder().build();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void onClick() {
        // With no click listener set, a click on the marker is ignored.
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void onCalloutTapped() {
        // A tap on the callout reaches the listener as onCalloutShown, and a dismissal below
        // reaches it as onCalloutHidden; both are dropped when no callout listener is set.
        if (calloutListener != null) {
            calloutListener.onCalloutShown(this);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void onCalloutDismissed() {
        if (calloutListener != null) {
            calloutListener.onCalloutHidden(this);
        }
    }

    /**
     * 精度円のデータを取得する.
     *
     * @return 精度円データ
     */
    public final NTAccuracyCircleData getAccuracyCircleData() {
        return accuracyCircleData;
    }

    /**
     * マーカー描画データリストを取得する.
     *
     * @return マーカー描画データリスト
     */
    public final List<NTMapNavigatorData> getNavigatorDataList() {
        // Returns the live synchronized list itself, so a caller's additions and removals change
        // what this marker holds; single calls are synchronized, but iterating the list requires
        // holding its lock.
        return navigatorDataList;
    }

    /**
     * 可視かどうかを取得する.
     *
     * @return 可視である場合true
     */
    public final boolean isUserLocationVisible() {
        return visible;
    }

    /**
     * 現在地マーカーの可視設定を行う.
     *
     * @param visible true:可視
     */
    public final void setVisible(final boolean visible) {
        this.visible = visible;
        // Only the flag changes here; the redraw request lets the new visibility appear.
        requestRedraw();
    }
}
