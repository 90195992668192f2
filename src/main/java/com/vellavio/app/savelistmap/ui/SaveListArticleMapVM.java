/*
 * Keeps the map-side state of the save-list screen: paging over the article list ten at a time,
 * the markers now on the map, and the user-location layer with the last compass heading. The
 * activity passes the map in on each call, and it indexes the markers list by pager position.
 */
package com.vellavio.app.savelistmap.ui;

import android.location.Location;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.MyArticle;
import com.vellavio.model.requester.ArticleRequester;
import com.vellavio.model.requester.ArticleSpotRequester;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.render.layer.marker.NTMarker;
import com.sysazo.components.map3.render.layer.marker.NTUserLocation;
import com.sysazo.components.map3.type.NTUserLocationData;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SaveListArticleMapVM {

    @Inject
    ArticleSpotRequester articleSpotRequester;

    @Inject
    ArticleRequester articleRequester;

    /**
     * Kept in the same order as the activity's spots; cleared and refilled on each page.
     */
    List<NTMarker> markers = new ArrayList<>();

    /**
     * Index of the first article on the current page; it moves in steps of 10.
     */
    private int pageOffset = 0;
    List<MyArticle> articles;
    private NTUserLocationData userLocationData;
    private NTUserLocation userLocation;
    private float heading;

    public SaveListArticleMapVM() {
        new ArrayList<>();
        PlatApplication app = (PlatApplication) PlatApplication.getAppContext();
        // Fields are injected from the application at construction.
        app.inject(this);
    }

    public void addMarker(NTMap map, final NTMarker marker) {

        markers.add(marker);
        map.addMarker(marker);
    }

    /**
     * Collects the article ids in list order and passes them, with the caller's tag, to
     * searchArticlesByIds.
     */
    public void requestArticleSpots(final List<MyArticle> myArticles, Object tag) {
        final List<String> ids = new ArrayList<>();

        for (int i = 0; i < myArticles.size(); i++) {
            ids.add(myArticles.get(i).getArticleId());
        }

        articleRequester.searchArticlesByIds(tag, ids, false);
    }

    public List<MyArticle> getCurrentPageArticles() {
        final List<MyArticle> myArticles = new ArrayList<>();
        // Example: with 25 articles, offset 20 gives items 20 to 24; an offset past the end gives
        // an empty list.
        for (int i = pageOffset; i < this.articles.size() && i < pageOffset + 10; i++) {
            myArticles.add(this.articles.get(i));
        }
        return myArticles;
    }

    public void nextPage() {
        pageOffset += 10;
        // Wraps once the offset passes the last index: with 25 articles the offset goes 0, 10, 20,
        // then back to 0.
        if (pageOffset > this.articles.size() - 1) {
            pageOffset = 0;
        }
    }

    public void clearMarkers(final NTMap map) {
        for (final NTMarker marker : markers) {
            map.removeMarker(marker);
        }
        markers.clear();


    }


    public void selectMarker(final NTMap map, final NTMarker marker) {


        // Drops every marker to z-order 1 and makes it unselectable, then raises the chosen one to
        // 1000 so it is drawn on top and is the one selectable marker.
        for (final NTMarker m : markers) {
            m.setSelectable(false);
            m.setZOrder(1);
        }
        marker.setSelectable(true);
        marker.setZOrder(1000);

    }

    public void setHeading(float heading) {
        this.heading=heading;
    }

    public void setArticles(List<MyArticle> articles) {
        this.articles=articles;
    }

    public void updateUserLocation(Location location, NTMap map) {
        if (location == null) {
            return;
        }

        // The layer is created once, hidden, and attached to the map on the first non-null
        // location; later calls only push new data.
        if (userLocation == null) {
            userLocation = new NTUserLocation(PlatApplication.getAppContext());

            userLocation.setNormalTextureId(R.drawable.position_direction);
            userLocation.setRotateWithMap(true);
            userLocation.setVisible(false);

            map.setUserLocation(userLocation);
        }

        NTUserLocationData.Builder userlocationBuilder = NTUserLocationData.builder();
        userlocationBuilder.setLocation(new NTGeoLocation(location.getLatitude(), location.getLongitude()));
        // Uses the last heading from setHeading, which stays 0 until a compass reading arrives.
        userlocationBuilder.setBearing(heading);

        userLocationData = userlocationBuilder.build();

        map.setUserLocationData(userLocationData, true);
        map.setMapDisplayMode(0);

    }
}
