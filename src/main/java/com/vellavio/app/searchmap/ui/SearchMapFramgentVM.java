/*
 * Holds the map screen's search state between the map fragment and the spot search requester. It
 * tracks the markers placed on the map, the selected spot, the genre filter, the last search
 * parameters, touch and limit state, and a single in-flight flag. Each of the three request
 * methods records lastSearchParam, joins the genre ids with dots, calls searchAroundWithGenre or
 * searchAround and sets requesting. Until resetRequesting clears that flag, later request calls
 * return without searching. updateUserLocation separately draws the user's position and heading on
 * the map.
 */
package com.vellavio.app.searchmap.ui;

import android.app.Activity;
import android.location.Location;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Spot;
import com.vellavio.model.entity.SpotDetail;
import com.vellavio.model.entity.SpotDetailList;
import com.vellavio.model.requester.SpotDetailRequester;
import com.vellavio.util.Logger;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.render.layer.marker.NTMarker;
import com.sysazo.components.map3.render.layer.marker.NTUserLocation;
import com.sysazo.components.map3.type.NTMapPosition;
import com.sysazo.components.map3.type.NTUserLocationData;
import com.sysazo.components.map3.util.NTMapUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Mapフラグメント↔スポット検索と、ビジネスロジック層をつなぐViewModel
 */
public class SearchMapFramgentVM {
    /**
     * Of these states, this class checks only TOUCH, in requestLoadSpot.
     */
    enum TOUCH_STATE{
        TOUCH,NOTOUCH,FEWMOVE_NOTOUCH
    }

    /**
     * This class compares the state only against MAX_LIMIT. It starts as INITIAL_STATE.
     */
    enum RequestMaxLimitState{
        NON,MAX_LIMIT,MAP_ZOOM,INITIAL_STATE
    }

    /**
     * Null until the first request. Every request method replaces it before sending, and
     * requestLoadSpot compares new requests against it to skip repeats.
     */
    SearchLocationSpotParam lastSearchParam;

    /**
     * The heading that updateUserLocation gives the user marker. It keeps its last value until
     * setBearing changes it.
     */
    private float bearing;
    /**
     * Holds only markers added through addMarker. clearMarkers and selectMarker act on this list
     * alone.
     */
    List<NTMarker> markers = new ArrayList<>();
    /**
     * Casts the application context to PlatApplication, which throws ClassCastException if it is
     * anything else. The cast object then injects this instance.
     */
    public SearchMapFramgentVM(){
        PlatApplication platApplication = (PlatApplication) PlatApplication.getAppContext();
        platApplication.inject(this);
    }

    /**
     * Records the marker before placing it, so clearMarkers can remove it later.
     */
    public void addMarker(NTMap map,NTMarker marker){
        markers.add(marker);
        map.addMarker(marker);
    }

    /**
     * Returns the index of the first spot whose code equals selectedSpot's code. It returns 0 when
     * nothing is selected, the selected code is empty or no spot matches, so 0 is also the
     * fallback. Example: selected code "B" with codes [A, B, C] gives 1.
     */
    public int findSelectedIndex(List<Spot> spots){
        if(selectedSpot != null && !selectedSpot.getCode().equals("")){
            for(int i=0;i<spots.size();i++){
                if(spots.get(i).getCode().equals(selectedSpot.getCode())){
                    return i;
                }
            }
        }
        return 0;
    }
    public SearchLocationSpotParam getLastSearchParam(){
        return lastSearchParam;
    }
    /**
     * True only if both lists are non-empty, have the same size, and each pair at the same index
     * has exactly equal lat and lon (== on doubles, with no tolerance). Codes are not compared,
     * and the same spots in another order give false.
     */
    public boolean isSameSpotList(SpotDetailList spotDetailList,List<Spot> spots){
        if(spotDetailList == null || !spotDetailList.hasListData() || spots == null || spots.isEmpty()){
            return false;
        }else{
            if(spots.size() != spotDetailList.getItems().size()){
                return false;
            }else{

                for(int i=0;i<spots.size();i++){
                    Spot spot = spots.get(i);
                    SpotDetail spotDetail =(SpotDetail) spotDetailList.getItems().get(i);
                    if(spot.getCoordinate().getLat() == spotDetail.getCoord().getLat()
                            && spot.getCoordinate().getLon() == spotDetail.getCoord().getLon()){
                        continue;
                    }else{
                        return false;
                    }

                }
                return true;
            }
        }
    }
    /**
     * Describes one search: its position, level and hasGenres flag. The view model reads the
     * package-private fields directly.
     */
    public static class SearchLocationSpotParam{
        double longitude;
        double latitude;
        int level;
        boolean hasGenres;

        List<String> genreIds = new ArrayList<>();
        public SearchLocationSpotParam(double longitude,
                                        double latitude, int level, List<String> genreIds, boolean hasGenres){
            this.longitude = longitude;
            this.latitude = latitude;
            this.level = level;
            this.hasGenres = hasGenres;
        }
        public SearchLocationSpotParam(double longitude,
                                        double latitude, int level, boolean hasGenres){
            this.longitude = longitude;
            this.latitude = latitude;
            this.level = level;
            this.hasGenres = hasGenres;
        }
    }

    /**
     * Set by selectMarker and read by findSelectedIndex.
     */
    public Spot selectedSpot;//選択中スポット



    public List<String> getGenreIds() {
        return genreIds;
    }

    /**
     * The genre filter used by requestSpots and requestLoadSpot. setGenreIds stores the caller's
     * list itself, so later changes to that list change the filter.
     */
    List<String> genreIds = new ArrayList<>();

    RequestMaxLimitState maxLimitState = RequestMaxLimitState.INITIAL_STATE;
    /**
     * requestSpots and requestSpotsWithGenres stop only when this is true and the state is
     * MAX_LIMIT. requestLoadSpot stops on MAX_LIMIT alone.
     */
    boolean maxLimitReached = false;//スポット周辺検索がMAXリミットに達したかどうか
    public TOUCH_STATE touchState = TOUCH_STATE.NOTOUCH;//最後に発生したマップタッチの状態
    private NTUserLocation userLocation; //Map上のユーザー位置マーカー（初回の位置更新時に生成）
    private NTUserLocationData userLocationData;//Map上のユーザー座標（位置更新の都度作成し、マップに登録）
    @Inject
    SpotDetailRequester spotDetailRequester;//スポット周辺検索用アクセスクラス

    public void setBearing(float value) {
        bearing = value;
    }



    public void setGenreIds(List<String> genreIds) {
        this.genreIds = genreIds;
    }

    /**
     * Replaces the stored genre filter before searching, so later requestSpots and requestLoadSpot
     * calls reuse these genres. It returns silently while a request is in flight or the limit is
     * reached, so the caller cannot tell a search was skipped.
     */
    public void requestSpotsWithGenres(Object sender,SearchLocationSpotParam param,List<String> genreIds){
        if(requesting
                || (maxLimitState == RequestMaxLimitState.MAX_LIMIT && maxLimitReached)){
            return;
        }
        setGenreIds(genreIds);
        lastSearchParam = new SearchLocationSpotParam(param.longitude,param.latitude,param.level,this.genreIds,param.hasGenres);
        if(!this.genreIds.isEmpty()){
            // Joins the ids with "." separators. Example: ["a","b","c"] becomes "a.b.c". An empty
            // list takes the searchAround branch and sends no genre string.
            String genre = "";
            for(String id : this.genreIds){
                if(!genre.isEmpty()){
                    genre += ".";
                }
                genre += id;
            }
            spotDetailRequester.searchAroundWithGenre(sender, true,
                    param.longitude, param.latitude, param.level,
                    genre, param.hasGenres);
        }else{
            spotDetailRequester.searchAround(sender, true,
                    param.longitude, param.latitude, param.level,
                    param.hasGenres);
        }
        // Set after the call and stays true until resetRequesting, which blocks all three request
        // methods.
        requesting = true;
    }
    /**
     * Same flow as requestSpotsWithGenres, but it keeps the current genre filter. The hasGenres
     * argument, not param.hasGenres, goes into both lastSearchParam and the request.
     */
    public void requestSpots(Object sender,SearchLocationSpotParam param,boolean hasGenres){
        if(requesting
                || (maxLimitState == RequestMaxLimitState.MAX_LIMIT && maxLimitReached)){
            return;
        }
        lastSearchParam = new SearchLocationSpotParam(param.longitude,param.latitude,param.level,genreIds,hasGenres);
        if(!genreIds.isEmpty()){
            String genre = "";
            for(String id : genreIds){
                if(!genre.isEmpty()){
                    genre += ".";
                }
                genre += id;
            }
            spotDetailRequester.searchAroundWithGenre(sender, true,
                    param.longitude, param.latitude, param.level,
                    genre, hasGenres);
        }else{
            spotDetailRequester.searchAround(sender, true,
                    param.longitude, param.latitude, param.level,
                    hasGenres);
        }
        requesting = true;
    }

    boolean requesting;

    /**
     * Returns true only when a search was sent. The checks run in order: touch in progress, exact
     * same lat/lon/level as the last search, too close to it, request in flight, MAX_LIMIT.
     */
    public boolean requestLoadSpot(Object sender,SearchLocationSpotParam param,NTMap map,Activity activity){
        if(touchState == TOUCH_STATE.TOUCH){
            return false;
        }
        if(lastSearchParam !=null){
            if(lastSearchParam.latitude == param.latitude
                    &&lastSearchParam.longitude == param.longitude
                    && lastSearchParam.level == param.level){
                Logger.debug(this, "requestLoadSpot , same request!!");
                return false;
            }
            // Measures distance from the map's current position, not from param, to the last
            // search point.
            NTMapPosition mapPosition = map.getMapPosition();
            double meterPerPixel = NTMapUtils.getMetersPerPixel(mapPosition.getLocation(),
                    mapPosition.getZoom(),
                    NTMapUtils.getTileSize(activity));
            double distance = NTLocationUtil.distanceInMeters(mapPosition.getLocation().getLongitude(),
                    mapPosition.getLocation().getLatitude(),
                    lastSearchParam.longitude,
                    lastSearchParam.latitude);

            Logger.debug(this, "requestLoadSpot ,meterPerPixel:"+meterPerPixel+", distance = "+distance);
            // The threshold is ten pixels at the current zoom. Example: 2.5 m per pixel gives 25
            // m, so a position 20 m from the last search is skipped. The check also runs when only
            // the level changed.
            if(distance<(meterPerPixel * 10)){
                Logger.debug(this, "requestLoadSpot, similar request!!");
                return false;
            }

        }
        if(requesting){
            return false;
        }
        // Unlike requestSpots, MAX_LIMIT alone blocks here, whatever maxLimitReached holds.
        if(maxLimitState == RequestMaxLimitState.MAX_LIMIT){
            return false;
        }

        lastSearchParam = new SearchLocationSpotParam(param.longitude,param.latitude,param.level,genreIds,param.hasGenres);

        if(!genreIds.isEmpty()){
            String genre = "";
            for(String id : genreIds){
                if(!genre.isEmpty()){
                    genre += ".";
                }
                genre += id;
            }
            spotDetailRequester.searchAroundWithGenre(sender, true,
                    param.longitude, param.latitude, param.level,
                    genre, param.hasGenres);
        }else{
            spotDetailRequester.searchAround(sender, true,
                    param.longitude, param.latitude, param.level,
                    param.hasGenres);
        }

        requesting = true;
        return true;
    }

    /**
     * The sender is ignored. This is the only method in this class that clears requesting.
     */
    public void resetRequesting(Object sender){
        requesting = false;
    }

    /**
     * A null location is ignored. The first non-null call creates the marker hidden and rotating
     * with the map, and registers it once. Every call builds fresh location data from latitude,
     * longitude and the current bearing, and pushes it to the map.
     */
    public void updateUserLocation(Location location, NTMap map) {
        if (location == null) {
            return;
        }
        if (userLocation == null) {
            userLocation = new NTUserLocation(PlatApplication.getAppContext());
            userLocation.setNormalTextureId(R.drawable.position_direction);
            userLocation.setRotateWithMap(true);
            userLocation.setVisible(false);
            map.setUserLocation(userLocation);
        }

        // 座標情報の作成
        NTUserLocationData.Builder builder = NTUserLocationData.builder();
        builder.setLocation(new NTGeoLocation(location.getLatitude(), location.getLongitude()));
        builder.setBearing(bearing);
        userLocationData = builder.build();

        map.setUserLocationData(userLocationData, true);
        map.setMapDisplayMode(10);
    }

    /**
     * Removes only the tracked markers, then empties the list, so a second call does nothing.
     */
    public void clearMarkers(NTMap map) {
        for(NTMarker marker:markers){
            map.removeMarker(marker);
        }
        markers.clear();
    }

    /**
     * Makes every tracked marker unselectable at z-order 1, then makes the chosen marker
     * selectable at 1000 so it draws above the rest. The chosen marker need not be in the list. It
     * also records the spot for findSelectedIndex.
     */
    public void selectMarker(NTMap map,NTMarker marker,Spot spot){
        for (NTMarker m:markers){
            m.setSelectable(false);
            m.setZOrder(1);
        }
        marker.setSelectable(true);
        marker.setZOrder(1000);
        selectedSpot = spot;
    }
}
