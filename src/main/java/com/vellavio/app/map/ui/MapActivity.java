/*
 * Shows a set of spots on a map, with a swipeable card pager underneath, and keeps the two in step
 * by index. Spots arrive either as one serialized spot in the intent or as spot codes looked up
 * through a requester whose reply comes over the event bus. After a list arrives, one
 * first-article request goes out per spot, and each reply rebuilds the pager. Marker taps move the
 * pager; a settling swipe or the spot button moves the map; the toolbar menu shares the current
 * spot or goes home. spots, locations and articles are parallel lists indexed by pager position.
 */
package com.vellavio.app.map.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.map.ui.component.SpotPagerFragment;
import com.vellavio.app.map.ui.manager.MapButtonManager;
import com.vellavio.app.map.ui.manager.MapManager;
import com.vellavio.app.roottab.ui.RootTabLayoutActivity;
import com.vellavio.app.spot.ui.SpotDetailActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Article;
import com.vellavio.model.entity.ArticleList;
import com.vellavio.model.entity.Coordinate;
import com.vellavio.model.entity.Spot;
import com.vellavio.model.entity.SpotList;
import com.vellavio.model.event.ArticleListEvent;
import com.vellavio.model.event.ShareSNSEvent;
import com.vellavio.model.event.SpotListEvent;
import com.vellavio.model.requester.ArticleRequester;
import com.vellavio.model.requester.ArticleSpotRequester;
import com.vellavio.model.requester.ShareSNSRequester;
import com.vellavio.util.ShareHelper;
import com.sysazo.components.common.location.NTGeoLocation;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MapActivity extends PlatActivity
        implements ViewPager.OnPageChangeListener, Toolbar.OnMenuItemClickListener, MapManager.OnSpotMarkerClickListener,
        MapButtonManager.OnSpotButtonClickListener {
    /**
     * Intent extra keys read in onCreate, loadSpots and setupPager; each factory method below sets
     * a different subset of them.
     */
    public static final String KEY_SPOT_CODE_LIST = "MapActivity.KEY_SPOT_CODE_LIST";
    public static final String KEY_PAGE_TOUCH_ENABLED = "MapActivity.KEY_PAGE_TOUCH_ENABLED";
    public static final String KEY_PAGE_FROM_EVENT = "MapActivity.KEY_PAGE_FROM_EVENT";
    public static final String KEY_PAGE_FROM_ASOVIEW = "MapActicity.KEY_PAGE_FROM_ASOVIEW";
    public static final String KEY_ASOVIEW_SPOT = "MapActivity.KEY_ASOVIEW_SPOT";

    /**
     * Registered on either onCreate path and unregistered in onDestroy; it delivers the spot-list,
     * article and share events handled below.
     */
    @Inject
    Bus bus8;

    @Inject
    ArticleSpotRequester articleSpotRequester;

    @Inject
    ShareSNSRequester shareSNSRequester;

    @BindView(R.id.pager)
    ViewPager mPager;

    @BindView(R.id.common_progress_view)
    CommonProgressLayer mProgressView;

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    @BindView(R.id.map_provider_name)
    TextView map_provider_name;
    /**
     * spots, locations and articles share pager indexes; articles may hold null where a spot's
     * article has not arrived or came back empty.
     */
    private List<Spot> spots;
    private List<String> spotCodes;
    private List<NTGeoLocation> locations;
    private List<Article> articles;

    private SpotListPagerAdapter pagerAdapter;
    private MapManager mapManager;

    /**
     * Set to MapManager.DEFAULT_LOCATION the first time a page is built and not changed elsewhere
     * in this class; every page receives its coordinates.
     */
    private NTGeoLocation currentLocation;

    public static Intent createIntent(FragmentActivity fromActivity, ArrayList<String> spotCodes) {
        Intent intent = new Intent(fromActivity, MapActivity.class);
        intent.putStringArrayListExtra(KEY_SPOT_CODE_LIST, spotCodes);
        // Page touch is off when opened from SpotDetailActivity and on when opened from any other
        // activity.
        intent.putExtra(KEY_PAGE_TOUCH_ENABLED, !(fromActivity instanceof SpotDetailActivity));
        return intent;
    }

    //Pass the spot from AsoView

    public static Intent createAsoViewIntent(FragmentActivity fromActivity, Spot spot) {
        Intent intent = new Intent(fromActivity, MapActivity.class);
        // The spot travels as a Serializable extra and no code list is set, so onCreate takes the
        // branch that makes no spot lookup.
        intent.putExtra(KEY_ASOVIEW_SPOT, spot);
        intent.putExtra(KEY_PAGE_FROM_ASOVIEW, true);
        return intent;
    }

    public static Intent createEventIntent(FragmentActivity fromActivity, ArrayList<String> spotCodes) {
        Intent intent = new Intent(fromActivity, MapActivity.class);
        intent.putStringArrayListExtra(KEY_SPOT_CODE_LIST, spotCodes);
        intent.putExtra(KEY_PAGE_TOUCH_ENABLED, !(fromActivity instanceof SpotDetailActivity));
        // Same extras as createIntent, plus the KEY_PAGE_FROM_EVENT flag.
        intent.putExtra(KEY_PAGE_FROM_EVENT, true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map);
        ((PlatApplication) getApplication()).inject(this);
        // Runs after setContentView so the bound view ids exist, and after injection so bus8 and
        // the requesters are ready before they are used below.
        ButterKnife.bind(this);

        // The activity is both the marker and the spot-button listener, so map taps come back into
        // onSpotSelected and onSpotButtonClick.
        mapManager = new MapManager(this);

        mapManager.setOnSpotMarkerClickListener(this);

        mapManager.setOnSpotButtonClickListener(this);

        setupToolbar();

        // Asks for fine location when it is not yet granted; setup continues without waiting for
        // the answer.
        requestLocationPermission();

        // With KEY_PAGE_FROM_ASOVIEW set, the single spot is shown at once: one spot, one
        // location, and a pager with no articles, since no article requests are made on this path.
        if (getIntent().getBooleanExtra(KEY_PAGE_FROM_ASOVIEW, false)) {
            Spot aso_viewSpot = (Spot) getIntent().getSerializableExtra(KEY_ASOVIEW_SPOT);
            ArrayList<Spot> aso_view = new ArrayList<Spot>();
            aso_view.add(aso_viewSpot);
            this.spots = aso_view;
            locations = new ArrayList<>();
            Coordinate spotLoc = aso_viewSpot.getCoordinate();
            locations.add(new NTGeoLocation(spotLoc.getLat(), spotLoc.getLon()));
            mapManager.showSpots(locations);
            map_provider_name.setText(aso_viewSpot.getMap_provider());
            setupPager();
            // Each onCreate path registers exactly once, here or in loadSpots, which matches the
            // single unregister in onDestroy.
            bus8.register(this);
        } else {
            loadSpots();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus8.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initMap runs on every resume, after onCreate has already handed the spot locations to
        // mapManager.
        mapManager.initMap();
    }

    private void loadSpots() {
        showLoading();
        spotCodes = getIntent().getStringArrayListExtra(KEY_SPOT_CODE_LIST);

        // Registered before the request is sent, so the SpotListEvent reply cannot arrive before
        // this activity is listening.
        bus8.register(this);
        // A null or empty code list skips the request and shows a not-found message with a retry
        // tap instead.
        if (spotCodes != null && !spotCodes.isEmpty()) {
            articleSpotRequester.searchSpotsByList(this, spotCodes);
        } else {
            mProgressView.showMessage(R.string.string_not_found_data_error, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    articleSpotRequester.searchSpotsByList(this, spotCodes);
                    mProgressView.showSpinner();
                }
            });
        }
    }

    private void setupToolbar() {
        mToolbar.setTitleTextColor(getResources().getColor(R.color.baseWhiteColor));
        mToolbar.setNavigationIcon(R.drawable.arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Menu taps reach onMenuItemClick through the listener set on the next line.
        mToolbar.inflateMenu(R.menu.map);
        mToolbar.setOnMenuItemClickListener(this);
    }

    /*
     * 初回HTTP通信時の処理
     * */
    @Subscribe
    public void onArticleSpotListFetched(SpotListEvent event) {
        // Other requesters share the bus, so events that isOwnEvent does not tie to this activity
        // are dropped.
        if (!event.isOwnEvent(this)) return;
        hideLoading();
        mProgressView.hide();
        // Refresh and read-more failures only show a toast; a first-load failure replaces the
        // content with a retry message that sends the same codes again.
        if (!event.isSuccess()) {
            if (event.getForceRefresh()) {
                showToast(R.string.string_user_operation_request_error);
            } else if (event.getReadMore()) {
                showToast(R.string.string_user_operation_request_error);
            } else {
                mProgressView.showMessage(R.string.string_network_error_with_retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        articleSpotRequester.searchSpotsByList(MapActivity.this, spotCodes);
                        mProgressView.showSpinner();
                    }
                });
            }
            return;
        }

        SpotList newSpots = event.getTarget();
        spots = newSpots.getItems();
        // A missing or empty list shows a toast and finishes, so nothing below runs without spots.
        if(spots == null || spots.isEmpty()){
            Toast.makeText(this, R.string.map_no_spot_toast, Toast.LENGTH_SHORT).show();
            finish();
        }else {
            locations = new ArrayList<>();
            for (final Spot spot : spots) {
                Coordinate spotLoc = spot.getCoordinate();
                locations.add(new NTGeoLocation(spotLoc.getLat(), spotLoc.getLon()));
                // The provider label is overwritten on each pass, so it ends up showing the last
                // spot's provider.
                map_provider_name.setText(spot.getMap_provider());
            }
            mapManager.showSpots(locations);

            //小記事取得処理（小記事を取得してviewpagerに通知する）
            articles = new ArrayList<>();
            // articles is reset just before the requests go out, so replies fill a fresh list.
            fetchSpotArticles();
        }
    }

    /*
    * 小記事取得処理（小記事を取得してviewpagerに通知する）
    * */
    private void fetchSpotArticles() {
        // Each request is tagged mapSpotArticle:i, for example mapSpotArticle:2 for the third
        // spot; the handler places each reply by its tag, not by when it arrives.
        for (int i = 0; i < spots.size(); i++) {
            new ArticleRequester(this).searchFirstArticleInSpot(bus8,
                    spots.get(i).getProvId(), spots.get(i).getSpotId(), "mapSpotArticle:" + String.valueOf(i));
        }
    }

    @Subscribe
    public void onFetchSpotArticle(ArticleListEvent event) {
        // Splitting mapSpotArticle:2 gives [mapSpotArticle, 2]; events with any other prefix
        // return early.
        final String[] curEventKeys = event.getText().split(":");
        if (!(curEventKeys[0].equals("mapSpotArticle"))) {
            return;
        }
        int position = Integer.parseInt(curEventKeys[1]);
        // A missing or empty result leaves the slot as it is, but the pager is still rebuilt.
        if (event.getTarget() != null) {
            if (event.getTarget().getItems() != null && !event.getTarget().getItems().isEmpty()) {
                ArticleList curArticles = event.getTarget();
                Article article = curArticles.getItems().get(0);
                // Pads with nulls so set works past the end: with size 0 and position 2, three
                // nulls are added for indexes 0, 1 and 2, then index 2 is replaced.
                while (articles.size() <= position) {
                    articles.add(null);
                }
                articles.set(position, article);
            }
        }
        // Runs once per reply, so n spots lead to n pager rebuilds.
        setupPager();
    }

    /*
    * viewpager初期化処理
    * */
    private void setupPager() {
        mProgressView.hide();
        hideLoading();

        // Created once and reused across every rebuild.
        if (pagerAdapter == null) {
            pagerAdapter = new SpotListPagerAdapter(getSupportFragmentManager());
        }
        // This runs before setSpots, so it loops over the spots from the previous rebuild, or over
        // none the first time.
        pagerAdapter.prepareFragments(mPager); // 消した後に再追加することが必要
        pagerAdapter.notifyDataSetChanged();
        pagerAdapter.setTouchEnabled(getIntent().getBooleanExtra(KEY_PAGE_TOUCH_ENABLED, true));
        pagerAdapter.setSpots(spots);
        pagerAdapter.setArticles(articles);
        // Setting the adapter again, together with POSITION_NONE, rebuilds every page with the
        // current spots and articles.
        mPager.setAdapter(pagerAdapter);
        mPager.addOnPageChangeListener(this);
    }

    @Override
    public void onSpotSelected(int index) {
        mPager.setCurrentItem(index);
        getAnalyticsSender().sendEvent(this, R.string.ga_action_map_spot_marker_buton);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // スクロール処理する度に呼ばれる
        if (state == 2) {
            // State 2 is ViewPager.SCROLL_STATE_SETTLING, so the map moves once per swipe, to the
            // location of the page the pager is settling on.
            int index = mPager.getCurrentItem();
            this.mapManager.moveToSpot(index, locations.get(index));
        }
    }

    @Override
    public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pos) {
        // スクロールした後に呼ばれる
    }

    @Override
    public void onSpotButtonClick() {
        // Re-centers the map on the page now shown, the same move a settled swipe makes.
        int index = mPager.getCurrentItem();
        mapManager.moveToSpot(index, locations.get(index));
        getAnalyticsSender().sendEvent(this, R.string.ga_action_map_spot_focus_buton);
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                /*
                * SNS Share Logic
                * */
                if (spots == null || mPager.getAdapter() == null || mPager.getCurrentItem() >= spots.size())
                    break;

                // The guard above keeps this index inside spots; codes starting with parking show
                // a toast instead of sharing.
                Spot currentSpot = spots.get(mPager.getCurrentItem());
                if (currentSpot.getCode() != null && currentSpot.getCode().startsWith("parking")) {
                    Toast.makeText(this, getString(R.string.sns_share_disable_spot), Toast.LENGTH_LONG).show();
                } else {
                    // general spot content (type spot)
                    shareSNSRequester.shareContents(this, currentSpot.getMapUrl(), currentSpot.getName());
                    // The share chooser itself opens in onSnsTextDecided when a ShareSNSEvent for
                    // this activity arrives.
                    getAnalyticsSender().sendShareSns(this, currentSpot.getName(), currentSpot.getMapUrl());
                }
                break;
            case R.id.action_home:
                startActivity(RootTabLayoutActivity.createIntent(this));
                getAnalyticsSender().sendEvent(this, R.string.ga_action_menu_icon_home);
                break;
        }
        // Returns true for every item, unknown ids included, so each click counts as handled.
        return true;
    }

    @Subscribe
    public void onSnsTextDecided(ShareSNSEvent event) {
        if (!event.isOwnEvent(this)) return;
        hideLoading();
        // A failure shows a toast; on success a chooser is built from the event's share text.
        if (!event.isSuccess()) {
            showToast(R.string.string_network_error_with_retry);
            return;
        }
        startActivity(ShareHelper.createShareChooser(event.getTarget().getShareText()));
    }


    private boolean requestLocationPermission() {

        // Runtime checks apply only from API 23 (M); on older versions the permission is granted
        // at install and true is returned. It returns false only when a request was just made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                return false;
            }
        }
        return true;
    }


    /**
     * Inner class so getItem can read and set the activity's currentLocation; it keeps its own
     * references to the spot and article lists passed in by setupPager.
     */
    public class SpotListPagerAdapter extends FragmentStatePagerAdapter {

        private List<Spot> spots;
        private List<Article> articles;
        private boolean touchEnabled;

        public SpotListPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setArticles(List<Article> articles) {
            this.articles = articles;
        }

        public void setSpots(List<Spot> spots) {
            this.spots = spots;
        }

        public void setTouchEnabled(boolean enabled) {
            touchEnabled = enabled;
        }

        @Override
        public Fragment getItem(int i) {
            // Pages share one location, filled in lazily from the map default.
            if (currentLocation == null) {
                currentLocation = new NTGeoLocation(MapManager.DEFAULT_LOCATION);
            }
            // A page without an article gets null: with 3 spots and articles [a0, null], page 2
            // gets null from the size check and page 1 gets the null stored in the list.
            if (articles == null || articles.isEmpty() || articles.size() <= i) {
                return SpotPagerFragment.newInstance(spots.get(i), null, currentLocation.getLatitudeMillSec(),
                        currentLocation.getLongitudeMillSec(), touchEnabled);
            } else {
                return SpotPagerFragment.newInstance(spots.get(i), articles.get(i), currentLocation.getLatitudeMillSec(),
                        currentLocation.getLongitudeMillSec(), touchEnabled);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every existing page as stale, so notifyDataSetChanged recreates
            // them all instead of keeping old fragments.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Zero until setSpots receives a non-null list.
            return (spots != null ? spots.size() : 0);
        }

        /**
         * Creates and then destroys each page, so cached fragment state is cleared
         * before new data is bound. Errors are ignored so one failing page does not stop setup.
         */
        public void prepareFragments(ViewPager pager) {
            for (int i = 0; i < getCount(); i++) {
                try {
                    final Object obj = instantiateItem(pager, i);
                    if (obj != null) {
                        destroyItem(pager, i, obj);
                    }
                } catch (Exception ex) {
                    // Ignore exception
                }
            }
        }
    }
}
