/*
 * Base class for map layers that wraps the subclass hooks in a visibility switch. draw calls
 * onDraw and onTouchEvent calls onTouch only while the layer is visible, and a hidden layer
 * reports touches as not handled. Changing visibility asks the environment to refresh, and a layer
 * built with a null environment never requests one.
 */
package com.sysazo.components.map3.render.layer;

import android.annotation.SuppressLint;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;

import javax.microedition.khronos.opengles.GL11;

public abstract class NTMapLayer implements INTMapLayer {

    protected final INTMapEnvironment environment;
    private boolean visible = true;

    public NTMapLayer(INTMapEnvironment environment) {
        this.environment = environment;
    }

    @Override
    public boolean onTouchEvent(NTTouchEvent event) {
        if (!visible) {
            return false;
        }
        return this.onTouch(event);
    }

    /**
     * The lint suppression covers the direct call to onDraw below.
     */
    @SuppressLint("WrongCall")
    @Override
    public void draw(GL11 gl, INTMapEnvironment environment) {
        if (!visible) {
            return;
        }
        this.onDraw(gl, environment);
    }

    protected abstract void onDraw(GL11 gl, INTMapEnvironment environment);

    protected abstract boolean onTouch(NTTouchEvent event);

    protected final void requestRender() {
        if (environment != null) {
            environment.refresh();
        }
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        // Setting the same value again returns early, so no redundant refresh is requested.
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        requestRender();
    }
}
