package com.sysazo.components.map3;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTCoordinateRegion;
import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.annimation.NTAnimationOption;
import com.sysazo.components.map3.config.NTMapDataType.NTDayNightMode;
import com.sysazo.components.map3.config.NTMapDataType.NTGravity;
import com.sysazo.components.map3.config.NTMapDataType.NTPaletteType;
import com.sysazo.components.map3.config.NTMapDataType.NTTrackingMode;
import com.sysazo.components.map3.render.layer.customizedroute.NTCustomizedGeoJsonRoute;
import com.sysazo.components.map3.render.layer.marker.NTMarker;
import com.sysazo.components.map3.render.layer.marker.NTUserLocation;
import com.sysazo.components.map3.render.manager.administrativepolygon.NTAdministrativePolygonData;
import com.sysazo.components.map3.render.manager.roadregulation.NTRoadRegulationData;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionData;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationData;
import com.sysazo.components.map3.render.mapIcon.NTMapSpot;
import com.sysazo.components.map3.render.mapIcon.NTTrafficSpot;
import com.sysazo.components.map3.type.NTMapPosition;
import com.sysazo.components.map3.type.NTRegionOption;
import com.sysazo.components.map3.type.NTUserLocationData;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 地図制御.
 */
@SuppressWarnings("unused")
public final class NTMap {

    /**
     * 渋滞情報更新コールバック.
     *
     * @deprecated 使用しないでください。
     */
    @Deprecated
    public interface NTOnTrafficUpdateListener {
        /**
         * 取得終了の通知.
         *
         * @param updateTime 更新日時
         * @deprecated 使用しないでください。
         */
        @Deprecated
        void onTrafficUpdate(String updateTime);
    }

    /**
     * 地図アイコンクリックイベント通知用コールバック.
     */
    public interface NTOnMapIconClickListener {
        /**
         * 地図アイコンがクリックされたことを通知する.
         *
         * @param mapSpot クリックされた地図スポット
         */
        void onMapIconClick(NTMapSpot mapSpot);
    }

    /**
     * 地図アイコンクリックイベント通知用コールバック.
     *
     * @deprecated 使用しないでください。{@link NTMap.NTOnMapIconClickListener}
     */
    @Deprecated
    public interface NTOnTrafficIconClickListener {
        /**
         * 地図アイコンがクリックされたことを通知する.
         *
         * @param trafficSpot クリックされた交通スポット
         * @deprecated 使用しないでください。{@link NTMap.NTOnMapIconClickListener}
         */
        @Deprecated
        void onTrafficIconClick(NTTrafficSpot trafficSpot);
    }

    /**
     * アニメーション経過通知用コールバック.
     */
    public interface NTAnimationCallback {
        /**
         * アニメーション開始が通知される.
         */
        void onAnimationStart();

        /**
         * アニメーション終了が通知される.
         */
        void onAnimationEnd();

        /**
         * アニメーションキャンセルが通知される.
         */
        void onAnimationCancel();
    }

    /**
     * 地図表示域変更通知用コールバック.
     */
    public interface NTOnChangeMapPositionListener {
        /**
         * 表示域位置が変化したことを通知する.
         *
         * @param mapPosition 地図表示域位置
         */
        void onChangeMapPosition(NTMapPosition mapPosition);
    }

    /**
     * エリア演出用データ取得通知用コールバック.
     */
    public interface NTAdministrativeCodeCallback {
        /**
         * 取得終了の通知.
         *
         * @param codes 取得したデータ
         */
        void onAdministrativeCodes(LinkedHashSet<String> codes);
    }

    /**
     * エリア演出ポリゴン取得通知用コールバック.
     */
    public interface NTAdministrativePolygonCallback {
        /**
         * 取得終了の通知.
         *
         * @param areaId  エリアID
         * @param polygon ポリゴン
         */
        void onAdministrativePolygon(String areaId, NTAdministrativePolygonData polygon);
    }

    /**
     * スナップショット取得通知用コールバック.
     */
    public interface NTSnapshotCallback {
        /**
         * 取得終了の通知.
         *
         * @param bitmap 取得したビットマップ
         */
        void onSnapshot(Bitmap bitmap);
    }

    /**
     * 台風情報取得通知用コールバック.
     */
    public interface NTTyphoonCallback {
        /**
         * 取得終了の通知.
         */
        void onTyphoon();
    }

    /**
     * 積雪情報取得通知用コールバック.
     */
    public interface NTSnowCoverCallback {
        /**
         * 取得終了の通知.
         *
         * @param targetDate 取得データの対象日
         */
        void onSnowCover(final String targetDate);
    }

    /**
     * マップレイアウト変更通知用コールバック.
     */
    public interface NTOnMapLayoutListener {
        /**
         * マップレイアウトが変更されたことを通知する。
         *
         * @param width  マップレイアウトの幅
         * @param height マップレイアウトの高さ
         */
        void onMapLayoutChanged(int width, int height);
    }

    /**
     * フロア情報変更通知用コールバック.
     */
    public interface NTOnChangeFloorArrayListener {
        /**
         * フロア情報が変わったことを通知する。
         *
         * @param nodes フロア情報
         */
        void onChangeFloors(NTFloorData[] nodes);
    }

    /**
     * ユーザマーカー追従モード変更用コールバック.
     */
    public interface NTOnChangeTrackingModeListener {
        /**
         * ユーザマーカーの追従モードが変化したことを通知する.
         *
         * @param trackingMode 追従モード
         */
        void onChangeTrackingMode(NTTrackingMode trackingMode);
    }

    /**
     * マップパレット変更通知用コールバック.
     */
    public interface NTOnChangePaletteListener {
        /**
         * マップパレットが変更されたことを通知する.
         *
         * @param dayNightMode 昼夜モード
         * @param paletteType  パレットタイプ
         */
        void onChangePalette(@NonNull NTDayNightMode dayNightMode, @NonNull NTPaletteType paletteType);
    }

    /**
     * Click callbacks for traffic regulation and congestion data drawn on the map.
     */
    public interface NTOnTrafficInfoClickListener {
        /**
         * 交通規制経路クリックイベントコールバック.
         *
         * @param regulationData 交通規制情報
         */
        void onTrafficRegulationClick(NTTrafficRegulationData regulationData);

        /**
         * 渋滞経路クリックイベントコールバック.
         *
         * @param congestionData 渋滞情報
         * @param tappedPoint    タップ位置
         */
        void onTrafficCongestionClick(NTTrafficCongestionData congestionData, NTGeoLocation tappedPoint);
    }

    /**
     * Click callback for road regulation data drawn on the map.
     */
    public interface NTOnRoadRegulationClickListener {
        /**
         * 道路規制情報クリックイベントコールバック.
         *
         * @param regulationData 道路規制情報
         */
        void onRoadRegulationClick(NTRoadRegulationData regulationData);
    }

    /**
     * Tap and long-tap callbacks for a drawn customized GeoJSON route.
     */
    public interface NTOnCustomizedRouteClickListener {
        /**
         * 描画された道路がクリックされたときにコールされるコールバック
         *
         * @param route タップイベントが発生した道路
         */
        void onCustomizedRouteClick(NTCustomizedGeoJsonRoute route);

        /**
         * 描画された道路が長押しされたときにコールされるコールバック
         *
         * @param route ロングタップイベントが発生した道路
         */
        void onCustomizedRouteLongClick(NTCustomizedGeoJsonRoute route);
    }

    /**
     * マップタッチ制御用インタフェース.
     */
    public interface NTOnMapTouchListener {
        /**
         * ユーザの地図タッチを開始したことを通知する.<br>
         * 戻り値がtrueの場合、その後の地図操作を行わない.
         *
         * @return タッチ制御
         */
        boolean onMapTouchStart();

        /**
         * ユーザの地図タッチが移動したことを通知する.<br>
         * 戻り値がtrueの場合、その後の地図操作を行わない.
         *
         * @param deltaX X方向移動量(px)
         * @param deltaY Y方向移動量(px)
         * @return タッチ制御
         */
        boolean onMapTouchMove(final float deltaX, final float deltaY);

        /**
         * ユーザの地図タッチを終了したことを通知する.<br>
         * 戻り値がtrueの場合、その後の地図操作を行わない.
         *
         * @param swipeX X方向のスワイプ速度(dip/s)
         * @param swipeY Y方向のスワイプ速度(dip/s)
         * @return タッチ制御
         */
        boolean onMapTouchEnd(final float swipeX, final float swipeY);

        /**
         * ユーザの地図タッチをキャンセルしたことを通知する.<br>
         * 戻り値がtrueの場合、その後の地図操作を行わない.
         *
         * @return タッチ制御
         */
        boolean onMapTouchCancel();
    }

    /**
     * Every public operation delegates to this controller, so it is required and fixed at
     * construction.
     */
    @NonNull
    private final NTMapController controller;

    public NTMap(@NonNull final NTMapController controller) {
        // @NonNull is not enforced at runtime, so null is rejected here rather than failing on
        // first use.
        if (controller == null) {
            throw new RuntimeException();
        }
        this.controller = controller;
    }

    /**
     * 各種画像用のロケータ一覧を取得.
     *
     * @return ロケータ一覧
     */
    public Set<String> getSpotIds() {
        return controller.getPaletteNames();
    }

    /**
     * 現在の位置を取得.
     *
     * @return 現在の位置
     */
    public NTMapPosition getMapPosition() {
        return controller.getMapPosition();
    }

    /**
     * 地図の幅を取得.
     *
     * @return 地図の幅(px)
     */
    public float getViewWidth() {
        return controller.getViewWidth();
    }

    /**
     * ズームレベルを取得.
     *
     * @return ズームレベル
     */
    public float getZoom() {
        return controller.getCurrentZoom();
    }

    /**
     * 最小ズームレベルか判断.
     *
     * @return 最小-trueになる
     */
    public boolean isMinZoom() {
        return controller.getMinZoom() <= controller.getZoomLevel();
    }

    /**
     * 最大ズームレベルか判断.
     *
     * @return 最大-trueになる
     */
    public boolean isMaxZoom() {
        return controller.getMaxZoom() >= controller.getZoomLevel();
    }

    /**
     * NTUserLocationオブジェクトをマップ上のオブジェクトレイヤーに追加.<br>
     * ユーザ位置を渡すことでマップ上にユーザ位置を表示する.
     *
     * @param userLocation ユーザ位置設定データ
     */
    public void setUserLocation(@Nullable NTUserLocation userLocation) {
        controller.setUserLocation(userLocation);
    }

    /**
     * マップ上に表示しているユーザ位置の場所、向きの更新
     *
     * @param userLocationData ユーザ位置設定オプション
     * @param animate          アニメーション表現
     */
    public void setUserLocationData(@NonNull NTUserLocationData userLocationData, boolean animate) {
        // The location update runs while the map is locked. Keep lockMap and unlockMap paired on
        // every path.
        controller.lockMap();
        controller.updateUserLocation(userLocationData, animate);
        controller.unlockMap();
    }

    /**
     * 指定したオブジェクトを追加.
     *
     * @param marker 追加するオブジェクト
     * @see NTMarker
     */
    public void addMarker(NTMarker marker) {
        controller.addMarker(marker);
    }

    /**
     * 指定したオブジェクトを削除.
     *
     * @param marker 削除するオブジェクト
     * @see NTMarker
     */
    public void removeMarker(NTMarker marker) {
        controller.removeMarker(marker);
    }

    /**
     * ランドマークの表示切替.
     *
     * @param compassEnabled falseにするとランドマークは非表示になる
     */
    public void setCompassEnabled(boolean compassEnabled) {
        controller.setBuildingVisible(compassEnabled);
    }

    /**
     * マップの回転可能/不可の切り替え.
     *
     * @param rotateEnabled trueにすると回転可、falseにすると回転不可になる。
     */
    public void setRotateEnabled(boolean rotateEnabled) {
        controller.setScaleVisible(rotateEnabled);
    }

    /**
     * マップの傾き可能/不可の切り替え.
     *
     * @param tiltEnabled trueにすると傾き可、falseにすると傾き不可になる。
     */
    public void setTiltEnabled(boolean tiltEnabled) {
        controller.setTouchEnabled(tiltEnabled);
    }

    public void setMapDisplayMode(int modMapDisplayModeeS) {
        controller.setBlankTileResId(modMapDisplayModeeS);
    }

    /**
     * マップの表示配置を設定.
     *
     * @param gravity 配置位置
     * @see NTGravity
     */
    public void setGravity(NTGravity gravity) {
        controller.setScaleGravity(gravity);
    }

    /**
     * 地図表示域変更イベントリスナーを設定.
     *
     * @param listener イベントリスナー
     */
    public void setOnChangeMapPositionListener(NTOnChangeMapPositionListener listener) {
        controller.setMapPositionListener(listener);
    }

    /**
     * 地図タッチイベントリスナーを設定.
     *
     * @param listener イベントリスナー
     */
    public void setOnMapTouchListener(NTOnMapTouchListener listener) {
        controller.setMapTouchListener(listener);
    }

    /**
     * 指定位置に移動.
     *
     * @param mapPosition 地図表示域位置
     * @param option      アニメーション指定
     * @param callback    アニメーション通知
     * @see NTAnimationOption
     */
    public void animateToPosition(final NTMapPosition mapPosition, NTAnimationOption option, NTAnimationCallback callback) {
        // The whole sequence runs under the map lock. refreshMap takes the same lock again while
        // it is held here.
        controller.lockMap();

        // Stops running animations and cancels any touch before the new move starts, so neither
        // keeps acting on the map.
        refreshMap();
        // Tracking is only adjusted when it is already active. mapPosition is dereferenced only in
        // this branch.
        if (controller.getTrackingMode() != NTTrackingMode.NONE) {
            // A target with an explicit location ends tracking.
            if (mapPosition.getLocation() != null) {
                controller.setTrackingMode(NTTrackingMode.NONE, false);
            } else if (mapPosition.getZoom() != Float.MIN_VALUE) {
                controller.setTrackingMode(NTTrackingMode.FOLLOW, false);
            }
        }

        // The controller receives the position and option unchanged. A null callback means no
        // progress notifications.
        controller.animateToPosition(mapPosition, option, callback);

        controller.unlockMap();
    }

    /**
     * 指定領域に移動.<br>
     * mapDisplayOptionを指定した場合のみ領域の補正表示のマージンとして利用する.
     *
     * @param coordinateRegion 位置情報を含む地図表示域
     * @param mapDisplayOption 地図表示設定
     * @param isAnimate        アニメーション
     * @param animationCallback コールバック
     * @see NTRegionOption
     */
    public void animateToRegion(NTCoordinateRegion coordinateRegion, NTRegionOption mapDisplayOption, boolean isAnimate, final NTMap.NTAnimationCallback animationCallback) {
        // Same lock, refresh, then move order as animateToPosition.
        controller.lockMap();

        refreshMap();
        // Unlike animateToPosition, tracking is always turned off here, whatever the current mode.
        controller.setTrackingMode(NTTrackingMode.NONE, false);
        controller.moveToRegion(coordinateRegion, mapDisplayOption, isAnimate, animationCallback);

        controller.unlockMap();
    }

    /**
     * 指定値(m)になるように移動<br>
     * 離散値のため、近い値に自動的に補正される.<br>
     * ユーザが地図をスクロールすると地図は追従を解除する.
     *
     * @param zoomLevel メートル単位のズームレベル
     * @param isAnimate アニメーション
     */
    public void setZoom(float zoomLevel, boolean isAnimate) {
        // Same as zoomTo with no animation callback.
        zoomTo(zoomLevel, isAnimate, null);
    }

    /**
     * 指定値(m)になるように移動<br>
     * 離散値のため、近い値に自動的に補正される.<br>
     * ユーザが地図をスクロールすると地図は追従を解除する.
     *
     * @param zoomLevel メートル単位のズームレベル
     * @param isAnimate アニメーション
     * @param callback  アニメーション通知
     */
    public void zoomTo(float zoomLevel, boolean isAnimate, final NTAnimationCallback callback) {
        controller.lockMap();

        // Clears running animations and touch first, so the zoom change is not overwritten by
        // them.
        refreshMap();
        controller.setZoomLevel(zoomLevel, isAnimate, callback);

        controller.unlockMap();
    }

    /**
     * アニメーションリフレッシュ
     */
    public void refreshMap() {
        // Public, but also called from inside other locked sections, where the lock is taken
        // twice.
        controller.lockMap();

        // Stops animations before cancelling touch. Both happen under the lock so no frame sees
        // only one of them.
        controller.stopAllAnimations();
        controller.cancelTouch();

        controller.unlockMap();
    }

    /**
     * 地図の回転をホーム画面として設定した方角に回転.<br>
     * ユーザが地図をスクロールすると地図は追従を解除する.
     *
     * @param isAnimate アニメーション
     */
    public void setTrackingAnimated(boolean isAnimate) {
        rotateToNorth(isAnimate, null);
    }

    /**
     * 地図の回転をホーム画面として設定した方角に回転.<br>
     * ユーザが地図をスクロールすると地図は追従を解除する.
     *
     * @param isAnimate 　アニメーション
     * @param callback  アニメーション通知
     */
    public void rotateToNorth(boolean isAnimate, NTAnimationCallback callback) {
        controller.lockMap();

        refreshMap();
        controller.zoomInAt(null, isAnimate, callback);

        controller.unlockMap();
    }

    /**
     * 地図の傾きをホーム画面として設定した方角に回転.<br>
     * ユーザが地図をスクロールすると地図は追従を解除する.
     *
     * @param isAnimate 　アニメーション
     */
    public void setTiltAnimated(boolean isAnimate) {
        tiltToFlat(isAnimate, null);
    }

    /**
     * 地図の傾きをホーム画面として設定した方角に回転.<br>
     * ユーザが地図をスクロールすると地図は追従を解除する.
     *
     * @param isAnimate 　アニメーション
     * @param callback  アニメーション通知
     */
    public void tiltToFlat(boolean isAnimate, NTAnimationCallback callback) {
        controller.lockMap();

        refreshMap();
        controller.zoomOutAt(null, isAnimate, callback);

        controller.unlockMap();
    }
}
