/*
 * Shows one spot as a page in the map search pager: its name, its distance from the device's
 * current location, and either an article image and title or a parking status badge. newInstance
 * packs the spot, a position and a touch flag into the arguments. onCreate injects dependencies
 * and reads the spot back, and onCreateView binds the views, registers on the bus and fills the
 * views in. For a spot of an ordinary genre with no cached article, the page requests the spot's
 * first article, and onFetchSpotArticle later caches and shows it. Tapping the page or the image
 * opens a detail screen, and the navicon view opens a navigation dialog.
 */
package com.vellavio.app.searchmap.ui.pagerfragment;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.app.asoview.ui.AsoviewActivity;
import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.app.map.ui.MapActivity;
import com.vellavio.app.navicon.ui.NaviconAttentionDialogFragment;
import com.vellavio.app.spot.ui.SpotDetailActivity;
import com.vellavio.hodler.SpotArticleListHolder;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.location_refactoring.LocationConverter;
import com.vellavio.model.entity.Article;
import com.vellavio.model.entity.Coordinate;
import com.vellavio.model.entity.ImageEntity;
import com.vellavio.model.entity.ParkingStatus;
import com.vellavio.model.entity.Spot;
import com.vellavio.model.entity.asoview.Base;
import com.vellavio.model.event.ArticleListEvent;
import com.vellavio.model.location.PlatLocationManager;
import com.vellavio.model.requester.ArticleRequester;
import com.vellavio.oss.picasso.ImageLoader;
import com.vellavio.util.BusUtils;
import com.sysazo.components.common.location.NTGeoLocation;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class SearchMapSpotPagerFragment extends PlatFragment {

    private static final String BUNDLE_KEY_SPOT = "SpotPagerFragment.BUNDLE_KEY_SPOT";
    private static final String BUNDLE_KEY_CURRENT_LAT = "SpotPagerFragment.BUNDLE_KEY_CURRENT_LAT";
    private static final String BUNDLE_KEY_CURRENT_ON = "SpotPagerFragment.BUNDLE_KEY_CURRENT_ON";
    private static final String BUNDLE_KEY_PAGE_TOUCH_ENABLED = "SpotPagerFragment.BUNDLE_KEY_PAGE_TOUCH_ENABLED";
    /**
     * This key is read from the hosting activity's intent, not from this fragment's arguments.
     */
    private static final String KEY_PAGE_FROM_EVENT = "MapActivity.KEY_PAGE_FROM_EVENT";
    /**
     * These genre ids pick the asoview or parking branch in onCreateView and the asoview branch in
     * openSpotDetail.
     */
    private static final String ASO_GENRE_ID = "asoview";
    private static final String PARKING_GENRE_ID = "parking";

    @BindView(R.id.spot_name)
    TextView mSpotNameView;

    @BindView(R.id.spot_distance_from_current)
    TextView mDistanceFromCurrentView;

    @BindView(R.id.article_image)
    ImageView articleImageView;

    @BindView(R.id.article_title)
    TextView articleTitleView;

    @BindView(R.id.no_image_text)
    TextView noImageTextView;

    @BindView(R.id.article_title_background)
    View articleTitleBackGroundView;

    @BindView(R.id.parking_status)
    TextView mParkingStatus;

    /**
     * Read from the arguments in onCreate; when it is null, onCreateView leaves the views unfilled
     * and sets no page click listener.
     */
    private Spot spot;

    @Inject
    ImageLoader imageLoader;

    @Inject
    ArticleRequester articleRequester;

    @Inject
    Bus bus;

    /**
     * onCreate reads arguments that this constructor does not set; newInstance sets them.
     */
    @Deprecated
    public SearchMapSpotPagerFragment() {}

    /**
     * Turns the spot's coordinate into an NTGeoLocation to get its millisecond values, measures
     * the meters to the given position with LocationConverter.distanceMeters, and formats the
     * result as display text.
     */
    private String formatCoordinate(Coordinate coordinate, int latitude, int longitude) {
        NTGeoLocation currentLocation = new NTGeoLocation(coordinate.getLat(), coordinate.getLon());
        LocationConverter converter = new LocationConverter();

        int distance = LocationConverter.distanceMeters(longitude, latitude, currentLocation.getLongitudeMillSec(), currentLocation.getLatitudeMillSec());
        return converter.formatDistance(distance, false);
    }

    public static SearchMapSpotPagerFragment newInstance(Spot spot, int currentLatitudeMillSec, int currentLongitudeMillSec, boolean mapPageTouchEnabled) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_SPOT, spot);
        bundle.putInt(BUNDLE_KEY_CURRENT_LAT, currentLatitudeMillSec);
        bundle.putInt(BUNDLE_KEY_CURRENT_ON, currentLongitudeMillSec);
        bundle.putBoolean(BUNDLE_KEY_PAGE_TOUCH_ENABLED, mapPageTouchEnabled);

        SearchMapSpotPagerFragment fragment = new SearchMapSpotPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null or empty text sets GONE, so the view also gives up its layout space; for example, an
     * empty distance text collapses the distance row.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Codes "0", "1" and "2" map to the empty, congestion and full text and background; for "1",
     * the badge shows the congestion text on the congestion color. A null or unknown code returns
     * early and leaves the badge's visibility as it was.
     */
    private void updateParkingStatus(ParkingStatus status) {
        int color;
        int text;
        if (status.getCode() == null) {
            return;
        }
        switch (status.getCode()) {
            case "0":
                color = R.color.parking_status_background_empty;
                text = R.string.parking_status_empty;
                break;
            case "1":
                color = R.color.parking_status_background_congestion;
                text = R.string.parking_status_congestion;
                break;
            case "2":
                color = R.color.parking_status_background_full;
                text = R.string.parking_status_full;
                break;
            default:
                return;
        }
        mParkingStatus.setVisibility(View.VISIBLE);
        mParkingStatus.setText(text);
        mParkingStatus.setBackgroundResource(color);
    }

    @OnClick(R.id.article_image)
    public void onClickArticle() {
        openSpotDetail();
    }

    /**
     * Asoview spots open AsoviewActivity with a Base built from the spot's fields. Every other
     * spot first sends a click event and then either finishes the map or starts
     * SpotDetailActivity.
     */
    private void openSpotDetail(){
        if(ASO_GENRE_ID.equals(spot.getGenre().getId())){
            Base base = new Base();
            base.setBaseId(spot.getCode());
            base.setBaseUrl(spot.getUrl());
            base.setBaseName(spot.getName());
            base.setAddress(spot.getAddressName());
            base.setImageUrl(spot.getImage_url());
            // This is the asoview entity's own Coordinate type, so the spot's longitude and
            // latitude are copied into it one by one.
            com.vellavio.model.entity.asoview.Coordinate coordinate = new com.vellavio.model.entity.asoview.Coordinate();
            coordinate.setLongitude(spot.getCoordinate().getLon());
            coordinate.setLatitude(spot.getCoordinate().getLat());
            base.setCoordinate(coordinate);
            base.setMiddleAreaName(spot.getMiddleArea());
            base.setSmallAreaName(spot.getSmallArea());
            Intent intent = AsoviewActivity.createIntent(getContext(), base, getString(R.string.ga_display_map_activity));
            startActivity(intent);
        }else {
            getAnalyticsSender().sendSpotClick(getActivity(), spot);
            // When opened from an event page, going back returns to it instead of opening a new detail screen
            if (getArguments().getBoolean(BUNDLE_KEY_PAGE_TOUCH_ENABLED) && getActivity() instanceof MapActivity && getActivity().getIntent().getBooleanExtra(KEY_PAGE_FROM_EVENT, false)) {
                getActivity().finish();
            } else {
                startActivity(SpotDetailActivity.createIntent(getActivity(), spot, false));
            }
        }
    }

    @OnClick(R.id.text_navicon)
    public void onClickNaviconView(View view) {
        if (spot.getGenre().getId().equals("asoview")) {
            getAnalyticsSender().sendLabeledEvent(this, R.string.ga_action_spot_detail_launch_navicon, spot.getName());
            getAnalyticsSender().sendSpotRegionEvent(getResources().getString(R.string.ga_aggregate_sending_navicon), spot);
            getAnalyticsSender().sendSpotRegionEvent(getResources().getString(R.string.ga_aggregate_decide_navicon_spot), spot);
            NaviconAttentionDialogFragment.show(getChildFragmentManager(), spot, "Asoview", null, getString(R.string.ga_display_map_from_here), null);
        } else {
            getAnalyticsSender().sendLabeledEvent(this, R.string.ga_action_spot_detail_launch_navicon, spot.getName());
            getAnalyticsSender().sendSpotRegionEvent(getResources().getString(R.string.ga_aggregate_sending_navicon), spot);
            getAnalyticsSender().sendSpotRegionEvent(getResources().getString(R.string.ga_aggregate_decide_navicon_spot), spot);
            NaviconAttentionDialogFragment.show(getChildFragmentManager(), spot, null, null, getString(R.string.ga_display_map_from_here), null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before onCreateView, which uses the injected bus, image loader and article
        // requester.
        PlatApplication.from(getActivity()).inject(this);

        spot = (Spot) getArguments().getSerializable(BUNDLE_KEY_SPOT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spot_pager_layout, null);
        // Fills the @BindView fields and attaches the @OnClick handlers through
        // SearchMapSpotPagerFragment_ViewBinding.
        ButterKnife.bind(this, view);
        // Lets onFetchSpotArticle receive article events; onDestroy undoes this registration.
        BusUtils.registerQuietly(bus, this);

        if (spot != null) {
            setTextOrHide(mSpotNameView, spot.getName());
            // Without a known location, the distance view is hidden by passing an empty text.
            if (PlatLocationManager.getInstance().getLocation() != null) {
                Location location = PlatLocationManager.getInstance().getLocation();
                NTGeoLocation currentLocation = new NTGeoLocation(location.getLatitude(), location.getLongitude()); // 現在地の経緯度を取得
                String distanceText = String.valueOf(formatCoordinate(spot.getCoordinate(), currentLocation.getLatitudeMillSec(), currentLocation.getLongitudeMillSec()));

                setTextOrHide(mDistanceFromCurrentView, getResources().getString(R.string.distance_from_current, distanceText));
            } else {
                setTextOrHide(mDistanceFromCurrentView, "");
            }

            // A tap anywhere on the page opens the same detail screen as a tap on the article
            // image.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSpotDetail();
                }
            });

            // A cached article for the spot's code is shown without a new request; a null code
            // skips the cache.
            if (spot.getCode() != null && SpotArticleListHolder.getInstance().getArticles().get(spot.getCode()) != null) {
                showArticle(SpotArticleListHolder.getInstance().getArticles().get(spot.getCode()));
            } else {
                if (ASO_GENRE_ID.equals(spot.getGenre().getId())) {
                    Article article = new Article();
                    ImageEntity imageEntity = new ImageEntity();
                    imageEntity.setPath(spot.getImage_url());
                    article.setImage(imageEntity);
                    showArticle(article);

                    articleTitleBackGroundView.setVisibility(View.GONE);
                } else if (PARKING_GENRE_ID.equals(spot.getGenre().getId())) {
                    articleImageView.setImageResource(R.drawable.img_no_park);
                    articleTitleBackGroundView.setVisibility(View.GONE);

                    if (spot.getParkingStatus() != null) {
                        updateParkingStatus(spot.getParkingStatus());
                    }
                } else {
                    // Passing this lets onFetchSpotArticle recognise its own response, and
                    // showArticle(null) shows the no-image text until that response arrives.
                    articleRequester.searchFirstArticleInSpot(this, spot.getProvId(), spot.getSpotId(), "");
                    showArticle(null);
                }
            }
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregisterQuietly(bus, this);
    }

    /**
     * A null article, or one without an image path, shows the no-image text. A path loads the
     * image center-cropped and sets the text to INVISIBLE, which keeps its space. A null title
     * leaves the current title text unchanged.
     */
    private void showArticle(Article article) {
        if (article != null) {
            if (article.getImage() != null && article.getImage().getPath() != null) {
                imageLoader.loadCenterCrop(articleImageView, article.getImage().getPath());
                noImageTextView.setVisibility(View.INVISIBLE);
            } else {
                noImageTextView.setVisibility(View.VISIBLE);
            }
            if (article.getTitle() != null) {
                articleTitleView.setText(article.getTitle());
            }
        } else {
            noImageTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every page on the bus receives each ArticleListEvent, so failed events and events owned by
     * other requesters are dropped. Only the first item is used.
     */
    @Subscribe
    public void onFetchSpotArticle(ArticleListEvent event) {
        if (!event.isSuccess()) {
            return;
        }

        if (!event.isOwnEvent(this)) {
            return;
        }

        if (event.getTarget() != null
            && event.getTarget().getItems() != null
            && event.getTarget().getItems().size() > 0) {
            // 最新のArticleデータを保持
            SpotArticleListHolder.getInstance().putArticle(spot.getCode(), event.getTarget().getItems().get(0));
            // The article is cached before it is shown, so a page rebuilt for this spot takes the
            // cached branch in onCreateView instead of requesting again.
            showArticle(event.getTarget().getItems().get(0));
        }
    }
}
