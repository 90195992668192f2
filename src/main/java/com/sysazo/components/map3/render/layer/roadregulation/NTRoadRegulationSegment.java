/*
 * Holds one regulation as an NTNvMultiSegment built with the context. Callers add polylines given
 * as integer lists, render it once per painter and finally destroy it.
 */
package com.sysazo.components.map3.render.layer.roadregulation;

import android.content.Context;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * セグメント.
 *
 * 規制一個分
 *
 */
public class NTRoadRegulationSegment {

    private NTNvMultiSegment multiSegment;
    private Context context;

    public NTRoadRegulationSegment(final Context context) {
        this.context = context;
        multiSegment = new NTNvMultiSegment(this.context);
    }

    public void addSegment(final List<List<Integer>> segments) {
        multiSegment.addSegment(segments);
    }

    /**
     * リソース解放.
     */
    public synchronized void destroy() {
        multiSegment.destroy();
    }

    /**
     * 描画.
     * @param gl GL11
     * @param camera NTNvCamera
     * @param floor NTFloorData
     * @param painter Painter
     */
    public synchronized void render(
            final GL11 gl,
            final NTNvCamera camera,
            final NTFloorData floor,
            final INTNvGLStrokePainter painter) {

        // 室内なら非表示
        if (floor.isIndoor()) {
            // Indoor floors and a null painter skip rendering; render and destroy share the
            // instance lock, so they cannot overlap.
            return;
        }

        if (null == painter) {
            return;
        }

        multiSegment.render(camera, painter);
    }
}
