/*
 * Tests the map tab's spot search and the user-location marker. The first test waits for cards and
 * markers around the map centre and matches one marker to each card. It then applies the first
 * genre in the filter dialog and expects one spot, whose card opens its detail page. The second
 * test feeds a compass heading and two location fixes, then pumps frames until the user marker
 * sits on the last fix and is rotated to the heading. ArticleMapTest helpers reach into the map
 * view and renderer.
 */
package com.vellavio.app.searchmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.NTMapGLRenderer;
import com.sysazo.components.map3.render.layer.marker.NTAbstractMarker;
import com.sysazo.components.map3.render.layer.marker.NTUserLocation;
import com.sysazo.components.map3.view.NTMapFrameLayout;
import com.vellavio.location_refactoring.model.LocationEvent;
import com.sysazo.components.map3.render.layer.marker.NTMarker;
import com.vellavio.app.article.ArticleMapTest;
import com.vellavio.app.roottab.ui.RootTabLayoutActivity;
import com.vellavio.app.savelist.SavedListTest;
import com.vellavio.app.searchmap.ui.SearchMapFragment;
import com.vellavio.app.spot.ui.SpotDetailActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.testing.App;
import com.vellavio.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchMapTest {
    /**
     * Formats each marker as latitude,longitude to four decimals, so small float differences
     * vanish. For example, 35.68121 and 139.76709 become "35.6812,139.7671".
     */
    private static List<String> at(View root) throws Exception {
        List<String> out = new ArrayList<>();
        for (NTAbstractMarker m : ArticleMapTest.markers(root)) {
            out.add(String.format("%.4f,%.4f", ((NTMarker) m).getLocation2().getLatitude(), ((NTMarker) m).getLocation2().getLongitude()));
        }
        return out;
    }

    @Test
    public void mapTabShowsSpotsAroundTheCentreAndTheGenreFilterNarrowsThem() throws Exception {
        RootTabLayoutActivity tabs = App.startToMainTabs();
        // Tab index 1 is the map tab, and the assertion checks that the pager actually moved to
        // it.
        SavedListTest.rootTabs(tabs).getTabAt(1).select();
        assertEquals(1, ((ViewPager) tabs.findViewById(R.id.pager)).getCurrentItem());
        SearchMapFragment fragment = null;
        // If several fragments match, the last one in the manager's list is kept.
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchMapFragment) fragment = (SearchMapFragment) f;
        }
        View view = fragment.getView();
        ViewPager pager = view.findViewById(R.id.pager);
        // frame(view) runs on every poll so the map keeps drawing while the cards load, and more
        // than one card must arrive.
        Ui.waitUntil("the cards", () -> ArticleMapTest.frame(view) && pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        // Each card has exactly one marker.
        assertEquals(pager.getAdapter().getCount(), at(view).size());
        assertTrue(at(view).contains("35.6812,139.7671"));

        view.findViewById(R.id.filter_button).performClick();
        DialogFragment[] dialog = new DialogFragment[1];
        // The dialog is found in the activity's fragment manager by tag; getDialog stays null
        // until the dialog is created, and the genre list must have rows before one can be picked.
        Ui.waitUntil("the genres", () -> (dialog[0] = (DialogFragment) tabs.getSupportFragmentManager().findFragmentByTag("MapSpotSearchFragment")) != null
                && dialog[0].getDialog() != null && ((RecyclerView) dialog[0].getDialog().findViewById(R.id.genre_list)).getChildCount() > 0);
        RecyclerView genres = dialog[0].getDialog().findViewById(R.id.genre_list);
        assertTrue(Ui.texts(genres.getChildAt(0)).contains("観光・名所"));
        // Clicking the genre image selects that genre, and the search button then applies it.
        genres.getChildAt(0).findViewById(R.id.genre_image).performClick();
        dialog[0].getDialog().findViewById(R.id.search_button).performClick();
        // The filter narrows the results to one card and one marker at the first test's
        // coordinates.
        Ui.waitUntil("the genre's spots", () -> ArticleMapTest.frame(view) && pager.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("35.6812,139.7671"), at(view));
        assertTrue(Ui.texts(pager).contains("丸の内ガーデンテラス"));
        ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().performClick();
        assertEquals(SpotDetailActivity.class.getName(), Ui.nextStarted(tabs).getComponent().getClassName());
    }

    @Test
    public void userLocationMarkerFollowsTheFixAndTheCompass() throws Exception {
        RootTabLayoutActivity tabs = App.startToMainTabs();
        SearchMapFragment fragment = null;
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchMapFragment) fragment = (SearchMapFragment) f;
        }
        View view = fragment.getView();
        // The heading is set before the fixes arrive, and 90 degrees is the east rotation the wait
        // expects.
        fragment.onAzimuthChanged(90f);
        // Two fixes are sent, so the marker must follow the later one, 35.6810, not the first.
        for (double lat : new double[]{35.6800, 35.6810}) {
            Location fix = new Location("gps");
            fix.setLatitude(lat);
            fix.setLongitude(139.7660);
            fragment.onLocationEvent(LocationEvent.create(fix, false));
        }
        NTMapGLRenderer renderer = (NTMapGLRenderer) ArticleMapTest.field(ArticleMapTest.find(view, NTMapFrameLayout.class), "glRenderer");
        // getRotation is not public on NTAbstractMarker, so it is made accessible and invoked by
        // reflection.
        java.lang.reflect.Method rotation = NTAbstractMarker.class.getDeclaredMethod("getRotation");
        rotation.setAccessible(true);
        NTUserLocation user = renderer.getMarkerLayer().getUserLocation();
        Ui.waitUntil("the user marker on the last fix, heading east", () -> {
            ArticleMapTest.frame(view);
            NTGeoLocation at = renderer.getMarkerLayer().getUserLocationPosition();
            try {
                // Latitude must be within 1e-5 of the last fix, and the rotation must equal
                // exactly 90 as a float.
                return Math.abs(at.getLatitude() - 35.6810) < 1e-5 && (float) rotation.invoke(user) == 90f;
            } catch (ReflectiveOperationException e) {
                // A reflection failure becomes a test failure rather than a false result that
                // would keep the wait polling.
                throw new AssertionError(e);
            }
        });
    }
}
