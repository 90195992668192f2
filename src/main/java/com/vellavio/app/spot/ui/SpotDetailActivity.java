/*
 * Shows the detail screen for one spot: name, category, address, phone, provider details, a map
 * preview, related articles, nearby parking, and save and share actions. onCreate injects the
 * requesters, binds views, reads the Spot and a my-spot flag from the launching Intent, and starts
 * four asynchronous requests. Results come back as Otto bus events to the @Subscribe methods. Most
 * of them ignore events this activity did not issue, while onMySpotUpdate reacts only to events
 * from elsewhere. Registration on the bus happens in requestSpotDetail before any request is sent
 * and is undone in onDestroy. spotDetail stays null until a successful detail event, so the
 * actions that read it depend on that event.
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
import com.vellavio.model.entity.Category;
import com.vellavio.model.entity.Coordinate;
import com.vellavio.model.entity.Parking;
import com.vellavio.model.entity.ParkingList;
import com.vellavio.model.entity.ParkingStatus;
import com.vellavio.model.entity.Provider;
import com.vellavio.model.entity.Spot;
import com.vellavio.model.entity.SpotDetail;
import com.vellavio.model.entity.SpotDetailList;
import com.vellavio.model.entity.SpotProviderDetail;
import com.vellavio.model.entity.Text;
import com.vellavio.model.event.ArticleListEvent;
import com.vellavio.model.event.MySpotEvent;
import com.vellavio.model.event.ParkingListEvent;
import com.vellavio.model.event.ShareSNSEvent;
import com.vellavio.model.event.SpotDetailListEvent;
import com.vellavio.model.notifievent.SaveSpotListRefreshEvent;
import com.vellavio.model.requester.ArticleRequester;
import com.vellavio.model.requester.MySpotRequester;
import com.vellavio.model.requester.ParkingListRequester;
import com.vellavio.model.requester.ShareSNSRequester;
import com.vellavio.model.requester.SpotDetailRequester;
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

/**
 * Also acts as the toolbar menu listener and as the click listener for every article item added to
 * the two article strips.
 */
public class SpotDetailActivity extends PlatActivity
        implements Toolbar.OnMenuItemClickListener, AroundSpotArticleHorizontalScrollItem.OnElementHorizontalScrollItemClickListener {

    /**
     * Intent extra keys are prefixed with the class's simple name; createIntent writes them and
     * onCreate reads them back.
     */
    private static final String KEY_SPOT = SpotDetailActivity.class.getSimpleName() + ".KEY_SPOT";

    private static final String KEY_IS_MY_SPOT = SpotDetailActivity.class.getSimpleName() + ".KEY_IS_MY_SPOT";

    /**
     * Both article requesters deliver the same ArticleListEvent type. Only the in-spot request
     * carries this text, and onArticleListFetched compares event.getText() against it to decide
     * which strip an event fills.
     */
    private static final String TAG_THIS_SPOT_ARTICLE = "thisSpot";

    /**
     * The Spot is read back in onCreate with getSerializableExtra and cast, and isMySpot defaults
     * to false there when the extra is missing.
     */
    public static Intent createIntent(Context context, Spot spot, boolean isMySpot) {
        Intent intent = new Intent(context, SpotDetailActivity.class);
        intent.putExtra(KEY_SPOT, spot);
        intent.putExtra(KEY_IS_MY_SPOT, isMySpot);
        return intent;
    }
    /**
     * A spot counts as parking when its code starts with "parking" or when any of its categories
     * has the code "0805001". The loop does not break, so later matches only set true again. For
     * example, the code "parking_12" returns true without looking at categories. setupToolbar uses
     * the result to pick the menu.
     */
    private boolean isParkingSpot() {
        boolean ret = false;
        if (spot.getCode().startsWith("parking")) {
           ret = true;
        }
        else if (spot.getCategories() != null) {
            for (Category category : spot.getCategories()) {
                if ("0805001".equals(category.getCode())) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Used only in showParkingDetails: each full-width backslash in the price, restriction and
     * location strings becomes a line break. replaceAll reads the first string as a regex, and
     * this character has no special meaning there, so "A＼B" becomes "A" and "B" on two lines.
     */
    private static final String REPLACE_STR_1 = "＼";
    private static final String REPLACE_STR_2 = "\n";
    @Inject
    Bus bus20;

    @Inject
    SpotDetailRequester spotDetailRequester;

    @Inject
    MySpotRequester mySpotRequester;

    @Inject
    ShareSNSRequester shareSnsRequester;

    /**
     * Fetches articles near the spot's coordinate, for the around-spot strip.
     */
    @Inject
    ArticleRequester aroundSpotArticleRequester;

    /**
     * Fetches articles tagged with TAG_THIS_SPOT_ARTICLE, for the this-spot strip.
     */
    @Inject
    ArticleRequester thisSpotArticleRequester;

    @Inject
    ParkingListRequester parkingListRequester;

    @BindView(R.id.text_safari_search)
    TextView mSearchSafariTextView;

    @BindView(R.id.feedback_about_spot)
    TextView mFeedbackAboutSpot;

    @BindView(R.id.common_progress_view)
    CommonProgressLayer mProgressView;

    @BindView(R.id.spot_name)
    TextView mSpotName;

    @BindView(R.id.spot_ruby_name)
    TextView mSpotRubyName;

    @BindView(R.id.spot_category)
    TextView mCategory;

    @BindView(R.id.spot_address)
    TextView mAddress;

    @BindView(R.id.spot_btn_map)
    ImageView mMapButton;

    @BindView(R.id.spot_btn_tel)
    ImageView mTelButton;

    @BindView(R.id.spot_detail_info_layout)
    View mSpotDetailInfoView;

    @BindView(R.id.spot_detail_view)
    ViewGroup mSpotDetailViewGroup;

    @BindView(R.id.spot_tel)
    TextView mTel;

    @BindView(R.id.map_provider_name)
    TextView mMapProviderName;

    @BindView(R.id.btn_spot_lp_reserve_tel)
    ImageView mReserveTelButton;

    @BindView(R.id.text_spot_lp_reserve_tel)
    TextView mReserveTelText;

    @BindView(R.id.layout_spot_lp_reserve_tel)
    ViewGroup mSpotLpReserveLayout;

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    @BindView(R.id.article_around_spot_container)
    ViewGroup articleAroundSpotContainer;

    @BindView(R.id.article_around_spot_area)
    ViewGroup articleAroundSpotArea;

    @BindView(R.id.article_around_spot_scroll_layer)
    ViewGroup articleAroundSpotLayer;

    @BindView(R.id.article_around_spot_progress)
    CommonProgressLayer articleAroundSpotProgress;

    @BindView(R.id.button_save_spot)
    SaveSpotButton saveSpotButton;

    @BindView(R.id.article_this_spot_container)
    ViewGroup articleThisSpotContainer;

    @BindView(R.id.article_this_spot_area)
    ViewGroup articleThisSpotArea;

    @BindView(R.id.article_this_spot_scroll_layer)
    ViewGroup articleThisSpotLayer;

    @BindView(R.id.article_this_spot_progress)
    CommonProgressLayer articleThisSpotProgress;

    @BindView(R.id.parking_around_spot_container)
    ViewGroup parkingAroundSpotContainer;

    @BindView(R.id.parking_around_spot)
    RecyclerView parkingAroundSpot;

    /**
     * Replaced with a new adapter each time showParkingAroundSpots runs with a non-empty filtered
     * list.
     */
    ParkingAroundSpotListAdapter parkingAroundSpotAdapter;

    @BindView(R.id.parking)
    ViewGroup mSpotDetailParking;

    /**
     * spot comes from the Intent and is set in onCreate. spotDetail is the first item of the first
     * successful SpotDetailListEvent and is null until then.
     */
    private SpotDetail spotDetail;
    private Spot spot;

    @BindView(R.id.parking_bizhour)
    TextView mParkingBizhour;

    @BindView(R.id.parking_bizhour_row)
    ViewGroup mParkingBizhourRow;

    @BindView(R.id.parking_location)
    TextView mParkingLocation;

    @BindView(R.id.parking_location_row)
    ViewGroup mParkingLocationRow;

    @BindView(R.id.parking_container)
    TextView mParkingContainer;

    @BindView(R.id.parking_container_row)
    ViewGroup mParkingContainerRow;

    @BindView(R.id.parking_price)
    TextView mParkingPrice;

    @BindView(R.id.parking_price_row)
    ViewGroup mParkingPriceRow;

    @BindView(R.id.parking_restriction)
    TextView mParkingRestriction;

    @BindView(R.id.parking_restriction_row)
    ViewGroup mParkingRestrictionRow;

    @BindView(R.id.parking_status)
    TextView mParkingStatus;

    /**
     * Created in onCreate. onSpotDetailFetched recreates it if it is null, and onResume calls
     * initMap on it each time.
     */
    private MapManager mapManager;
    /**
     * Selects which coordinate getters are used: integer ones for my-spots and decimal ones
     * otherwise. Both the map preview and the nearby-article search follow it.
     */
    private boolean isMySpot;

    @Override
    public void onArticleClick(Article article) {
        // Logs the click, then opens the article with this screen's analytics name as the
        // referrer.
        getAnalyticsSender().sendArticleClick(this, article);
        Intent intent = ArticleActivity.newIntentWithArticle(SpotDetailActivity.this, getString(R.string.ga_display_spot_detail), article);
        startActivity(intent);
    }

    @Subscribe
    public void onArticleListFetched(ArticleListEvent event) {
        // Events from other screens are dropped. The tag then routes the event to the this-spot
        // strip or the around-spot strip.
        if (!event.isOwnEvent(this)) return;
        if (TAG_THIS_SPOT_ARTICLE.equals(event.getText())) {
            // スポット単体の記事を取得した場合
            showThisSpotArticles(event);
        } else {
            // スポット周辺の記事を取得した場合
            showAroundSpotArticles(event);
        }
    }

    /**
     * Opens the map with a list holding only this spot's code, the same as the address row in
     * onClickParts. It reads spotDetail, so it relies on the detail having loaded.
     */
    @OnClick(2131296699)
    public void onClickMap() {
        getAnalyticsSender().sendEvent(this, R.string.ga_action_spot_detail_launch_map);
        ArrayList<String> aroundCodes = new ArrayList<>();
        aroundCodes.add(spotDetail.getCode());
        Intent intent = MapActivity.createIntent(this, aroundCodes);
        startActivity(intent);
    }

    @OnClick(2131296774)
    public void onClickNaviconButton() {
        // Sends three analytics events, two of them per region built from
        // spotDetail.convertSpot(), then shows the attention dialog for the intent's spot.
        getAnalyticsSender().sendLabeledEvent(this, R.string.ga_action_spot_detail_launch_navicon, spot.getName());
        getAnalyticsSender().sendSpotRegionEvent(getResources().getString(R.string.ga_aggregate_sending_navicon), spotDetail.convertSpot());
        getAnalyticsSender().sendSpotRegionEvent(getResources().getString(R.string.ga_aggregate_decide_navicon_spot), spotDetail.convertSpot());
        NaviconAttentionDialogFragment.show(getSupportFragmentManager(), spot, null, null, getString(R.string.ga_display_spot_detail), null);
    }

    /**
     * One handler serves four rows. The two phone rows start the dialer and return at once; the
     * feedback and map rows build an Intent and reach the shared startActivity at the end.
     */
    @OnClick({R.id.spot_address_map_layout, R.id.spot_tel_layout, R.id.layout_spot_lp_reserve_tel, R.id.feedback_about_spot})
    public void onClickParts(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.feedback_about_spot:
                String url = spotDetail.getFeedbackSpotUrl();
                // An empty or null URL returns before any analytics event is sent. showSpotDetail
                // also hides this row in that case.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(spotDetail.getFeedbackSpotUrl()));
                getAnalyticsSender().sendEvent(this, R.string.ga_action_spot_detail_feedback);
                // BROWSABLE limits the VIEW intent to apps that can open web links; createChooser
                // with a null title shows the system default chooser.
                viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent = Intent.createChooser(viewIntent, null);
                break;

            case R.id.layout_spot_lp_reserve_tel:
                getAnalyticsSender().sendEvent(this, R.string.ga_action_spot_detail_reserve_call_button);
                // ACTION_DIAL opens the dialer with the number filled in, for example "tel:"
                // followed by getReserveTel(), but it does not place the call.
                String reserveTarget = "tel:" + spotDetail.getReserveTel();
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(reserveTarget)));
                return;

            case R.id.spot_address_map_layout:
                getAnalyticsSender().sendEvent(this, R.string.ga_action_spot_detail_launch_map);
                ArrayList<String> aroundCodes = new ArrayList<>();
                aroundCodes.add(spotDetail.getCode());
                intent = MapActivity.createIntent(this, aroundCodes);
                break;

            case R.id.spot_tel_layout:
                getAnalyticsSender().sendEvent(this, R.string.ga_action_spot_detail_call_button);
                String telTarget = "tel:" + spotDetail.getPhone();
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(telTarget)));
                return;

            default:
                // IDエラーの場合何もしない
                return;
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must exist before ButterKnife binds views, and injection must
        // happen before the request methods use the requesters. spot must be read before
        // setupToolbar because isParkingSpot dereferences it. requestSpotDetail goes first because
        // it registers this activity on the bus.
        setContentView(R.layout.activity_spot_detail);
        ((PlatApplication) getApplication()).inject(this);
        ButterKnife.bind(this);
        mapManager = new MapManager(this);
        isMySpot = getIntent().getBooleanExtra(KEY_IS_MY_SPOT,false);
        spot = (Spot) getIntent().getSerializableExtra(KEY_SPOT);
        setupToolbar();
        requestSpotDetail();
        requestThisSpotArticles();
        requestAroundSpotArticles();
        requestParkingList();
    }

    @Override
    protected void onDestroy() {
        // Balances the bus.register call in requestSpotDetail, so no event is delivered after the
        // activity is destroyed.
        super.onDestroy();
        // イベントバスから登録解除
        bus20.unregister(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_home:
                getAnalyticsSender().sendEvent(this, R.string.ga_action_menu_icon_home);
                startActivity(RootTabLayoutActivity.createIntent(this));
                break;
            case R.id.action_share:
                if (spotDetail == null || spot == null) {
                    // 詳細が取得できていないときは共有できない
                    break;
                }
                showLoading();
                getAnalyticsSender().sendShareSns(this, spotDetail.getName(), spotDetail.getSpotDetailUrl());
                shareSnsRequester.shareContents(this, spotDetail.getSpotDetailUrl(), spotDetail.getName());
                break;
        }
        return true;
    }

    @Subscribe
    public void onMySpotFetched(MySpotEvent event) {
        // Handles the results of SELECT, INSERT and DELETE. The loading layer is hidden for every
        // result, including the SELECT that onResume triggers. On failure only INSERT and DELETE
        // show a toast, and a failed SELECT leaves the button's state and enabled flag as they
        // were.
        if (!event.isOwnEvent(this)) return;
        hideLoading();
        if (!event.isSuccess()) {
            if((event.getFetchType() == MySpotRequester.FETCH_TYPE.INSERT)
            || (event.getFetchType() == MySpotRequester.FETCH_TYPE.DELETE)){
                showToast(R.string.string_network_error_without_retry);
            }
            return;
        }
        if (event.getFetchType() == MySpotRequester.FETCH_TYPE.SELECT) {
            // For SELECT, isAscending() carries the saved flag. The button becomes enabled only
            // once this succeeds.
            saveSpotButton.setIsAlreadySaved(event.isAscending());
            saveSpotButton.setEnabled(true);
            return;
        }
        if (event.getFetchType() == MySpotRequester.FETCH_TYPE.INSERT) {
            // For INSERT the event target is a SavedResult; this cast assumes every INSERT event
            // carries one.
            MySpotEvent.SavedResult eventResult = (MySpotEvent.SavedResult)event.getTarget();
            switch (eventResult) {
                case SAVE_DONE:
                    showToast(R.string.spot_saved_done);
                    saveSpotButton.setIsAlreadySaved(true);
                    // After a fresh save the review prompt may open with a fade, depending on a
                    // stored preference.
                    if (PreferenceUtil.shouldShowReviewAlert(this)) {
                        SavedReviewAlertActivity.startWithFadeTransition(this, SavedReviewAlertActivity.createIntent(this));
                    }
                    break;
                case ALREADY_SAVED:
                    showToast(R.string.spot_unsave_article_already_saved);
                    saveSpotButton.setIsAlreadySaved(true);
                    break;
                // Both over-limit results show the same toast and leave the button marked as not
                // saved.
                case OVER_LIMIT_COUNT:
                case OVER_LIMIT_COUNT_BY_PAYMEMBER:
                    showToast(R.string.spot_unsave_article_over_limit);
                    break;
                default:
                    break;
            }
        }else if(event.getFetchType() == MySpotRequester.FETCH_TYPE.DELETE) {
            // DELETE always means success here, since failures returned earlier.
            showToast(R.string.spot_delete_done);
            saveSpotButton.setIsAlreadySaved(false);
        }
    }

    @Subscribe
    public void onMySpotUpdate(SaveSpotListRefreshEvent event) {
        // Ignores events that are not updates and events this activity sent. When the id condition
        // below holds, it asks selectSpot again, and onMySpotFetched refreshes the save button.
        if ((!event.isUpdate()) || event.isOwnEvent(this)) {
            return;
        }
        SaveSpotListRefreshEvent.Ids eventResult = event.getTarget();
        if ((spot != null)
        && (eventResult != null)
        && spot.getProvId().equals(eventResult.getFirst())
        && spot.getSpotId().equals(eventResult.getFirst())) {
            mySpotRequester.selectSpot(this,spot.getProvId(),spot.getSpotId());
        }
    }

    @Subscribe
    public void onParkingListFetched(ParkingListEvent event) {
        // A failed request hides the parking section. A reply whose getDetail() differs from this
        // spot's code is ignored, because requestParkingList sends the code along with the
        // request. A missing or empty list also hides the section.
        if (!event.isOwnEvent(this)) return;
        if (!event.isSuccess()) {
            parkingAroundSpotContainer.setVisibility(View.GONE);
            return;
        }
        if (!spot.getCode().equals(event.getDetail())) {
            return;
        }
        final ParkingList items = event.getTarget();
        if (items == null || items.getItems() == null || items.getItems().isEmpty()) {
            parkingAroundSpotContainer.setVisibility(View.GONE);
        } else {
            parkingAroundSpotContainer.setVisibility(View.VISIBLE);
            showParkingAroundSpots(items.getItems());
        }
    }

    @Override
    protected void onResume() {
        // Queries the saved state on every resume, so the save button reflects changes made while
        // another screen was on top.
        super.onResume();
        fetchMySpot();
        mapManager.initMap();
    }

    @OnClick(R.id.button_save_spot)
    public void onSaveSpotButton(SaveSpotButton saveSpotButton) {
        if (spotDetail == null) {
            return;
        }
        showLoading();
        if(saveSpotButton.isAlreadySaved()){
            getAnalyticsSender().sendEvent(this, R.string.ga_action_map_spotdetail_spot_delete);
            mySpotRequester.deleteSpot(spotDetail.getProvId(), spotDetail.getSpotId(), this);
        }else{
            getAnalyticsSender().sendEvent(this, R.string.ga_action_map_spotdetail_spot_save);
            mySpotRequester.insertSpot(spotDetail.getProvId(),
                                       spotDetail.getSpotId(),
                                       spotDetail.getName(),
                                       spotDetail.getCoordinate().getLon(),
                                       spotDetail.getCoordinate().getLat(),
                                       this);
        }
    }

    @Subscribe
    public void onSnsTextDecided(ShareSNSEvent event) {
        // Completes the share flow started in onMenuItemClick: it hides the loading layer, then
        // shows a retry toast on failure or opens a chooser with the returned share text.
        if (!event.isOwnEvent(this)) return;
        hideLoading();
        if (!event.isSuccess()) {
            showToast(R.string.string_network_error_with_retry);
            return;
        }

        Intent intent = ShareHelper.createShareChooser(event.getTarget().getShareText());

        startActivity(intent);
    }
    @Subscribe
    public void onSpotDetailFetched(SpotDetailListEvent event) {
        // Hides the main spinner for every result. On failure, a forced refresh or a read-more
        // shows a toast; any other failure puts a retry message in the progress layer, and tapping
        // it repeats the request and shows the spinner again.
        if (!event.isOwnEvent(this)) return;

        mProgressView.hide();

        if (!event.isSuccess()) {
            if (event.getForceRefresh()) {
                showToast(R.string.string_user_operation_request_error);
            } else if (event.getReadMore()) {
                showToast(R.string.string_user_operation_request_error);
            } else {
                mProgressView.showMessage(R.string.string_network_error_with_retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        spotDetailRequester.searchBySpotWithoutRefresh(SpotDetailActivity.this, spot);
                        mProgressView.showSpinner();
                    }
                });
            }
            return;
        }

        SpotDetailList items = event.getTarget();
        // Only the first item is used. A null or empty list leaves spotDetail unchanged and the
        // screen unfilled, with the spinner already hidden.
        if(items != null && items.hasListData()) {
            spotDetail = items.getItems().get(0);
            // 地図表示
            Coordinate coordinate = spot.getCoordinate();
            NTGeoLocation geoLocation;
            if (isMySpot) {
                geoLocation = new NTGeoLocation(coordinate.getIntLat(), coordinate.getIntLon());
            } else {
                geoLocation = new NTGeoLocation(coordinate.getLat(), coordinate.getLon());
            }

            if (mapManager == null) {
                mapManager = new MapManager(this);
            }
            mapManager.showSpotWithoutCamera(geoLocation);
            // Disables map interaction, so the map works only as a static preview of the spot.
            mapManager.setMapEnabled(false);
            if(spotDetail.getParkingStatus()!=null){
                showParkingStatus(spotDetail.getParkingStatus());
            }
            showSpotDetail();
            showSpotDetailInfo();
            // Parking details need the code to contain "parking" anywhere, which is looser than
            // the startsWith test in isParkingSpot. For example, "xparking" matches here but not
            // there.
            if(spot.getCode().contains("parking")){
                mSpotDetailParking.setVisibility(View.VISIBLE);
                showParkingDetails();
            }
        }
    }

    /**
     * Also called from onMySpotUpdate's path through selectSpot; the reply lands in
     * onMySpotFetched as a SELECT.
     */
    private void fetchMySpot(){
        mySpotRequester.selectSpot(this,spot.getProvId(), spot.getSpotId());
    }

    /**
     * Maps the status codes "0", "1" and "2" to empty, congested and full, setting both text and
     * background color. A null code or any other value leaves the label as it is in the layout.
     */
    private void showParkingStatus(ParkingStatus status){
        if(status.getCode() == null){
            return;
        }

        String code = status.getCode();
        switch(code){
            case "0":
                mParkingStatus.setVisibility(View.VISIBLE);
                mParkingStatus.setText(R.string.parking_status_empty);
                mParkingStatus.setBackgroundResource(R.color.parking_status_background_empty);
                break;
            case "1":
                mParkingStatus.setVisibility(View.VISIBLE);
                mParkingStatus.setText(R.string.parking_status_congestion);
                mParkingStatus.setBackgroundResource(R.color.parking_status_background_congestion);
                break;
            case "2":
                mParkingStatus.setVisibility(View.VISIBLE);
                mParkingStatus.setText(R.string.parking_status_full);
                mParkingStatus.setBackgroundResource(R.color.parking_status_background_full);
                break;
            default:
                break;
        }
    }

    /**
     * The back arrow finishes the activity. The menu resource depends on isParkingSpot, so spot
     * must already be set. This class handles the item clicks.
     */
    private void setupToolbar(){
        mToolbar.setTitleTextColor((getResources().getColor(R.color.baseWhiteColor)));
        mToolbar.setNavigationIcon(R.drawable.arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                finish();
            }
        });
        if (isParkingSpot()) {
            mToolbar.inflateMenu(R.menu.spot_detail_parking);
        } else {
            mToolbar.inflateMenu(R.menu.spot_detail);
        }
        mToolbar.setOnMenuItemClickListener(this);
    }

    /**
     * If the request failed or the list is empty, the whole around-spot area is hidden. Otherwise
     * one item view per article is added to the container, in list order, with this activity as
     * its click listener.
     */
    private void showAroundSpotArticles(ArticleListEvent event) {
        ArticleList articles = event.getTarget();
        articleAroundSpotProgress.hide();
        if (!event.isSuccess() || !articles.hasListData()) {
            articleAroundSpotArea.setVisibility(View.GONE);
            return;
        }
        for (Article article : articles.getItems()) {
            final AroundSpotArticleHorizontalScrollItem aroundSpotArticleHorizontalScrollItem = (AroundSpotArticleHorizontalScrollItem) getLayoutInflater().inflate(R.layout.scroll_element_articles, null);
            aroundSpotArticleHorizontalScrollItem.setArticle(article);
            aroundSpotArticleHorizontalScrollItem.setOnElementHorizontalScrollItemClickListener(this);
            articleAroundSpotContainer.addView(aroundSpotArticleHorizontalScrollItem);

            /* レイアウトの高さをリップルに合わすためにgetHeightでダミーのView(this.articleAroundSpotLayer)を更新*/
            ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener(){
                @Override
                public void onGlobalLayout(){
                    int height = aroundSpotArticleHorizontalScrollItem.getHeight();
                    ViewGroup.LayoutParams layoutParams = articleAroundSpotLayer.getLayoutParams();
                    Logger.verbose(this,"height:"+height+",paramheight:"+layoutParams.height);
                    // The layer's height only grows. For example, items 120, 140 and 130 px tall
                    // leave the layer at 140. Each listener removes itself after its first layout,
                    // so every item adjusts the layer once.
                    if(height > layoutParams.height){
                        layoutParams.height = height;
                        Logger.verbose(this,"setHeight");
                        articleAroundSpotLayer.setLayoutParams(layoutParams);
                    }
                    // removeGlobalOnLayoutListener is used below API 16 because
                    // removeOnGlobalLayoutListener only exists from JELLY_BEAN on.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                        aroundSpotArticleHorizontalScrollItem.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    else{
                        aroundSpotArticleHorizontalScrollItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            };
            aroundSpotArticleHorizontalScrollItem.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Same flow as showAroundSpotArticles, but it fills the this-spot container and sizes the
     * this-spot layer.
     */
    private void showThisSpotArticles(ArticleListEvent event) {
        ArticleList articles = event.getTarget();
        articleThisSpotProgress.hide();
        if (!event.isSuccess() || !articles.hasListData()) {
            articleThisSpotArea.setVisibility(View.GONE);
            return;
        }
        for (Article article : articles.getItems()) {
            final AroundSpotArticleHorizontalScrollItem thisSpotArticleHorizontalScrollItem = (AroundSpotArticleHorizontalScrollItem) getLayoutInflater().inflate(R.layout.scroll_element_articles, null);
            thisSpotArticleHorizontalScrollItem.setArticle(article);
            thisSpotArticleHorizontalScrollItem.setOnElementHorizontalScrollItemClickListener(this);
            articleThisSpotContainer.addView(thisSpotArticleHorizontalScrollItem);

            /* レイアウトの高さをリップルに合わすためにgetHeightでダミーのView(this.articleThisSpotLayer)を更新*/
            ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener(){
                public void onGlobalLayout(){
                    int height = thisSpotArticleHorizontalScrollItem.getHeight();
                    ViewGroup.LayoutParams layoutParams = articleThisSpotLayer.getLayoutParams();
                    Logger.verbose(this,"height:"+height+",paramheight:"+layoutParams.height);
                    // Same grow-only rule as the around-spot layer: the tallest item laid out so
                    // far decides the height.
                    if(height > layoutParams.height){
                        layoutParams.height = height;
                        Logger.verbose(this,"setHeight");
                        articleThisSpotLayer.setLayoutParams(layoutParams);
                    }
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                        thisSpotArticleHorizontalScrollItem.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    else{
                        thisSpotArticleHorizontalScrollItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            };
            thisSpotArticleHorizontalScrollItem.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Drops the entry that is this spot itself: same name and a distance that truncates to 0
     * through intValue(), so 0.4 counts as self. If nothing is left, the section is hidden.
     * Otherwise the RecyclerView is given a fixed height of 68dp per row, so 3 rows give 204dp
     * converted to pixels. That shows every row at once inside the page.
     */
    private void showParkingAroundSpots(List<Parking> parkings) {
        if (parkings == null || parkings.isEmpty()) {
            parkingAroundSpotContainer.setVisibility(View.GONE);
            return;
        }
        List<Parking> parkingsWithoutSelf = new ArrayList<>();
        for (Parking parking : parkings) {
            // 自分自身は表示しない
            if (parking.getName().equals(spot.getName()) && parking.getDistance().intValue() == 0) {
                continue;
            }
            parkingsWithoutSelf.add(parking);
        }
        if (parkingsWithoutSelf.isEmpty()) {
            parkingAroundSpotContainer.setVisibility(View.GONE);
            return;
        }

        int height = ViewUtil.dpToPx(68) * parkingsWithoutSelf.size();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
        parkingAroundSpot.setLayoutParams(params);
        parkingAroundSpotAdapter = new ParkingAroundSpotListAdapter(this, R.layout.list_element_parking_info_around_spot, parkingsWithoutSelf);
        parkingAroundSpot.setAdapter(parkingAroundSpotAdapter);

        parkingAroundSpotAdapter.notifyDataSetChanged();

        // Each row's tag holds its Parking, which is opened as a new detail screen.
        parkingAroundSpotAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Parking updateParking = (Parking)view.getTag();
                openParkingSpot(updateParking);
            }
        });
    }

    /**
     * Searches for articles within 500 around the spot's coordinate, using integer or decimal
     * coordinates by isMySpot, as the map preview does.
     */
    private void requestAroundSpotArticles() {
        articleAroundSpotProgress.showSpinner();
        Coordinate coordinate = spot.getCoordinate();
        if (isMySpot) {
            aroundSpotArticleRequester.searchArticlesNearby(this, coordinate.getIntLat(), coordinate.getIntLon(), 500L);
        } else {
            aroundSpotArticleRequester.searchArticlesNearby(this, coordinate.getLat(), coordinate.getLon(), 500L);
        }
    }

    /**
     * Passes TAG_THIS_SPOT_ARTICLE so the reply can be routed to the this-spot strip.
     */
    private void requestThisSpotArticles() {
        articleThisSpotProgress.showSpinner();
        thisSpotArticleRequester.searchArticlesInSpot(this, spot.getProvId(), spot.getSpotId(), TAG_THIS_SPOT_ARTICLE);
    }

    private void requestParkingList() {
        // The spot's code is sent with the request and returned as the event's detail, where
        // onParkingListFetched checks it.
        parkingListRequester.searchParkingByCoordinate(this, spot.getCode(), spot.getCoordinate());
    }

    private void requestSpotDetail() {
        // Registering on the bus before sending any request ensures this activity is subscribed
        // when replies are posted. The other three requests in onCreate also rely on this. spot is
        // read from the Intent again, with the same value onCreate set.
        mProgressView.showSpinner();
        // イベントバスに登録
        bus20.register(this);
        spot = (Spot) getIntent().getSerializableExtra(KEY_SPOT);
        spotDetailRequester.searchBySpotWithoutRefresh(this, spot);
    }

    private void showParkingDetails(){
        // Each field sets its row's text or hides the row when the value is null or empty. Price,
        // restriction and location also turn full-width backslashes into line breaks; business
        // hours and container text are shown as they come. Rows hidden here are never shown again.
        if(spotDetail.getBizhour()!= null && !spotDetail.getBizhour().isEmpty()) {
            mParkingBizhour.setText(spotDetail.getBizhour());
        }else{
            mParkingBizhourRow.setVisibility(View.GONE);
        }
        if(spotDetail.getContainer()!= null && !spotDetail.getContainer().isEmpty()){
            mParkingContainer.setText(spotDetail.getContainer());
        }else{
            mParkingContainerRow.setVisibility(View.GONE);
        }

        if(spotDetail.getPrice()!= null && !spotDetail.getPrice().isEmpty()) {
            String price = spotDetail.getPrice().replaceAll(REPLACE_STR_1,REPLACE_STR_2);
            mParkingPrice.setText(price);
        }else{
            mParkingPriceRow.setVisibility(View.GONE);
        }
        if(spotDetail.getRestriction()!= null && !spotDetail.getRestriction().isEmpty()) {
            String restriction = spotDetail.getRestriction().replaceAll(REPLACE_STR_1, REPLACE_STR_2);
            mParkingRestriction.setText(restriction);
        }else{
            mParkingRestrictionRow.setVisibility(View.GONE);
        }
        if(spotDetail.getLocation()!= null && !spotDetail.getLocation().isEmpty()) {
            String location = spotDetail.getLocation().replaceAll(REPLACE_STR_1, REPLACE_STR_2);
            mParkingLocation.setText(location);
        }else{
            mParkingLocationRow.setVisibility(View.GONE);
        }
    }

    private void openParkingSpot(Parking addParking) {
        // Opens the chosen parking as a non-my-spot detail. If the current screen is itself a
        // parking spot it finishes, so moving from one parking lot to another replaces the screen
        // instead of stacking it.
        Intent intent = createIntent(this, addParking.convertSpot(), false);
        startActivity(intent);
        if (spot.getCode().contains("parking")) {
            finish();
        }
    }

    private void showSpotDetailInfo() {
        // Clears earlier rows, then hides the section unless the first provider entry has at least
        // one text. Only that first entry is used: one row per label and value pair, with empty
        // parts hidden, followed by a provider-name row when a provider is present.
        mSpotDetailViewGroup.removeAllViews();
        if (spotDetail.getDetails() == null || spotDetail.getDetails().isEmpty() || spotDetail.getDetails().get(0) == null || spotDetail.getDetails().get(0).getTexts() == null || spotDetail.getDetails().get(0).getTexts().isEmpty()) {
            mSpotDetailInfoView.setVisibility(View.GONE);
            return;
        }
        mSpotDetailInfoView.setVisibility(View.VISIBLE);
        List<SpotProviderDetail> details = spotDetail.getDetails();
        SpotProviderDetail info = spotDetail.getDetails().get(0);
        List<Text> texts = info.getTexts();
        // スポット提供元詳細毎に出力
        for (Text providerText : texts) {
            View spotDetailList = getLayoutInflater().inflate(R.layout.spot_detail_list_layout,null);
            TextView detailTitleTextView = spotDetailList.findViewById(R.id.detail_title);
            TextView detailInfoTextView = spotDetailList.findViewById(R.id.detail_info);
            setTextOrHide(detailTitleTextView,providerText.getLabel());
            setTextOrHide(detailInfoTextView,providerText.getValue());
            mSpotDetailViewGroup.addView(spotDetailList);
        }
        // スポット提供元の名前はgetDetails().get(0).getProvider()から取り出す
        Provider spotProvider = details.get(0).getProvider();
        if (spotProvider != null) {
            View spotProviderDetailList = getLayoutInflater().inflate(R.layout.spot_detail_list_layout,null);
            TextView spotProviderTitle = spotProviderDetailList.findViewById(R.id.detail_title);
            TextView spotProviderValue = spotProviderDetailList.findViewById(R.id.detail_info);
            String providerTitle = getResources().getString(R.string.spot_provider_name_title);
            setTextOrHide(spotProviderTitle,providerTitle);
            setTextOrHide(spotProviderValue,spotProvider.getName());
            mSpotDetailViewGroup.addView(spotProviderDetailList);
        }

    }

    /**
     * An empty or null value hides the view; any other value sets the text and makes the view
     * visible, even if it was hidden before.
     */
    private void setTextOrHide(TextView textView, String value) {
        if (!TextUtils.isEmpty(value)) {
            textView.setText(value);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private void showSpotDetail() {
        // The category shows the fixed parking label when the genre id is "parking" or the code
        // starts with "parking"; otherwise it shows the detail's category name.
        setTextOrHide(mSpotRubyName,spotDetail.getRuby());
        setTextOrHide(mSpotName,spotDetail.getName());
        if (((spot.getGenre() != null) && spot.getGenre().getId().equals("parking")) ||
                spot.getCode().startsWith("parking")) {
            setTextOrHide(mCategory, "駐車場");
        } else {
            setTextOrHide(mCategory,spotDetail.getDetailCategoryName());
        }
        setTextOrHide(mAddress,spotDetail.getAddressName());

        setTextOrHide(mTel,spotDetail.getDisplayPhone());

        // The map and phone buttons copy the visibility of their text, so a blank address or phone
        // hides its button too.
        mMapButton.setVisibility(mAddress.getVisibility());
        mTelButton.setVisibility(mTel.getVisibility());

        if (spotDetail.getSafariUrl() == null || spotDetail.getSafariUrl().isEmpty()) {
            mSearchSafariTextView.setVisibility(View.GONE);
        } else {
            mSearchSafariTextView.setVisibility(View.VISIBLE);
        }

        // The feedback row is only hidden here, never made visible, so otherwise it keeps its
        // layout visibility.
        if(spotDetail.getFeedbackSpotUrl() == null || spotDetail.getFeedbackSpotUrl().isEmpty()){
            mFeedbackAboutSpot.setVisibility(View.GONE);
        }

        if (spotDetail.getReserveTel() == null) {
            mSpotLpReserveLayout.setVisibility(View.GONE);
        } else {
            // Because the suffix is appended, this text is never empty. The row therefore shows
            // whenever getReserveTel() is non-null, and the button follows the text's visibility.
            setTextOrHide(mReserveTelText,spotDetail.getReserveTel() + "（予約専用）");
            mReserveTelButton.setVisibility(mReserveTelText.getVisibility());
            mSpotLpReserveLayout.setVisibility(View.VISIBLE);
        }

        // The provider credit is filled only for a non-empty provider name; otherwise the view
        // keeps its layout state.
        if (!TextUtils.isEmpty(spotDetail.getMapProvider())) {
            setTextOrHide(mMapProviderName, getResources().getString(R.string.map_provider_name, spotDetail.getMapProvider()));
        }
    }
}
