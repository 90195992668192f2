/*
 * Robolectric tests for the article map screen, which is launched with two spot ids and an article
 * parsed from JSON. The first test waits for the card pager and the map markers, then checks that
 * the selected card's marker has z-order 1000, that paging moves both the highlight and the
 * camera, that the share action sends the current spot, and that tapping a card opens spot detail.
 * The second test checks that the direction sensor listener is unregistered when the screen is
 * destroyed. The static helpers reach into the map view by walking the view tree and reading
 * private fields reflectively. frame() steps the map by hand, so the tests call it inside their
 * waitUntil conditions to let the map progress between polls.
 */
package com.vellavio.app.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.NTSupportMapFragment;
import com.sysazo.components.map3.render.NTMapGLRenderer;
import com.sysazo.components.map3.render.layer.marker.NTAbstractMarker;
import com.sysazo.components.map3.render.layer.marker.NTMarker;
import com.sysazo.components.map3.view.NTMapFrameLayout;
import com.vellavio.app.article.ui.ArticleMapActivity;
import com.vellavio.app.spot.ui.SpotDetailActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Article;
import com.vellavio.testing.App;
import com.vellavio.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArticleMapTest {
    /** The markers that the map component holds, read from the renderer's marker layer. */
    public static List<NTAbstractMarker> markers(View root) throws Exception {
        // Reads the private glRenderer field of the first map frame found under root, so it needs
        // a map already laid out in that tree.
        NTMapFrameLayout frame = find(root, NTMapFrameLayout.class);
        NTMapGLRenderer renderer = (NTMapGLRenderer) field(frame, "glRenderer");
        // Holds the list's own monitor while copying and returns the copy, so callers iterate a
        // snapshot rather than the live list.
        synchronized (field(renderer.getMarkerLayer(), "markers")) {
            return new ArrayList<>((List<NTAbstractMarker>) field(renderer.getMarkerLayer(), "markers"));
        }
    }

    /**
     * getDeclaredField looks only at the object's runtime class, so a field declared in a
     * superclass throws NoSuchFieldException.
     */
    public static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Depth-first, pre-order search: returns v itself if it matches, otherwise the first match in
     * child order, or null when nothing matches.
     */
    public static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    static NTMarker markerAt(View root, double lat, double lon) throws Exception {
        for (NTAbstractMarker m : markers(root)) {
            NTGeoLocation at = ((NTMarker) m).getLocation2();
            // Matches within 1e-4 degrees on each axis, so 35.68125 matches a requested 35.6812 (a
            // difference of 0.00005); the first marker that matches wins.
            if (Math.abs(at.getLatitude() - lat) < 1e-4 && Math.abs(at.getLongitude() - lon) < 1e-4) return (NTMarker) m;
        }
        // Failing with the coordinates names the missing spot in the test report.
        throw new AssertionError("no marker at " + lat + "," + lon);
    }

    /** Steps the map as its view's frame timer does (the host has no GL thread to ask for the next frame). */
    public static boolean frame(View root) {
        com.sysazo.components.map3.NTMapController controller = find(root, NTMapFrameLayout.class).getMapController();
        // The frame is run between lockMap and unlockMap, the same bracket the tests rely on
        // around each onFrame call.
        controller.lockMap();
        controller.onFrame(System.currentTimeMillis());
        controller.unlockMap();
        // Always true, so it can lead an && chain in a waitUntil condition and step one frame on
        // every poll.
        return true;
    }

    @Test
    public void articleSpotsShowAsMarkersAndCardsAndShare() throws Exception {
        // Only id and title are set; the other Article fields keep Gson's defaults.
        Article article = new Gson().fromJson("{\"id\":\"a001\",\"title\":\"丸の内で過ごす休日の午後\"}", Article.class);
        // The id order fixes the card order: card 0 is 13-S0001 and card 1 is 13-S0002.
        ArticleMapActivity map = Ui.launch(ArticleMapActivity.createIntent(App.start(),
                new ArrayList<>(Arrays.asList("13-S0001", "13-S0002")), article));
        View root = map.getWindow().getDecorView();
        ViewPager pager = map.findViewById(R.id.pager);
        // The count of 2 matches the two ids passed in.
        Ui.waitUntil("the cards", () -> frame(root) && pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertTrue(Ui.texts(pager).contains("丸の内ガーデンテラス"));
        // The first card is selected at start, so its marker is raised to 1000 and the other stays
        // below.
        assertEquals(1000, markerAt(root, 35.6812, 139.7671).getZOrder());
        assertTrue(markerAt(root, 35.6735, 139.7590).getZOrder() < 1000);

        pager.setCurrentItem(1, false);
        // The jump is not smooth, so the test calls the activity's scroll-state callback itself
        // with SETTLING before checking the highlight.
        map.onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);
        assertEquals(1000, markerAt(root, 35.6735, 139.7590).getZOrder());
        assertTrue(markerAt(root, 35.6812, 139.7671).getZOrder() < 1000);
        NTMap ntMap = ((NTSupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        // The camera moves over several frames, so each poll steps the map before comparing the
        // latitude with the second spot's.
        Ui.waitUntil("the camera on the second spot", () -> frame(root)
                && Math.abs(ntMap.getMapPosition().getLocation().getLatitude() - 35.6735) < 1e-4);

        // A fake text/plain ACTION_SEND handler gives the share action a target in the shadow
        // package manager.
        ResolveInfo share = new ResolveInfo();
        share.activityInfo = new ActivityInfo();
        share.activityInfo.packageName = "example.share";
        share.activityInfo.name = "Share";
        shadowOf(map.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), share);
        ((Toolbar) map.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(R.id.action_share, 0);
        Intent chooser = Ui.nextStarted(map);
        // The started intent is a chooser that wraps the send intent in EXTRA_INTENT.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The text starts with the second spot's name and ends with its page path, so sharing
        // follows the selected card and not the first one.
        assertTrue(text, text.startsWith("日比谷の森カフェ をチェック！") && text.endsWith("/pages/map/13-S0002.html"));

        ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView().performClick();
        Intent detail = Ui.nextStarted(map);
        assertEquals(SpotDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void closingTheMapStopsItsDirectionSensor() throws Exception {
        Article article = new Gson().fromJson("{\"id\":\"a001\"}", Article.class);
        // Built with its own controller instead of Ui.launch, so the test can drive pause, stop
        // and destroy itself.
        ActivityController<ArticleMapActivity> screen = Robolectric.buildActivity(ArticleMapActivity.class,
                ArticleMapActivity.createIntent(App.start(), new ArrayList<>(Arrays.asList("13-S0001")), article)).setup();
        SensorManager sensors = (SensorManager) screen.get().getSystemService(Context.SENSOR_SERVICE);
        // The activity field named sensorManager holds the listener, so it is cast to
        // SensorEventListener.
        SensorEventListener direction = (SensorEventListener) field(screen.get(), "sensorManager");
        assertTrue(shadowOf(sensors).hasListener(direction));
        screen.get().finish();
        // finish() alone does not unregister the listener here; the assertion after this line
        // checks it once destroy has run.
        screen.pause().stop().destroy();
        assertFalse(shadowOf(sensors).hasListener(direction));
    }
}
