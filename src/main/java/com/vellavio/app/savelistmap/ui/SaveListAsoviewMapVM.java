/*
 * Holds the map-side state for the saved-list map screen: the markers in pager order, which one is
 * raised as selected, and the user-position marker with its heading. The activity adds markers
 * through addMarker, marks one through selectMarker, pushes azimuth through setDirection and
 * location through updateUserLocation. updateUserLocation combines the last stored azimuth with
 * the new position.
 */
package com.vellavio.app.savelistmap.ui;

import android.location.Location;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.requester.ArticleSpotRequester;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.render.layer.marker.NTMarker;
import com.sysazo.components.map3.render.layer.marker.NTUserLocation;
import com.sysazo.components.map3.type.NTUserLocationData;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SaveListAsoviewMapVM {

    @Inject
    ArticleSpotRequester spotRequester;

    /**
     * Kept in the same order as the activity's pager pages; selection and page lookups index into
     * it.
     */
    List<NTMarker> markers = new ArrayList<>();

    private NTUserLocation userLocationMarker;
    private NTUserLocationData userLocationData;

    /**
     * Last azimuth passed to setDirection, 0 until the first sensor reading.
     */
    private float direction;


    /**
     * Injects itself from the application graph at construction, so the application must exist
     * before any instance is made.
     */
    public SaveListAsoviewMapVM() {
        super();
        new ArrayList<>();

        ((PlatApplication) PlatApplication.getAppContext()).inject(this);
    }

    /**
     * Keeps the list and the map in step; the list is the only record selectMarker iterates.
     */
    public void addMarker(NTMap map, NTMarker marker) {
        markers.add(marker);
        map.addMarker(marker);
    }

    /**
     * Every marker gets setSelectable(false) and setZOrder(1), then selectMarker gets setSelectable(true) and setZOrder(1000), so only
     * one marker differs. The map argument is not used.
     */
    public void selectMarker(NTMap map, NTMarker selectMarker) {
        for (NTMarker marker : markers) {
            marker.setSelectable(false);
            marker.setZOrder(1);
        }

        selectMarker.setSelectable(true);
        selectMarker.setZOrder(1000);
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void updateUserLocation(Location location, NTMap map) {
        // A null location changes nothing and leaves any earlier position in place.
        if (location == null) {
            return;
        }

        // The user marker is created and attached to the map once, starting invisible; later calls
        // only replace its data.
        if (userLocationMarker == null) {
            userLocationMarker = new NTUserLocation(PlatApplication.getAppContext());
            userLocationMarker.setNormalTextureId(R.drawable.position_direction);
            userLocationMarker.setRotateWithMap(true);
            userLocationMarker.setVisible(false);
            map.setUserLocation(userLocationMarker);
        }
        // set location and direction
        NTUserLocationData.Builder userLocationDataBuilder = NTUserLocationData.builder();
        userLocationDataBuilder.setLocation(new NTGeoLocation(location.getLatitude(), location.getLongitude()));
        // Uses whatever azimuth setDirection stored last, so heading updates show only when a
        // location arrives.
        userLocationDataBuilder.setBearing(this.direction);
        userLocationData = userLocationDataBuilder.build();
        map.setUserLocationData(userLocationData, true);

        map.setMapDisplayMode(0);
    }

}
