/*
 * Robolectric tests of the map screen, run end to end. The first test opens the map from a spot's
 * detail page, checks the single pin's coordinates, and checks that tapping the card image opens a
 * detail page again. The second passes two spot codes and expects one card and one pin for each.
 * The third draws frames by hand through a no-op GL proxy until the tile palette, the spot ids and
 * every mesh the camera needs are loaded. ArticleMapTest helpers reach into the map view, and
 * Ui.waitUntil polls each asynchronous step before the next step depends on it.
 */
package com.vellavio.app.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.marker.NTMarker;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.NTSupportMapFragment;
import com.sysazo.components.map3.render.NTMapGLRenderer;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;
import com.sysazo.components.map3.render.tile.NTMapTileSceneServer;
import com.sysazo.components.map3.view.NTMapFrameLayout;
import com.vellavio.app.article.ArticleMapTest;
import com.vellavio.app.map.ui.MapActivity;
import com.vellavio.app.spot.ui.SpotDetailActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Spot;
import com.vellavio.testing.App;
import com.vellavio.testing.Ui;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;
import javax.microedition.khronos.opengles.GL11ExtensionPack;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
    @Test
    public void spotMapShowsTheSpotCardWithItsFirstArticle() throws Exception {
        // The spot is parsed from JSON, so only its code, name and coordinates are set; the later
        // pin assertions check against these same coordinates.
        Spot spot = new Gson().fromJson("{\"code\":\"13-S0001\",\"name\":\"丸の内ガーデンテラス\",\"coord\":{\"lat\":35.6812,\"lon\":139.7671}}", Spot.class);
        SpotDetailActivity detail = Ui.launch(SpotDetailActivity.createIntent(App.start(), spot, false));
        // Waiting for the opening-hours text confirms the detail data is bound before the address
        // map row is clicked.
        Ui.waitUntil("the detail", () -> Ui.texts(detail.getWindow().getDecorView()).contains("営業時間"));
        detail.findViewById(R.id.spot_address_map_layout).performClick();
        // Ui.nextStarted takes the intent that the click started, and launching it runs
        // MapActivity as a real activity.
        MapActivity map = Ui.launch(Ui.nextStarted(detail));
        // The card shows the spot's first article title, so its text appearing means the card
        // pager has been filled.
        Ui.waitUntil("the card", () -> Ui.texts(map.getWindow().getDecorView()).contains("丸の内で過ごす休日の午後"));
        View root = map.getWindow().getDecorView();
        // One spot gives exactly one pin. The 1e-4 degree tolerance absorbs rounding in the map's
        // location type, for example 35.68121 still matches 35.6812.
        assertEquals(1, ArticleMapTest.markers(root).size());
        NTGeoLocation at = ((NTMarker) ArticleMapTest.markers(root).get(0)).getLocation2();
        assertEquals(35.6812, at.getLatitude(), 1e-4);
        assertEquals(139.7671, at.getLongitude(), 1e-4);

        // instantiateItem returns the card fragment for position 0, so its view, and the image
        // inside it, can be reached without scrolling.
        ViewPager pager = map.findViewById(R.id.pager);
        ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.article_image).performClick();
        // Tapping the card must start another SpotDetailActivity, which completes the path detail,
        // map, detail.
        SpotDetailActivity again = Ui.launch(Ui.nextStarted(map));
        Ui.waitUntil("the detail opened from the card", () -> Ui.texts(again.getWindow().getDecorView()).contains("営業時間"));
    }

    @Test
    public void twoSpotsGiveOnePinEach() throws Exception {
        Spot spot = new Gson().fromJson("{\"code\":\"13-S0001\",\"name\":\"丸の内ガーデンテラス\",\"coord\":{\"lat\":35.6812,\"lon\":139.7671}}", Spot.class);
        // Only spot codes are passed to the map; the second code, 13-S0002, does not belong to the
        // parsed spot.
        MapActivity map = Ui.launch(MapActivity.createIntent(Ui.launch(SpotDetailActivity.createIntent(App.start(), spot, false)),
                new ArrayList<>(Arrays.asList("13-S0001", "13-S0002"))));
        ViewPager pager = map.findViewById(R.id.pager);
        // The adapter is null until data arrives, so the null check keeps the poll from throwing;
        // a count of 2 means one card per code.
        Ui.waitUntil("both cards", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals(2, ArticleMapTest.markers(map.getWindow().getDecorView()).size());
    }

    @Test
    public void theRendererFrameLoadsPaletteMetadataAndTheViewsMeshes() throws Exception {
        Spot spot = new Gson().fromJson("{\"code\":\"13-S0001\",\"name\":\"丸の内ガーデンテラス\",\"coord\":{\"lat\":35.6812,\"lon\":139.7671}}", Spot.class);
        MapActivity map = Ui.launch(MapActivity.createIntent(Ui.launch(SpotDetailActivity.createIntent(App.start(), spot, false)),
                new ArrayList<>(Arrays.asList(spot.getCode()))));
        View root = map.getWindow().getDecorView();
        // glRenderer and mMapTileScene are private, so they are read by reflection; the test then
        // drives the renderer itself instead of waiting on a GL thread.
        NTMapGLRenderer renderer = (NTMapGLRenderer) ArticleMapTest.field(ArticleMapTest.find(root, NTMapFrameLayout.class), "glRenderer");
        INTNvMeshLoader meshes = ((NTMapTileSceneServer) ArticleMapTest.field(renderer, "mMapTileScene")).getMeshLoader();
        NTMap ntMap = ((NTSupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        // The proxy answers every GL call with false for boolean returns, zero for other
        // primitives, and null for void and object returns. Listing the extension interfaces lets
        // the same object also pass as GL11Ext and GL11ExtensionPack.
        GL11 gl = (GL11) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{GL11.class, GL11Ext.class, GL11ExtensionPack.class}, (p, m, a) ->
                m.getReturnType() == boolean.class ? false : m.getReturnType().isPrimitive() && m.getReturnType() != void.class ? 0 : null);
        // Surface creation must come before the 480x800 size change, which gives the camera a
        // viewport to work out visible meshes from.
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, 480, 800);
        // Each poll pumps one frame, through frame(root) and then onDrawFrame, before checking, so
        // loading can progress between checks.
        Ui.waitUntil("the view's map data", () -> {
            ArticleMapTest.frame(root);
            renderer.onDrawFrame(gl);
            if (!renderer.getTileContents().hasPalette() || ntMap.getSpotIds().isEmpty()) return false;
            // calcMeshArray gives the mesh keys for the camera's current view. The wait ends only
            // when every key is cached in the heap loader, so the cast assumes the scene's loader
            // is that type.
            for (String key : renderer.getGLCamera().calcMeshArray()) if (!((NTNvHeapMeshLoader) meshes).hasCache(key)) return false;
            return true;
        });
        assertTrue(ntMap.getSpotIds().iterator().next().startsWith("© stand-in map data"));
    }
}
