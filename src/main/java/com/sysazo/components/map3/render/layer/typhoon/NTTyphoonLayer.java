/*
 * Map layer that holds the typhoons to show and draws only those whose forecast type equals the
 * selected one, which is THREE_DAYS by default. All list access runs under the synchronized list's
 * own monitor, so add, clear and the draw loops do not interleave. Lifecycle calls from the map
 * are forwarded to each typhoon.
 */
package com.sysazo.components.map3.render.layer.typhoon;

import android.content.Context;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * 台風レイヤー
 */
public class NTTyphoonLayer extends NTMapLayer {

    /**
     * Wrapped with synchronizedList; the loops still lock it explicitly, because iteration is not
     * covered by the wrapper.
     */
    private List<NTTyphoon> typhoons;
    private NTMapDataType.NTTyphoonForecastType displayedForecastType;

    public NTTyphoonLayer(Context context, INTMapEnvironment environment) {
        super(environment);
        typhoons = Collections.synchronizedList(new LinkedList<NTTyphoon>());
        displayedForecastType = NTMapDataType.NTTyphoonForecastType.THREE_DAYS;
    }

    @Override
    public void releaseGlResources(GL11 gl) {
        synchronized (typhoons) {
            for (NTTyphoon typhoon : typhoons) {
                typhoon.releaseGl(gl);
            }
        }
    }

    @Override
    protected void onDraw(GL11 gl, INTMapEnvironment environment) {
        // Two passes over the same list: all shapes first, then all labels, so no typhoon's shape
        // is drawn after another typhoon's label.
        final NTMapGLCamera camera = environment.getGLCamera();
        synchronized (typhoons) {
            for (NTTyphoon typhoon : typhoons) {
                if (!typhoon.getForecastType().equals(displayedForecastType)) {
                    continue;
                }
                typhoon.renderTyphoon(gl, camera);
            }

            for (NTTyphoon typhoon : typhoons) {
                if (!typhoon.getForecastType().equals(displayedForecastType)) {
                    continue;
                }
                typhoon.renderLabels(gl, camera);
            }
        }
    }

    @Override
    protected boolean onTouch(NTTouchEvent event) {
        return false;
    }

    /**
     * Adds a typhoon.
     *
     * @param typhoon
     */
    public void addTyphoon(NTTyphoon typhoon) {
        // Null typhoons are dropped, so addTyphoons also skips null elements.
        if (typhoon == null) {
            return;
        }
        synchronized (typhoons) {
            typhoons.add(typhoon);
        }
    }

    /**
     * Adds typhoons.
     *
     * @param typhoons
     */
    public void addTyphoons(final List<NTTyphoon> typhoons) {
        // Each element takes the lock separately, so a draw may run between two additions.
        if (typhoons == null) {
            return;
        }
        for (NTTyphoon typhoon : typhoons) {
            addTyphoon(typhoon);
        }
    }

    /**
     * Clears all typhoons.
     */
    public void clearTyphoons() {
        synchronized (typhoons) {
            typhoons.clear();
        }
    }

    /**
     * Sets the displayed forecast type.
     *
     * @param forecastType
     */
    public void setForecastType(final NTMapDataType.NTTyphoonForecastType forecastType) {
        // Takes effect on the next onDraw; typhoons of other types stay in the list.
        displayedForecastType = forecastType;
    }

    @Override
    public void onUnload() {
        // Unloading clears every typhoon's tag textures, so they are rebuilt when drawn again.
        synchronized (typhoons) {
            for (NTTyphoon typhoon : typhoons) {
                typhoon.invalidate();
            }
        }
    }

    @Override
    public void onDestroy() {
        synchronized (typhoons) {
            for (NTTyphoon typhoon : typhoons) {
                typhoon.destroy();
            }
        }
    }
}
