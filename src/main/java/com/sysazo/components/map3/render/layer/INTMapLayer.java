package com.sysazo.components.map3.render.layer;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;

import javax.microedition.khronos.opengles.GL11;

public interface INTMapLayer {

    /**
     * Notify layer to take preparation before layer getting destroyed.
     */
    void onUnload();

    /**
     * Notify layer to destroy internal data.
     */
    void onDestroy();

    /**
     * Layers should release it's internal glResources when this method is called.
     */
    void releaseGlResources(GL11 gl);

    /**
     * Returns true when the layer consumes the event. NTMapGroupLayer stops passing the event on
     * after the first true.
     */
    boolean onTouchEvent(NTTouchEvent event);

    /**
     * Called to draw frame.
     */
    void draw(GL11 gl, INTMapEnvironment mapEnvironment);
}
