/*
 * Holds the marker list and paging state behind the save-list map screen. loadFirstPage and
 * loadNextPage turn up to ten MySpot entries at a time into provId-spotId ids and pass them to the
 * injected ArticleSpotRequester. As results arrive, the activity rebuilds the markers through
 * clearMarkers, addMarker and selectMarker. A single user-location overlay is created on first
 * use, and each location update refreshes its position and its bearing, taken from the last
 * setHeading value.
 */
package com.vellavio.app.savelistmap.ui;

import android.location.Location;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.MySpot;
import com.vellavio.model.requester.ArticleSpotRequester;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.render.layer.marker.NTMarker;
import com.sysazo.components.map3.render.layer.marker.NTUserLocation;
import com.sysazo.components.map3.type.NTUserLocationData;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SaveListSpotMapVM {
    /**
     * Kept in the same order as the activity's spots list and pager pages, so one index finds a
     * spot, its marker and its page.
     */
    List<NTMarker> markers = new ArrayList<>();
    /**
     * Index of the first MySpot not yet requested, which is also where the next page starts.
     */
    private int pageOffset = 0;
    private float heading;
    private NTUserLocation userLocation;
    private NTUserLocationData userLocationData;
    @Inject
    ArticleSpotRequester articleSpotRequester;

    public SaveListSpotMapVM() {
        ((PlatApplication) PlatApplication.getAppContext()).inject(this);
    }

    public void addMarker(NTMap map, NTMarker marker) {
        markers.add(marker);
        map.addMarker(marker);
    }

    public void loadFirstPage(List<MySpot> mySpots, Object obj) {
        List<String> ids = new ArrayList<>();
        int i = 0;
        for (; i < mySpots.size() && i < 10; i++) {
            MySpot spot = mySpots.get(i);
            // An id joins provider and spot with '-', so provId "p" and spotId "7" give "p-7".
            ids.add(spot.getProvId() + "-" + spot.getSpotId());
        }
        this.pageOffset = i;
        articleSpotRequester.searchSpotsByList(obj, ids);
    }

    /**
     * With 25 spots, the first page covers 0–9 (offset 10), then 10–19 (offset 20), then 20–24
     * (offset 25). The next call finds 25 >= 25 and wraps to 0–9.
     */
    public void loadNextPage(List<MySpot> mySpots, Object obj) {
        List<String> ids = new ArrayList<>();
        if (pageOffset >= mySpots.size()) {
            pageOffset = 0;
        }
        int i = pageOffset;
        for (; i < mySpots.size() && i < pageOffset + 10; i++) {
            MySpot spot = mySpots.get(i);
            ids.add(spot.getProvId() + "-" + spot.getSpotId());
        }
        this.pageOffset = i;
        articleSpotRequester.searchSpotsByList(obj, ids);
    }

    public void clearMarkers(NTMap map) {
        for (NTMarker marker : markers) {
            map.removeMarker(marker);
        }
        markers.clear();
    }

    /**
     * Every marker is reset to setSelectable(false) and setZOrder(1) first, so only the chosen marker carries
     * setSelectable(true) and setZOrder(1000).
     */
    public void selectMarker(NTMap map, NTMarker selectMarker) {
        for (NTMarker marker : markers) {
            marker.setSelectable(false);
            marker.setZOrder(1);
        }
        selectMarker.setSelectable(true);
        selectMarker.setZOrder(1000);
    }

    public void setHeading(float heading) {
        this.heading = heading;
    }

    public void updateUserLocation(Location geoLocation, NTMap map) {
        if (geoLocation == null) {
            return;
        }
        // The overlay is built once, hidden with setVisible(false), and attached to the map. Later
        // calls only push new location data.
        if (userLocation == null) {
            userLocation = new NTUserLocation(PlatApplication.getAppContext());
            userLocation.setNormalTextureId(R.drawable.position_direction);
            userLocation.setRotateWithMap(true);
            userLocation.setVisible(false);
            map.setUserLocation(userLocation);
        }

        NTUserLocationData.Builder builder = NTUserLocationData.builder();
        builder.setLocation(new NTGeoLocation(geoLocation.getLatitude(), geoLocation.getLongitude()));
        // Uses the last heading passed to setHeading, so a heading change is drawn only on the
        // next location update.
        builder.setBearing(heading);
        userLocationData = builder.build();
        map.setUserLocationData(userLocationData, true);
        map.setMapDisplayMode(0);
    }
}
