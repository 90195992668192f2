/*
 * Shows a map with a pager of spot cards and keeps the two in step with the map position and the
 * user's location. Map moves and touch releases call searchSpotsAt, which derives a search radius
 * from the view width and asks the view model for spots. The reply arrives on the bus as a
 * SpotDetailListEvent, and onFetchLocationSpot rebuilds markers and the spot list in the same
 * order, so index i in viewModel.markers, spots and the pager names one spot. Tapping a marker
 * moves the pager, and settling the pager selects the marker. Location fixes move the user marker,
 * and the first fix recentres the map.
 */
package com.vellavio.app.searchmap.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.common.ui.component.NoSwipeViewPager;
import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.app.map.ui.component.MapFocusButton;
import com.vellavio.app.map.util.access.OnlineMapAccessCreator;
import com.vellavio.app.odekake.ui.manager.OdekakeSensorManager;
import com.vellavio.app.roottab.event.RootTabDispatchTouchEvent;
import com.vellavio.app.searchmap.ui.event.MapSpotSearchDecideGenreEvent;
import com.vellavio.app.searchmap.ui.pagerfragment.SearchMapSpotPagerFragment;
import com.vellavio.app.searchmap.ui.search.MapSpotSearchFragment;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.location_refactoring.model.LocationEvent;
import com.vellavio.model.entity.Genre;
import com.vellavio.model.entity.Spot;
import com.vellavio.model.entity.SpotDetail;
import com.vellavio.model.entity.SpotDetailList;
import com.vellavio.model.event.SpotDetailListEvent;
import com.vellavio.model.location.PlatLocationManager;
import com.vellavio.util.BusUtils;
import com.vellavio.util.DeviceUtil;
import com.vellavio.util.Logger;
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
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * 地図メインフラグメント
 *
 */
public class SearchMapFragment extends PlatFragment implements
        OdekakeSensorManager.OnSensorChangedListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.layer_error)
    CommonProgressLayer errorLayer;

    @BindView(R.id.pager)
    NoSwipeViewPager pager;

    @BindView(R.id.map_zoom_in)
    ImageView mapZoomIn;

    @BindView(R.id.map_zoom_out)
    ImageView mapZoomOut;

    @BindView(R.id.map_focus_current)
    MapFocusButton mapFocusCurrent;

    @BindView(R.id.map_provider_name)
    TextView mapProviderName;

    @BindView(R.id.common_progress_view)
    CommonProgressLayer progressLayer;

    @Inject
    Bus bus;

    private SpotListPagerAdapter pagerAdapter;

    private OdekakeSensorManager sensorManager;

    /**
     * Holds the request flag, markers, touch state and range state that every handler below reads
     * or changes; it is a field of the fragment, so it survives when the view is recreated.
     */
    SearchMapFramgentVM viewModel = new SearchMapFramgentVM();

    private Unbinder unbinder;

    @BindView(R.id.parking_search_button)
    ImageView mParkingButton;

    /**
     * Sent with every radius search and every re-run of the last search; only the parking button
     * flips it.
     */
    private boolean parkingSearchOn = false;

    /** スポット一覧 */
    List<Spot> spots;

    /** 地図本体. */
    NTMap map;

    /**
     * Last user position, built from a LocationEvent with angle 0 and the zoom at that moment; it
     * stays null until the first event, and the current-location button checks it.
     */
    private NTMapPosition lastPosition = null;
    /**
     * Lets only the first location event animate the map to the user, so later fixes leave the map
     * where the user has panned it.
     */
    private boolean firstLocationPending = true;

    /**
     * 位置情報チェック処理.
     *
     * @return true:OK false:NG
     */
    private boolean checkLocationEnabled() {

        // GPSが利用可能かどうかを判定する
        if(!PlatLocationManager.getInstance().isGpsEnabled()) {
            // With location services off, the user is offered the system location settings and the
            // method returns false, so the caller stops without moving the map.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setMessage(R.string.gps_setting_off_message)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //GPSが設定されていないと判断された場合、設定画面を表示する
                            @SuppressLint("InlinedApi") Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // 何もせず。
                }
            });

            alertDialogBuilder.show();
            return false;

        }

        return true;
    }
    /**
     * 位置情報許可チェック処理.
     *
     * @return true:OK false:NG
     */
    private boolean checkLocationPermission() {
        // 位置情報の許可のチェック
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getPlatActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // On Android 6.0 and later a missing grant starts a runtime request and returns
                // false at once; the reply goes to the activity, so the button has to be pressed
                // again after granting.
                getPlatActivity().requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);  //1はrequestCodeで任意の値
                return false;
            }
        }
        return true;
    }

    public static SearchMapFragment newInstance() {
        return new SearchMapFragment();
    }

    /**
     * 地図中心のスポットを検索する.
     * @param mapPosition
     */
    private void searchSpotsAt(NTMapPosition mapPosition) {
        // 地図の中心(緯度経度と縮尺から計算)

        // 地図１ピクセルあたりの距離(ｍ)
        double vSize = NTMapUtils.getMetersPerPixel(mapPosition.getLocation(), mapPosition.getZoom(), NTMapUtils.getTileSize(this.getPlatActivity()));
        double hDeltaLon = NTMapUtils.getDegreesPerPixel(mapPosition.getLocation(), mapPosition.getZoom(), NTMapUtils.getTileSize(this.getPlatActivity()));

        // 地図中心と表示領域の距離(m)
        double dist = vSize * map.getViewWidth() / 2.0;
        // The radius is nine tenths of half the view width in metres, truncated: at 2.0 m per
        // pixel and a 1080-pixel view, dist is 1080 and hashiraLen is 1080 - 108 = 972.
        int hashiraLen = (int) dist - (int) dist / 10;  // 地図の高さ幅の少し狭めの範囲を検索対象に

        // After a genre choice, MAX_LIMIT holds the radius at 100000, the same level
        // onDecideGenreList sets, until a map touch or the location button sets MAP_ZOOM again.
        if ( viewModel.maxLimitState == SearchMapFramgentVM.RequestMaxLimitState.MAX_LIMIT){
            // max表示範囲まで広がった場合
            hashiraLen = 100000;
        }

        double lat = mapPosition.getLocation().getLatitude();
        double lon = mapPosition.getLocation().getLongitude();

        // 画面の高さ
        double mapShowHeight = DeviceUtil.getDisplaySize().y;
        SearchMapFramgentVM.SearchLocationSpotParam latlon =
                new SearchMapFramgentVM.SearchLocationSpotParam(
                        lat,
                        lon,
                        hashiraLen,
                        parkingSearchOn);
        Logger.debug(this, "lat,lon:["+lat+"]"+ (lon - (mapShowHeight * hDeltaLon/15))+" ,radius:"+hashiraLen);
        // The progress layer appears only when the view model says a request was started;
        // onFetchLocationSpot hides it when the reply arrives.
        if ( viewModel.requestLoadSpot(this, latlon, map, getPlatActivity())) {
            // 一定長検索中とする
            progressLayer.show();

        }
    }




    /**
     * Joins the map's spot id strings into the provider label with '/' between them, each re-read
     * from its ISO-8859-1 bytes as UTF-8. For ids a and b the text builds up as a/b/, and cutting
     * the last character gives a/b. A null set gives an empty label.
     */
    private void updateProviderName() {
        Set<String> strstr = map.getSpotIds();
        String providername = "";
        if (strstr != null){
            for (String filepath : map.getSpotIds()) {
                try {
                    filepath = new String(filepath.getBytes("8859_1"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // If decoding fails, the id is kept unchanged.
                    e.printStackTrace();
                }
                providername += filepath + "/";
            }
            if (!TextUtils.isEmpty(providername)) {
                providername = providername.substring(0, providername.length() - 1);
            }
        }
        mapProviderName.setText(providername);
    }

    private void showSpots() {

        // The adapter is made once per fragment and reused for each later result.
        if (pagerAdapter == null) {
            pagerAdapter = new SpotListPagerAdapter(getChildFragmentManager(), getPlatActivity());
        }
        Logger.debug(this, "isRequesting-spots:"+ viewModel.requesting);
        pagerAdapter.notifyDataSetChanged();
        pagerAdapter.setSpots(spots);
        pager.setAdapter(pagerAdapter);
        pager.setVisibility(View.VISIBLE);

        // ViewPagerの一番近いスポット選択
        int selectIndex = viewModel.findSelectedIndex(spots);
        // selectIndex comes from the view model and is used to index both spots and
        // viewModel.markers, which onFetchLocationSpot fills in the same order.
        pager.setCurrentItem(selectIndex);
        viewModel.selectMarker(map, getViewModel().markers.get(selectIndex), pagerAdapter.spots.get(selectIndex));
        // Because getItemPosition returns POSITION_NONE, this call makes the pager drop its pages
        // and rebuild them from the new spots.
        pagerAdapter.notifyDataSetChanged();

        // 多重選択リクエストを一時防ぐ
        pager.pagingEnabled = false;
        // Paging is turned back on 500 ms later. Unbinding the view sets pager to null, and the
        // runnable can still fire after that, which is why it checks first.
        pager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ( pager == null ) return;    // destroyされたViewなら何もしない
                pager.pagingEnabled = true;
            }
        }, 500L);
    }

    public SearchMapFramgentVM getViewModel() {
        return viewModel;
    }


    /**
     * Each position change starts a search at the new centre. The end or cancel of a map touch
     * sets MAP_ZOOM, so the next search uses the width-based radius instead of 100000.
     */
    public void setupMapListeners() {
        // マップタッチ、ズーム中などの状態を記録する

        map.setOnChangeMapPositionListener(new NTMap.NTOnChangeMapPositionListener() {
            @Override
            public void onChangeMapPosition(NTMapPosition ntMapPosition) {
                // 地図の中心・拡大縮小率を感知する
                Logger.debug(this, "ntMapPositionState:" + ntMapPosition);

                // 検索のみ行う
                searchSpotsAt(map.getMapPosition());

            }
        });
        map.setOnMapTouchListener(new NTMap.NTOnMapTouchListener() {
            @Override
            public boolean onMapTouchStart() {
                return false;
            }

            @Override
            public boolean onMapTouchMove(float x, float y) {
                return false;
            }

            @Override
            public boolean onMapTouchEnd(float x, float y) {
                viewModel.maxLimitState = SearchMapFramgentVM.RequestMaxLimitState.MAP_ZOOM;
                return false;
            }

            @Override
            public boolean onMapTouchCancel() {
                // A cancelled touch also re-enables the current-location button that
                // onClickMapFocusCurrent disables.
                mapFocusCurrent.setEnabled(true);
                viewModel.maxLimitState = SearchMapFramgentVM.RequestMaxLimitState.MAP_ZOOM;
                return false;
            }

        });
    }


    /**
     * Builds the map only on the first call, with online map access, buildings shown, rotation
     * allowed and gravity at bottom left. Later calls only add the page listener again and reset
     * the compass and both layers. Options go to the map fragment before the map is taken from it,
     * and the zoom of 16 in the options is then replaced by setZoom(14) without animation.
     */
    public void setupMap() {
        if (map == null) {
            NTSupportMapFragment mapFragment = (NTSupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.map);
            NTMapAccess mapAccess = OnlineMapAccessCreator.create(getPlatActivity(), null);
            NTMapOptions mapOptions = new NTMapOptions(mapAccess);
            mapOptions.setBuildingVisible(true);
            mapOptions.setZoomIndex(16f);   // zoom変更1
            mapFragment.setMapOptions(mapOptions);


            map = mapFragment.getMap();
            map.setRotateEnabled(true);
            map.setGravity(NTMapDataType.NTGravity.BOTTOM_LEFT);    // 左下に看板変更
            map.setZoom(14.0f, false);   // zoom変更2

            updateProviderName();

        }

        pager.addOnPageChangeListener(this);

        map.setCompassEnabled(true);

        errorLayer.hide();
        progressLayer.hide();
    }


    @Subscribe
    public void onActivityDispatchTouchEvent(RootTabDispatchTouchEvent event) {
        // Touch events meant for another fragment are ignored.
        if ( !event.getFragment().equals(this)) return;

        switch (event.getEvent().getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // タッチ 押しっぱなし
                viewModel.touchState = SearchMapFramgentVM.TOUCH_STATE.TOUCH;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing or cancelling a touch marks NOTOUCH and searches at wherever the map
                // came to rest.
                viewModel.touchState = SearchMapFramgentVM.TOUCH_STATE.NOTOUCH;
                searchSpotsAt(map.getMapPosition());
                break;
            default:
                // 処理なし
        }
    }


    @OnClick(R.id.filter_button)
    public void onClickFilterButton() {
        getAnalyticsSender().sendEvent(this, R.string.ga_action_search_click);
        // Records an analytics event and opens the spot search screen in the activity's fragment
        // manager.
        MapSpotSearchFragment.show(getPlatActivity().getSupportFragmentManager(), this);
    }

    @OnClick(R.id.map_focus_current)
    public void onClickMapFocusCurrent(View view) {
        getAnalyticsSender().sendEvent(this, R.string.ga_action_search_current_location_button);

        // Both checks run before the test, so with location off and permission missing, the
        // settings dialog and the permission request both appear.
        boolean isEnable1 = this.checkLocationEnabled();
        boolean isEnable2 = this.checkLocationPermission();
        if (!isEnable1 || !isEnable2) {
            return;
        }
        // Pressing the button leaves the genre range mode.
        viewModel.maxLimitState = SearchMapFramgentVM.RequestMaxLimitState.MAP_ZOOM;

        // Both branches disable the button and start location updates; onMapTouchCancel re-enables
        // it. Only a known last position also animates the map there over 300 ms.
        if ( this.lastPosition == null) {
            // 位置情報不明時は動かないボタンを押された場合、とりあえず位置情報取得は走らせておく
            this.mapFocusCurrent.setEnabled(false);
            PlatLocationManager.getInstance().startLocationUpdates(this.getPlatActivity(), true);
        }else {
            this.mapFocusCurrent.setEnabled(false);
            PlatLocationManager.getInstance().startLocationUpdates(this.getPlatActivity(), true);
            // 自前で動かす マーカーは緯度経度変わったときにonLocationEvent で動かされる
            map.animateToPosition(lastPosition, new NTAnimationOption(300L, NTAnimationOption.NTAnimationInterpolatorType.LINEAR), null);
        }
    }


    @OnClick(R.id.parking_search_button)
    public void onClickParkingSearchButton(View view) {
        // Flips the parking filter and its icon, then re-runs the last search with the new flag
        // rather than waiting for the map to move.
        if (parkingSearchOn) {
            parkingSearchOn = false;
            mParkingButton.setImageResource(R.drawable.btn_park_off);
        } else {

            parkingSearchOn = true;
            mParkingButton.setImageResource(R.drawable.btn_park_on);
        }
        progressLayer.show();
        viewModel.requestSpots(this, viewModel.lastSearchParam, parkingSearchOn);
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search_map, container, false);
        ((PlatApplication) getPlatActivity().getApplication()).inject(this);
        // bus was injected on the line above, so registering below has a bus to use; views are
        // bound before setupMap, which uses pager, errorLayer and progressLayer.
        unbinder = ButterKnife.bind(this, view);
        BusUtils.registerQuietly(bus, this);

        setupMap();
        setupMapListeners();
        PlatLocationManager.getInstance().startLocationUpdates(this.getPlatActivity(), false);

        // センサー
        sensorManager = new OdekakeSensorManager();
        // Azimuth changes come back through onAzimuthChanged; onDestroyView stops the manager.
        sensorManager.setListener(this);
        sensorManager.start(getPlatActivity());

        return view;
    }



    @Subscribe
    public void onDecideGenreList(MapSpotSearchDecideGenreEvent event) {
        // 最長範囲までスポット一覧をたぐる
        viewModel.maxLimitState = SearchMapFramgentVM.RequestMaxLimitState.MAX_LIMIT;
        // Widens the last search to 100000, the same radius searchSpotsAt uses under MAX_LIMIT,
        // and re-runs it with the chosen genres. Under MAX_LIMIT, onFetchLocationSpot then fits
        // the map to all the result markers.
        viewModel.getLastSearchParam().level = 100000;

        viewModel.requestSpotsWithGenres(this, viewModel.getLastSearchParam(), event.getTarget());
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bus registration lasts until the fragment is destroyed, while the view bindings and the
        // sensor end earlier, in onDestroyView.
        BusUtils.unregisterQuietly(bus, this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (sensorManager != null) {
            sensorManager.stop();
        }
    }


    @Subscribe
    public void onFetchLocationSpot(SpotDetailListEvent event) {
        // Replies for other requesters are dropped. For this fragment's replies, the request flag
        // is cleared and the progress layer hidden whether or not the fetch succeeded.
        if ( ! event.isOwnEvent(this)) return;

        Logger.debug(this,"onFetchLocationSpot");
        viewModel.resetRequesting(this);
        progressLayer.hide();

        if ( event.isSuccess()) {
            final SpotDetailList list = event.getTarget();
            // A list equal to the one shown keeps the current markers and pages; a missing adapter
            // or adapter list counts as different.
            if (pagerAdapter == null || pagerAdapter.spots == null || !viewModel.isSameSpotList(list, pagerAdapter.spots)) {
                // 前回と比較し、列要素群が違う場合のみ処理する
                viewModel.clearMarkers(map);

                // A list with data rebuilds the markers and the spots together, one of each per
                // item in item order, so their indexes match. Otherwise the pager is hidden and a
                // not-found message is shown.
                if (list != null && list.hasListData()) {


                    // スポット列を表示する
                    final List<SpotDetail> items = list.getItems();
                    spots = new ArrayList<>();

                    for (int ptr = 0; ptr < items.size(); ptr++) {
                        final SpotDetail detail = items.get(ptr);

                        // マップピンに挿す
                        NTMarker mapPin = new NTMarker(getPlatActivity());
                        mapPin.setLocation2(new NTGeoLocation(detail.getCoord().getLat(), detail.getCoord().getLon()));

                        if (detail.getGenre() != null && detail.getGenre().getKind() != null) {
                            Genre.Kind kind;
                            // With a parking status, the pin kind is looked up by "parking" plus
                            // the status code; otherwise the genre's own kind is used. A pin
                            // without a genre or kind keeps its default textures.
                            if (detail.getParkingStatus() != null) {
                                // 駐車場状況表示用による変更のため
                                kind = detail.getGenre().getKind("parking" + detail.getParkingStatus().getCode());
                            } else {
                                kind = detail.getGenre().getKind();
                            }
                            // Textures are passed in the order off, on, on, off.
                            mapPin.setTextureIds(kind.getMapPinOffImageResource(),
                                    kind.getMapPinOnImageResource(),
                                    kind.getMapPinOnImageResource(),
                                    kind.getMapPinOffImageResource());
                        }


                        // スポットタップ時に、ポイント詳細表示
                        final int listIndex = ptr;
                        // listIndex holds this item's index, so a tap on the pin moves the pager
                        // to that spot without animation.
                        mapPin.setClickListener(new NTMarker.NTOnMarkerClickListener() {
                            @Override
                            public void onClick(NTMarker ntMarker) {
                                viewModel.selectMarker(map, ntMarker, detail.convertSpot());
                                // スポットが選択されたのを感知、ViewPagerに選択を通知
                                pager.setCurrentItem(listIndex, false);
                            }

                            @Override
                            public void onLongClick(NTMarker ntMarker) {

                            }

                            @Override
                            public void onDoubleClick(NTMarker ntMarker) {

                            }

                            @Override
                            public void onInfoClick(NTMarker ntMarker) {

                            }

                            @Override
                            public void onTouch(NTMarker ntMarker, float x, float y) {

                            }
                        });
                        // マップピンを挿す
                        viewModel.addMarker(map, mapPin);

                        // スポット一覧挿げ替え
                        spots.add(detail.convertSpot());
                    }
                    // 最大限の範囲まで広げた場合、全マーカーが収まるように地図を動かす
                    if (viewModel.maxLimitState == SearchMapFramgentVM.RequestMaxLimitState.MAX_LIMIT) {
                        // Under MAX_LIMIT the map animates to the bounding region of every marker,
                        // inset by the xlarge margin on all four sides.
                        List<NTGeoLocation> locations = new ArrayList<>();
                        for (NTMarker marker : viewModel.markers) {
                            locations.add(marker.getLocation2());
                        }


                        NTCoordinateRegion rect = NTMapUtils.getBoundingRegion(locations);
                        float mapMargin = getResources().getDimension(R.dimen.priority_margin_xlarge);
                        NTMargin ntmargin = new NTMargin(mapMargin, mapMargin, mapMargin, mapMargin);
                        NTRegionOption.Builder buildr = NTRegionOption.builder();
                        buildr.setAnimated(true);
                        buildr.setMargin(ntmargin); // 余裕幅
                        NTRegionOption option = buildr.build();
                        map.animateToRegion(rect, option, true, new NTMap.NTAnimationCallback() {
                            @Override
                            public void onAnimationCancel() {
                                // maxLimitReached becomes true only in onAnimationStart(); the
                                // other two callbacks reset it to false.
                                viewModel.maxLimitReached = false;

                            }

                            @Override
                            public void onAnimationEnd() {
                                viewModel.maxLimitReached = false;
                            }

                            @Override
                            public void onAnimationStart() {

                                viewModel.maxLimitReached = true;
                            }
                        });
                    }
                    errorLayer.hide();
                    pager.setVisibility(View.VISIBLE);

                    // showSpots fills the pager and selects a spot together with its marker.
                    showSpots();
                } else {
                    pager.setVisibility(View.GONE);
                    errorLayer.showMessage(R.string.string_not_found_spot_in_current_location, null);
                }
            }
        }
    }


    @Subscribe
    public void onLocationEvent(LocationEvent event) {
        // Builds a north-up position at the fix that keeps the current zoom, and stores it as
        // lastPosition for the location button.
        NTMapPosition.Builder builder = NTMapPosition.builder();
        builder.setLocation(new NTGeoLocation(event.location.getLatitude(), event.location.getLongitude()));
        builder.setAngle(0.0f);
        builder.setZoom(map.getZoom());

        NTMapPosition pOnMap = lastPosition =builder.build();

        if (firstLocationPending ) {
            firstLocationPending = false;
            map.animateToPosition(pOnMap, new NTAnimationOption(300L, NTAnimationOption.NTAnimationInterpolatorType.LINEAR), null);
        }

        // The user marker is updated on every fix, including the first.
        viewModel.updateUserLocation(event.location, map);
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The page is read once scrolling begins to settle, and its marker is selected; this
        // relies on viewModel.markers and pagerAdapter.spots sharing indexes.
        if ( state == ViewPager.SCROLL_STATE_SETTLING ) {
            // Page選択されたのでマップピンのアクティブを通知して、アイコンを変える
            int selectedPosition = pager.getCurrentItem();

            NTMarker marker = viewModel.markers.get(selectedPosition);
            viewModel.selectMarker(map, marker, pagerAdapter.spots.get(selectedPosition));
        }
    }


    /** センサーの方位を反映する */
        @Override
        public void onAzimuthChanged(float azimuth) {
            // The azimuth is handed to the view model unchanged.
            viewModel.setBearing(azimuth);
        }



    /**
     * Makes one SearchMapSpotPagerFragment per spot and passes it the device location as integers
     * scaled by NTGeoLocation.SEC_CONVERTER. useCurrentLocation is private with no setter, so it
     * stays true.
     */
    public class SpotListPagerAdapter extends FragmentStatePagerAdapter {
        private List<Spot> spots;
        private boolean useCurrentLocation = true;
        Activity activity;

        public SpotListPagerAdapter(FragmentManager fm, Activity activity) {
            super(fm);
            this.activity = activity;
        }

        @Override
        public Fragment getItem(int position) {
            // Both coordinates stay 0 when no location is known.
            int latitudeMillisec = 0;
            int longitudeMillisec = 0;
            Location loc = PlatLocationManager.getInstance().getLocation();
            if (loc != null) {
                loc = PlatLocationManager.getInstance().getLocation();
                latitudeMillisec = (int) (loc.getLatitude() * NTGeoLocation.SEC_CONVERTER);
                longitudeMillisec = (int) (loc.getLongitude() * NTGeoLocation.SEC_CONVERTER);
            }
            Logger.verbose(this,  String.valueOf(position));
            return SearchMapSpotPagerFragment.newInstance(spots.get(position), latitudeMillisec, longitudeMillisec, useCurrentLocation);

        }

        public void setSpots(List<Spot> spots) {
            this.spots = spots;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages, so the pager never asks getItem for a spot before
            // setSpots.
            return spots != null ? spots.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // 常にページを作り直させる
            return PagerAdapter.POSITION_NONE;
        }
    }
}
