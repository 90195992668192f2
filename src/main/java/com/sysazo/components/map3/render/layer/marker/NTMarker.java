/*
 * Pin marker whose default image is a pin bitmap built for the display density. It turns the hook
 * methods of NTAbstractMarker into calls on an optional click listener and an optional callout
 * listener. Every hook does nothing while its listener is null. Some hooks reach listener methods
 * with different names: the point-animation end becomes onLongClick, the scale-animation end
 * onDoubleClick, and the drag start onInfoClick.
 */
package com.sysazo.components.map3.render.layer.marker;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.marker.internal.NTMarkerResource;

/**
 * ピンマーカークラス.<br>
 * <p>
 * 地図上にピンマーカーを表示できるクラスです.
 * </p>
 */
public class NTMarker extends NTAbstractMarker {

    /**
     * マーカータップ時のリスナー.
     */
    public interface NTOnMarkerClickListener {
        /**
         * 単押しされた時に呼び出されます.
         *
         * @param marker 押されたマーカー.
         */
        void onClick(NTMarker marker);

        /**
         * ドラッグ移動した時に呼び出されます.
         *
         * @param marker 対象マーカー.
         * @param x      座標X.
         * @param y      座標Y.
         */
        void onTouch(NTMarker marker, float x, float y);

        /**
         * 長押しされた時に呼び出されます.
         *
         * @param marker 押されたマーカー.
         */
        void onLongClick(NTMarker marker);

        /**
         * ダブルクリック成立時に呼び出されます.
         *
         * @param marker 押されたマーカー.
         */
        void onDoubleClick(NTMarker marker);

        /**
         * 押された時の情報を提供します.
         *
         * @param marker 押されたマーカー.
         */
        void onInfoClick(NTMarker marker);
    }

    /**
     * マーカーに関連付けされたコールアウトの表示/非表示通知のリスナー.
     */
    public interface NTOnMarkerCalloutListener {
        /**
         * 吹き出しが表示された際に通知されます.
         */
        void onCalloutShown(NTMarker marker);

        /**
         * 吹き出しが非表示になった際に通知されます.
         */
        void onCalloutHidden(NTMarker marker);
    }

    /**
     * マーカ一クリック時のイベントリスナー.
     */
    private NTOnMarkerClickListener clickListener;

    /**
     * マーカーに紐づくコールアウトの表示/非表示通知用リスナー.
     */
    private NTOnMarkerCalloutListener calloutListener;

    public NTMarker(Context context) {
        super(context);
    }

    @Override
    Bitmap createDefaultBitmap() {
        // The display density is passed in, so the pin bitmap's pixel size follows the screen
        // density.
        return NTMarkerResource.createPinBitmap(context.getResources().getDisplayMetrics().density);
    }

    @Override
    void onClick() {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    /**
     * Reports the marker's current position as x and y; its coordinate space is whatever
     * getPosition holds at that moment.
     */
    @Override
    void onDragMove() {
        if (clickListener != null) {
            clickListener.onTouch(this, getPosition().x, getPosition().y);
        }
    }

    @Override
    void onPointAnimationEnd() {
        if (clickListener != null) {
            clickListener.onLongClick(this);
        }
    }

    @Override
    void onScaleAnimationEnd() {
        if (clickListener != null) {
            clickListener.onDoubleClick(this);
        }
    }

    /**
     * A drag start is reported as onInfoClick, not as a drag event.
     */
    @Override
    void onDragStart() {
        if (clickListener != null) {
            clickListener.onInfoClick(this);
        }
    }
    /**
     * 現在の位置情報を取得します.
     *
     * @return 位置情報.
     */
    public final NTGeoLocation getLocation2() {
        return getLocation();
    }

    /**
     * 現在の位置情報を設定します.
     *
     * @param point 設定したい位置情報.
     */
    public final synchronized void setLocation2(NTGeoLocation point) {
        setLocation(point);
    }

    /**
     * Marker表示の有効化、無効化.
     *
     * @param visible true:表示、false:非表示.
     */
    public final void setVisible(boolean visible) {
        // Visibility is changed through setBillboard; there is no separate visibility flag here.
        setBillboard(visible);
    }

    @Override
    void onCalloutDismissed() {
        if (calloutListener != null) {
            calloutListener.onCalloutHidden(this);
        }
    }

    /**
     * A callout tap is reported as onCalloutShown, and onCalloutDismissed as onCalloutHidden.
     */
    @Override
    void onCalloutTapped() {
        if (calloutListener != null) {
            calloutListener.onCalloutShown(this);
        }
    }

    /**
     * マーカーをタップした時のイベントリスナーを設定します.
     *
     * @param listener マーカーがタップされた時に受け取りたいインターフェース.
     */
    public void setClickListener(NTOnMarkerClickListener listener) {
        // Perspective is switched on only for markers that are not draggable, and it stays on if
        // the listener is later set to null.
        if (!isDraggable()) {
            setPerspective(true);
        }
        this.clickListener = listener;
    }
}
