/*
 * Shows a list of saved asoview entries on a map, one marker per entry, with a swipeable pager of
 * cards underneath. onCreate reads the list from the intent and builds a Spot and a marker for
 * each entry in the same order. It then fits the map to all their coordinates and hands the Spots
 * to the pager adapter. So pager page i and viewModel.markers entry i stand for the same entry,
 * and marker clicks, page swipes and the focus-spot button all rely on that index match. Location
 * arrives over the Otto bus and compass azimuth from OdekakeSensorManager, and both are forwarded
 * to the view model to draw the user's position.
 */
package com.vellavio.app.savelistmap.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.map.ui.component.MapFocusButton;
import com.vellavio.app.map.ui.manager.MapManager;
import com.vellavio.app.map.util.access.OnlineMapAccessCreator;
import com.vellavio.app.odekake.ui.manager.OdekakeSensorManager;
import com.vellavio.app.savelistmap.helper.SaveAsoviewListMapPagerAdapter;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.location_refactoring.model.LocationEvent;
import com.vellavio.model.entity.Coordinate;
import com.vellavio.model.entity.Genre;
import com.vellavio.model.entity.Spot;
import com.vellavio.model.entity.asoview.MyAsoview;
import com.vellavio.model.location.PlatLocationManager;
import com.vellavio.util.BusUtils;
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

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

/**
 * Receives heading changes through onAzimuthChanged once the sensor manager is started in
 * onCreate.
 */
public class SaveListAsoviewMapActivity extends PlatActivity implements OdekakeSensorManager.OnSensorChangedListener {

    /**
     * Filled by Dagger in onCreate before the activity registers on the bus, which delivers
     * LocationEvent to onLocationEvent.
     */
    @Inject
    Bus eventBus;

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.map_focus_current)
    MapFocusButton mapFocusCurrent;
    @BindView(R.id.map_focus_spot)
    MapFocusButton mapFocusSpot;
    @BindView(R.id.map_provider_name)
    TextView mapProviderName;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.button_map_next)
    ImageView mNextbutton;

    private SaveAsoviewListMapPagerAdapter pagerAdapter;

    private OdekakeSensorManager sensorManager;

    NTMap map;
    /**
     * Created with new rather than through Dagger; its own constructor injects itself from the
     * application graph, so the application must be ready when this activity is instantiated.
     */
    SaveListAsoviewMapVM viewModel = new SaveListAsoviewMapVM();

    /**
     * Built in onCreate in the same order as asoviews and viewModel.markers, then handed to the
     * pager adapter.
     */
    List<Spot> spots;
    List<MyAsoview> asoviews;

    /**
     * The list is cast to Serializable, so it must be a serializable implementation such as
     * ArrayList, or the cast throws ClassCastException; onCreate reads it back under the same key.
     */
    public static Intent createIntent(Context context, List<MyAsoview> data) {
        Intent intent = new Intent(context, SaveListAsoviewMapActivity.class);
        intent.putExtra("INTENT_EXTRA_MY_ASOVIEW", (Serializable) data);
        return intent;
    }

    /**
     * Returns at once, without waiting for the user's answer. With GPS off it shows a prompt and
     * returns false; Yes opens the system location settings and Cancel does nothing. The caller
     * has to be triggered again once the setting is on.
     */
    private boolean checkLocationEnabled() {
        if (!PlatLocationManager.getInstance().isGpsEnabled()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            dialog.setMessage(R.string.gps_setting_off_message)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent callGPSSettingIntent = new Intent();
                            callGPSSettingIntent
                                    .setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(callGPSSettingIntent);
                        }
                    })
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
            dialog.show();
            return false;
        }

        return true;
    }

    /**
     * Below Android M permissions are granted at install time, so only M and later can return
     * false. The request is asynchronous and its outcome does not change this return value, so a
     * grant only takes effect on the next call.
     */
    private boolean checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{ACCESS_FINE_LOCATION},
                    1);

            return false;
        }

        return true;
    }

    /**
     * Builds the provider label by joining the map's spot IDs with "/". For example, IDs A and B
     * give "A/B/", and the trailing slash is then cut to "A/B". A null or empty set leaves the
     * label empty.
     */
    private void updateMapProviderName() {
        Set<String> ids = map.getSpotIds();
        String text = "";
        if (ids != null) {
            for (String id : map.getSpotIds()) {
                try {
                    // Takes the ID's chars as ISO-8859-1 bytes and decodes them as UTF-8, which
                    // restores text whose UTF-8 bytes had been read as one char per byte. If
                    // either charset call throws, the ID is kept unchanged, because id is
                    // reassigned only after both succeed.
                    byte[] temp = id.getBytes("8859_1");
                    id = new String(temp, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                text += id + "/";
            }
            if (!TextUtils.isEmpty(text)) {
                text = text.substring(0, text.length() - 1);
            }
        }
        mapProviderName.setText(text);
    }

    @OnClick(R.id.map_focus_current)
    public void onClickMapFocusCurrent(View v) {
        // both checks run so the permission request is shown even when location is off
        boolean locationEnabled = checkLocationEnabled();
        boolean permissionGranted = checkLocationPermission();
        if (locationEnabled && permissionGranted) {
            // Stays disabled until the map touch callback onMapTouchCancel() enables it again.
            mapFocusCurrent.setEnabled(false);

            // update current location
            PlatLocationManager.getInstance().startLocationUpdates(this, true);
        }
    }

    @OnClick(R.id.map_focus_spot)
    public void onClickMapFocusSpot(View v) {
        getAnalyticsSender().sendEvent(this, R.string.ga_action_map_spot_focus_buton);

        // Re-enabled by the map's touch-cancel callback or by the next location event.
        mapFocusSpot.setEnabled(false);

        // The current page picks the marker, relying on the page-to-marker index match set up in
        // onCreate.
        NTMarker marker = viewModel.markers.get(pager.getCurrentItem());
        NTGeoLocation geoLocation = marker.getLocation2();

        // move the map to the selected marker
        NTMapPosition.Builder builder = NTMapPosition.builder();
        // Keeps the current zoom and resets the angle to 0, so the move changes only the center
        // and the rotation.
        builder.setLocation(new NTGeoLocation(geoLocation.getLatitudeMillSec(),
                geoLocation.getLongitudeMillSec()));
        builder.setAngle(0f);
        builder.setZoom(map.getZoom());

        NTMapPosition position = builder.build();
        map.animateToPosition(position, new NTAnimationOption(
                        300, NTAnimationOption.NTAnimationInterpolatorType.LINEAR),
                null);

        // Raises the chosen marker above the others so it matches the page being shown.
        viewModel.selectMarker(map, marker);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind and before the map fragment is looked up.
        // Injection comes before BusUtils.registerQuietly, so eventBus is already set when it is
        // registered.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_savelist_map);
        Intent intent = getIntent();
        asoviews = (List<MyAsoview>) intent.getSerializableExtra("INTENT_EXTRA_MY_ASOVIEW");
        ((PlatApplication) getApplication()).inject(this);
        ButterKnife.bind(this);
        BusUtils.registerQuietly(eventBus, this);

        // setupToolbarAndMap creates map, which setupListeners and the marker loop below both use,
        // so it must run first.
        setupToolbarAndMap();
        setupListeners();

        // update current location
        PlatLocationManager.getInstance().startLocationUpdates(this, false);

        // sensor manager to show/hide, change the direction icon
        sensorManager = new OdekakeSensorManager();
        sensorManager.setListener(this);
        sensorManager.start(this);

        List<NTGeoLocation> locations = new ArrayList<>();
        spots = new ArrayList<>();

        // Each entry yields a Spot, a bounding-box location and a marker, all at the same index.
        // Coordinates arrive as strings, and Double.parseDouble throws NumberFormatException on
        // one that is not a number, which stops onCreate.
        for (int i = 0; i < asoviews.size(); i++) {
            MyAsoview asoview = asoviews.get(i);
            Spot spot = new Spot();
            spot.setCode(asoview.getAsoviewId());
            spot.setName(asoview.getAsoviewName());
            spot.setUrl(asoview.getAsoviewUrl());


            spot.setAddressName(asoview.getAsoviewAddress());
            spot.setImage_url(asoview.getAsoviewImageUrl());
            Coordinate coordinate = new Coordinate();
            coordinate.setLon(Double.parseDouble(asoview.getSpotLon()));
            coordinate.setLat(Double.parseDouble(asoview.getSpotLat()));
            spot.setCoord(coordinate);
            spot.setMiddleArea(asoview.getAsoviewMiddleArea());
            spot.setSmallArea(asoview.getAsoviewSmallArea());
            Genre genre = new Genre();
            // Every Spot gets the fixed genre id "asoview", whatever the entry holds.
            genre.setId("asoview");
            spot.setGenre(genre);


            locations.add(new NTGeoLocation(Double.parseDouble(asoview.getSpotLat()), Double.parseDouble(asoview.getSpotLon())));

            NTMarker marker = new NTMarker(this);
            marker.setLocation2(new NTGeoLocation(Double.parseDouble(asoview.getSpotLat()), Double.parseDouble(asoview.getSpotLon())));
            marker.setTextureIds(Genre.Kind.asoview.getMapPinOffImageResource(),
                    Genre.Kind.asoview.getMapPinOnImageResource(),
                    Genre.Kind.asoview.getMapPinOnImageResource(),
                    Genre.Kind.asoview.getMapPinOffImageResource());
            // A final copy of i for the listener. A click selects this marker directly and jumps
            // the pager to its page without animation, because that jump does not pass through the
            // settling state the page listener watches.
            final int markerIndex = i;
            marker.setClickListener(new NTMarker.NTOnMarkerClickListener() {
                @Override
                public void onTouch(NTMarker ntMarker, float x, float y) {

                }

                @Override
                public void onClick(NTMarker ntMarker) {
                    viewModel.selectMarker(map, ntMarker);
                    pager.setCurrentItem(markerIndex, false);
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
            });
            // Adds the marker both to the view model's list, which selection and index lookups
            // use, and to the map, which draws it.
            viewModel.addMarker(map, marker);

            spots.add(spot);
        }

        // Guarded because the intent list can be empty; the first entry starts selected to match
        // page 0, which is set below.
        if(viewModel.markers.size() > 0) {
            viewModel.selectMarker(map, viewModel.markers.get(0));
        }

        pager.setVisibility(View.VISIBLE);

        // Fits the camera to the box around all entry locations, with margins from
        // MapManager.createMapPartsMargin.
        NTCoordinateRegion region = NTMapUtils.getBoundingRegion(locations);
        NTMargin margin = MapManager.createMapPartsMargin(this);
        NTRegionOption.Builder optionBuilder = NTRegionOption.builder();
        optionBuilder.setMargin(margin);
        optionBuilder.setAnimated(true);
        NTRegionOption option = optionBuilder.build();
        map.animateToRegion(region, option, true, null);

        // The focus-spot button starts disabled until a location event or a map touch cancel
        // enables it.
        mapFocusSpot.setEnabled(false);
        mNextbutton.setVisibility(View.INVISIBLE);
        if(pagerAdapter == null) {
            pagerAdapter = new SaveAsoviewListMapPagerAdapter(getSupportFragmentManager(), this);
        }
        pagerAdapter.notifyDataSetChanged();
        // The adapter's pages follow spots, so page i shows the entry of marker i.
        pagerAdapter.setSpots(spots);
        pager.setAdapter(pagerAdapter);
        pager.setVisibility(View.VISIBLE);
        pager.setCurrentItem(0);
        // Asks for location permission up front, separately from the focus button; the return
        // value is not used here.
        checkLocationPermission();
    }

    /**
     * Creates the map only when map is null. Later calls only repeat the toolbar setup, setCompassEnabled(true)
     * and the provider label.
     */
    public void setupToolbarAndMap() {
        toolbar.inflateMenu(R.menu.save_list_map);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The back item closes the activity; other items are not handled and return false.
                if (menuItem.getItemId() == R.id.action_back) {
                    finish();
                    return true;
                }
                return false;
            }
        });

        if (map == null) {
            // The fragment comes from the layout set in onCreate, so this needs setContentView to
            // have run.
            NTSupportMapFragment supportFragment = (NTSupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            NTMapAccess access = OnlineMapAccessCreator.create(this, null);
            NTMapOptions options = new NTMapOptions(access);
            options.setBuildingVisible(true);
            options.setZoomIndex(16.0F);

            supportFragment.setMapOptions(options);

            map = supportFragment.getMap();
            map.setGravity(NTMapDataType.NTGravity.BOTTOM_LEFT);
        }
        map.setCompassEnabled(true);
        updateMapProviderName();
    }

    /**
     * Needs map and pager to be set. Only the touch-cancel and scroll-state hooks act; the other
     * callbacks do nothing or return false.
     */
    public void setupListeners() {
        // tap listener for map
        map.setOnMapTouchListener(new NTMap.NTOnMapTouchListener() {
            @Override
            public boolean onMapTouchStart() {
                return false;
            }

            @Override
            public boolean onMapTouchMove(float v, float v1) {
                return false;
            }

            @Override
            public boolean onMapTouchEnd(float v, float v1) {
                return false;
            }

            // This is the only place in the activity that re-enables the current-location button
            // after its click disabled it.
            @Override
            public boolean onMapTouchCancel() {
                mapFocusCurrent.setEnabled(true);
                mapFocusSpot.setEnabled(true);
                return false;
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Selection follows the page once a swipe is released and the pager settles. By
                // then getCurrentItem already reports the target page, so the marker index equals
                // the page index.
                if(state == ViewPager.SCROLL_STATE_SETTLING) {
                    int current = pager.getCurrentItem();
                    NTMarker marker = viewModel.markers.get(current);
                    viewModel.selectMarker(map, marker);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering from the bus and stopping the sensor keeps either one from calling into
        // the destroyed activity.
        BusUtils.unregisterQuietly(eventBus, this);
        if (sensorManager != null) {
            sensorManager.stop();
        }
    }

    /**
     * Delivered by the Otto bus after registration in onCreate. Only events flagged cached move
     * the camera; every event updates the user marker and enables the focus-spot button.
     */
    @Subscribe
    public void onLocationEvent(LocationEvent event) {
        Logger.debug(this, "location:" + event.location.toString());

        if (event.cached) {
            // move map center to given location
            NTMapPosition.Builder builder = NTMapPosition.builder();
            builder.setLocation(new NTGeoLocation(event.location.getLatitude(), event.location.getLongitude()));
            builder.setAngle(0f);
            builder.setZoom(map.getZoom());

            NTMapPosition position = builder.build();
            map.animateToPosition(position, new NTAnimationOption(300, NTAnimationOption.NTAnimationInterpolatorType.LINEAR), null);
        }

        // show user location in 'map_fragment'
        viewModel.updateUserLocation(event.location, map);

        // enable 'map_focus_spot' icon
        mapFocusSpot.setEnabled(true);
    }

    /*
       from OdekakeSensorManager.OnSensorChangedListener
     */
    @Override
    public void onAzimuthChanged(float azimuth) {
        // Only stores the heading, which becomes the bearing at the next updateUserLocation call,
        // so the marker turns when the next location event arrives.
        viewModel.setDirection(azimuth);
    }
}
