/*
 * Holds the state behind an article map screen: it loads the article's spots by code, searches
 * spots around a map position, builds map markers for both sets and runs a three-step SNS share.
 * Requests go out through requester objects, and their results come back as Otto bus events. The
 * @Subscribe handlers filter those events by owner and subtitle before updating lists and markers
 * and reporting to the observer. registerBus must be called and observer must be set before any
 * request method runs. After an around search, markers lists article spots before around spots,
 * the same order getSpot uses, so a marker index selects the matching spot.
 */
package com.vellavio.app.article.ui;

import android.content.Context;
import android.location.Location;
import android.widget.Toast;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Article;
import com.vellavio.model.entity.Genre;
import com.vellavio.model.entity.Spot;
import com.vellavio.model.entity.SpotDetail;
import com.vellavio.model.entity.SpotDetailList;
import com.vellavio.model.entity.SpotList;
import com.vellavio.model.event.ShareSNSEvent;
import com.vellavio.model.event.SpotDetailListEvent;
import com.vellavio.model.event.SpotListEvent;
import com.vellavio.model.requester.ArticleSpotRequester;
import com.vellavio.model.requester.ShareSNSRequester;
import com.vellavio.model.requester.SpotDetailRequester;
import com.vellavio.oss.analytics.AnalyticsSender;
import com.sysazo.components.common.location.NTCoordinateRegion;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.layer.marker.NTMarker;
import com.sysazo.components.map3.render.layer.marker.NTUserLocation;
import com.sysazo.components.map3.type.NTMapPosition;
import com.sysazo.components.map3.type.NTMargin;
import com.sysazo.components.map3.type.NTRegionOption;
import com.sysazo.components.map3.type.NTUserLocationData;
import com.sysazo.components.map3.util.NTMapUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ArticleMapActivityViewModel {

    /**
     * Progress of a request as reported to the observer. It is kept separately for the article
     * spot load (requestState) and for the around search (state).
     */
    enum RequestState {
        success, failure, loading
    }

    /**
     * Selects which list getCurrentSpots returns: the article's own spots or the spots found
     * around a map position.
     */
    enum FocusPoiSearchType {
        article,
        aroundLocation,
    }

    @Inject
    Bus bus;

    private Context context;
    private ArticleSpotRequester articleSpotRequester;
    private ShareSNSRequester shareSnsRequester;
    private SpotDetailRequester spotDetailRequester;

    NTUserLocationData userLocationData;
    private NTUserLocation userLocation;

    Article article;
    List<String> spotCodes;
    ArticleMapActivityObserver observer;

    FocusPoiSearchType focusType = FocusPoiSearchType.article;
    /**
     * Position in the current list that requestSnsSpot looks up and that shareSpot checks against
     * the list size.
     */
    int spotIndex = 0;
    private float bearing;
    /**
     * Center, radius and refresh flag of the last around search. It stays null until the first
     * search, and while it is null reloadAroundSpots does nothing.
     */
    private RequestAroundSpotParam aroundParam;
    private List<Spot> articleSpots = new ArrayList<>();
    private List<Spot> aroundSpots = new ArrayList<>();
    /**
     * state starts as null, so isReady is true before any around search. requestState starts at
     * loading, so around searches stay blocked until the article spot load ends.
     */
    private RequestState state;
    private RequestState requestState = RequestState.loading;

    /**
     * Null until the first spot result arrives. Each successful load rebuilds it and raises the
     * marker at markerIndex.
     */
    List<NTMarker> markers;
    boolean locked = false;
    int markerIndex = 0;
    boolean mapReady = true;
    boolean enabled = true;

    @Inject
    ArticleMapActivityViewModel(Context context) {
        this.context = context;
        this.articleSpotRequester = new ArticleSpotRequester(context);
        this.shareSnsRequester = new ShareSNSRequester(context);
        this.spotDetailRequester = new SpotDetailRequester(context);
    }

    /**
     * Starts an around search centered on position. It does nothing when locked, while the article
     * spots are still loading, or when the center has moved less than 0.00001 degrees on both axes
     * since the last search. The result arrives in onFetchAroundSpotList.
     */
    void refreshAroundSpots(NTMapPosition position, Float mapSize) {
        if (locked) {
            return;
        }
        if (requestState == RequestState.loading) {
            return;
        }
        if (aroundParam != null && Math.abs(aroundParam.latitude - position.getLocation().getLatitude()) < 0.00001 && Math.abs(aroundParam.longitude - position.getLocation().getLongitude()) < 0.00001) {
            return;
        }
        state = RequestState.loading;
        observer.onSearchState(state);
        // search radius: half of the given map extent
        double radius = NTMapUtils.getMetersPerPixel(position.getLocation(), position.getZoom(), NTMapUtils.getTileSize(context)) * mapSize / 2.0;
        // Cancels any search still in flight so that an older result cannot overwrite this one.
        spotDetailRequester.cancel();
        boolean refresh = false;
        if (aroundParam != null) {
            // The refresh flag carries over from the previous search; only reloadAroundSpots
            // changes it.
            refresh = aroundParam.refresh;
        }
        aroundParam = new RequestAroundSpotParam(position.getLocation().getLatitude(), position.getLocation().getLongitude(), (int) radius, refresh);
        spotDetailRequester.searchAround(this, true, position.getLocation().getLatitude(), position.getLocation().getLongitude(), (int) radius, aroundParam.refresh);
    }

    /**
     * Repeats the last around search with the same center and radius, setting refresh to
     * isDifferentCondition. It does nothing before the first search.
     */
    void reloadAroundSpots(boolean isDifferentCondition) {
        if (locked) {
            return;
        }
        if (requestState == RequestState.loading) {
            return;
        }
        if (aroundParam == null) {
            return;
        }
        state = RequestState.loading;
        observer.onSearchState(state);
        spotDetailRequester.cancel();
        aroundParam = new RequestAroundSpotParam(aroundParam.latitude, aroundParam.longitude, aroundParam.radius, isDifferentCondition);
        spotDetailRequester.searchAround(this, true, aroundParam.latitude, aroundParam.longitude, (int) aroundParam.radius, aroundParam.refresh);

    }

    /**
     * Requests the article's spots by code under the "ARTICLE_SPOT" subtitle. With no codes it
     * fails at once, and that failure also lifts the block on around searches.
     */
    void fetchArticleSpots() {
        observer.onSpotDataState(RequestState.loading);
        requestState = RequestState.loading;
        if (spotCodes != null && !spotCodes.isEmpty()) {
            articleSpotRequester.searchSpotsByListWithCode(this, spotCodes, "ARTICLE_SPOT");
        } else {
            observer.onSpotDataState(RequestState.failure);
            requestState = RequestState.failure;
        }
    }

    /**
     * Shares the given spot after checking that spotIndex lies within the current list. Spots
     * whose code starts with "parking" are refused with a toast. The share text comes back in
     * onSnsTextDecided.
     */
    void shareSpot(Spot spot) {
        final List<Spot> spots = getCurrentSpots();
        if (spots == null || spotIndex >= spots.size()) {
            observer.onShareState(RequestState.failure, null);
        } else {
            if(spot.getCode().startsWith("parking")){
                Toast.makeText(context, context.getString(R.string.sns_share_disable_spot), Toast.LENGTH_LONG).show();
                observer.onShareState(RequestState.failure, null);
                return;
            }
            shareSnsRequester.cancel();
            shareSnsRequester.shareContents(this, spot.getMapUrl(), spot.getName());
            new AnalyticsSender(context).sendShareSns(this, spot.getName(), spot.getMapUrl());
        }
    }

    /**
     * First step of sharing: reports loading, then looks up the spot at spotIndex by code under
     * "SNS_SPOT". onSnsSpotDetailFetched continues with shareSpot.
     */
    void requestSnsSpot() {
        observer.onShareState(RequestState.loading, null);
        final List<Spot> spots = getCurrentSpots();
        if (spots == null || spotIndex >= spots.size()) {
            observer.onShareState(RequestState.failure, null);
        } else {
            final Spot spot = spots.get(spotIndex);
            articleSpotRequester.searchSpotByCode(this, spot.getCode(), "SNS_SPOT");
        }
    }

    @Subscribe
    public void onArticleSpotListFetched(SpotListEvent event) {
        // This handler and onSnsSpotDetailFetched both receive every SpotListEvent, so the owner
        // and subtitle checks route each result to just one of them.
        if (!event.isOwnEvent(this)) {
            return;
        }
        if (!event.getSubtitle().equals("ARTICLE_SPOT")) {
            return;
        }

        if (!event.isSuccess()) {
            observer.onSpotDataState(RequestState.failure);
            requestState = RequestState.failure;
            return;
        }
        // articleSpots is reset even when the result is empty, but markers are replaced only when
        // there is at least one spot, with one default pin per spot.
        articleSpots = new ArrayList<>();
        SpotList spotList = event.getTarget();
        List<Spot> spots = spotList.getItems();
        if (spots != null && !spots.isEmpty()) {
            markers = new ArrayList<>();
            for (Spot spot : spots) {
                articleSpots.add(spot);
                NTMarker marker = new NTMarker(context);
                marker.setLocation2(new NTGeoLocation(spot.getCoordinate().getLat(), spot.getCoordinate().getLon()));
                marker.setGravity(NTMapDataType.NTGravity.CENTER);
                marker.setTextureIds(R.drawable.pin_normal, R.drawable.pin_pressed, R.drawable.pin_selected, R.drawable.pin_disabled);
                markers.add(marker);
            }
            if (markers.size() > markerIndex) {
                markers.get(markerIndex).setSelectable(true);
                markers.get(markerIndex).setZOrder(1000);
            }
            requestState = RequestState.success;
            observer.onSpotDataState(RequestState.success);
            // The argument is the list of markers being replaced, as in onFetchAroundSpotList;
            // here it is empty.
            observer.onMarkersUpdated(new ArrayList<NTMarker>());
        } else {
            observer.onSpotDataState(RequestState.failure);
            requestState = RequestState.failure;
        }
    }

    /**
     * Bounding region of all markers. markers must be non-null, so this may be called only after a
     * spot load has succeeded.
     */
    NTCoordinateRegion computeMapRegion() {
        List<NTGeoLocation> locations = new ArrayList<>();
        for (NTMarker marker : markers) {
            locations.add(marker.getLocation2());
        }
        return NTMapUtils.getBoundingRegion(locations);
    }

    /**
     * Matches markers by coordinates within 0.00001 degrees. It returns 0 when none matches, the
     * same result as a match on the first marker.
     */
    int indexOfMarker(NTMarker marker) {
        for (int index = 0; index < markers.size(); index++) {
            if (Math.abs(marker.getLocation2().getLatitude() - markers.get(index).getLocation2().getLatitude()) < 0.00001 && Math.abs(marker.getLocation2().getLongitude() - markers.get(index).getLocation2().getLongitude()) < 0.00001) {
                return index;
            }
        }
        return 0;
    }

    /**
     * Matches by code in the current list and returns 0 when no spot matches.
     */
    int indexOfSpot(Spot spot) {
        final List<Spot> spots = getCurrentSpots();
        for (int index = 0; index < spots.size(); index++) {
            Spot s = spots.get(index);
            if (spot.getCode().equals(s.getCode())) {
                return index;
            }
        }
        return 0;
    }

    List<Spot> getCurrentSpots() {
        switch (focusType) {
            case article:
                return articleSpots;
            case aroundLocation:
                return aroundSpots;
        }
        return null;
    }

    @Subscribe
    public void onFetchAroundSpotList(SpotDetailListEvent event) {
        if (!event.isOwnEvent(this)) {
            return;
        }
        if (!event.isSuccess()) {
            state = RequestState.failure;
        } else {
            SpotDetailList spotDetailList = event.getTarget();
            List<SpotDetail> spotDetails = spotDetailList.getItems();
            if (spotDetails != null && !spotDetails.isEmpty()) {
                aroundSpots.clear();
                for (SpotDetail detail : spotDetails) {
                    boolean isDuplicate = false;
                    if(!articleSpots.isEmpty()){
                        for(Spot spot : articleSpots){
                            if(spot.getCode() == null || detail.getCode() == null){
                                continue;
                            }
                            if(spot.getCode().equals(detail.getCode())){
                                isDuplicate = true;
                            }
                        }
                        // Example: with article codes A and B and around results B and C, B is
                        // skipped, so aroundSpots holds only C. Null codes never count as
                        // duplicates.
                        if(isDuplicate) continue;
                    }
                    aroundSpots.add(detail.convertSpot());
                }
                // The replaced markers are handed to the observer once the new list is built.
                List<NTMarker> oldMarkers = new ArrayList<>();
                if(markers != null){
                    oldMarkers = markers;
                }
                markers = new ArrayList<>();
                for(Spot spot : articleSpots){
                    NTMarker marker = new NTMarker(context);
                    marker.setLocation2(new NTGeoLocation(spot.getCoordinate().getLat(), spot.getCoordinate().getLon()));
                    marker.setGravity(NTMapDataType.NTGravity.CENTER);
                    marker.setTextureIds(R.drawable.pin_normal, R.drawable.pin_pressed, R.drawable.pin_selected, R.drawable.pin_disabled);
                    marker.setSelectable(false);
                    marker.setZOrder(1);
                    markers.add(marker);
                }
                for(Spot spot : aroundSpots){
                    NTMarker marker = new NTMarker(context);
                    marker.setLocation2(new NTGeoLocation(spot.getCoordinate().getLat(), spot.getCoordinate().getLon()));
                    if(spot.getGenre() != null && spot.getGenre().getKind() != null){
                        Genre.Kind kind = null;
                        if (spot.getParkingStatus() != null) {
                            // Parking spots take their pin kind from their parking status code;
                            // other spots take it from their genre. Spots without a genre or kind
                            // get no textures set here.
                            kind = spot.getGenre().getKind("parking" + spot.getParkingStatus().getCode());
                        } else {
                            kind = spot.getGenre().getKind();
                        }
                        marker.setTextureIds(kind.getMapPinOffImageResource(), kind.getMapPinOnImageResource(),
                                kind.getMapPinOnImageResource(), kind.getMapPinOffImageResource());
                    }
                    marker.setSelectable(false);
                    marker.setZOrder(1);
                    markers.add(marker);
                }
                // markerIndex keeps its value from the last focusMarker call across rebuilds.
                if (markers.size() > markerIndex) {
                    markers.get(markerIndex).setSelectable(true);
                    markers.get(markerIndex).setZOrder(1000);
                }
                observer.onMarkersUpdated(oldMarkers);
            }
            state = RequestState.success;
        }
        observer.onSearchState(state);
    }

    @Subscribe
    public void onSnsSpotDetailFetched(SpotListEvent event) {
        if (!event.isOwnEvent(this)) {
            return;
        }
        if (!event.getSubtitle().equals("SNS_SPOT")) {
            return;
        }

        if (!event.isSuccess()) {
            observer.onShareState(RequestState.failure, null);
            return;
        }
        if (event.getTarget().getItems() != null && !event.getTarget().getItems().isEmpty()) {
            shareSpot(event.getTarget().getItems().get(0));
        } else {
            Toast.makeText(context, context.getString(R.string.sns_share_disable_spot), Toast.LENGTH_LONG).show();
            observer.onShareState(RequestState.failure, null);
        }
    }

    @Subscribe
    public void onSnsTextDecided(ShareSNSEvent event) {
        if (!event.isOwnEvent(this)) {
            return;
        }
        if (!event.isSuccess()) {
            observer.onShareState(RequestState.failure, null);
            return;
        }
        observer.onShareState(RequestState.success, event.getTarget().getShareText());
    }

    void registerBus() {
        bus.register(this);
    }

    void unregisterBus() {
        bus.unregister(this);
    }

    /**
     * Options for fitting the map to a region: animated, with the same margin resource on all four
     * sides.
     */
    NTRegionOption buildRegionOption(Context context) {
        float margin = context.getResources().getDimension(R.dimen.priority_margin_xlarge);
        NTMargin customMargin = new NTMargin(margin, margin, margin, margin);

        final NTRegionOption.Builder builder = NTRegionOption.builder();
        builder.setAnimated(true);
        builder.setMargin(customMargin);
        return builder.build();
    }

    /**
     * The index spans articleSpots followed by aroundSpots. With 3 article spots and 2 around
     * spots, index 3 is the first around spot and index 5 throws IndexOutOfBoundsException.
     */
    Spot getSpot(int index) {
        List<Spot> spots = new ArrayList<>();
        spots.addAll(articleSpots);
        spots.addAll(aroundSpots);
        return spots.get(index);
    }

    /**
     * Reports which list holds a spot with the same code, checking article spots first. It returns
     * null when the code is null or not found.
     */
    FocusPoiSearchType findSpotType(Spot spot) {
        if (spot.getCode() == null) return null;
        for (int index = 0; index < articleSpots.size(); index++) {
            if (articleSpots.get(index).getCode() != null &&
                    articleSpots.get(index).getCode().equals(spot.getCode())) {
                return FocusPoiSearchType.article;
            }
        }
        for (int index = 0; index < aroundSpots.size(); index++) {
            if (aroundSpots.get(index).getCode() != null &&
                    aroundSpots.get(index).getCode().equals(spot.getCode())) {
                return FocusPoiSearchType.aroundLocation;
            }
        }
        return null;
    }

    /**
     * Raises every marker within 0.00001 degrees of the spot and makes it selectable, and lowers
     * all others. markerIndex ends at the last match and is left unchanged when nothing matches.
     */
    void focusMarker(Spot spot) {
        for (int index = 0; index < markers.size(); index++) {
            NTMarker marker = markers.get(index);
            if (Math.abs(marker.getLocation2().getLatitude() - spot.getCoordinate().getLat()) < 0.00001 &&
                    Math.abs(marker.getLocation2().getLongitude() - spot.getCoordinate().getLon()) < 0.00001) {
                marker.setSelectable(true);
                marker.setZOrder(1000);
                markerIndex = index;
            } else {
                marker.setSelectable(false);
                marker.setZOrder(1);
            }
        }
    }

    /**
     * The stored bearing takes effect on the next updateUserLocation call.
     */
    void setBearing(float bearing) {
        this.bearing = bearing;
    }

    /**
     * Null locations are ignored. The user location marker is created hidden and attached to the
     * map only once; each later call moves it to the new position with the stored bearing.
     */
    void updateUserLocation(Location currentLocation, NTMap map) {
        if (currentLocation == null) {
            return;
        }
        if (userLocation == null) {
            userLocation = new NTUserLocation(PlatApplication.getAppContext());
            userLocation.setNormalTextureId(R.drawable.position_direction);
            userLocation.setRotateWithMap(true);
            userLocation.setVisible(false);
            map.setUserLocation(userLocation);
        }

        final NTUserLocationData.Builder builder = NTUserLocationData.builder();
        builder.setLocation(new NTGeoLocation(currentLocation.getLatitude(), currentLocation.getLongitude()));
        builder.setBearing(bearing);
        userLocationData = builder.build();
        map.setUserLocationData(userLocationData, true);

        map.setMapDisplayMode(0);
    }

    /**
     * True when no around search is loading, the view model is not locked, and enabled is set.
     */
    boolean isReady() {
        return state != RequestState.loading && !locked && enabled;
    }


    /**
     * Parameters of the last around search; new positions are compared against them and reloads
     * reuse them.
     */
    class RequestAroundSpotParam {
        double latitude;
        double longitude;
        double radius;
        boolean refresh;

        RequestAroundSpotParam(double latitude, double longitude, double radius, boolean refresh) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            this.refresh = refresh;
        }
    }
}
