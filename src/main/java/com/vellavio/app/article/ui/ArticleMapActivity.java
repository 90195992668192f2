/*
 * Shows an article's spots on a map, with a swipeable pager of spot cards, and keeps the camera,
 * the markers and the pager selection in step. onCreate injects the dependencies, binds the views,
 * registers this activity and the view model on the event bus, copies the article and spot codes
 * from the intent into the view model, sets up the map and starts the spot fetch. The view model
 * holds this activity as its observer, and its results arrive through the observer callbacks,
 * which refill the pager, swap markers and show or hide the loading layers. Touch, marker-click
 * and page-settle handlers write flags shared with the view model (mapReady, enabled, spotIndex,
 * markerIndex, focusType). Animation callbacks set locked. onDestroy undoes the bus registrations
 * and stops the sensor.
 */
package com.vellavio.app.article.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.map.ui.component.MapFocusButton;
import com.vellavio.app.map.util.access.OnlineMapAccessCreator;
import com.vellavio.app.odekake.ui.manager.OdekakeSensorManager;
import com.vellavio.app.roottab.ui.RootTabLayoutActivity;
import com.vellavio.app.spot.ui.SpotDetailActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.location_refactoring.model.LocationEvent;
import com.vellavio.model.entity.Article;
import com.vellavio.model.entity.Spot;
import com.vellavio.model.location.PlatLocationManager;
import com.vellavio.util.ShareHelper;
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
import com.sysazo.components.map3.type.NTRegionOption;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class ArticleMapActivity extends PlatActivity implements ViewPager.OnPageChangeListener,
        Toolbar.OnMenuItemClickListener, ArticleMapActivityObserver, NTMap.NTOnMapTouchListener,
        NTMap.NTOnChangeMapPositionListener, NTMarker.NTOnMarkerClickListener, OdekakeSensorManager.OnSensorChangedListener {
    /**
     * Null until the inject call in onCreate; registering it there lets onLocationEvent receive
     * LocationEvent posts until onDestroy unregisters.
     */
    @Inject
    Bus bus3;
    /**
     * Holds the spots, markers and focus flags this activity reads and writes; onCreate sets this
     * activity as its observer.
     */
    @Inject
    ArticleMapActivityViewModel viewModel;
    /**
     * Started in onCreate with this activity as listener, so azimuth changes reach
     * onAzimuthChanged until onDestroy stops it.
     */
    @Inject
    OdekakeSensorManager sensorManager;

    /**
     * Covers the screen while the map is set up and while around-spot searches run; initMap and
     * onSearchState hide it.
     */
    @BindView(R.id.common_progress_view)
    CommonProgressLayer progressLayer;
    @BindView(R.id.map_focus_current)
    MapFocusButton mapFocusCurrent;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.around_spot_no_text)
    TextView mAroundSpotNoText;

    //地図データ提供者の表示
    @BindView(R.id.map_provider_name)
    TextView mapProviderName;
    // マップ
    private NTMap map;
    @BindView(R.id.parking_search_button)
    ImageView mParkingButton;
    /**
     * Separate layer used for the spot-data error message with its retry action.
     */
    @BindView(R.id.layer_error)
    CommonProgressLayer mProgressView;
    @BindView(R.id.map_zoom_in)
    ImageView mapZoomIn;
    @BindView(R.id.map_zoom_out)
    ImageView mapZoomOut;

    /**
     * Created on the first updateSpotPager call and reused afterwards, so the pager keeps one
     * adapter.
     */
    SpotListPagerAdapter spotListAdapter;

    /**
     * Toggled by the parking button and passed to reloadAroundSpots on each tap.
     */
    private boolean parkingSearchOn = false;

    /**
     * Returns whether GPS is on. When it is off, it shows a dialog whose Yes button opens the
     * system location settings, and it returns false at once without waiting for the user's
     * choice.
     */
    private boolean checkLocationSettings() {
        boolean gpsEnabled = PlatLocationManager.getInstance().isGpsEnabled();

        if (!gpsEnabled) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            alertDialogBuilder.setMessage(R.string.gps_setting_off_message)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            alertDialogBuilder.show();
            return false;
        }
        return true;
    }

    /**
     * The permission request is asynchronous, so false means the caller gives up on this attempt;
     * request code 1 is the code that comes back with the result.
     */
    private boolean checkLocationPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if ((checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                return false;
            } else {
                return true;
            }

        } else {

            // Below API 23 permissions are granted at install time, so no runtime check is needed.
            return true;
        }
    }

    /**
     * With exactly one spot code, centres on the first current spot at the current zoom. Otherwise
     * it animates to the region and options the view model computes for the spots.
     */
    private void fitMapToSpots() {
        if(viewModel.spotCodes.size()==1){
            focusSpot(viewModel.getCurrentSpots().get(0));
        } else {
            NTCoordinateRegion region = viewModel.computeMapRegion();
            // 地図移動後の間隔ズーム設定
            NTRegionOption options = viewModel.buildRegionOption(this);
            // アニメーション中は locked を立てる
            map.animateToRegion(region, options, true, new NTMap.NTAnimationCallback() {

                // locked is set true only in onAnimationStart and cleared in onAnimationCancel and
                // onAnimationEnd, so it stays true until one of those runs.
                @Override
                public void onAnimationCancel() {
                    viewModel.locked = false;
                }
                @Override
                public void onAnimationEnd() {
                    viewModel.locked = false;
                }
                @Override
                public void onAnimationStart() {
                    viewModel.locked = true;
                }
            });
        }
    }

    /**
     * The camera moves only when mapReady is true, but the view model's marker focus runs either
     * way, so the highlighted marker changes even when the camera stays put. The move keeps the
     * current zoom and sets the angle to 0.
     */
    private void focusSpot(@NonNull Spot spot){
        if (viewModel.mapReady) {
            // 指定された座標に移動
            NTMapPosition.Builder builder = NTMapPosition.builder();

            builder.setLocation(new NTGeoLocation(spot.getCoordinate().getLat(), spot.getCoordinate().getLon()));
            // 角度を指定
            builder.setAngle(0.0F);

            builder.setZoom(map.getZoom());

            NTMapPosition position = builder.build();

            // Same duration and linear interpolation as the current-location button uses.
            NTAnimationOption option = new NTAnimationOption(300L, NTAnimationOption.NTAnimationInterpolatorType.LINEAR);
            // アニメーション中は locked を立てる
            map.animateToPosition(position, option, new NTMap.NTAnimationCallback() {
                Handler handler = new Handler();

                @Override
                public void onAnimationCancel() {
                    viewModel.locked = false;
                }
                @Override
                public void onAnimationEnd() {
                    viewModel.locked = false;
                }
                @Override
                public void onAnimationStart() {
                    viewModel.locked = true;
                }
            });
        }
        viewModel.focusMarker(spot);
    }

    /**
     * Builds the launch intent. The page-touch flag is false only when launched from
     * SpotDetailActivity; updateSpotPager reads it as the show-pin setting and defaults to true if
     * it is absent.
     */
    public static Intent createIntent(Context context, ArrayList<String> spotCodes, Article article) {
        Intent intent = new Intent(context, ArticleMapActivity.class);
        intent.putStringArrayListExtra("ArticleMapActivity.KEY_SPOT_CODE_LIST", spotCodes);
        intent.putExtra("ArticleMapActivity.KEY_ARTICLE", article);
        intent.putExtra("ArticleMapActivity.KEY_PAGE_TOUCH_ENABLED", !(context instanceof SpotDetailActivity));
        return intent;
    }

    /**
     * The navigation arrow finishes the activity; items of the inflated menu are routed to
     * onMenuItemClick.
     */
    private void setupToolbar() {
        mToolbar.setTitleTextColor(getResources().getColor(R.color.baseWhiteColor));
        mToolbar.setNavigationIcon(R.drawable.arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbar.inflateMenu(R.menu.map);
        mToolbar.setOnMenuItemClickListener(this);
    }

    /**
     * Joins the map's spot ids with "/", re-decoding each id's ISO-8859-1 bytes as UTF-8. If the
     * encoding is unsupported the raw id is kept. For example, ids A and B give "A/B/", which is
     * trimmed to "A/B". A null set leaves the text empty. The order follows the set's iteration
     * order.
     */
    private void updateMapProviderName() {
        String mapProviderNameString = "";
        Set<String> set = map.getSpotIds();
        if (set != null) {
            for (String key : map.getSpotIds()) {
                String name = key;
                try {
                    name = new String(key.getBytes("8859_1"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                mapProviderNameString += name + "/";
            }
            // Trimming only non-empty text matters because substring(0, -1) on an empty string
            // would throw.
            if (!TextUtils.isEmpty(mapProviderNameString)) {
                mapProviderNameString = mapProviderNameString.substring(0, mapProviderNameString.length() - 1);
            }
        }
        mapProviderName.setText(mapProviderNameString);
    }

    // Map初期化
    private void initMap() {

        // Needs setContentView to have run so the fragment exists. It also needs ButterKnife.bind,
        // because it ends by hiding progressLayer. map stays null until this method assigns it.
        NTSupportMapFragment fragment = (NTSupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        NTMapAccess access = OnlineMapAccessCreator.create(this, null);
        NTMapOptions options = new NTMapOptions(access);
        // 3D建築物を表示。
        options.setBuildingVisible(true);
        // 初期ズームレベルを指定。
        options.setZoomIndex(16);

        fragment.setMapOptions(options);
        map = fragment.getMap();

        map.setRotateEnabled(true);

        map.setGravity(NTMapDataType.NTGravity.BOTTOM_LEFT);
        map.setCompassEnabled(true);

        // マップイベント
        map.setOnMapTouchListener(this);
        // Position changes drive refreshAroundSpots through onChangeMapPosition.
        map.setOnChangeMapPositionListener(this);

        updateMapProviderName();

        progressLayer.hide();
    }

    /**
     * Clears the old pages before handing over the new spot list, then notifies and finally
     * restores spotIndex. Selecting after notifyDataSetChanged means the index is applied to the
     * new data. The no-spots text shows only when the current list is empty.
     */
    private void updateSpotPager() {
        if (spotListAdapter == null) {
            spotListAdapter = new SpotListPagerAdapter(getSupportFragmentManager());
            mPager.setAdapter(spotListAdapter);
        }
        if (viewModel.getCurrentSpots().isEmpty()) {
            mAroundSpotNoText.setVisibility(View.VISIBLE);
        } else {
            mAroundSpotNoText.setVisibility(View.GONE);
        }
        spotListAdapter.clearPages(mPager);
        spotListAdapter.setShowPin(getIntent().getBooleanExtra("ArticleMapActivity.KEY_PAGE_TOUCH_ENABLED", true));
        spotListAdapter.setSpots(viewModel.getCurrentSpots());
        mPager.setVisibility(View.VISIBLE);
        spotListAdapter.notifyDataSetChanged();
        mPager.setCurrentItem(viewModel.spotIndex);
    }

    @Override
    public boolean onMapTouchCancel() {
        return false;
    }

    /**
     * Setting mapReady first lets focusSpot move the camera. enabled is true only for article-type
     * spots. spotIndex is set before updateSpotPager so the pager selects the clicked spot's card.
     */
    @Override
    public void onClick(NTMarker ntMarker) {
        viewModel.mapReady = true;

        Spot spot = viewModel.getSpot(viewModel.indexOfMarker(ntMarker));
        viewModel.enabled = viewModel.findSpotType(spot) == ArticleMapActivityViewModel.FocusPoiSearchType.article;
        viewModel.focusType = viewModel.findSpotType(spot);
        viewModel.spotIndex = viewModel.indexOfSpot(spot);

        focusSpot(spot);
        updateSpotPager();
    }

    /**
     * On success the share URL goes to a chooser; on failure only the loading indicator is
     * removed.
     */
    @Override
    public void onShareState(ArticleMapActivityViewModel.RequestState state, String url) {
        switch (state) {
            case success:
                hideLoading();
                startActivity(ShareHelper.createShareChooser(url));
                break;
            case failure:
                hideLoading();
                break;
            case loading:
                showLoading();
                break;
        }
    }

    /**
     * Ignores moves until the view model reports it is ready; the map's view width goes along with
     * the new position.
     */
    @Override
    public void onChangeMapPosition(NTMapPosition position) {
        if (viewModel.isReady()) {
            viewModel.refreshAroundSpots(position, map.getViewWidth());
        }
    }

    /**
     * Removes every marker in the list passed in, then adds every marker now held in
     * viewModel.markers with this activity as click listener, so marker clicks reach onClick.
     */
    @Override
    public void onMarkersUpdated(List<NTMarker> markers) {
        if (!markers.isEmpty()) {
            for (NTMarker marker : markers) {
                map.removeMarker(marker);
            }
        }

        for (NTMarker marker : viewModel.markers) {
            marker.setClickListener(this);
            map.addMarker(marker);
        }
    }

    @Override
    public boolean onMapTouchEnd(float v, float v1) {
        return false;
    }

    @Override
    public boolean onMapTouchMove(float v, float v1) {
        return false;
    }

    /**
     * Loading uses progressLayer, not showLoading. The failure retry calls fetchArticleSpots, not
     * the around-spot search, and swaps the message for a spinner.
     */
    @Override
    public void onSearchState(ArticleMapActivityViewModel.RequestState state) {
        switch (state) {
            case success:
                hideLoading();
                progressLayer.hide();
                updateSpotPager();
                break;
            case failure:
                hideLoading();
                progressLayer.hide();
                mProgressView.showMessage(R.string.string_not_found_data_error, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.fetchArticleSpots();
                        mProgressView.showSpinner();
                    }
                });
                break;
            case loading:
                progressLayer.show();
                break;
        }
    }

    /**
     * Both checks run before the early return, so the GPS dialog and the permission request can
     * appear together. The camera moves only once a user location is known. Passing no callback
     * means this animation never sets locked.
     */
    @OnClick(R.id.map_focus_current)
    public void onClickMapFocusCurrent(View view) {
        boolean  isLocationEnabled = checkLocationSettings();
        boolean isLocationPermissionEnabled = checkLocationPermission();
        if(!isLocationEnabled || !isLocationPermissionEnabled){
            return;
        }

        if (viewModel.userLocationData != null && viewModel.userLocationData.getLocation() != null) {
            // GAのタグを送る
            getAnalyticsSender().sendEvent(this, R.string.ga_action_search_current_location_button);
            // Stays disabled until a page settle or onMapTouchStart re-enables it.
            mapFocusCurrent.setEnabled(false);

            // 指定された座標に移動
            NTMapPosition.Builder builder = NTMapPosition.builder();
            builder.setLocation(viewModel.userLocationData.getLocation());
            // 角度を指定
            builder.setAngle(0.0F);
            builder.setZoom(map.getZoom());

            NTMapPosition position = builder.build();
            NTAnimationOption option = new NTAnimationOption(300L, NTAnimationOption.NTAnimationInterpolatorType.LINEAR);

            map.animateToPosition(position, option, null);
        }
    }

    /**
     * Flips the flag and its icon, then shows the progress layer while the around spots are
     * reloaded with the new setting.
     */
    @OnClick(R.id.parking_search_button)
    public void onClickParkingSearchButton(View view) {
        if (parkingSearchOn) {
            parkingSearchOn = false;
            mParkingButton.setImageResource(R.drawable.btn_park_off);
        } else {
            parkingSearchOn = true;
            mParkingButton.setImageResource(R.drawable.btn_park_on);
        }
        progressLayer.show();
        viewModel.reloadAroundSpots(parkingSearchOn);
    }

    /**
     * Injection must come before bus3.register, since the fields are null until then. The observer
     * is set and initMap runs before fetchArticleSpots, so the fetch callbacks find both the
     * observer and the map.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_map);
        ((PlatApplication) getApplication()).inject(this);
        ButterKnife.bind(this);
        bus3.register(this);
        viewModel.registerBus();
        viewModel.observer = this;

        //記事情報
        viewModel.article = (Article) getIntent().getSerializableExtra("ArticleMapActivity.KEY_ARTICLE");
        //カスタムマップのスポットコード情報を取得
        viewModel.spotCodes = getIntent().getStringArrayListExtra("ArticleMapActivity.KEY_SPOT_CODE_LIST");
        //マップ上の位置情報
        PlatLocationManager.getInstance().startLocationUpdates(this, false);

        initMap();

        viewModel.fetchArticleSpots();

        mProgressView.hide();

        mPager.addOnPageChangeListener(this);
        setupToolbar();
        sensorManager.setListener(this);
        sensorManager.start(this);

        // Asks for fine location up front; the returned value is not used here.
        checkLocationPermission();
    }

    /**
     * Undoes the bus registrations made in onCreate and stops the sensor.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus3.unregister(this);
        viewModel.unregisterBus();
        sensorManager.stop();
    }

    /**
     * Hands each posted location, together with the map, to the view model.
     */
    @Subscribe
    public void onLocationEvent(LocationEvent event) {
        viewModel.updateUserLocation(event.location, map);
    }

    /**
     * Share asks the view model, and the outcome comes back through onShareState. Returning true
     * marks every item as handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                viewModel.requestSnsSpot();
                break;
            case R.id.action_home:
                startActivity(RootTabLayoutActivity.createIntent(this));
                getAnalyticsSender().sendEvent(this, R.string.ga_action_menu_icon_home);
                break;
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    /**
     * Acts once the swipe is released and the pager is settling. The size check skips focusing
     * when the current item lies beyond the spot list. mapReady is set so focusSpot moves the
     * camera, and the current-location button is re-enabled.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            viewModel.mapReady = true;
            viewModel.spotIndex = mPager.getCurrentItem();
            mapFocusCurrent.setEnabled(true);
            if (viewModel.getCurrentSpots().size() > mPager.getCurrentItem()) {
                Spot spot = viewModel.getCurrentSpots().get(mPager.getCurrentItem());
                viewModel.enabled = viewModel.findSpotType(spot) == ArticleMapActivityViewModel.FocusPoiSearchType.article;
                focusSpot(spot);
            }
        }
    }

    /**
     * Any touch switches to around-location mode. mapReady becomes false, so focusSpot stops
     * moving the camera until a marker click or page settle. markerIndex becomes the spot-code
     * count, for example 3 with three codes, and spotIndex resets to 0. Returning false leaves the
     * touch to the map.
     */
    @Override
    public boolean onMapTouchStart() {
        viewModel.mapReady = false;
        viewModel.enabled = true;
        mapFocusCurrent.setEnabled(true);
        viewModel.markerIndex = viewModel.spotCodes.size();
        viewModel.spotIndex = 0;
        viewModel.focusType = ArticleMapActivityViewModel.FocusPoiSearchType.aroundLocation;
        return false;
    }

    /**
     * Forwards each compass reading to the view model as the bearing.
     */
    @Override
    public void onAzimuthChanged(float currentAzimuth) {
        viewModel.setBearing(currentAzimuth);
    }

    @Override
    public void onTouch(NTMarker ntMarker, float v, float v1) {
    }

    @Override
    public void onDoubleClick(NTMarker ntMarker) {

    }

    @Override
    public void onInfoClick(NTMarker ntMarker) {

    }

    @Override
    public void onLongClick(NTMarker ntMarker) {

    }


    /**
     * On success the pager is filled before the map is fitted to the spots. Failure shows a retry
     * message that fetches again and shows a spinner.
     */
    @Override
    public void onSpotDataState(ArticleMapActivityViewModel.RequestState state) {
        switch (state) {
            case success:
                hideLoading();
                mProgressView.hide();
                updateSpotPager();
                fitMapToSpots();
                break;
            case failure:
                hideLoading();
                mProgressView.hide();
                mProgressView.showMessage(R.string.string_not_found_data_error, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.fetchArticleSpots();
                        mProgressView.showSpinner();
                    }
                });
                break;
            case loading:
                showLoading();
                break;
        }
    }
}
