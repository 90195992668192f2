/*
 * Settings a map view exposes: on-demand redraw, touch listener and toggle, frame interval.
 */
package com.sysazo.components.map3.view;

import com.sysazo.components.map3.NTMap;

public interface INTViewSettings {

    void requestRender();

    void setOnMapTouchListener(NTMap.NTOnMapTouchListener listener);
    
    void setTouchEnabled(boolean touch);

    void setFrameInterval(long frameInterval);

}
