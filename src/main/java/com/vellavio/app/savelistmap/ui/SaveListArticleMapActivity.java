/*
 * Shows the spots of a saved-article list on a map, ten articles per page, with a pager of cards
 * below the map. onCreate reads the list from the intent and creates the map. loadSpotMarkers then
 * makes one marker per spot of the current page and fits the camera around them. The article fetch
 * answers later on the bus in onFetchSpotArticle, which lines the articles up with the spots so
 * that pager page i belongs to marker i. Marker taps, pager settling and the spot-focus button all
 * select through viewModel.selectMarker, and location events and compass readings feed the view
 * model's user-location layer.
 */
package com.vellavio.app.savelistmap.ui;

import android.Manifest;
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
import com.vellavio.model.entity.ArticleList;
import com.vellavio.model.entity.Genre;
import com.vellavio.model.entity.MyArticle;
import com.vellavio.model.entity.MyArticleRelationSpot;
import com.vellavio.model.entity.Spot;
import com.vellavio.model.entity.SpotRelation;
import com.vellavio.model.event.ArticleListEvent;
import com.vellavio.model.location.PlatLocationManager;
import com.vellavio.model.requester.ArticleSpotRequester;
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

public class SaveListArticleMapActivity extends PlatActivity implements OdekakeSensorManager.OnSensorChangedListener {


    /**
     * Event bus that this activity registers on in onCreate; ArticleListEvent and LocationEvent
     * arrive through it.
     */
    @Inject
    Bus bus10;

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

    NTMap map;

    /**
     * Holds the page offset, the markers and the user-location layer; it is built as a field, so
     * its own injection runs before onCreate.
     */
    SaveListArticleMapVM viewModel = new SaveListArticleMapVM();

    private SaveListMapPagerAdapter pagerAdapter;

    private OdekakeSensorManager sensorManager;


    @Inject
    ArticleSpotRequester articleSpotRequester;

    /**
     * Spots of the current page in marker order; loadSpotMarkers rebuilds it and
     * onFetchSpotArticle reads it to order the pager's articles.
     */
    List<Spot> spots;

    /**
     * Articles carried by the most recent ArticleListEvent, in the order the event held them.
     */
    List<Article> articles;


    /**
     * GPS設定チェック(設定が切れていた場合は、設定画面を出す)
     */
    private boolean checkGpsEnabled() {
        // Shows the prompt and returns false at once; the dialog's answer does not change the
        // result, so the user has to tap again after turning GPS on.
        if (!PlatLocationManager.getInstance().isGpsEnabled()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.gps_setting_off_message)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Opens the system screen for location-source settings.
                            startActivity(intent);
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
            return false;
        }
        return true;
    }

    /**
     * 位置情報パーミッションのチェック(許可を出していなかった場合は許諾をリクエストする)
     */
    private boolean checkLocationPermission() {
        // Before API 23 the permission is granted at install time, so only newer systems need the
        // runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 1; the grant arrives asynchronously, so false is returned while the
                // request is still pending.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
                return false;
            }
        }
        return true;
    }

    /**
     * The list is cast to Serializable, so callers must pass a Serializable implementation such as
     * ArrayList or the cast throws ClassCastException; onCreate reads it back under the same key.
     */
    public static Intent createIntent(Context context, List<MyArticle> data) {
        Intent intent = new Intent(context, SaveListArticleMapActivity.class);
        intent.putExtra("INTENT_EXTRA_MY_ARTICLELIST", (Serializable) data);
        return intent;
    }

    private void updateProviderName() {
        // The ids from the map are joined into one slash-separated label, e.g. {"A", "B"} gives
        // "A/B"; a null set leaves the label empty.
        Set<String> providerIdSet = map.getSpotIds();

        String text = "";
        if (providerIdSet != null) {
            for (String providerId : map.getSpotIds()) {

                try {
                    // Re-reads each id's ISO-8859-1 bytes as UTF-8, which restores text whose
                    // UTF-8 bytes were decoded as Latin-1; if the encoding is unsupported the id
                    // is kept as it was.
                    providerId = new String(providerId.getBytes("8859_1"), "UTF-8");
                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();
                }
                text += providerId + "/";
            }

            // Drops the separator left after the last id.
            if (!TextUtils.isEmpty(text)) {
                text = text.substring(0, text.length() - 1);
            }
        }
        mapProviderName.setText(text);


    }

    /**
     * Rebuilds the markers for the current page: one marker per spot of each article, in article
     * order, so spot index i, marker index i and pager page i all refer to the same spot.
     */
    private void loadSpotMarkers() {


        // Old markers come off the map first so paging does not pile markers up.
        viewModel.clearMarkers(map);


        spots = new ArrayList<>();
        final List<MyArticle> currentPage = viewModel.getCurrentPageArticles();
        for(MyArticle article:currentPage){
            List<MyArticleRelationSpot> myArticleRelationSpots =  article.getSpots();
            // Articles without spots add nothing; if no article on the page has any, the activity
            // finishes below.
            if(myArticleRelationSpots==null){
                continue;
            }
            for(MyArticleRelationSpot spot:myArticleRelationSpots){
                spots.add(spot.convertToSpot());
            }
        }
        final List<NTGeoLocation> locations = new ArrayList<>();


        for (int i = 0; i < spots.size(); i++) {
            // Copied to a final local so the click listener can move the pager to this marker's
            // page.
            final int index = i;

            final Spot spot = spots.get(i);
            locations.add(new NTGeoLocation(spot.getCoordinate().getLat(), spot.getCoordinate().getLon()));

            NTMarker marker = new NTMarker(this);
            marker.setLocation2(new NTGeoLocation(spot.getCoordinate().getLat(),
                    spot.getCoordinate().getLon()));
            // The genre kind picks the pin images, and a spot with a parking status uses the kind
            // found by "parking" plus the status code; off, on, on, off fill the four texture
            // slots. Spots without a genre kind get the default pins.
            if (spot.getGenre() != null && spot.getGenre().getKind() != null) {
                Genre.Kind kind;
                if (spot.getParkingStatus() != null) {
                    kind = spot.getGenre().getKind("parking" + spot.getParkingStatus().getCode());
                } else {
                    kind = spot.getGenre().getKind();
                }
                marker.setTextureIds(
                        kind.getMapPinOffImageResource(),
                        kind.getMapPinOnImageResource(),
                        kind.getMapPinOnImageResource(),
                        kind.getMapPinOffImageResource()
                );
            } else {
                marker.setTextureIds(
                        R.drawable.pin_normal,
                        R.drawable.pin_pressed,
                        R.drawable.pin_selected,
                        R.drawable.pin_disabled
                );
            }

            marker.setClickListener(new NTMarker.NTOnMarkerClickListener() {
                @Override
                public void onTouch(NTMarker marker, final float x, final float y) {
                }

                @Override
                public void onClick(NTMarker marker) {

                    // Raising the marker and moving the pager to the same index keeps map and
                    // cards in step; false skips the page scroll animation.
                    viewModel.selectMarker(map, marker);
                    pager.setCurrentItem(index, false);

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


            viewModel.addMarker(map, marker);

        }


        // With no spot on the page there is nothing to frame, so a toast is shown and the activity
        // closes.
        if (locations.size() == 0) {

            showToast(R.string.article_map_no_spot);
            finish();
            return;
        }
        // The camera animates to the bounding region of all spots, inset by the margin from
        // MapManager.createMapPartsMargin.
        NTCoordinateRegion region = NTMapUtils.getBoundingRegion(locations);

        NTMargin margin = MapManager.createMapPartsMargin(this);
        NTRegionOption.Builder regionOptionBuilder = NTRegionOption.builder();
        regionOptionBuilder.setMargin(margin);
        regionOptionBuilder.setAnimated(true);
        NTRegionOption regionOption = regionOptionBuilder.build();
        map.animateToRegion(region, regionOption, true, null);

        // The camera is already on the spots, so the spot-focus button stays off until a map touch
        // is cancelled or a location arrives.
        mapFocusSpot.setEnabled(false);

        // The first marker starts selected, which matches pager page 0.
        if (viewModel.markers.size() > 0)
            viewModel.selectMarker(map, viewModel.markers.get(0));

    }

    @OnClick(R.id.button_map_next)
    public void onClickNextButton(View view) {
        // nextPage wraps to the first page after the last. loadSpotMarkers rebuilds spots right
        // away, and onFetchSpotArticle aligns the fetched articles with whatever spots holds when
        // the event arrives.
        viewModel.nextPage();
        viewModel.requestArticleSpots(viewModel.getCurrentPageArticles(), this);
        loadSpotMarkers();
    }

    /*
   マップ周りのセットアップ
    */
    public void setupMapListeners() {
        // When onMapTouchCancel() fires, both focus buttons are enabled again. Every callback returns false.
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
                return false;
            }

            @Override
            public boolean onMapTouchCancel() {
                mapFocusCurrent.setEnabled(true);
                mapFocusSpot.setEnabled(true);
                return false;
            }
        });


        // When a swipe starts settling, the marker at the pager's current index is selected; this
        // relies on marker i and page i being the same spot.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    int position = pager.getCurrentItem();
                    NTMarker marker = viewModel.markers.get(position);
                    viewModel.selectMarker(map, marker);
                }
            }

        });
    }

    /**
     * Map creation is guarded by map == null, so later calls only reapply the menu and
     * map.setCompassEnabled(true).
     */
    public void setupMap() {
        // Menu
        toolbar.inflateMenu(R.menu.save_list_map);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Only the back item is handled, by closing the activity; other items return false
                // so they are not consumed.
                switch (item.getItemId()) {
                    case R.id.action_back:
                        finish();
                        return true;
                }

                return false;
            }
        });
        // Map
        if (map == null) {
            // The options are given to the fragment before getMap is called: zoom index 16,
            // buildings shown.
            final NTSupportMapFragment mapFragment = (NTSupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            final NTMapAccess mapAccess = OnlineMapAccessCreator.create(this, null);
            final NTMapOptions mapOptions = new NTMapOptions(mapAccess);
            mapOptions.setBuildingVisible(true);
            mapOptions.setZoomIndex(16.0f);

            mapFragment.setMapOptions(mapOptions);
            map = mapFragment.getMap();
            map.setRotateEnabled(true);
            map.setGravity(NTMapDataType.NTGravity.BOTTOM_LEFT);
            // The provider label is filled once, right after the map exists.
            updateProviderName();
        }

        map.setCompassEnabled(true);
    }


    @OnClick(R.id.map_focus_current)
    @SuppressWarnings("unused")
    public void onClickMapFocusCurrent(View view) {

        // Both checks run before the && is tested, so the permission request is made even while
        // the GPS dialog is open. Updates start only when both pass, and the button then stays
        // disabled until a map touch is cancelled.
        boolean gpsEnabled = checkGpsEnabled();
        boolean permissionEnabled = checkLocationPermission();
        if (gpsEnabled && permissionEnabled) {
            mapFocusCurrent.setEnabled(false);
            PlatLocationManager.getInstance().startLocationUpdates(this, true);
        }
    }

    @OnClick(R.id.map_focus_spot)
    @SuppressWarnings("unused")
    public void onClickMapFocusSpot(View view) {

        getAnalyticsSender().sendEvent(this, R.string.ga_action_map_spot_focus_buton);
        // Disabled while the camera is centred on the spot; a cancelled map touch or a location
        // event enables it again.
        mapFocusSpot.setEnabled(false);

        // The marker for the card on screen, found through the shared spot index.
        NTMarker marker = viewModel.markers.get(pager.getCurrentItem());

        NTGeoLocation geo = marker.getLocation2();
        NTMapPosition.Builder posBuilder = NTMapPosition.builder();
        posBuilder.setLocation(new NTGeoLocation(geo.getLatitudeMillSec(), geo.getLongitudeMillSec()));
        posBuilder.setAngle(0.0F);
        // Keeps the current zoom, sets the angle to 0 and pans over 300 ms with a linear curve.
        posBuilder.setZoom(map.getZoom());
        NTMapPosition pos = posBuilder.build();
        map.animateToPosition(pos, new NTAnimationOption(300L, NTAnimationOption.NTAnimationInterpolatorType.LINEAR), null);

        viewModel.selectMarker(map, marker);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_savelist_map);

        // The list passed by createIntent; it has to be set before any page is read.
        viewModel.setArticles((List<MyArticle>) getIntent().getSerializableExtra("INTENT_EXTRA_MY_ARTICLELIST"));

        ((PlatApplication) getApplication()).inject(this);
        // Views must be bound before setupMap uses toolbar and loadSpotMarkers uses the spot-focus
        // button.
        ButterKnife.bind(this);
        // Registered before the article request below, so its ArticleListEvent is not missed.
        BusUtils.registerQuietly(bus10, this);


        // The map must exist before markers are added and before its touch listener is set.
        // loadSpotMarkers may call finish() when the page has no spots, and the remaining steps
        // still run.
        setupMap();
        loadSpotMarkers();
        setupMapListeners();
        PlatLocationManager.getInstance().startLocationUpdates(this, false);


        // Compass readings reach onAzimuthChanged; the sensor is stopped in onDestroy.
        sensorManager = new OdekakeSensorManager();
        sensorManager.setListener(this);
        sensorManager.start(this);

        // Tagged with this activity so onFetchSpotArticle can keep only its own response.
        viewModel.requestArticleSpots(viewModel.getCurrentPageArticles(), this);


        // Asks for the permission on entry; the result is not used here.
        checkLocationPermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregisterQuietly(bus10, SaveListArticleMapActivity.this);
        if (sensorManager != null) {
            sensorManager.stop();
        }
    }

    @Subscribe
    public void onFetchSpotArticle(ArticleListEvent event) {
        // Events for other requesters on the shared bus are dropped.
        if (!event.isOwnEvent(this)) {
            return;
        }
        if (event.getTarget() == null ||
                !event.getTarget().hasListData()) {

            return;
        }

        articles = ((ArticleList) event.getTarget()).getItems();

        final List<String> ids=new ArrayList<>();

        for(Article article:articles){
            if(article.getRelation()==null||article.getRelation().getSpots()==null) continue;
            for(SpotRelation spotRelation:article.getRelation().getSpots()){
                ids.add(spotRelation.getCode());
            }
        }


        // Builds one article per spot in spot order so that pager page i matches marker i. Each
        // matching article is inserted at index spotIdx. If a spot matches none, a blank Article
        // fills its slot once the last article has been checked. Example: spots A, B and articles
        // x (linked to A), y (linked to nothing) give [x, blank].
        List<Article> sortedArticles=new ArrayList<>();

        for(int spotIdx=0;spotIdx<spots.size();spotIdx++){
            final Spot spot = spots.get(spotIdx);
            for(int articleIdx=0;articleIdx<articles.size();articleIdx++){
                final Article article= articles.get(articleIdx);

                if(article.getRelation()!=null&&article.getRelation().getSpots()!=null) {

                    for(SpotRelation spotRelation: article.getRelation().getSpots()) {


                        // The break ends only the scan of one article's spot links; later articles
                        // are still compared against the same spot.
                        if(spotRelation.getCode().equals(spot.getCode())) {
                            sortedArticles.add(spotIdx,article);
                            break;
                        }
                    }
                }


                if(articleIdx==articles.size()-1&&sortedArticles.size()<=spotIdx)
                {
                    sortedArticles.add(spotIdx,new Article());
                }
            }
        }

        // The adapter is created once and reused for later pages. It gets the spots and the sorted
        // articles and is set on the pager again.
        if (pagerAdapter == null) {
            pagerAdapter = new SaveListMapPagerAdapter(getSupportFragmentManager(), this);
        }

        pagerAdapter.notifyDataSetChanged();

        pagerAdapter.setSpots(this.spots);
        pagerAdapter.setArticles(sortedArticles);


        pager.setAdapter(pagerAdapter);
        pager.setVisibility(View.VISIBLE);
        // Page 0 matches the first marker, which loadSpotMarkers selected.
        pager.setCurrentItem(0);

    }

    @Subscribe
    public void onLocationEvent(LocationEvent event) {
        Logger.debug(this, "location:" + event.location.toString());

        // Only a cached fix moves the camera; every event still updates the user-location layer
        // and enables the spot-focus button again.
        if (event.cached) {
            NTMapPosition.Builder posBuilder = NTMapPosition.builder();
            posBuilder.setLocation(new NTGeoLocation(event.location.getLatitude(), event.location.getLongitude()));
            posBuilder.setAngle(0.0F);
            posBuilder.setZoom(map.getZoom());
            NTMapPosition pos = posBuilder.build();
            map.animateToPosition(pos, new NTAnimationOption(300L, NTAnimationOption.NTAnimationInterpolatorType.LINEAR), null);
        }

        viewModel.updateUserLocation(event.location, map);

        mapFocusSpot.setEnabled(true);


    }

    @Override
    public void onAzimuthChanged(float azimuth) {
        // The heading is only stored; it reaches the map with the next location update.
        viewModel.setHeading(azimuth);
    }

}
