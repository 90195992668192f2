/*
 * Draws a set of routes as a map layer and passes touch events to them. Each onDraw destroys
 * painters of routes queued in removedRoutes, sorts routes by ascending priority, copies the GL
 * camera into a native camera, draws every route in order and then runs a one-shot preload.
 * onTouch turns the touch point into a square geographic range using that copied camera and offers
 * the event to routes from highest priority down until one consumes it. Drawing, touch and unload
 * share the layer's lock.
 */
package com.sysazo.components.map3.render.layer.route;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.helper.NTMapGLRendererHelper;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.type.NTLocationRange;
import com.sysazo.components.map3.util.NTMapUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import javax.microedition.khronos.opengles.GL11;

/**
 * ルートの描画レイヤー.
 * 描画するルートごとにNTAbstractRouteが存在します。
 */
public class NTRouteLayer extends NTMapLayer {

    /** ルート一覧. */
    private final List<NTAbstractRoute> routes
            = Collections.synchronizedList(new LinkedList<NTAbstractRoute>());

    /** 削除されたルート一覧. 次回描画時にPainterを破棄する */
    private final List<NTAbstractRoute> removedRoutes
            = Collections.synchronizedList(new LinkedList<NTAbstractRoute>());

    private final NTMapGLRendererHelper rendererHelper;

    /**
     * Ascending order, so higher-priority routes are drawn later and hit-tested first;
     * Collections.sort is stable, so equal priorities keep insertion order.
     */
    private static final Comparator<NTAbstractRoute> priorityComparator = new Comparator<NTAbstractRoute>() {

        @Override
        public int compare(final NTAbstractRoute route1, final NTAbstractRoute route2) {
            if (route1.getPriority() > route2.getPriority()) {
                return 1;
            }
            if (route1.getPriority() < route2.getPriority()) {
                return -1;
            }
            return 0;
        }
    };
    /**
     * Set by setPreloadRequired and consumed by the next draw.
     */
    private boolean preloadRequired = false;
    private int touchRadiusPx;
    private NTNvCamera camera;

    /**
     * コンストラクタ.
     * @param context コンテキスト
     * @param env マップ環境
     */
    public NTRouteLayer(final Context context, final INTMapEnvironment env) {
        super(env);
        rendererHelper = env.getRendererHelper();
        // 28 density units in pixels, so 56 at density 2.0; this is the full width of the touch
        // square, which onTouch halves.
        touchRadiusPx = (int) (context.getResources().getDisplayMetrics().density * 28);
        // A private copy of the camera that onTouch reads; it holds the state from the most recent
        // draw.
        camera = new NTNvCamera();
    }

    /**
     * プリロード.
     * @param cam NTMapGLCamera
     */
    private synchronized void preloadResources(final NTMapGLCamera cam) {
        if (!preloadRequired) {
            return;
        }

        // The flag is cleared before the loop, so each request preloads once even if no route has
        // targets.
        preloadRequired = false;

        for (NTAbstractRoute route : routes) {
            NTAbstractPreloadTask task = route.getPreloadTask();
            if (task == null || !task.isEnabled()) {
                continue;
            }

            String[] preloadRouteIds = task.getPreloadTargets(cam);
            if (preloadRouteIds == null || preloadRouteIds.length <= 0) {
                continue;
            }

            // Duplicates are dropped in first-seen order: targets a, b, a become a, b.
            // updateVisibleLayers is called once for each route that has targets.
            List<String> list = new ArrayList<>(Arrays.asList(preloadRouteIds));
            LinkedHashSet<String> ids = new LinkedHashSet<>(list);
            rendererHelper.updateVisibleLayers(ids);
        }
    }

    /**
     * マップカメラを更新します.
     */
    private void updateCamera(final INTMapEnvironment environment) {
        camera.set(environment.getGLCamera());
    }

    @Override
    public void releaseGlResources(final GL11 gl) {

    }

    /**
     * 現在情報を元に描画.
     * @param gl GL11
     * @param environment マップ環境
     */
    @Override
    protected synchronized void onDraw(final GL11 gl, final INTMapEnvironment environment) {

        // Painters of removed routes are destroyed here with the gl, and the queue is emptied even
        // when no routes remain.
        for (NTAbstractRoute route : removedRoutes) {
            route.destroyPainters(gl);
        }
        removedRoutes.clear();

        if (routes.isEmpty()) {
            return;
        }

        // If the sort throws IllegalArgumentException, drawing continues with the current order.
        try {
            Collections.sort(routes, priorityComparator);
        } catch (IllegalArgumentException e) {
        }

        // マップカメラを更新します.
        updateCamera(environment);

        // Perspective projection is set once before all routes draw.
        final NTMapGLCamera cam = environment.getGLCamera();
        // 3Dのマップを描画前に設定
        cam.setProjectionPerspective();
        for (NTAbstractRoute route : routes) {
            route.draw(gl, environment.getGLCamera(), environment.getFloorData());
        }
        // Preload runs after every route has drawn, with the same camera.
        preloadResources(cam);
    }

    /**
     * ルートのタッチ判定.
     * @param touchEvent タッチイベント
     * @return タッチ有無
     */
    @Override
    protected synchronized boolean onTouch(final NTTouchEvent touchEvent) {

        if (touchEvent.getType() == NTTouchEvent.NTTouchType.CLEAR) {
            //cancel all if exists any pressed state.
            for (NTAbstractRoute route : routes) {
                // CLEAR goes to every route with a null range so any pressed route resets; it is
                // never consumed.
                route.onTouch(touchEvent, null);
            }
            return false;
        } else {
            // Touches inside the camera's sky rectangle are not hit-tested.
            if (camera.getSkyRect().contains(touchEvent.getPosition().x, touchEvent.getPosition().y)) {
                return false;
            }
            final NTGeoLocation loc = camera.clientToWorld(touchEvent.getPosition().x, touchEvent.getPosition().y);

            // Example: 56 px times 0.00001 degrees per pixel, halved, gives 0.00028, so the range
            // spans loc ± 0.00028 in both latitude and longitude.
            final double touchRadius = touchRadiusPx * NTMapUtils.getDegreesPerPixel(loc, camera.getTileZoomLevel(), camera.getTileSize()) / 2d;
            final NTGeoLocation beforeLoc = new NTGeoLocation(
                    loc.getLatitude() - touchRadius,
                    loc.getLongitude() - touchRadius
            );
            final NTGeoLocation afterLoc = new NTGeoLocation(
                    loc.getLatitude() + touchRadius,
                    loc.getLongitude() + touchRadius
            );
            final NTLocationRange range = new NTLocationRange(beforeLoc, afterLoc);
            // Walks from the end of the sorted list, so the highest-priority route gets the event
            // first, and the first route to consume it ends the search.
            for (ListIterator<NTAbstractRoute> iterator = routes.listIterator(routes.size()); iterator.hasPrevious(); ) {
                NTAbstractRoute route = iterator.previous();
                if (route.onTouch(touchEvent, range)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 次回描画時にプリロードを行うかどうかを設定.
     */
    public void setPreloadRequired(final boolean required) {
        // A true value takes effect at the next draw, which resets it.
        preloadRequired = required;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public synchronized void onUnload() {
        // Painters of both live and removed routes are unloaded but kept; removed routes stay
        // queued for destruction at the next draw.
        for (NTAbstractRoute route : routes) {
            route.unloadPainters();
        }
        for (NTAbstractRoute route : removedRoutes) {
            route.unloadPainters();
        }
    }
}
