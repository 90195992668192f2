/*
 * Shows one page of a spot carousel on the map: the spot's name, its distance from the device's
 * current location, and either an article's image and title or a fallback image chosen by genre.
 * newInstance packs the spot, the article and a page-touch flag into the arguments. onCreate
 * injects the ImageLoader and unpacks them, and onCreateView binds the views and fills them. Taps
 * on the page or the article image go through openSpotDetail, which picks a destination from the
 * flag, the host activity's intent extras, the spot's genre and its code. The navicon tap logs
 * analytics and opens the navicon dialog.
 */
package com.vellavio.app.map.ui.component;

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
import com.vellavio.app.spot.ui.EventSpotDetailActivity;
import com.vellavio.app.spot.ui.SpotDetailActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.location_refactoring.LocationConverter;
import com.vellavio.model.entity.Article;
import com.vellavio.model.entity.Coordinate;
import com.vellavio.model.entity.EventSpot;
import com.vellavio.model.entity.Spot;
import com.vellavio.model.location.PlatLocationManager;
import com.vellavio.oss.picasso.ImageLoader;
import com.sysazo.components.common.location.NTGeoLocation;

import javax.inject.Inject;

public class SpotPagerFragment extends PlatFragment {

    @Inject
    ImageLoader imageLoader;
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

    private Article article;
    private Spot spot;

    @Deprecated
    public SpotPagerFragment(){}

    /**
     * Returns the formatted distance from an origin, given in NTGeoLocation's millisecond units,
     * to the destination, which is first converted into the same units. distanceMeters takes
     * longitude before latitude for both points, so the argument order is swapped relative to this
     * method's parameters.
     */
    private String formatCoordinate(Coordinate destination, int originLatitude, int originLongitude) {

        NTGeoLocation destinationLocation = new NTGeoLocation(destination.getLat(), destination.getLon());

        LocationConverter converter = new LocationConverter();

        int distance = LocationConverter
                .distanceMeters(originLongitude,
                        originLatitude,
                        destinationLocation.getLongitudeMillSec(),
                        destinationLocation.getLatitudeMillSec());

        return converter.formatDistance(distance, false);
    }

    /**
     * onCreate and openSpotDetail match these key strings literally, so a renamed key must change
     * at both ends, including the article key exactly as written here.
     */
    public static SpotPagerFragment newInstance(Spot spot, Article article, int originLatitude, int originLongitude, boolean pageTouchEnabled) {
        Bundle args = new Bundle();
        args.putSerializable("SpotPagerFragment.BUNDLE_KEY_SPOT", spot);
        args.putInt("SpotPagerFragment.BUNDLE_KEY_CURRENT_LAT", originLatitude);
        args.putInt("SpotPagerFragment.BUNDLE_KEY_CURRENT_ON", originLongitude);
        args.putBoolean("SpotPagerFragment.BUNDLE_KEY_PAGE_TOUCH_ENABLED", pageTouchEnabled);
        args.putSerializable("SpoPagerFragment.BUNDLE_KEY_SPOT_ARTICLE", article);

        SpotPagerFragment fragment = new SpotPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs first so that imageLoader is set by the time onCreateView loads images.
        PlatApplication.from(getActivity()).inject(this);

        // The spot and article are read once here; the page-touch flag is instead read from the
        // arguments on each tap.
        spot = (Spot) getArguments().getSerializable("SpotPagerFragment.BUNDLE_KEY_SPOT");
        article = (Article) getArguments().getSerializable("SpoPagerFragment.BUNDLE_KEY_SPOT_ARTICLE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated without a parent, so its root layout parameters are not resolved
        // against container.
        View root = inflater.inflate(R.layout.fragment_spot_pager_layout, null);
        ButterKnife.bind(this, root);

        final Spot spot = this.spot;

        if (spot != null) {
            setTextOrHide(mSpotNameView, spot.getName());

            // The distance uses the device's latest location, not the origin stored in the
            // arguments; with no location, the empty text hides the distance view.
            if (PlatLocationManager.getInstance().getLocation() != null) {
                Location location = PlatLocationManager.getInstance().getLocation();
                // The location is converted to millisecond units because formatCoordinate expects
                // the origin in those units.
                NTGeoLocation currentLocationMilli = new NTGeoLocation(location.getLatitude(), location.getLongitude());
                String distance = String.valueOf(formatCoordinate(
                        this.spot.getCoordinate(),
                        currentLocationMilli.getLatitudeMillSec(),
                        currentLocationMilli.getLongitudeMillSec()));
                setTextOrHide(mDistanceFromCurrentView, getResources().getString(R.string.distance_from_current, distance));
            } else {
                setTextOrHide(mDistanceFromCurrentView, "");
            }

            // The page click is wired only when a spot exists, and the analytics event is sent
            // before navigation.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAnalyticsSender().sendSpotClick(getActivity(), SpotPagerFragment.this.spot);
                    openSpotDetail();
                }
            });
        }

        if (this.article != null) {

            // A missing image or path leaves the image view untouched and shows the no-image text.
            // INVISIBLE, rather than GONE, keeps that text's space in the layout when an image
            // loads.
            if (this.article.getImage() != null && this.article.getImage().getPath() != null) {
                imageLoader.loadCenterCrop(articleImageView, this.article.getImage().getPath());
                noImageTextView.setVisibility(View.INVISIBLE);
            } else {
                noImageTextView.setVisibility(View.VISIBLE);
            }

            if (this.article.getTitle() != null) {
                articleTitleView.setText(this.article.getTitle());
            }
        } else {

            // Without an article, the genre id picks the image. Asoview spots load their own image
            // URL and parking spots show a bundled drawable. Any other genre shows the no-image
            // text and returns early, leaving the title background visible.
            if (this.spot.getGenre() != null && "asoview".equals(this.spot.getGenre().getId())) {
                imageLoader.loadCenterCrop(articleImageView, this.spot.getImage_url());
            } else if (this.spot.getGenre() != null && "parking".equals(this.spot.getGenre().getId())) {
                articleImageView.setImageResource(R.drawable.img_no_park);
            } else {
                noImageTextView.setVisibility(View.VISIBLE);
                return root;
            }

            // Reached only for asoview and parking spots; the title background is removed because
            // no article title is shown.
            articleTitleBackGroundView.setVisibility(View.GONE);
        }

        return root;
    }

    private void setTextOrHide(TextView textView, String text) {
        // TextUtils.isEmpty treats null and the empty string alike, so both hide the view with
        // GONE.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private void openSpotDetail() {
        // When the page-touch flag is false, every special route is skipped and the plain spot
        // detail screen opens. Otherwise the checks below run in order and the first match wins.
        if (getArguments().getBoolean("SpotPagerFragment.BUNDLE_KEY_PAGE_TOUCH_ENABLED")) {

            // A map opened from an event screen is closed instead of opening another screen.
            if (getActivity() instanceof MapActivity && getActivity().getIntent().getBooleanExtra("MapActivity.KEY_PAGE_FROM_EVENT", false)) {
                getActivity().finish();
                return;
            }

            if (this.spot.getGenre() != null && "asoview".equals(this.spot.getGenre().getId())) {
                // This extra key is matched literally against the key the launching code put in
                // the intent.
                if (getActivity().getIntent().getBooleanExtra("MapActicity.KEY_PAGE_FROM_ASOVIEW", false)) {
                    getActivity().finish();
                    return;
                }

                // Copies the spot into the asoview model that AsoviewActivity takes. The address
                // is copied only when non-empty; otherwise it stays unset.
                com.vellavio.model.entity.asoview.Base asoviewBase = new com.vellavio.model.entity.asoview.Base();
                asoviewBase.setBaseId(spot.getCode());
                asoviewBase.setBaseName(spot.getName());
                asoviewBase.setBaseUrl(spot.getUrl());
                if (spot.getAddressName() != null && !"".equals(spot.getAddressName())) {
                    asoviewBase.setAddress(spot.getAddressName());
                }
                asoviewBase.setImageUrl(spot.getImage_url());
                com.vellavio.model.entity.asoview.Coordinate coordinate = new com.vellavio.model.entity.asoview.Coordinate();
                coordinate.setLatitude(spot.getCoordinate().getLat());
                coordinate.setLongitude(spot.getCoordinate().getLon());
                asoviewBase.setCoordinate(coordinate);
                asoviewBase.setMiddleAreaName(spot.getMiddleArea());
                asoviewBase.setSmallAreaName(spot.getSmallArea());
                startActivity(AsoviewActivity.createIntent(getActivity(), asoviewBase, getString(R.string.ga_display_map_activity)));
                return ;
            }

            // イベントスポットの場合、EventSpotDetailActivityに飛ばす
            if (spot.getCode().startsWith("90000")) {
                // A code such as "9000012" takes this branch; only the fields set here are carried
                // over to the event detail screen.
                EventSpot eventSpot = new EventSpot();
                eventSpot.setCode(spot.getCode());
                eventSpot.setAddress_code(spot.getAddressCode());
                eventSpot.setAddress_name(spot.getAddressName());
                eventSpot.setImageUrl(spot.getImageUrl());
                eventSpot.setName(spot.getName());
                eventSpot.setCoord(spot.getCoordinate());
                startActivity(EventSpotDetailActivity.createIntent(getActivity(), eventSpot));
                return;
            }
        }

        // This default route is also reached whenever the page-touch flag is false.
        startActivity(SpotDetailActivity.createIntent(getActivity(), spot, false));
    }

    @OnClick(R.id.article_image)
    public void onClickArticle() {
        openSpotDetail();
    }

    @OnClick(R.id.text_navicon)
    public void onClickNaviconView(View view) {

        // When both an article and a spot exist, the label joins them as "title × name". The
        // spot-only event and the two region aggregate events are then sent whenever a spot
        // exists.
        if (article != null && spot != null) {
            getAnalyticsSender().sendLabeledEvent(this,
                    R.string.ga_action_spot_detail_launch_navicon_by_article, article.getTitle() + " × " + spot.getName());
        }
        if (spot != null) {
            getAnalyticsSender().sendLabeledEvent(this,
                    R.string.ga_action_spot_detail_launch_navicon, spot.getName());

            // aggregate
            getAnalyticsSender().sendSpotRegionEvent(getResources().getString(R.string.ga_aggregate_sending_navicon), spot);
            getAnalyticsSender().sendSpotRegionEvent(getResources().getString(R.string.ga_aggregate_decide_navicon_spot), spot);
        }

        // The dialog is shown even when spot is null.
        NaviconAttentionDialogFragment.show(getChildFragmentManager(), spot, null, null, getString(R.string.ga_display_map_favorite_page), null);
    }
}
