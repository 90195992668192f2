/*
 * Owns the NTMap inside the activity's map fragment, shows one or more spot locations on it as
 * markers and animates the camera to them. The map is created by initMap(), either called directly
 * or on demand by the three show methods. showSpot and showSpots also build a fresh
 * MapButtonManager, which calls back into moveToCurrentLocation(); showSpotWithoutCamera does not.
 * Spot markers report clicks to this class, which tracks the selected one by its index in the
 * markers list and forwards that index to the OnSpotMarkerClickListener. The spot-button listener
 * is copied when a button manager is built, so it has to be set before the show call.
 */
package com.vellavio.app.map.ui.manager;

import android.app.Activity;
import android.location.Location;

import androidx.fragment.app.FragmentActivity;

import com.vellavio.app.map.util.access.OnlineMapAccessCreator;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.location.PlatLocationManager;
import com.sysazo.components.common.location.NTCoordinateRegion;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.NTSupportMapFragment;
import com.sysazo.components.map3.annimation.NTAnimationOption;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.NTMapOptions;
import com.sysazo.components.map3.options.access.NTMapAccess;
import com.sysazo.components.map3.render.layer.marker.NTMarker;
import com.sysazo.components.map3.type.NTMapPosition;
import com.sysazo.components.map3.type.NTMargin;
import com.sysazo.components.map3.type.NTRegionOption;
import com.sysazo.components.map3.util.NTMapUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * マップの管理クラスです.
 * 指定スポットの表示、マップの操作機能を提供します.
 */
public class MapManager implements NTMarker.NTOnMarkerClickListener {

    /*--------------------------------------------------------------------------
     * Interface.
     *------------------------------------------------------------------------*/
    public interface OnSpotMarkerClickListener {

        /**
         * マーカー選択時に通知する.
         *
         * @param spotIndex スポットインデックス
         */
        public void onSpotSelected(int spotIndex);
    }

    /*--------------------------------------------------------------------------
     * Member.
     *------------------------------------------------------------------------*/
    private FragmentActivity activity;
    /**
     * Null until initMap() runs; moveToSpot, moveToCurrentLocation and setMapEnabled use it
     * without a null check, so initMap() or one of the show methods must run before them.
     */
    private NTMap map;
    /**
     * Replaced by a new instance on each showSpot or showSpots call, and each new instance sets a
     * map touch listener in its constructor.
     */
    private MapButtonManager buttonManager;
    private OnSpotMarkerClickListener spotMarkerClickListener;
    private MapButtonManager.OnSpotButtonClickListener spotButtonClickListener;
    /**
     * Null until showSpots receives a list whose size is not one; indexes follow the order of the
     * spots list, and these are the indexes onSpotSelected reports.
     */
    private List<NTMarker> markers; // 複数のピンを表示したとき
    /**
     * Never part of markers, so indexOfMarker() returns -1 for it and clicks on it are not
     * reported.
     */
    private NTMarker spotMarker; // １つのピンを表示したとき
    /**
     * Null before the first moveToCurrentLocation(), and removed and recreated on each later call.
     */
    private NTMarker currentPositionMarker;
    /**
     * Used in place of the device position whenever PlatLocationManager has no last location.
     */
    public static final NTGeoLocation DEFAULT_LOCATION = new NTGeoLocation(35.678048, 139.769553);

    /*--------------------------------------------------------------------------
     * Constructor.
     *------------------------------------------------------------------------*/
    public MapManager(FragmentActivity activity) {
        this.activity = activity;
    }

    /*--------------------------------------------------------------------------
     * MarkerClick.
     *------------------------------------------------------------------------*/
    @Override
    public void onClick(NTMarker marker) {
        // A click is ignored when no listener is set or the marker is not in markers; otherwise
        // every marker's selectable flag is cleared, the clicked one's is set, and its index is
        // reported.
        if (spotMarkerClickListener != null) {
            int index = indexOfMarker(marker);
            if (index != -1) {
                clearMarkerSelection();
                markers.get(index).setSelectable(true);
                spotMarkerClickListener.onSpotSelected(index);
            }
        }
    }

    /**
     * The remaining marker callbacks are required by the interface and do nothing.
     */
    @Override
    public void onLongClick(NTMarker marker) {

    }

    @Override
    public void onDoubleClick(NTMarker marker) {

    }

    @Override
    public void onInfoClick(NTMarker marker) {

    }

    @Override
    public void onTouch(NTMarker marker, float x, float y) {

    }

    /*--------------------------------------------------------------------------
     * Spot方向へカメラを移動させる.
     *------------------------------------------------------------------------*/
    public void moveToSpot(int selectedIndex, NTGeoLocation location) {
        // The target is copied through its millisecond latitude and longitude, the current zoom is
        // kept and the angle is reset to 0.
        NTGeoLocation goal = new NTGeoLocation(location.getLatitudeMillSec(),
                location.getLongitudeMillSec());

        NTMapPosition.Builder builder = NTMapPosition.builder();
        builder.setLocation(goal);
        builder.setAngle(0);
        builder.setZoom(map.getZoom());
        NTMapPosition mapPosition = builder.build();

        // Selection changes only when a multiple-spot list is shown, and selectedIndex must then
        // lie within markers' range or get() throws IndexOutOfBoundsException.
        if (markers != null && !markers.isEmpty()) {
            clearMarkerSelection();
            markers.get(selectedIndex).setSelectable(true);
        }

        // The camera animates over 500 ms with linear interpolation even when there are no
        // markers.
        map.animateToPosition(mapPosition, new NTAnimationOption(500,
                        NTAnimationOption.NTAnimationInterpolatorType.LINEAR),
                null);
    }

    /*--------------------------------------------------------------------------
     * 現在地へカメラを移動させる.
     *------------------------------------------------------------------------*/
    public void moveToCurrentLocation() {
        // Uses the last location held by PlatLocationManager, or DEFAULT_LOCATION when there is
        // none, at a fixed zoom of 14 and angle 0.
        Location lastLocation = PlatLocationManager.getInstance().getLocation();
        NTGeoLocation currentLocation = (lastLocation == null ? MapManager.DEFAULT_LOCATION :
                new NTGeoLocation(lastLocation.getLatitude(), lastLocation.getLongitude()));
        NTMapPosition.Builder builder = NTMapPosition.builder();
        builder.setLocation(currentLocation);
        builder.setAngle(0);
        builder.setZoom(14);
        NTMapPosition mapPosition = builder.build();

        map.animateToPosition(mapPosition, new NTAnimationOption(500,
                NTAnimationOption.NTAnimationInterpolatorType.EASE_IN), null);
        // The marker update reads the location again on its own, with the same DEFAULT_LOCATION
        // fallback.
        updateCurrentPositionMarker();
    }

    /*--------------------------------------------------------------------------
     * スポットボタンリスナ.
     *------------------------------------------------------------------------*/
    public void  setOnSpotButtonClickListener(
            MapButtonManager.OnSpotButtonClickListener spotButtonClickListener) {
        // Reaches buttons only through a button manager that showSpot or showSpots creates after
        // this call.
        this.spotButtonClickListener = spotButtonClickListener;
    }

    /*--------------------------------------------------------------------------
     * スポットマーカークリックリスナ.
     *------------------------------------------------------------------------*/
    public void setOnSpotMarkerClickListener(OnSpotMarkerClickListener spotMarkerClickListener) {
        this.spotMarkerClickListener = spotMarkerClickListener;
    }

    /*--------------------------------------------------------------------------
     * マップの操作可否を設定する.
     *------------------------------------------------------------------------*/
    public void setMapEnabled(boolean flg) {
        // Only tilt follows flg; no other gesture setting is changed here.
        map.setTiltEnabled(flg);
    }

    /*--------------------------------------------------------------------------
     * マップを構築する.
     *------------------------------------------------------------------------*/
    public void initMap() {
        // Map生成
        if (map == null) {
            // The map is created only once, from the NTSupportMapFragment with ID R.id.map, which
            // must already be in the activity's fragment manager; later calls go straight to
            // enabling the compass.
            NTSupportMapFragment mapFragment = (NTSupportMapFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            // The null argument means no access request listener is registered.
            NTMapAccess mapAccess = OnlineMapAccessCreator.create(activity, null);
            NTMapOptions mapOptions = new NTMapOptions(mapAccess);
            mapOptions.setBuildingVisible(true);
            // Starting zoom index of 10, which the show methods later override through their
            // camera animations.
            mapOptions.setZoomIndex(10F);
            mapFragment.setMapOptions(mapOptions);
            map = mapFragment.getMap();

            // LEFT_BOTTOMマージンの設定
            map.setGravity(NTMapDataType.NTGravity.BOTTOM_LEFT);
        }
        // Runs on every call, including when the map already exists.
        map.setCompassEnabled(true);
    }

    /*--------------------------------------------------------------------------
     * カメラを制御してマップ上にマーカーを表示する.
     *------------------------------------------------------------------------*/
    public void showSpot(NTGeoLocation spot) {
        if (map == null) {
            initMap();
        }

        // Every call builds a new button manager, which looks up the button views again and
        // attaches new click listeners.
        setupButtonManager();
        showSingleSpot(spot);
    }

    /*--------------------------------------------------------------------------
     * カメラを制御してマップ上にマーカーを複数表示する.
     *------------------------------------------------------------------------*/
    public void showSpots(List<NTGeoLocation> spots) {
        if (map == null) {
            initMap();
        }
        // A list of exactly one spot takes the single-spot path at zoom 16; any other list becomes
        // markers with the camera fitted to their region, for example 3 spots give 3 markers with
        // index 0 selected.
        if (spots == null || spots.size() != 1) {
            setupButtonManager();
            showMultipleSpots(spots);
            zoomToMarkers(spots);
        } else {
            // showSpot builds the button manager itself, so this branch does not call
            // setupButtonManager().
            showSpot(spots.get(0));
        }
    }

    /*--------------------------------------------------------------------------
     * カメラを制御せずにマップ上にマーカーを表示する.
     *------------------------------------------------------------------------*/
    public void showSpotWithoutCamera(NTGeoLocation spot) {
        if (map == null) {
            initMap();
        }
        // Even so, the camera still animates to the spot through showSingleSpot(); the differences
        // from showSpot are that no button manager is built and map rotation is switched off.
        showSingleSpot(spot);
        map.setRotateEnabled(false);
    }

    /*--------------------------------------------------------------------------
     * マップの端で重なって見えなくなるのを防ぐ.
     *------------------------------------------------------------------------*/
    public static NTMargin createMapPartsMargin(Activity activity) {
        // Resources.getDimension converts each dimension resource to pixels, so the margin is in
        // pixels.
        float left = activity.getResources().getDimension(R.dimen.map_parts_margin_left);
        float top = activity.getResources().getDimension(R.dimen.map_parts_margin_top);
        float right = activity.getResources().getDimension(R.dimen.map_parts_margin_right);
        float bottom = activity.getResources().getDimension(R.dimen.map_parts_margin_bottom);
        return new NTMargin(left, top, right, bottom);
    }

    /*--------------------------------------------------------------------------
     * ボタンマネージャを構築する.
     *------------------------------------------------------------------------*/
    private void setupButtonManager() {
        // Passing this manager lets the current-location button call moveToCurrentLocation().
        buttonManager = new MapButtonManager(activity, this, map);
        buttonManager.initButtons();

        // Setting the listener after initButtons() works because the spot click handler reads it
        // at click time.
        buttonManager.setSpotButtonListener(spotButtonClickListener);

    }

    /*--------------------------------------------------------------------------
     * 複数のマーカーを表示する.
     *------------------------------------------------------------------------*/
    private void showMultipleSpots(List<NTGeoLocation> spots) {
        // A fresh list replaces the previous one, so indexes restart at 0 for the new spots.
        markers = new CopyOnWriteArrayList<NTMarker>();
        for (NTGeoLocation spot : spots) {
            markers.add(createMarker(spot));
        }
        addMarkers(markers);
        markers.get(0).setSelectable(true); // スポットリストの先頭が選択状態
    }

    /*--------------------------------------------------------------------------
     * 1つのマーカーを表示する.
     *------------------------------------------------------------------------*/
    private void showSingleSpot(NTGeoLocation spot) {
        spotMarker = createMarker(spot);
        // Unlike the multiple-spot markers, this one is never marked selectable.
        spotMarker.setSelectable(false);
        addMarker(spotMarker);

        NTMapPosition.Builder builder = NTMapPosition.builder();
        builder.setLocation(spot);
        // Fixed zoom of 16 with a 500 ms in-out animation; unlike moveToSpot, no angle is set.
        builder.setZoom(16.0F);
        NTMapPosition mapPosition = builder.build();

        map.animateToPosition(mapPosition, new NTAnimationOption(500,
                NTAnimationOption.NTAnimationInterpolatorType.IN_OUT), null);
    }

    /*--------------------------------------------------------------------------
     * 現在地を表すマーカーを更新する
     *------------------------------------------------------------------------*/
    private void updateCurrentPositionMarker() {
        // 既に表示している場合は一旦削除する
        map.removeMarker(currentPositionMarker);
        // A new marker is built on each call instead of moving the old one.
        currentPositionMarker = new NTMarker(activity);
        currentPositionMarker.setNormalTextureId(R.drawable.position_direction);
        Location lastLocation = PlatLocationManager.getInstance().getLocation();
        NTGeoLocation currentLocation;
        if (lastLocation == null) {
            currentLocation = MapManager.DEFAULT_LOCATION;
        } else {
            currentLocation = new NTGeoLocation(lastLocation.getLatitude(), lastLocation.getLongitude());
        }
        currentPositionMarker.setLocation2(currentLocation);
        currentPositionMarker.setGravity(NTMapDataType.NTGravity.CENTER);
        currentPositionMarker.setNormalTextureId(R.drawable.position_direction);
        // Added hidden, the same as the spot markers built by createMarker().
        currentPositionMarker.setVisible(false);
        map.addMarker(currentPositionMarker);
    }

    /*--------------------------------------------------------------------------
     * マーカーを生成する.
     *------------------------------------------------------------------------*/
    private NTMarker createMarker(NTGeoLocation location) {
        NTMarker marker = new NTMarker(activity);
        // Every spot marker reports clicks to onClick() in this class, which ignores those not in
        // markers.
        marker.setClickListener(this);
        marker.setLocation2(location);
        marker.setGravity(NTMapDataType.NTGravity.CENTER);
        marker.setTextureIds(
                R.drawable.pin_normal,
                R.drawable.pin_pressed,
                R.drawable.pin_selected,
                R.drawable.pin_disabled);
        marker.setVisible(false);
        return marker;
    }

    /*--------------------------------------------------------------------------
     * マーカーを追加する.
     *------------------------------------------------------------------------*/
    private void addMarker(NTMarker spotMarker) {
        map.addMarker(spotMarker);
    }

    /*--------------------------------------------------------------------------
     * マーカーを追加する.
     *------------------------------------------------------------------------*/
    private void addMarkers(List<NTMarker> markers) {
        for (NTMarker marker : markers) {
            map.addMarker(marker);
        }
    }

    /*--------------------------------------------------------------------------
     * マーカーの選択状態を解除する.
     *------------------------------------------------------------------------*/
    private void clearMarkerSelection() {
        // markers must be non-null here; moveToSpot checks this first, and onClick only gets here
        // after indexOfMarker() has found the marker in a non-empty list.
        for (NTMarker marker : markers) {
            marker.setSelectable(false);
        }
    }

    /*--------------------------------------------------------------------------
     * マーカーが表示されている場所までカメラを移動する.
     *------------------------------------------------------------------------*/
    private void zoomToMarkers(List<NTGeoLocation> spots) {
        // The region covers every spot, and the margin from the dimension resources keeps the
        // markers clear of the buttons at the map's edges.
        NTCoordinateRegion region = NTMapUtils.getBoundingRegion(spots);

        NTMargin margin = createMapPartsMargin(activity); // ボタン等の配置位置を考慮
        NTRegionOption.Builder builder = NTRegionOption.builder();
        builder.setMargin(margin);
        builder.setAnimated(true);
        NTRegionOption regionOption = builder.build();
        map.animateToRegion(region, regionOption, false, null);
    }

    /*--------------------------------------------------------------------------
     * マーカのインデックス取得.
     *------------------------------------------------------------------------*/
    private int indexOfMarker(NTMarker marker) {
        // Markers are compared by reference, so only the exact instances stored in markers match;
        // -1 means no list or no match.
        if (markers == null || markers.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < markers.size(); i++) {
            if (marker == markers.get(i)) {
                return i;
            }
        }
        return -1;
    }
}
