/*
 * Draws customized routes supplied by a loader and turns touches on them into click callbacks.
 * Each frame, onDraw updates its own camera from the environment, asks the loader which route ids
 * the visible meshes need, loads the ones not yet held, gives each new route paints and listeners,
 * and draws every held route. Route and loader updates only request another render. onTouch tests
 * a small geographic square around the touch point against the held routes, and onClick and
 * onLongClick forward the hit route to the click listener.
 */
package com.sysazo.components.map3.render.layer.customizedroute;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteLoader;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.layer.route.NTAbstractRoute;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.type.NTLocationRange;
import com.sysazo.components.map3.util.NTMapUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.microedition.khronos.opengles.GL11;

/**
 * カスタマイズ経路を描画するレイヤ
 */
public class NTCustomizedRouteLayer extends NTMapLayer implements NTAbstractRoute.NTOnRouteClickListener {
    private INTCustomizedRouteLoader loader;
    private NTMap.NTOnCustomizedRouteClickListener clickListener;
    /**
     * Routes held by id; entries are added in onDraw and cleared in onDestroy, while onUnload
     * keeps them.
     */
    private final ConcurrentHashMap<String, NTCustomizedGeoJsonRoute> routes
            = new ConcurrentHashMap<String, NTCustomizedGeoJsonRoute>();
    /**
     * Scratch copy of routes taken at the start of each touch, so the touch loops run over a
     * separate map from the one onDraw adds to.
     */
    private final ConcurrentHashMap<String, NTCustomizedGeoJsonRoute> touchRoutes
            = new ConcurrentHashMap<String, NTCustomizedGeoJsonRoute>();
    private NTCustomizedRouteCondition routeCondition;
    private final NTAbstractRoute.NTRouteListener routeListener;
    /**
     * Layer's own camera, updated from the environment camera in updateCamera and used for mesh
     * lookup and touch conversion.
     */
    private NTNvCamera camera;
    private int touchRadius;

    public NTCustomizedRouteLayer(Context context,
            INTCustomizedRouteLoader loader,
            INTMapEnvironment env) {
        super(env);
        // Touch box size in pixels: density times 28, truncated, for example 84 at density 3.0.
        this.touchRadius = (int) (context.getResources().getDisplayMetrics().density * 28);
        routeListener = new NTAbstractRoute.NTRouteListener() {
            @Override
            public void onUpdate() {
                requestRender();
            }
        };
        this.routeCondition = new NTCustomizedRouteCondition(context);
        this.loader = loader;
        if (loader != null) {
            this.loader.setOnMapCustomizedRouteLoaderEventListener(new INTCustomizedRouteLoader.NTOnMapCustomizedRouteLoaderEventListener() {
                @Override
                public void onUpdate() {
                    requestRender();
                }
            });
        }
        this.camera = new NTNvCamera();
    }

    public void setOnCustomizedRouteClickListener(NTMap.NTOnCustomizedRouteClickListener listener) {
        this.clickListener = listener;
    }

    private List<String> checkRouteIds(List<String> ids) {
        return loader.checkRouteIdList(ids);
    }

    private List<NTCustomizedGeoJsonRoute> checkRoutes(List<String> ids) {
        return loader.checkRouteList(ids);
    }

    private synchronized void addRoute(NTCustomizedGeoJsonRoute route) {
        // Each added route gets the list returned by routeCondition at that moment, then the
        // listeners that request renders and report clicks back to this layer.
        route.setPaintCreators(routeCondition.createRoutePaints());
        route.setRouteListener2(routeListener);
        route.setOnRouteClickListener(this);
        routes.put(route.getRouteId(), route);
    }

    private void updateCamera(INTMapEnvironment env) {
        camera.set(env.getGLCamera());
        int meshScale = camera.getMeshScale();
        // Mesh scale is capped at 1: a value of 4 becomes 1, while 1 or less is kept, and the
        // scale info is then reset for the current tile zoom level.
        if (meshScale > 1) {
            meshScale = 1;
        }
        camera.setScaleInfoByTileZoomLevel(camera.getTileZoomLevel(), meshScale);
    }

    @Override
    public void onLongClick(NTAbstractRoute route) {
        if (clickListener != null) {
            // The cast holds because this layer registers itself as click listener only in
            // addRoute, which takes customized routes.
            clickListener.onCustomizedRouteLongClick((NTCustomizedGeoJsonRoute) route);
        }
    }

    @Override
    public void releaseGlResources(GL11 gl11) {
    }

    @Override
    public void onClick(NTAbstractRoute route) {
        if (clickListener != null) {
            clickListener.onCustomizedRouteClick((NTCustomizedGeoJsonRoute) route);
        }
    }

    @Override
    protected synchronized void onDraw(GL11 gl11, INTMapEnvironment env) {
        if (this.loader == null) {
            return;
        }
        updateCamera(env);
        String[] meshIds = camera.calcMeshArray();
        if (meshIds == null || meshIds.length == 0) {
            return;
        }
        // 読み込み可能なデータか判定する
        List<String> routeIds = checkRouteIds(Arrays.asList(meshIds));
        if (routeIds.isEmpty()) {
            return;
        }
        // Only ids not already held go to the loader, so a route is loaded once while it stays in
        // the map.
        List<String> loadingIds = new ArrayList<String>();
        for (String routeId : routeIds) {
            if (!routes.containsKey(routeId)) {
                loadingIds.add(routeId);
            }
        }
        if (!loadingIds.isEmpty()) {
            for (NTCustomizedGeoJsonRoute route : checkRoutes(loadingIds)) {
                addRoute(route);
            }
        }
        // Every held route is drawn, not just those for the current meshes; the projection is set
        // to perspective before each route's draw.
        for (NTCustomizedGeoJsonRoute route : routes.values()) {
            NTNvGLCamera glCamera = env.getGLCamera();
            glCamera.setProjectionPerspective();
            route.draw2(gl11, glCamera, env.getFloorData());
        }
    }

    @Override
    protected boolean onTouch(NTTouchEvent e) {
        if (clickListener == null) {
            return false;
        }
        touchRoutes.clear();
        touchRoutes.putAll(routes);
        // CLEAR goes to every route with a null range and is never consumed.
        if (e.getType() == NTTouchEvent.NTTouchType.CLEAR) {
            for (NTCustomizedGeoJsonRoute route : touchRoutes.values()) {
                route.handleTouch(e, null);
            }
            return false;
        }
        // Touches inside the camera's sky rect are not tested against routes.
        if (camera.getSkyRect().contains(e.getPosition().x, e.getPosition().y)) {
            return false;
        }
        NTGeoLocation location = camera.clientToWorld(e.getPosition().x, e.getPosition().y);
        // Half the side of the touch square in degrees: touchRadius times degrees per pixel,
        // halved. With touchRadius 84 and 0.00001 degrees per pixel, the square reaches 0.00042
        // degrees each way, 0.00084 across.
        double degreeParPixel = (double) touchRadius * NTMapUtils.getDegreesPerPixel(location, camera.getTileZoomLevel(), camera.getTileSize()) / 2.0;
        NTGeoLocation from = new NTGeoLocation(location.getLatitude() - degreeParPixel, location.getLongitude() - degreeParPixel);
        NTGeoLocation to = new NTGeoLocation(location.getLatitude() + degreeParPixel, location.getLongitude() + degreeParPixel);
        NTLocationRange locationRange = new NTLocationRange(from, to);
        for (NTCustomizedGeoJsonRoute route : touchRoutes.values()) {
            // The first route that reports a hit consumes the touch; the remaining routes are not
            // asked.
            if (route.handleTouch(e, locationRange)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Destroys the camera, tells the loader, then destroys and drops every held route.
        camera.destroy();
        if (loader != null) {
            loader.onDestroy();
        }
        for (Map.Entry<String, NTCustomizedGeoJsonRoute> e : routes.entrySet()) {
            e.getValue().destroy();
        }
        routes.clear();
    }

    @Override
    public synchronized void onUnload() {
        for (Map.Entry<String, NTCustomizedGeoJsonRoute> e : routes.entrySet()) {
            // Only the route painters are released; routes stay in the map for later frames.
            e.getValue().unload();
        }
    }

    public void pause() {
        // Pausing is forwarded to the loader only; held routes are untouched.
        if (loader != null) {
            loader.onPause();
        }
    }
}
