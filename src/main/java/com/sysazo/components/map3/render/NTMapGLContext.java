/*
 * Holds the map environment plus a fixed set of GL handlers and managers, and fans each lifecycle
 * call out to them. The constructor registers the palette and preload-map handlers, then asks
 * NTMapAccess for loaders and creates a manager only for features whose loaders exist, each keyed
 * by its class's simple name. Because both maps are LinkedHashMaps, every broadcast runs all
 * handlers first and then all managers, in the order they were added. destroy runs at most once;
 * the other lifecycle methods have no such guard, and handler events go to managers only.
 */
package com.sysazo.components.map3.render;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.sysazo.components.map3.options.access.NTMapAccess;
import com.sysazo.components.map3.options.access.loader.INTAdministrativeCodeLoader;
import com.sysazo.components.map3.options.access.loader.INTAdministrativePolygonLoader;
import com.sysazo.components.map3.options.access.loader.INTElevationLoader;
import com.sysazo.components.map3.options.access.loader.INTPollenLoader;
import com.sysazo.components.map3.options.access.loader.INTPreloadMapLoader;
import com.sysazo.components.map3.options.access.loader.INTRainfallLoader;
import com.sysazo.components.map3.options.access.loader.INTRoadRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTSnowCoverLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTTyphoonLoader;
import com.sysazo.components.map3.render.handler.NTAbstractGLHandler;
import com.sysazo.components.map3.render.handler.NTGLHandlerType;
import com.sysazo.components.map3.render.handler.NTPaletteHandler;
import com.sysazo.components.map3.render.handler.NTPreloadMapHandler;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.administrativecode.NTAdministrativeCodeManager;
import com.sysazo.components.map3.render.manager.administrativepolygon.NTAdministrativePolygonManager;
import com.sysazo.components.map3.render.manager.elevation.NTElevationManager;
import com.sysazo.components.map3.render.manager.pollen.NTPollenManager;
import com.sysazo.components.map3.render.manager.preloadmap.NTPreloadMapManager;
import com.sysazo.components.map3.render.manager.rainfall.NTRainfallManager;
import com.sysazo.components.map3.render.manager.roadregulation.NTRoadRegulationManager;
import com.sysazo.components.map3.render.manager.snowcover.NTSnowCoverManager;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficInfoManager;
import com.sysazo.components.map3.render.manager.typhoon.NTTyphoonManager;
import com.sysazo.components.map3.render.manager.weather.NTWeatherInfoManager;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL11;

/**
 * 地図表示に共通して必要なデータを保持するクラス.
 */
public class NTMapGLContext extends ContextWrapper {

    /**
     * Handler登録用のキー.
     */
    private static final String paletteHandlerKey = NTPaletteHandler.class.getSimpleName();
    private static final String preloadMapHandlerKey = NTPreloadMapHandler.class.getSimpleName();

    /**
     * Manager登録用のキー.
     */
    private static final String preloadMapManagerKey = NTPreloadMapManager.class.getSimpleName();
    /**
     * Each key is the manager's simple class name, so every feature has one slot, and two classes
     * sharing a simple name would overwrite each other.
     */
    private static final String trafficInfoManagerKey = NTTrafficInfoManager.class.getSimpleName();
    private static final String roadRegulationManagerKey = NTRoadRegulationManager.class.getSimpleName();
    private static final String administrativeCodeManagerKey = NTAdministrativeCodeManager.class.getSimpleName();
    private static final String administrativePolygonManagerKey = NTAdministrativePolygonManager.class.getSimpleName();
    private static final String elevationManagerKey = NTElevationManager.class.getSimpleName();
    private static final String rainfallManagerKey = NTRainfallManager.class.getSimpleName();
    private static final String pollenManagerKey = NTPollenManager.class.getSimpleName();
    private static final String typhoonManagerKey = NTTyphoonManager.class.getSimpleName();
    private static final String snowCoverManagerKey = NTSnowCoverManager.class.getSimpleName();
    private static final String weatherInfoManagerKey = NTWeatherInfoManager.class.getSimpleName();

    // Key, Handler
    private Map<String, NTAbstractGLHandler> handlers = new LinkedHashMap<>();

    // Key, Manager
    private Map<String, NTAbstractGLManager> managers = new LinkedHashMap<>();

    // データ
    private INTMapEnvironment environment;

    // 停止フラグ.
    private boolean destroyed = false;

    /**
     * Handlers are registered before managers are created, so the handler map is already filled
     * when each manager constructor receives this context.
     */
    public NTMapGLContext(Context context, INTMapEnvironment environment, NTMapAccess access) {
        super(context);
        // Stored before managers are created, so getEnvironment already returns it while their
        // constructors run.
        this.environment = environment;

        registerHandlers();
        createManagers(access);
    }

    private NTAdministrativeCodeManager createAdministrativeCodeManager(NTMapAccess access) {
        INTAdministrativeCodeLoader loader = access.createAdministrativeCodeLoader();
        // A null loader yields null, and createManagers then leaves this feature out of the map.
        if (loader != null) {
            return new NTAdministrativeCodeManager(this, loader);
        }
        return null;
    }

    private NTAdministrativePolygonManager createAdministrativePolygonManager(NTMapAccess access) {
        INTAdministrativePolygonLoader loader = access.createAdministrativePolygonLoader();
        // Same rule as the other factories: no polygon loader, no manager.
        if (loader != null) {
            return new NTAdministrativePolygonManager(this, loader);
        }
        return null;
    }

    private NTElevationManager createElevationManager(NTMapAccess access) {
        INTElevationLoader loader = access.createElevationLoader();
        // Same rule: without an elevation loader, no elevation manager is registered.
        if (loader != null) {
            return new NTElevationManager(this, loader);
        }
        return null;
    }

    private void registerHandlers() {
        // Both handlers are always registered, palette first, so handler lifecycle calls always
        // reach the palette handler before the preload one.
        handlers.put(paletteHandlerKey, new NTPaletteHandler(this));
        handlers.put(preloadMapHandlerKey, new NTPreloadMapHandler(this));
    }

    private void createManagers(NTMapAccess access) {

        // The order of the blocks below fixes the order in which managers later receive init,
        // lifecycle and camera calls.
        NTPreloadMapManager preloadMapManager = createPreloadMapManager(access);
        if (preloadMapManager != null) {
            // A feature left out has no key, so its getter returns null; getPreloadMapManager
            // returns null when no preload loader exists.
            managers.put(preloadMapManagerKey, preloadMapManager);
        }

        // The traffic manager needs two loaders and is skipped if either is missing.
        NTTrafficInfoManager trafficInfoManager = createTrafficInfoManager(access);
        if (trafficInfoManager != null) {
            managers.put(trafficInfoManagerKey, trafficInfoManager);
        }

        NTRoadRegulationManager roadRegulationManager = createRoadRegulationManager(access);
        if (roadRegulationManager != null) {
            managers.put(roadRegulationManagerKey, roadRegulationManager);
        }

        NTAdministrativeCodeManager administrativeCodeManager = createAdministrativeCodeManager(access);
        if (administrativeCodeManager != null) {
            managers.put(administrativeCodeManagerKey, administrativeCodeManager);
        }

        NTAdministrativePolygonManager administrativePolygonManager = createAdministrativePolygonManager(access);
        if (administrativePolygonManager != null) {
            managers.put(administrativePolygonManagerKey, administrativePolygonManager);
        }

        NTElevationManager elevationManager = createElevationManager(access);
        if (elevationManager != null) {
            managers.put(elevationManagerKey, elevationManager);
        }

        NTRainfallManager rainfallManager = createRainfallManager(access);
        if (rainfallManager != null) {
            managers.put(rainfallManagerKey, rainfallManager);
        }

        NTPollenManager pollenManager = createPollenManager(access);
        if (pollenManager != null) {
            managers.put(pollenManagerKey, pollenManager);
        }

        // The typhoon manager exists only when NTMapAccess supplies a typhoon loader, such as an
        // online one.
        NTTyphoonManager typhoonManager = createTyphoonManager(access);
        if (typhoonManager != null) {
            managers.put(typhoonManagerKey, typhoonManager);
        }

        NTSnowCoverManager snowCoverManager = createSnowCoverManager(access);
        if (snowCoverManager != null) {
            managers.put(snowCoverManagerKey, snowCoverManager);
        }

        // The weather factory never returns null, so the weather entry is always present and sits
        // last in the map.
        NTWeatherInfoManager weatherInfoManager = createWeatherInfoManager(access);
        if (weatherInfoManager != null) {
            managers.put(weatherInfoManagerKey, new NTWeatherInfoManager(this));
        }

    }

    private NTPollenManager createPollenManager(NTMapAccess access) {
        INTPollenLoader loader = access.createPollenLoader();
        if (loader != null) {
            return new NTPollenManager(this, loader);
        }
        return null;
    }

    private NTPreloadMapManager createPreloadMapManager(NTMapAccess access) {
        INTPreloadMapLoader loader = access.createPreloadMapLoader();
        if (loader != null) {
            return new NTPreloadMapManager(this, loader);
        }
        return null;
    }

    private NTRainfallManager createRainfallManager(NTMapAccess access) {
        INTRainfallLoader loader = access.createRainfallLoader();
        if (loader != null) {
            return new NTRainfallManager(this, loader);
        }
        return null;
    }

    private NTRoadRegulationManager createRoadRegulationManager(NTMapAccess access) {
        INTRoadRegulationLoader loader = access.createRoadRegulationLoader();
        if (loader != null) {
            return new NTRoadRegulationManager(this, loader);
        }
        return null;
    }

    private NTSnowCoverManager createSnowCoverManager(NTMapAccess access) {
        INTSnowCoverLoader loader = access.createSnowCoverLoader();
        if (loader != null) {
            return new NTSnowCoverManager(this, loader);
        }
        return null;
    }

    private NTTrafficInfoManager createTrafficInfoManager(NTMapAccess access) {
        access.createTrafficCongestionLoader();
        INTTrafficCongestionLoader congestionLoader = access.createTrafficCongestionLoader();
        INTTrafficRegulationLoader regulationLoader = access.createTrafficRegulationLoader();
        // Both the congestion and the regulation loader must be non-null; if either is missing,
        // there is no traffic manager at all.
        if (congestionLoader != null && regulationLoader != null) {
            return new NTTrafficInfoManager(this, congestionLoader, regulationLoader);
        }
        return null;
    }

    private NTTyphoonManager createTyphoonManager(NTMapAccess access) {
        INTTyphoonLoader loader = access.createTyphoonLoader();
        if (loader != null) {
            return new NTTyphoonManager(this, loader);
        }
        return null;
    }

    private NTWeatherInfoManager createWeatherInfoManager(NTMapAccess access) {
        // ローダーは存在しないので NULL は返さない.
        return new NTWeatherInfoManager(this);
    }

    public INTMapEnvironment getEnvironment() {
        return environment;
    }

    public NTPaletteHandler getPaletteHandler() {
        // The palette handler is always registered in the constructor, so this lookup finds it;
        // the cast matches the type stored under this key.
        return (NTPaletteHandler) handlers.get(paletteHandlerKey);
    }

    public NTPreloadMapManager getPreloadMapManager() {
        // Returns null when NTMapAccess supplied no preload loader.
        return (NTPreloadMapManager) managers.get(preloadMapManagerKey);
    }

    /**
     * 初期化.
     */
    public void init() {
        // Handlers are initialised before managers, so managers can rely on handlers having
        // already run init.
        for (NTAbstractGLHandler handler : handlers.values()) {
            handler.init();
        }

        for (NTAbstractGLManager manager : managers.values()) {
            manager.init();
        }
    }

    /**
     * Handlerのイベント通知.
     *
     * @param type   タイプ
     * @param intent イベント通知の情報
     */
    public void dispatchHandlerEvent(NTGLHandlerType type, Intent intent) {
        // Only managers are notified, in insertion order; handlers never receive these events.
        for (NTAbstractGLManager manager : managers.values()) {
            manager.notifyHandlerEvent(type, intent);
        }
    }

    /**
     * 終了.
     */
    public void destroy() {
        // Repeat calls return here, so each handler and manager gets onDestroy at most once.
        if (destroyed) {
            return;
        }

        // The flag is set before any callback, so a destroy call made from inside a callback
        // returns early.
        destroyed = true;
        for (NTAbstractGLHandler handler : handlers.values()) {
            handler.onDestroy();
        }

        for (NTAbstractGLManager manager : managers.values()) {
            manager.onDestroy();
        }

    }

    /**
     * 一時停止.
     */
    public void pause() {
        // There is no destroyed check here, so pausing after destroy still forwards to every
        // handler and manager.
        for (NTAbstractGLHandler handler : handlers.values()) {
            handler.onPause();
        }

        for (NTAbstractGLManager manager : managers.values()) {
            manager.onPause();
        }
    }

    /**
     * 復帰.
     */
    public void resume() {
        // Same order as pause: handlers first, then managers.
        for (NTAbstractGLHandler handler : handlers.values()) {
            handler.onResume();
        }

        for (NTAbstractGLManager manager : managers.values()) {
            manager.onResume();
        }
    }

    /**
     * 開始.
     */
    public void start() {
        // Like pause and resume, start is forwarded even after destroy.
        for (NTAbstractGLHandler handler : handlers.values()) {
            handler.onStart();
        }

        for (NTAbstractGLManager manager : managers.values()) {
            manager.onStart();
        }
    }

    /**
     * 停止.
     */
    public void stop() {
        // Stop follows the same handlers-then-managers order.
        for (NTAbstractGLHandler handler : handlers.values()) {
            handler.onStop();
        }

        for (NTAbstractGLManager manager : managers.values()) {
            manager.onStop();
        }
    }

    /**
     * アンロード.
     */
    public void unload() {
        // Unload is forwarded in the same order, with no destroyed check.
        for (NTAbstractGLHandler handler : handlers.values()) {
            handler.onUnload();
        }

        for (NTAbstractGLManager manager : managers.values()) {
            manager.onUnload();
        }
    }

    /**
     * カメラ更新.
     */
    public void updateCamera(GL11 gl, INTMapEnvironment environment) {
        // Forwards the environment given as the argument, not the one stored in this context.
        for (NTAbstractGLHandler handler : handlers.values()) {
            handler.updateCamera(gl, environment);
        }

        for (NTAbstractGLManager manager : managers.values()) {
            manager.updateCamera(gl, environment);
        }
    }
}
