/*
 * Shows the detail screen for one event spot passed in through the launching Intent, with its
 * info, a map preview, related articles, nearby parking and save and share actions. onCreate
 * injects dependencies, binds views, registers on the Otto bus and fires four asynchronous
 * requests. Every result comes back as a bus event, and each @Subscribe handler first drops events
 * that isOwnEvent rejects before filling its own section. spotDetail stays null until the
 * spot-detail reply succeeds, and the save, share and click handlers read from it. Saved state is
 * queried through MySpotRequester on every resume and again after the detail arrives, and insert,
 * delete and select replies all land in onMySpotFetched.
 */
package com.vellavio.app.spot.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.app.article.ui.ArticleActivity;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.map.ui.MapActivity;
import com.vellavio.app.map.ui.manager.MapManager;
import com.vellavio.app.navicon.ui.NaviconAttentionDialogFragment;
import com.vellavio.app.review.ui.SavedReviewAlertActivity;
import com.vellavio.app.roottab.ui.RootTabLayoutActivity;
import com.vellavio.app.spot.ui.component.AroundSpotArticleHorizontalScrollItem;
import com.vellavio.app.spot.ui.component.SaveSpotButton;
import com.vellavio.app.spot.ui.parking.ParkingAroundSpotListAdapter;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Article;
import com.vellavio.model.entity.ArticleList;
import com.vellavio.model.entity.Coordinate;
import com.vellavio.model.entity.EventSpot;
import com.vellavio.model.entity.EventSpotList;
import com.vellavio.model.entity.Parking;
import com.vellavio.model.entity.ParkingList;
import com.vellavio.model.entity.Provider;
import com.vellavio.model.entity.SpotDetail;
import com.vellavio.model.entity.Text;
import com.vellavio.model.event.ArticleListEvent;
import com.vellavio.model.event.EventSpotListEvent;
import com.vellavio.model.event.MySpotEvent;
import com.vellavio.model.event.ParkingListEvent;
import com.vellavio.model.event.ShareSNSEvent;
import com.vellavio.model.notifievent.SaveSpotListRefreshEvent;
import com.vellavio.model.requester.ArticleRequester;
import com.vellavio.model.requester.EventRequester;
import com.vellavio.model.requester.MySpotRequester;
import com.vellavio.model.requester.ParkingListRequester;
import com.vellavio.model.requester.ShareSNSRequester;
import com.vellavio.oss.picasso.ImageLoader;
import com.vellavio.util.Logger;
import com.vellavio.util.PreferenceUtil;
import com.vellavio.util.ShareHelper;
import com.vellavio.util.ViewUtil;
import com.sysazo.components.common.location.NTGeoLocation;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EventSpotDetailActivity extends PlatActivity implements Toolbar.OnMenuItemClickListener,
                                                                     AroundSpotArticleHorizontalScrollItem.OnElementHorizontalScrollItemClickListener
{
    /**
     * createIntent stores the EventSpot under this key and onCreate reads it back, so both sides
     * must use the same constant.
     */
    private static final String KEY_SPOT = "SpotDetailActivity.KEY_SPOT";

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    @BindView(R.id.map_provider_name)
    TextView mMapProviderName;
    @BindView(R.id.common_progress_view)
    CommonProgressLayer mProgressView;

    @BindView(R.id.spot_detail_view)
    ViewGroup mSpotDetailViewGroup;
    @BindView(R.id.spot_ruby_name)
    TextView mSpotRubyName;
    @BindView(R.id.spot_name)
    TextView mSpotName;
    @BindView(R.id.spot_category)
    TextView mCategory;
    @BindView(R.id.spot_address)
    TextView mAddress;
    @BindView(R.id.spot_tel)
    TextView mTel;

    @BindView(R.id.btn_spot_lp_reserve_tel)
    ImageView mReserveTelButton;
    @BindView(R.id.text_spot_lp_reserve_tel)
    TextView mReserveTelText;
    @BindView(R.id.text_safari_search)
    TextView mSearchSafariTextView;
    @BindView(R.id.layout_spot_lp_reserve_tel)
    ViewGroup mSpotLpReserveLayout;
    @BindView(R.id.spot_btn_map)
    ImageView mMapButton;
    @BindView(R.id.spot_btn_tel)
    ImageView mTelButton;

    @BindView(R.id.spot_detail_info_layout)
    View mSpotDetailInfoView;

    @BindView(R.id.article_this_spot_container)
    ViewGroup articleThisSpotContainer;
    @BindView(R.id.article_this_spot_scroll_layer)
    ViewGroup articleThisSpotLayer;
    @BindView(R.id.article_around_spot_container)
    ViewGroup articleAroundSpotContainer;
    @BindView(R.id.article_around_spot_scroll_layer)
    ViewGroup articleAroundSpotLayer;
    @BindView(R.id.article_this_spot_progress)
    CommonProgressLayer articleThisSpotProgress;
    @BindView(R.id.article_around_spot_progress)
    CommonProgressLayer articleAroundSpotProgress;
    @BindView(R.id.article_this_spot_area)
    ViewGroup articleThisSpotArea;
    @BindView(R.id.article_around_spot_area)
    ViewGroup articleAroundSpotArea;

    @BindView(R.id.parking_around_spot_container)
    ViewGroup parkingAroundSpotContainer;
    @BindView(R.id.parking_around_spot)
    RecyclerView parkingAroundSpot;

    @Inject
    Bus bus;
    @Inject
    EventRequester eventRequester;
    @Inject
    MySpotRequester mySpotRequester;
    @Inject
    ShareSNSRequester shareSnsRequester;

    @Inject
    ArticleRequester articleRequester;
    @Inject
    ArticleRequester thisSpotArticleRequester;
    @Inject
    ParkingListRequester parkingListRequester;

    @BindView(R.id.button_save_spot)
    SaveSpotButton saveSpotButton;

    @Inject
    ImageLoader imageLoader;

    /**
     * Taken from the launching Intent in onCreate; the request methods and loadSavedState
     * dereference it, so the activity must be started with an intent that carries this extra, as
     * createIntent builds.
     */
    EventSpot eventSpot;
    @BindView(R.id.image_spot)
    ImageView spotImage;

    /**
     * Null until onSpotDetailFetched receives a non-empty result; the share and save handlers skip
     * their work while it is null.
     */
    private SpotDetail spotDetail;
    private MapManager mapManager;
    /**
     * Replaced with a new adapter each time showParkingAroundSpots receives rows.
     */
    ParkingAroundSpotListAdapter parkingAdapter;
    
    @Override protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_spot_detail);
        ((PlatApplication)getApplication()).inject(this);
        // Must follow setContentView, since binding looks the annotated views up in the inflated
        // layout, and must precede every call below that touches those views.
        ButterKnife.bind(this);
        mapManager = new MapManager(this);

        // getSerializableExtra returns null when the extra is absent, and the calls that follow
        // dereference the result.
        eventSpot = (EventSpot)getIntent().getSerializableExtra(KEY_SPOT);

        setupToolbar();

        // Registers this activity on the bus before the three requests below are sent, since their
        // results reach the activity only as bus events.
        registerAndFetchSpot();

        requestThisSpotArticles();
        requestAroundSpotArticles();

        requestParkingAroundSpots();
    }

    /**
     * The navigation icon closes the screen, and taps on the inflated menu items are routed to
     * onMenuItemClick.
     */
    private void setupToolbar() {
        mToolbar.setTitleTextColor(getResources().getColor(R.color.baseWhiteColor));
        mToolbar.setNavigationIcon(R.drawable.arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v) {
                finish();
            }
        });

        mToolbar.inflateMenu(R.menu.spot_detail);
        mToolbar.setOnMenuItemClickListener(this);
    }

    /**
     * Balances the single bus.register made from onCreate, so no subscriber method runs against a
     * destroyed activity.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    /**
     * Re-queries the saved state on every resume so the save button reflects changes made on other
     * screens; the reply arrives as a SELECT MySpotEvent.
     */
    @Override protected void onResume() {
        super.onResume();

        loadSavedState();
        mapManager.initMap();
    }

    private void loadSavedState() {
        mySpotRequester.selectSpot(this, eventSpot.getProvId(), eventSpot.getSpotId());
    }

    /**
     * Sharing needs both spotDetail and eventSpot; the loading indicator shown here is hidden in
     * onSnsTextDecided. Returns true for every item, including ids that match no case.
     */
    @Override public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                if (spotDetail != null && eventSpot != null) {
                    showLoading();
                    getAnalyticsSender().sendShareSns(this, spotDetail.getName(), spotDetail.getSpotDetailUrl());
                    shareSnsRequester.shareContents(this, spotDetail.getSpotDetailUrl(), spotDetail.getName());
                }
                break;

            case R.id.action_home:
                getAnalyticsSender().sendEvent(this, R.string.ga_action_menu_icon_home);
                startActivity(RootTabLayoutActivity.createIntent(this));
                break;
        }
        return true;
    }

    /**
     * Drops replies meant for another subscriber, then compares the spot code sent by
     * requestParkingAroundSpots with the event detail, so a reply for a different spot is ignored.
     */
    @Subscribe
    public void onParkingListFetched(ParkingListEvent event) {
        if (!event.isOwnEvent(this)) return;

        if (!eventSpot.getCode().equals(event.getDetail())) {
            return;
        }

        ParkingList parkinglist = event.getTarget();
        // A null list, null items or zero items all hide the whole parking section.
        if (parkinglist == null || parkinglist.getItems() == null || parkinglist.getItems().isEmpty()) {
            parkingAroundSpotContainer.setVisibility(View.GONE);
        }
        else {
            parkingAroundSpotContainer.setVisibility(View.VISIBLE);
            showParkingAroundSpots(parkinglist.getItems());
        }
    }

    /**
     * Both article requests answer with the same event type; only a reply tagged "thisSpot" goes
     * to the this-spot section, and any other text, null included, is treated as the
     * nearby-articles reply.
     */
    @Subscribe
    public void onArticleListFetched(ArticleListEvent event) {
        if (!event.isOwnEvent(this)) return;

        if ("thisSpot".equals(event.getText())) {
            showThisSpotArticles(event);
        }
        else {
            showAroundSpotArticles(event);
        }
    }

    @Subscribe
    public void onSpotDetailFetched(EventSpotListEvent event) {
        if (!event.isOwnEvent(this)) {
            return;
        }
        // The spinner is hidden for success and failure alike; the failure paths below may replace
        // it with a message.
        mProgressView.hide();

        EventSpotList eventSpotList = event.getTarget();
        // Failure means an unsuccessful event or a null or empty item list. A forced refresh or a
        // read-more failure only shows a toast; any other failure shows a retry message whose
        // click resends searchByCode with the keyword and area carried by the event and shows the
        // spinner again.
        if (!event.isSuccess() || eventSpotList.getItems() == null || eventSpotList.getItems().size() == 0) {
            if (event.getForceRefresh()) {
                showToast(R.string.string_user_operation_request_error);
            }
            else if (event.getReadMore()) {
                showToast(R.string.string_user_operation_request_error);
            }
            else {
                mProgressView.showMessage(R.string.string_network_error_with_retry, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        eventRequester.searchByCode(EventSpotDetailActivity.this, event.getKeyword(), event.getArea());
                        mProgressView.showSpinner();
                    }
                });
            }
            return;
        }

        // Only the first item of the result is used; any later items are ignored.
        EventSpot spot = eventSpotList.getItems().get(0);
        spotDetail = spot.convertToSpotDetail();

        // The map position comes from the intent's eventSpot, not from the fetched item. When both
        // decimal values are exactly 0, as with lat 0.0 and lon 0.0, the integer coordinates are
        // used instead; a point with only one zero axis keeps its decimal values.
        Coordinate coord = eventSpot.getCoord();
        NTGeoLocation location = new NTGeoLocation(coord.getLat(), coord.getLon());
        if (coord.getLat() == 0 && coord.getLon() == 0) {
            location = new NTGeoLocation(coord.getIntLat(), coord.getIntLon());
        }

        if (mapManager == null) {
            mapManager = new MapManager(this);
        }
        // The preview is placed without moving the camera and then made non-interactive.
        mapManager.showSpotWithoutCamera(location);
        mapManager.setMapEnabled(false);

        // Refreshes the saved state now that the detail exists, then fills the header fields
        // before building the detail rows.
        loadSavedState();
        bindSpotInfo();
        showSpotDetails();
    }

    /**
     * Each text field goes through setTextOrHide, so a null or empty value hides that view instead
     * of showing a blank line.
     */
    private void bindSpotInfo() {
        setTextOrHide(mSpotRubyName, spotDetail.getRuby());
        setTextOrHide(mSpotName, spotDetail.getName());
        setTextOrHide(mCategory, spotDetail.getDetailCategoryName());

        setTextOrHide(mAddress, spotDetail.getAddressName());
        setTextOrHide(mTel, spotDetail.getDisplayPhone());

        // The image is loaded only for a non-empty URL; otherwise the view is collapsed with GONE.
        if (spotDetail.getMainImageUrl() != null && !spotDetail.getMainImageUrl().isEmpty()) {
            imageLoader.loadCenterCrop(spotImage, spotDetail.getMainImageUrl());
            spotImage.setVisibility(View.VISIBLE);
        }
        else {
            spotImage.setVisibility(View.GONE);
        }

        // The browser-search link is shown only when a search URL exists, which onClickParts
        // relies on when it parses that URL.
        if (spotDetail.getSafariUrl() != null && !spotDetail.getSafariUrl().isEmpty()) {
            mSearchSafariTextView.setVisibility(View.VISIBLE);
        }
        else {
            mSearchSafariTextView.setVisibility(View.GONE);
        }

        // Copies the visibility decided by the setTextOrHide calls above, so these lines must stay
        // after them; a hidden address also hides the map button, and a hidden number hides the
        // call button.
        mMapButton.setVisibility(mAddress.getVisibility());
        mTelButton.setVisibility(mTel.getVisibility());


        // Only a null reserve number hides the layout. Because a fixed suffix is appended, the
        // text is non-empty even for an empty string, so any non-null value shows both the text
        // and its button.
        if (spotDetail.getReserveTel() != null) {
            // 店舗Pの電話番号を設定。それ以外は隠す
            setTextOrHide(mReserveTelText, spotDetail.getReserveTel() + "（予約専用）");
            mReserveTelButton.setVisibility(mReserveTelText.getVisibility());

            mSpotLpReserveLayout.setVisibility(View.VISIBLE);
        } else {
            mSpotLpReserveLayout.setVisibility(View.GONE);
        }

        // When no provider name is given, the view is left as the layout defined it rather than
        // hidden.
        if (!TextUtils.isEmpty(spotDetail.getMapProvider())) {
            setTextOrHide(mMapProviderName, getResources().getString(R.string.map_provider_name, spotDetail.getMapProvider()));
        }
    }

    /**
     * The "thisSpot" tag is echoed back in the ArticleListEvent text and is what routes the reply
     * in onArticleListFetched.
     */
    private void requestThisSpotArticles() {
        articleThisSpotProgress.showSpinner();
        thisSpotArticleRequester.searchArticlesInSpot(this, eventSpot.getProvId(), eventSpot.getSpotId(), "thisSpot");
    }

    /**
     * Hides the spinner first; a failed event or a list without data hides the whole
     * nearby-articles area.
     */
    private void showAroundSpotArticles(ArticleListEvent event) {

        final ArticleList articleList = event.getTarget();
        articleAroundSpotProgress.hide();
        if (!event.isSuccess() || !articleList.hasListData()) {
            articleAroundSpotArea.setVisibility(View.GONE);
            return;
        }

        // Each article becomes one inflated horizontal item appended to the container, with this
        // activity as its click listener.
        for (Article article : articleList.getItems()) {
            final AroundSpotArticleHorizontalScrollItem item = (AroundSpotArticleHorizontalScrollItem)getLayoutInflater().inflate(R.layout.scroll_element_articles, null);
            item.setArticle(article);
            item.setOnElementHorizontalScrollItemClickListener(this);

            articleAroundSpotContainer.addView(item);

            //高さ調整
            ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // Runs after the item's first layout pass, when its height is known, and
                    // raises the scroll layer to the tallest item seen so far; it never shrinks
                    // it. Example: items measured at 120 px and then 150 px against a layer height
                    // of 0 give 120 and then 150.
                    int height = item.getHeight();
                    ViewGroup.LayoutParams params = articleAroundSpotLayer.getLayoutParams();

                    Logger.verbose(this, "height:" + height + ",paramheight:" + params.height);
                    if (height > params.height) {
                        params.height = height;
                        Logger.verbose(this, "setHeight");
                        articleAroundSpotLayer.setLayoutParams(params);
                    }

                    // Removing the listener makes it run once per item; releases before Jelly Bean
                    // only offer the older method name.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        item.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        item.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            };
            item.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    /**
     * Same flow as showAroundSpotArticles, applied to the this-spot container, scroll layer,
     * progress view and area.
     */
    private void showThisSpotArticles(ArticleListEvent event) {

        final ArticleList articleList = event.getTarget();
        articleThisSpotProgress.hide();
        if (!event.isSuccess() || !articleList.hasListData()) {
            articleThisSpotArea.setVisibility(View.GONE);
            return;
        }

        for (Article article : articleList.getItems()) {
            final AroundSpotArticleHorizontalScrollItem item = (AroundSpotArticleHorizontalScrollItem)getLayoutInflater().inflate(R.layout.scroll_element_articles, null);

            item.setArticle(article);
            item.setOnElementHorizontalScrollItemClickListener(this);

            articleThisSpotContainer.addView(item);

            //高さ調整
            ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    int height = item.getHeight();
                    ViewGroup.LayoutParams params = articleThisSpotLayer.getLayoutParams();

                    Logger.verbose(this, "height:" + height + ",paramheight:" + params.height);
                    if (height > params.height) {
                        params.height = height;
                        Logger.verbose(this, "setHeight");
                        articleThisSpotLayer.setLayoutParams(params);
                    }

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        item.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        item.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            };
            item.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    /**
     * No spinner is shown for parking; the container's visibility is decided only when
     * onParkingListFetched receives the reply.
     */
    private void requestParkingAroundSpots() {
        // The code sent here is compared with the event detail in onParkingListFetched.
        parkingListRequester.searchParkingByCoordinate(this, eventSpot.getCode(), eventSpot.getCoord());
    }

    /**
     * No text tag is passed, so the reply takes the non-"thisSpot" branch in onArticleListFetched;
     * the decimal coordinates are sent with 500 as the range value.
     */
    private void requestAroundSpotArticles() {
        articleAroundSpotProgress.showSpinner();
        Coordinate coord = eventSpot.getCoord();
        articleRequester.searchArticlesNearby(this, coord.getLat(), coord.getLon(), 500);
    }

    /**
     * onParkingListFetched only calls this with a non-empty list, but the check here still hides
     * the section for a null or empty list.
     */
    private void showParkingAroundSpots(List<Parking> items) {

        if (items == null || items.isEmpty()) {
            parkingAroundSpotContainer.setVisibility(View.GONE);
            return;
        }

        // adjust height according to its contents
        int height = ViewUtil.dpToPx(68) * items.size();
        // Gives each row a fixed 68 dp, so 3 parkings take 204 dp converted to pixels and the list
        // shows every row without inner scrolling. A new RelativeLayout.LayoutParams replaces the
        // view's existing params, so only this width and height are carried over.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        parkingAroundSpot.setLayoutParams(params);

        parkingAdapter = new ParkingAroundSpotListAdapter(this, R.layout.list_element_parking_info_around_spot, items);
        parkingAroundSpot.setAdapter(parkingAdapter);
        parkingAdapter.notifyDataSetChanged();

        // The listener reads the Parking from the clicked view's tag, so the adapter must tag each
        // row with its item.
        parkingAdapter.setOnItemClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Parking parking = (Parking)v.getTag();
                openParkingSpot(parking);
            }
        });
    }

    /**
     * Clears earlier rows first so a repeated detail reply does not stack duplicates. Only the
     * first detail group is read, and a non-null details list must hold at least one element,
     * since get(0) is called without a size check.
     */
    private void showSpotDetails() {
        mSpotDetailViewGroup.removeAllViews();

        if (spotDetail.getDetails() != null && spotDetail.getDetails().get(0) != null) {
            List<Text> detailLists = spotDetail.getDetails().get(0).getTexts();

            if (detailLists != null && !detailLists.isEmpty()) {
                // One row per Text with its label and value, each hidden on its own when empty.
                for (Text text : detailLists) {
                    View view = getLayoutInflater().inflate(R.layout.spot_detail_list_layout, null);

                    TextView title = (TextView)view.findViewById(R.id.detail_title);
                    setTextOrHide(title, text.getLabel());

                    TextView info = (TextView)view.findViewById(R.id.detail_info);
                    setTextOrHide(info, text.getValue());
                    mSpotDetailViewGroup.addView(view);
                }
                // add spot provider info
                Provider prov = spotDetail.getDetails().get(0).getProvider();
                // The provider row is added only after the text rows and only when there is at
                // least one text; a group with a provider but no texts hides the whole section.
                if (prov != null) {
                    View view = getLayoutInflater().inflate(R.layout.spot_detail_list_layout, null);
                    TextView title = (TextView)view.findViewById(R.id.detail_title);
                    setTextOrHide(title, getResources().getString(R.string.spot_provider_name_title));

                    TextView info = (TextView)view.findViewById(R.id.detail_info);
                    setTextOrHide(info, prov.getName());
                    mSpotDetailViewGroup.addView(view);

                }
                mSpotDetailInfoView.setVisibility(View.VISIBLE);
            }
            else {
                mSpotDetailInfoView.setVisibility(View.GONE);
            }
        }
        else {
            mSpotDetailInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * Null and empty strings both hide the view; the previous text stays set, only hidden.
     */
    private void setTextOrHide(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The spinner shown here is hidden in onSpotDetailFetched. The spot id and provider id go to
     * searchByCode, while the retry path there passes the event's keyword and area instead.
     */
    private void registerAndFetchSpot() {
        mProgressView.showSpinner();
        bus.register(this);

        eventRequester.searchByCode(this, eventSpot.getSpotId(), eventSpot.getProvId());
    }

    /**
     * Opens the general SpotDetailActivity with the parking converted to a spot, rather than
     * another instance of this screen.
     */
    private void openParkingSpot(Parking parking) {
        startActivity(SpotDetailActivity.createIntent(this, parking.convertSpot(), false));
    }

    @OnClick(2131296699)
    public void onClickMap() {
        getAnalyticsSender().sendEvent(this, R.string.ga_action_spot_detail_launch_map);

        // The map receives a one-element list holding this spot's code; spotDetail must already be
        // loaded.
        ArrayList<String> spots = new ArrayList<String>();
        spots.add(spotDetail.getCode());
        Intent intent = MapActivity.createEventIntent(this, spots);
        startActivity(intent);
    }

    @OnClick(2131296774)
    public void onClickNaviconButton() {
        // Records three analytics events, then opens the attention dialog with the converted spot;
        // spotDetail must already be loaded.
        getAnalyticsSender().sendLabeledEvent(this, R.string.ga_action_spot_detail_launch_navicon, spotDetail.getName());
        getAnalyticsSender().sendSpotRegionEvent(getResources().getString(R.string.ga_aggregate_sending_navicon), spotDetail.convertSpot());
        getAnalyticsSender().sendSpotRegionEvent(getResources().getString(R.string.ga_aggregate_decide_navicon_spot), spotDetail.convertSpot());
        NaviconAttentionDialogFragment.show(getSupportFragmentManager(), spotDetail.convertSpot(), null, null, getString(R.string.ga_display_spot_detail), null);
    }

    /**
     * Five views share this handler. The browser cases build a BROWSABLE view intent wrapped in a
     * chooser and reach the shared startActivity at the end; the two dial cases start their own
     * intent and return, and an unmatched id does nothing.
     */
    @OnClick({R.id.feedback_about_spot, R.id.spot_address_map_layout, R.id.spot_tel_layout, R.id.layout_spot_lp_reserve_tel, R.id.text_safari_search})
    public void onClickParts(View v) {
        Intent intent = null;
        String url = null;
        switch (v.getId()) {
            case R.id.feedback_about_spot:
                // An empty feedback URL turns the tap into a no-op.
                if (TextUtils.isEmpty(spotDetail.getFeedbackSpotUrl())) {
                    return;
                }
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(spotDetail.getFeedbackSpotUrl()));
                getAnalyticsSender().sendEvent(this, R.string.ga_action_spot_detail_feedback);

                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent = Intent.createChooser(intent, null);
                break;
            case R.id.spot_address_map_layout:
                getAnalyticsSender().sendEvent(this, R.string.ga_action_spot_detail_launch_map);
                ArrayList<String> spots = new ArrayList<String>();
                spots.add(spotDetail.getCode());
                intent = MapActivity.createEventIntent(this, spots);

                break;

            case R.id.spot_tel_layout:
                getAnalyticsSender().sendEvent(this, R.string.ga_action_spot_detail_call_button);
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                url = "tel:" + spotDetail.getPhone();
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                return;

            case R.id.layout_spot_lp_reserve_tel:
                getAnalyticsSender().sendEvent(this, R.string.ga_action_spot_detail_reserve_call_button);
                url = "tel:" + spotDetail.getReserveTel();
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                return;

            case R.id.text_safari_search:
                getAnalyticsSender().sendEvent(this, R.string.ga_action_spot_detail_search_browser_button);
                // Relies on the link being visible only when bindSpotInfo found a non-empty search
                // URL.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(spotDetail.getSafariUrl()));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent = Intent.createChooser(intent, null);
                break;

            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Shared by the items of both article sections, since each item gets this activity as its
     * listener.
     */
    @Override
    public void onArticleClick(Article article) {
        getAnalyticsSender().sendArticleClick(this, article);
        Intent intentCreateArticle = ArticleActivity.newIntentWithArticle(this, getString(R.string.ga_display_spot_detail), article);
        startActivity(intentCreateArticle);
    }

    @OnClick(R.id.button_save_spot)
    public void onSaveSpotButton(SaveSpotButton v) {
        // Ignored until the detail has loaded. The button's current state picks delete or insert,
        // and the loading shown here is hidden in onMySpotFetched.
        if (spotDetail == null) {
            return;
        }
        showLoading();
        if (v.isAlreadySaved()) {
            getAnalyticsSender().sendEvent(this, R.string.ga_action_map_spotdetail_spot_delete);

            mySpotRequester.deleteSpot(spotDetail.getProvId(), spotDetail.getSpotId(), this);
        } else {
            getAnalyticsSender().sendEvent(this, R.string.ga_action_map_spotdetail_spot_save);

            // Longitude is passed before latitude, in the order insertSpot takes them.
            mySpotRequester.insertSpot(spotDetail.getProvId(), spotDetail.getSpotId(), spotDetail.getName(), spotDetail.getCoordinate().getLon(), spotDetail.getCoordinate().getLat(), this);
        }
    }
    
    /**
     * The spot is stored as a Serializable extra, matching the getSerializableExtra read in
     * onCreate.
     */
    public static Intent createIntent(Context context, EventSpot spot) {
        Intent intent = new Intent(context, EventSpotDetailActivity.class);
        intent.putExtra(KEY_SPOT, spot);
        return intent;
    }

    @Subscribe public void onMySpotFetched(MySpotEvent event) {
        if (!event.isOwnEvent(this)) return;

        // Loading is hidden for every own reply, including SELECT replies that never showed it.
        hideLoading();
        // Only a failed insert or delete shows a toast; a failed SELECT leaves the button as it
        // was.
        if (!event.isSuccess()) {
            if (event.getFetchType() == MySpotRequester.FETCH_TYPE.INSERT ||
                    event.getFetchType() == MySpotRequester.FETCH_TYPE.DELETE) {
                showToast(R.string.string_network_error_without_retry);
             }
            return;
        }

        if (event.getFetchType() == MySpotRequester.FETCH_TYPE.SELECT) {
            // isAscending is taken as the saved flag, and the button is then enabled.
            saveSpotButton.setIsAlreadySaved(event.isAscending());
            saveSpotButton.setEnabled(true);
            return;
        }

        if (event.getFetchType() == MySpotRequester.FETCH_TYPE.INSERT) {
            // Both over-limit results show the same toast and leave the button's saved state
            // unchanged; results not listed here do nothing.
            switch ((MySpotEvent.SavedResult) event.getTarget()) {
                case SAVE_DONE:
                    showToast(R.string.spot_saved_done);
                    saveSpotButton.setIsAlreadySaved(true);
                    if (PreferenceUtil.shouldShowReviewAlert(this)) {
                        SavedReviewAlertActivity.startWithFadeTransition(this, SavedReviewAlertActivity.createIntent(this));
                    }
                    break;
                case ALREADY_SAVED:
                    showToast(R.string.spot_unsave_article_already_saved);
                    saveSpotButton.setIsAlreadySaved(true);
                    break;
                case OVER_LIMIT_COUNT:
                case OVER_LIMIT_COUNT_BY_PAYMEMBER:
                    showToast(R.string.spot_unsave_article_over_limit);
                    break;
            }
            return;
        }

        if (event.getFetchType() == MySpotRequester.FETCH_TYPE.DELETE) {
            showToast(R.string.spot_delete_done);
            saveSpotButton.setIsAlreadySaved(false);
        }
    }
    
    /**
     * Reacts only to update notices from other senders whose ids match this spot, by re-running
     * the saved-state query.
     */
    @Subscribe
    public void onMySpotUpdate(SaveSpotListRefreshEvent event) {
        if (event.isUpdate() && !event.isOwnEvent(this)) {
            SaveSpotListRefreshEvent.Ids ids = event.getTarget();
            if (eventSpot != null && ids != null && eventSpot.getProvId().equals(ids.getFirst())
                    && eventSpot.getSpotId().equals(ids.getFirst())) {
                mySpotRequester.selectSpot(this, eventSpot.getProvId(), eventSpot.getSpotId());
            }
        }
    }

    /**
     * A failed reply only shows a toast; otherwise the decided share text goes to a system share
     * chooser.
     */
    @Subscribe public void onSnsTextDecided(ShareSNSEvent event) {
        if (!event.isOwnEvent(this)) return;

        hideLoading();
        if (!event.isSuccess()) {
            showToast(R.string.string_network_error_with_retry);
            return;
        }

        final String shareText = event.getTarget().getShareText();
        Intent intent = ShareHelper.createShareChooser(shareText);
        startActivity(intent);

    }

}
