/*
 * Represents one administrative area's polygon, built from a binary blob and kept under its code.
 * The constructor passes the blob and style to a native GL builder, then keeps the bounds and the
 * built polygon and releases the builder. The manager removes the figure from the figure layer
 * first and then calls destroy to free the GL polygon.
 */
package com.sysazo.components.map3.render.manager.administrativepolygon;

import android.content.Context;

import com.sysazo.components.map3.render.layer.figure.NTAbstractPolygon;
import com.sysazo.components.map3.render.ndk.gl.polygon.NTNvGLBinaryPolygonBuilder;

class NTAdministrativePolygonFigure extends NTAbstractPolygon {

    private String mCode;

    NTAdministrativePolygonFigure(Context context, String code, byte[] binary,
            NTAdministrativePolygonData data) {
        super(context, true);
        mCode = code;
        createNvGlPolygon(binary, data);
    }

    private void createNvGlPolygon(byte[] binary, NTAdministrativePolygonData data) {
        NTNvGLBinaryPolygonBuilder builder = new NTNvGLBinaryPolygonBuilder();
        builder.setBinary(binary);
        // The bounds come from the binary right after setBinary; the manager's
        // getAdministrativeGeoRect later returns a copy of them.
        mGeoRect = builder.getGeoRect();
        builder.setColor(data.getPolygonColor());
        builder.setLineColor(data.getPolylineColor());
        builder.setLineWidth(data.getPolylineWidth());
        setZoomRange(data.getZoomRange());
        mNvGlPolygon = builder.build();
        // The builder is released once build() has produced the polygon; only mNvGlPolygon is
        // kept.
        builder.destroy();
    }

    protected void destroy() {
        destroyGLPolygon();
    }
}
