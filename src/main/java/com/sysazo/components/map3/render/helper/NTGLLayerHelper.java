/*
 * Every getter is a one-line delegation to the NTMapGLRenderer given at construction. Nothing is
 * cached, so two calls can return different objects if the renderer's own answer changes. Most
 * names match the renderer's getters one to one, with the exceptions noted below.
 */
package com.sysazo.components.map3.render.helper;

import com.sysazo.components.map3.render.NTMapGLRenderer;
import com.sysazo.components.map3.render.layer.elevation.NTMapElevationLayer;
import com.sysazo.components.map3.render.layer.figure.NTFigureLayer;
import com.sysazo.components.map3.render.layer.imagelabel.NTImageLabelLayer;
import com.sysazo.components.map3.render.layer.pollen.NTPollenLayer;
import com.sysazo.components.map3.render.layer.rainfall.NTRainfallLayer;
import com.sysazo.components.map3.render.layer.roadregulation.NTRoadRegulationLayer;
import com.sysazo.components.map3.render.layer.snowcover.NTSnowCoverLayer;
import com.sysazo.components.map3.render.layer.trafficcongestion.NTTrafficCongestionLayer;
import com.sysazo.components.map3.render.layer.trafficregulation.NTTrafficRegulationLayer;
import com.sysazo.components.map3.render.layer.typhoon.NTTyphoonLayer;
import com.sysazo.components.map3.render.layer.weather.NTWeatherInfoLayer;

/**
 * Gives the GL managers the renderer's layers they draw into. The layers are looked up on each
 * call, so the helper can be created before the renderer has built them.
 */
public class NTGLLayerHelper {

    /**
     * The helper's only state. No checks are added, so a null renderer fails on the first getter
     * call.
     */
    private final NTMapGLRenderer renderer;

    public NTGLLayerHelper(NTMapGLRenderer renderer) {
        this.renderer = renderer;
    }

    public NTMapElevationLayer getElevationLayer() {
        return renderer.getElevationLayer();
    }

    /**
     * The name differs from the renderer's: this returns getExtraFigureLayer.
     */
    public NTFigureLayer getFigureLayer() {
        return renderer.getExtraFigureLayer();
    }

    public NTImageLabelLayer getImageLabelLayer() {
        return renderer.getImageLabelLayer();
    }

    public NTPollenLayer getPollenLayer() {
        return renderer.getPollenLayer();
    }

    public NTRainfallLayer getRainfallLayer() {
        return renderer.getRainfallLayer();
    }

    public NTRoadRegulationLayer getRoadRegulationLayer() {
        return renderer.getRoadRegulationLayer();
    }

    public NTSnowCoverLayer getSnowCoverLayer() {
        return renderer.getSnowCoverLayer();
    }

    /**
     * Probe and VICS congestion share one layer type but come from separate renderer getters, so
     * callers choose the source by getter.
     */
    public NTTrafficCongestionLayer getTrafficCongestionProbeLayer() {
        return renderer.getProbeCongestionLayer();
    }

    /**
     * Returns the VICS instance. Mixing it up with the probe getter would draw into the wrong
     * layer without any type error.
     */
    public NTTrafficCongestionLayer getTrafficCongestionVicsLayer() {
        return renderer.getVicsCongestionLayer();
    }

    public NTTrafficRegulationLayer getTrafficRegulationLayer() {
        return renderer.getTrafficRegulationLayer();
    }

    public NTTyphoonLayer getTyphoonLayer() {
        return renderer.getTyphoonLayer();
    }

    public NTWeatherInfoLayer getWeatherInfoLayer() {
        return renderer.getWeatherInfoLayer();
    }
}
