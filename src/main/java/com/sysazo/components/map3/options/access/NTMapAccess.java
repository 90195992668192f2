/*
 * Holds the application context and offers one factory method for each kind of data loader the map
 * can use. Every factory here returns null, so a subclass overrides only the loaders it can supply
 * and the rest stay null. Callers must check each result for null before use. The offline access
 * classes, for example, override only createMapLoader.
 */
package com.sysazo.components.map3.options.access;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.INTAdministrativeCodeLoader;
import com.sysazo.components.map3.options.access.loader.INTAdministrativePolygonLoader;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteLoader;
import com.sysazo.components.map3.options.access.loader.INTElevationLoader;
import com.sysazo.components.map3.options.access.loader.INTLandmark3DLoader;
import com.sysazo.components.map3.options.access.loader.INTMapCaptureLoader;
import com.sysazo.components.map3.options.access.loader.INTMapIconLoader;
import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.INTMapSatelliteLoader;
import com.sysazo.components.map3.options.access.loader.INTPollenLoader;
import com.sysazo.components.map3.options.access.loader.INTPreloadMapLoader;
import com.sysazo.components.map3.options.access.loader.INTRainfallLoader;
import com.sysazo.components.map3.options.access.loader.INTRoadRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTSnowCoverLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTTyphoonLoader;

/**
 * 地図のアクセス情報を保持する抽象クラス
 * <p>
 * Map access abstract class.
 * </p>
 */
public abstract class NTMapAccess {

    /**
     * Set once by the constructor and passed on by subclasses to the loaders they create, as
     * NTOfflineMapAccess does with NTMapOfflineLoader.
     */
    protected Context mContext;

    protected NTMapAccess(Context context) {
        // Storing the application context keeps this object from holding on to an Activity or
        // other short-lived context. A null context fails here with NullPointerException.
        mContext = context.getApplicationContext();
    }

    /**
     * Default null means this access provides no map loader. Subclasses that read map data
     * override this method.
     */
    public INTMapLoader createMapLoader() {
        return null;
    }

    public INTPreloadMapLoader createPreloadMapLoader() {
        return null;
    }

    public INTMapIndoorLoader createIndoorLoader() {
        return null;
    }

    public INTMapSatelliteLoader createSatelliteLoader() {
        return null;
    }

    /**
     * Kept alongside the separate congestion and regulation factories below. Like them, it returns
     * null unless a subclass overrides it.
     */
    @Deprecated
    public INTTrafficLoader createTrafficLoader() {
        return null;
    }

    public INTTrafficCongestionLoader createTrafficCongestionLoader() {
        return null;
    }

    public INTTrafficRegulationLoader createTrafficRegulationLoader() {
        return null;
    }

    public INTRoadRegulationLoader createRoadRegulationLoader() {
        return null;
    }

    public INTLandmark3DLoader createLandmark3DLoader() {
        return null;
    }

    public INTElevationLoader createElevationLoader() {
        return null;
    }

    public INTRainfallLoader createRainfallLoader() {
        return null;
    }

    public INTPollenLoader createPollenLoader() {
        return null;
    }

    public INTTyphoonLoader createTyphoonLoader() {
        return null;
    }

    public INTSnowCoverLoader createSnowCoverLoader() {
        return null;
    }

    public INTMapIconLoader createMapIconLoader() {
        return null;
    }

    public INTCustomizedRouteLoader createCustomizedRouteLoader() {
        return null;
    }

    public INTMapCaptureLoader createMapCaptureLoader() {
        return null;
    }

    public INTAdministrativeCodeLoader createAdministrativeCodeLoader() {
        return null;
    }

    /**
     * As with every factory above, null means this access supplies no such loader.
     */
    public INTAdministrativePolygonLoader createAdministrativePolygonLoader() {
        return null;
    }
}
