/*
 * Extends the GeoJSON route with an identifier and package-level wrappers around inherited route
 * methods, so the customized route layer in this package can set listeners, draw, unload painters
 * and pass touches. Coordinates in the raw data are read with the millisecond location unit.
 */
package com.sysazo.components.map3.render.layer.customizedroute;

import android.content.Context;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.route.NTAbstractRoute;
import com.sysazo.components.map3.render.layer.route.NTGeoJsonRoute;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRoutePaintCreator;
import com.sysazo.components.map3.type.NTLocationRange;

import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * カスタマイズ用のGeoJSONラインクラス
 */
public class NTCustomizedGeoJsonRoute extends NTGeoJsonRoute {
    /**
     * Key under which the layer stores this route; it is set once in the constructor.
     */
    private String routeId;
    public NTCustomizedGeoJsonRoute(Context context,
            String routeId,
            byte[] rawData,
            List<NTNvRoutePaintCreator> creators) {
        super(context, rawData, NTGeoJsonRoute.LocationUnit.MILLI_SECOND,
                creators);
        this.routeId = routeId;
    }

    void setRouteListener2(NTAbstractRoute.NTRouteListener listener) {
        setRouteListener(listener);
    }

    void unload() {
        unloadPainters();
    }

    void draw2(GL11 gl11, NTNvCamera glCamera, NTFloorData floorInfo) {
        draw(gl11, glCamera, floorInfo);
    }

    /**
     * The layer passes a null range for a CLEAR touch; otherwise a true result stops the layer's
     * search over routes.
     */
    protected boolean handleTouch(NTTouchEvent e,
            NTLocationRange targetRange) {
        return onTouch(e, targetRange);
    }

    public String getRouteId() {
        return routeId;
    }
}
