/*
 * Composite layer that holds child layers in a list and passes each layer call on to them. Drawing
 * goes in insertion order, so later-added layers paint over earlier ones. Touches go in reverse
 * order and stop at the first child that consumes the event. Release, destroy and unload reach
 * every child, and the group's own visibility, inherited from NTMapLayer, gates drawing and touch
 * for all children at once.
 */
package com.sysazo.components.map3.render.layer;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import javax.microedition.khronos.opengles.GL11;

/**
 * Map layer used to group multiple layers.
 */
public class NTMapGroupLayer extends NTMapLayer {

    protected final List<INTMapLayer> layers = new LinkedList<>();

    public NTMapGroupLayer() {
        // With a null environment, requestRender does nothing for the group, so setVisible on it
        // triggers no refresh.
        super(null);
    }

    @Override
    public void releaseGlResources(GL11 gl) {
        for (INTMapLayer mapLayer : layers) {
            mapLayer.releaseGlResources(gl);
        }
    }

    @Override
    protected void onDraw(GL11 gl, INTMapEnvironment environment) {
        for (INTMapLayer mapLayer : layers) {
            mapLayer.draw(gl, environment);
        }
    }

    @Override
    protected boolean onTouch(NTTouchEvent event) {
        List<INTMapLayer> mapLayers = this.layers;
        ListIterator<INTMapLayer> iterator = mapLayers.listIterator(mapLayers.size());
        while (iterator.hasPrevious()) {
            if (iterator.previous().onTouchEvent(event)) {
                return true;
            }
        }
        return false;
    }

    public void addLayer(INTMapLayer layer) {
        // Null is ignored, but the same layer may be added twice and is then drawn twice.
        if (layer != null) {
            this.layers.add(layer);
        }
    }

    public boolean containsLayer(INTMapLayer layer) {
        return this.layers.contains(layer);
    }

    public void removeLayer(INTMapLayer layer) {
        // List.remove drops only the first occurrence of a layer added more than once.
        this.layers.remove(layer);
    }

    @Override
    public void onDestroy() {
        for (INTMapLayer layer : layers) {
            layer.onDestroy();
        }
    }

    @Override
    public void onUnload() {
        for (INTMapLayer layer : layers) {
            layer.onUnload();
        }
    }
}
