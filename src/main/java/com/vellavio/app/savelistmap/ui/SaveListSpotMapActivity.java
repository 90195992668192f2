/*
 * Shows a saved list of spots on a map with a swipeable pager of spot cards, ten spots at a time.
 * onCreate reads the MySpot list from the intent, injects the bus and the views, builds the map,
 * starts location and compass updates, and asks the view model for the first page. Results arrive
 * on the bus. onFetchMySpotList builds markers and sends one article request per spot,
 * onFetchSpotArticle fills the pager once every reply is in, and onLocationEvent moves the user
 * marker. Marker, spot, article and page indexes stay aligned, so a map tap and a pager swipe
 * select the same item.
 */
package com.vellavio.app.savelistmap.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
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
import com.vellavio.app.savelistmap.helper.SaveListMapPagerAdapter;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.location_refactoring.model.LocationEvent;
import com.vellavio.model.entity.Article;
import com.vellavio.model.entity.Genre;
import com.vellavio.model.entity.MySpot;
import com.vellavio.model.entity.Spot;
import com.vellavio.model.entity.SpotList;
import com.vellavio.model.event.ArticleListEvent;
import com.vellavio.model.event.SpotListEvent;
import com.vellavio.model.location.PlatLocationManager;
import com.vellavio.model.requester.ArticleRequester;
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
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Registered as its own sensor listener in onCreate, so compass readings arrive through
 * onAzimuthChanged.
 */
public class SaveListSpotMapActivity extends PlatActivity implements OdekakeSensorManager.OnSensorChangedListener {

    /**
     * Created once in initMap from the map fragment. The other methods assume it is set, so
     * initMap must run before setMapListeners and before any bus event is handled.
     */
    NTMap map;

    /**
     * The full saved list taken from the intent. The view model cuts pages from it, and it is not
     * modified here.
     */
    List<MySpot> mySpots;

    /**
     * Spots of the page now shown, in marker order; replaced on each successful SpotListEvent that
     * carries a valid list.
     */
    List<Spot> spots;
    /**
     * One slot per entry in spots. A slot stays null until that spot's article reply arrives, and
     * also when the reply has no article.
     */
    List<Article> articles;

    SaveListSpotMapVM viewModel = new SaveListSpotMapVM();
    private SaveListMapPagerAdapter pagerAdapter;
    /**
     * Number of article replies received for the current page. It is compared against spots.size()
     * to decide when the pager can be filled, and it is reset to 0 for each new page.
     */
    private int articleResponseCount;

    private OdekakeSensorManager sensorManager;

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

    /**
     * Set by Dagger in onCreate. It must be non-null before BusUtils.registerQuietly, which is why
     * inject runs before the register call.
     */
    @Inject
    Bus bus11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_savelist_map);

        // Read with the same key that createIntent uses. The extra is required, because
        // loadFirstPage reads the list's size.
        mySpots = (List<MySpot>) getIntent().getSerializableExtra("INTENT_EXTRA_MY_SPOTLIST");

        ((PlatApplication) getApplication()).inject(this);
        // Binding comes after setContentView so the views exist, and before initMap, which uses
        // toolbar and mapProviderName.
        ButterKnife.bind(this);
        BusUtils.registerQuietly(bus11, this);

        // initMap must come before setMapListeners, which attaches a touch listener to the map
        // that initMap creates.
        initMap();
        setMapListeners();

        // 現在地の取得開始
        PlatLocationManager.getInstance().startLocationUpdates(this, false);
        // センサーの開始
        sensorManager = new OdekakeSensorManager();
        sensorManager.setListener(this);
        sensorManager.start(this);

        // Starts the first-page request. Its result comes back as a SpotListEvent, and
        // onFetchMySpotList hides the spinner shown next.
        viewModel.loadFirstPage(mySpots, this);
        showLoading();

        // The return value is ignored here; onClickMapFocusCurrent asks again before it uses the
        // location.
        requestLocationPermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching the destroyed activity. The sensor is
        // stopped only if onCreate got far enough to create it.
        BusUtils.unregisterQuietly(bus11, this);
        if (sensorManager != null) {
            sensorManager.stop();
        }
    }

    /**
     * Returns true when GPS is on. Otherwise it shows a dialog and returns false at once, without
     * waiting for a choice. The dialog's Yes button opens the system location settings and its
     * Cancel button only closes it.
     */
    private boolean checkLocationSettings() {
        if (!PlatLocationManager.getInstance().isGpsEnabled()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.gps_setting_off_message)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            builder.show();
            return false;
        }
        return true;
    }

    /**
     * From API level M upward, a missing fine-location grant brings up the system prompt with
     * request code 1 and returns false. Earlier levels grant at install time, so the method
     * returns true.
     */
    private boolean requestLocationPermission() {
        int PERMISSION_CODE = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    /**
     * Sends one request per spot, tagged with the spot's index; for example, index 3 gives the tag
     * SearchMapFragment.Article:3. onFetchSpotArticle splits the tag on ':' to put the reply back
     * in slot 3.
     */
    private void requestSpotArticles(List<Spot> spots) {
        for (int i = 0; i < spots.size(); i++) {
            new ArticleRequester(this)
                    .searchFirstArticleInSpot(this, spots.get(i).getProvId(), spots.get(i).getSpotId(), "SearchMapFragment.Article" + ":" + String.valueOf(i));
        }
    }

    /**
     * The list is cast to Serializable, so the list object passed in must be serializable at
     * runtime for putExtra to accept it.
     */
    public static Intent createIntent(Context context, List<MySpot> mySpots) {
        Intent intent = new Intent(context, SaveListSpotMapActivity.class);
        intent.putExtra("INTENT_EXTRA_MY_SPOTLIST", (Serializable) mySpots);
        return intent;
    }

    /**
     * Joins the entries of map.getSpotIds() with '/', so {"A","B"} gives "A/B". A null or empty set gives
     * "".
     */
    private void updateMapProviderName() {
        Set<String> spotIds = map.getSpotIds();
        String texts = "";
        if (spotIds != null) {
            for (String id : map.getSpotIds()) {
                String text = id;
                try {
                    // Takes the id's bytes as ISO-8859-1 and reads them back as UTF-8. If either
                    // charset is unsupported, the id is used unchanged.
                    text = new String(id.getBytes("8859_1"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                texts += text + "/";
            }

            if (!TextUtils.isEmpty(texts)) {
                // Drops the trailing '/' that the loop leaves after the last id.
                texts = texts.substring(0, texts.length() - 1);
            }
        }
        mapProviderName.setText(texts);
    }

    public void setMapListeners() {
        // Of the four touch callbacks only cancel has an effect: it re-enables both focus buttons.
        // Every callback returns false.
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
            public void onPageScrollStateChanged(int i) {
                // When a swipe starts settling, this selects the marker for the page the pager is
                // moving to, so the map highlight follows the page. The index lookup works because
                // markers are stored in page order.
                if (i == ViewPager.SCROLL_STATE_SETTLING) {
                    int position = pager.getCurrentItem();
                    NTMarker marker = viewModel.markers.get(position);
                    viewModel.selectMarker(map, marker);
                }
            }
        });
    }

    public void initMap() {
        // The back menu item finishes the activity; any other item is reported as not handled.
        toolbar.inflateMenu(R.menu.save_list_map);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_back:
                        finish();
                        return true;
                    default:
                        return false;
                }
            }
        });

        // The map is built only once. setCompassEnabled(true) and the provider name still run on every call.
        if (map == null) {
            NTSupportMapFragment mapFragment
                    = (NTSupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            // Online map access is built and the options are set on the fragment before getMap is
            // called. The options show buildings and use zoom index 16.
            NTMapAccess access = OnlineMapAccessCreator.create(this, null);
            NTMapOptions option = new NTMapOptions(access);
            option.setBuildingVisible(true);
            option.setZoomIndex(16.0F);
            mapFragment.setMapOptions(option);
            map = mapFragment.getMap();
            map.setGravity(NTMapDataType.NTGravity.BOTTOM_LEFT);
        }
        map.setCompassEnabled(true);
        updateMapProviderName();
    }

    @OnClick(R.id.map_focus_current)
    public void onClickMapFocusCurrent(View view) {
        // Both checks run before the &&, so one tap can show the GPS dialog and the permission
        // prompt together. After a successful start, the button stays disabled until a map touch
        // is cancelled.
        boolean flag = checkLocationSettings();
        boolean flag2 = requestLocationPermission();
        if (flag && flag2) {
            mapFocusCurrent.setEnabled(false);
            PlatLocationManager.getInstance().startLocationUpdates(this, true);
        }
    }

    @OnClick(R.id.map_focus_spot)
    public void onClickMapFocusSpot(View view) {
        getAnalyticsSender().sendEvent(this, R.string.ga_action_map_spot_focus_buton);
        // Stays disabled until the next LocationEvent or a cancelled map touch enables it again.
        mapFocusSpot.setEnabled(false);
        // The marker at the pager's current index belongs to the visible card, because markers
        // follow page order.
        NTMarker marker = viewModel.markers.get(pager.getCurrentItem());
        NTGeoLocation lastClickedMarkerLocation = marker.getLocation2();

        // Centres on the marker with angle 0 and the current zoom, using the same 300/LINEAR
        // animation option as onLocationEvent.
        NTMapPosition.Builder builder = NTMapPosition.builder();
        builder.setLocation(new NTGeoLocation(lastClickedMarkerLocation.getLatitudeMillSec(), lastClickedMarkerLocation.getLongitudeMillSec()));
        builder.setAngle(0.0f);
        builder.setZoom(map.getZoom());

        NTMapPosition position = builder.build();
        NTAnimationOption option = new NTAnimationOption(300, NTAnimationOption.NTAnimationInterpolatorType.LINEAR);
        map.animateToPosition(position, option, null);
        viewModel.selectMarker(map, marker);
    }

    @OnClick(R.id.button_map_next)
    public void onClickNextButton(View view) {
        showLoading();
        // Moves on to the next ten spots and wraps to the start after the last page.
        // onFetchMySpotList hides the spinner.
        viewModel.loadNextPage(mySpots, this);
    }

    @Subscribe
    public void onFetchMySpotList(SpotListEvent event) {
        // Ignores SpotListEvents that belong to other subscribers.
        if (!event.isOwnEvent(this)) return;

        // The spinner is hidden on failure too, but a failed event leaves the existing markers and
        // pager as they were.
        hideLoading();
        if (event.isSuccess()) {
            viewModel.clearMarkers(map);
            SpotList spotList = event.getTarget();
            // A null or invalid list hides the pager. The markers were already cleared above, so
            // the map is left empty.
            if (spotList == null || !spotList.isValid()) {
                pager.setVisibility(View.GONE);
            } else {
                List<Spot> spots = spotList.getItems();
                List<NTGeoLocation> geoList = new ArrayList<>();
                this.spots = new ArrayList<>();
                for (int i = 0; i < spots.size(); i++) {
                    Spot spot = spots.get(i);

                    // Each spot adds one location for the bounding region and one marker. Markers
                    // and this.spots grow together, so their indexes match the pager's pages.
                    geoList.add(new NTGeoLocation(spot.getCoordinate().getLat(), spot.getCoordinate().getLon()));
                    NTMarker marker = new NTMarker(this);
                    marker.setLocation2(new NTGeoLocation(spot.getCoordinate().getLat(), spot.getCoordinate().getLon()));
                    // A spot without a genre kind keeps the marker's default texture. With a kind,
                    // the off and on pin images fill the four texture slots.
                    if (spot.getGenre() != null && spot.getGenre().getKind() != null) {
                        Genre.Kind kind = spot.getGenre().getKind();
                        marker.setTextureIds(kind.getMapPinOffImageResource(),
                                kind.getMapPinOnImageResource(),
                                kind.getMapPinOnImageResource(),
                                kind.getMapPinOffImageResource());
                    }
                    // A copy of i for the click listener. A tap selects this marker and moves the
                    // pager to the same index without animation.
                    final int position = i;
                    marker.setClickListener(new NTMarker.NTOnMarkerClickListener() {
                        @Override
                        public void onClick(NTMarker ntMarker) {
                            viewModel.selectMarker(map, ntMarker);
                            pager.setCurrentItem(position, false);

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
                        public void onTouch(NTMarker ntMarker, float v, float v1) {
                        }
                    });
                    viewModel.addMarker(map, marker);
                    this.spots.add(spot);
                }
                // The first marker starts selected, matching pager page 0.
                if (viewModel.markers.size() > 0) {
                    viewModel.selectMarker(map, viewModel.markers.get(0));
                }
                // Refilled by onFetchSpotArticle. The pager adapter is set once every index
                // has come back.
                articles = new ArrayList<>(Collections.nCopies(this.spots.size(), (Article) null));
                articleResponseCount = 0;
                pager.setVisibility(View.VISIBLE);
                requestSpotArticles(this.spots);

                // Fits the map to all spots on the page, using the map-parts margin. The
                // spot-focus button is then disabled until a location event arrives.
                NTCoordinateRegion region = NTMapUtils.getBoundingRegion(geoList);
                NTMargin ntMargin = MapManager.createMapPartsMargin(this);
                NTRegionOption.Builder builder = NTRegionOption.builder();
                builder.setMargin(ntMargin);
                builder.setAnimated(true);
                NTRegionOption option = builder.build();
                map.animateToRegion(region, option, true, null);
                mapFocusSpot.setEnabled(false);
            }
        }
    }

    @Subscribe
    public void onFetchSpotArticle(ArticleListEvent event) {
        if (!event.isOwnEvent(this)) return;
        Logger.debug(this, "onFetchSpotArticle:" + (event.getTarget() == null ? null : event.getTarget().getCount()));

        // The tag has the form SearchMapFragment.Article:<index>. Replies with any other prefix
        // are dropped, and the index picks the slot in articles.
        String articleTag = event.getText().split(":")[0];
        if (!articleTag.equals("SearchMapFragment.Article")) return;

        // A reply with no items leaves that slot null, so the card for that spot has no article.
        if (event.getTarget() == null || event.getTarget().getItems() == null || event.getTarget().getItems().isEmpty()) {
            articles.set(Integer.parseInt(event.getText().split(":")[1]), null);
        } else {
            articles.set(Integer.parseInt(event.getText().split(":")[1]), event.getTarget().getItems().get(0));
        }
        // With 4 spots, countMax is 3, and the fourth reply raises articleResponseCount to 4,
        // which passes the check. When a page has no spots, no request is sent, so this block
        // never runs.
        int countMax = spots.size() - 1;
        int progress = Integer.parseInt(event.getText().split(":")[1]);

        // Adapter setup waits until every spot has had a response.
        if (++articleResponseCount > countMax) {
            // The adapter is created once and reused for later pages. Each time, it receives the
            // new spots and articles.
            if (pagerAdapter == null) {
                pagerAdapter = new SaveListMapPagerAdapter(getSupportFragmentManager(), this);
            }

            pagerAdapter.notifyDataSetChanged();
            pagerAdapter.setSpots(spots);
            pagerAdapter.setArticles(articles);

            pager.setAdapter(pagerAdapter);
            pager.setVisibility(View.VISIBLE);
            pager.setCurrentItem(0);
        }
    }

    @Subscribe
    public void onLocationEvent(LocationEvent locationEvent) {
        Logger.info(this, "location:" + locationEvent.location.toString());
        Location location = locationEvent.location;
        // Only cached locations re-centre the map, keeping the current zoom with angle 0. Every
        // event updates the user marker.
        if (locationEvent.cached) {
            NTMapPosition.Builder builder = NTMapPosition.builder();
            builder.setLocation(new NTGeoLocation(location.getLatitude(), location.getLongitude()));
            builder.setAngle(0.0f);
            builder.setZoom(map.getZoom());
            NTMapPosition position = builder.build();
            NTAnimationOption option = new NTAnimationOption(300, NTAnimationOption.NTAnimationInterpolatorType.LINEAR);
            map.animateToPosition(position, option, null);
        }
        viewModel.updateUserLocation(locationEvent.location, map);
        // Re-enabled here after onFetchMySpotList or onClickMapFocusSpot disabled it.
        mapFocusSpot.setEnabled(true);
    }

    @Override
    public void onAzimuthChanged(float headingDegrees) {
        viewModel.setHeading(headingDegrees);
    }
}
