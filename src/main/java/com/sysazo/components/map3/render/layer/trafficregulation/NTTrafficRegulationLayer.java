/*
 * Map layer that draws traffic regulation segments with a list of stroke painters. Other code adds
 * and removes NTTrafficRegulationSegment objects through a synchronized list. onDraw copies that
 * list under its lock, so the render loop does not hold the lock while it draws. Every segment is
 * drawn once per painter, in the order the painters were added.
 */
package com.sysazo.components.map3.render.layer.trafficregulation;

import android.content.Context;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * Traffic Regulation Layer
 */
public class NTTrafficRegulationLayer extends NTMapLayer {

    /**
     * Shared with addSegment and removeSegment. Copying or iterating it must hold its monitor,
     * because the synchronizedList wrapper only guards single calls.
     */
    private final List<NTTrafficRegulationSegment> segments;
    /**
     * Render-thread copy of segments, refilled on every draw so rendering works on a stable
     * snapshot.
     */
    private final List<NTTrafficRegulationSegment> visibleSegments;
    private List<INTNvGLStrokePainter> painters;

    public NTTrafficRegulationLayer(Context context, INTMapEnvironment environment) {
        super(environment);
        segments = Collections.synchronizedList(new LinkedList<NTTrafficRegulationSegment>());
        visibleSegments = new LinkedList<NTTrafficRegulationSegment>();
        painters = new ArrayList<INTNvGLStrokePainter>();
    }

    @Override
    public void releaseGlResources(GL11 gl) {
    }

    @Override
    protected void onDraw(GL11 gl, INTMapEnvironment environment) {
        // With no painters nothing can be drawn, so even the projection change is skipped.
        if (painters.isEmpty()) {
            return;
        }
        environment.getGLCamera().setProjectionPerspective();
        synchronized (segments) {
            visibleSegments.clear();
            visibleSegments.addAll(segments);
        }
        // Painters form the outer loop. Painter A is issued for all segments before painter B, so
        // each later painter's strokes are drawn after every earlier painter's strokes.
        for (INTNvGLStrokePainter stroke : painters) {
            for (NTTrafficRegulationSegment segment : visibleSegments) {
                segment.render(gl, environment.getGLCamera(), environment.getFloorData(), stroke);
            }
        }
    }

    @Override
    protected boolean onTouch(NTTouchEvent event) {
        return false;
    }

    public void addSegment(final NTTrafficRegulationSegment segment) {
        synchronized (segments) {
            segments.add(segment);
        }
    }

    public void removeSegment(final NTTrafficRegulationSegment segment) {
        synchronized (segments) {
            segments.remove(segment);
        }
    }

    public void addPainters(List<INTNvGLStrokePainter> painters) {
        this.painters.addAll(painters);
    }

    @Override
    public void onUnload() {
    }

    @Override
    public void onDestroy() {
    }
}
