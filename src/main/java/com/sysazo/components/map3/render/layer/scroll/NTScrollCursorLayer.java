/*
 * Map layer that draws a scroll cursor. A fixed cursor, when present, is drawn instead of the
 * scroll cursor, and the scroll cursor is re-centred on the camera's centre pixel every frame.
 * Unload, draw and touch handling all lock on the layer, so the two cursor fields are read under
 * one monitor. The location passed to setLocation is only stored here and is not used when
 * drawing.
 */
package com.sysazo.components.map3.render.layer.scroll;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTGLHandler;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.type.NTUserLocationData;

import javax.microedition.khronos.opengles.GL11;

/**
 * スクロールカーソルの表示を行うレイヤ
 */
public class NTScrollCursorLayer extends NTMapLayer {

    /**
     * Final and initialised to EMPTY_LOCATION; setLocation updates this same object through set
     * rather than replacing the reference.
     */
    private final NTGeoLocation mLocation;
    // カーソル描画
    private NTScrollCursor mScrollCursor;
    /**
     * When non-null it takes precedence over mScrollCursor in onDraw.
     */
    private NTScrollCursor mFixedCursor;

    public NTScrollCursorLayer(final Context context, final NTGLHandler glHandler, final INTMapEnvironment environment) {
        super(environment);
        mLocation = new NTGeoLocation(NTUserLocationData.EMPTY_LOCATION);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onUnload() {
        // Same lock as onDraw and onTouch, so a cursor is not released while it is being drawn or
        // handling a touch.
        synchronized (this) {
            if (mScrollCursor != null) {
                mScrollCursor.release();
            }
            if (mFixedCursor != null) {
                mFixedCursor.release();
            }
        }
    }

    @Override
    protected void onDraw(GL11 gl, INTMapEnvironment env) {
        synchronized (this) {
            if (mFixedCursor != null) {
                // The fixed cursor is rendered as is, with no projection change or re-centring.
                mFixedCursor.render(gl);
            } else if (mScrollCursor != null) {
                final NTMapGLCamera camera = env.getGLCamera();
                // The perspective projection is set before the centre pixel is read and passed to
                // the cursor.
                camera.setProjectionPerspective();
                mScrollCursor.setCenter(camera.getCenterPixelX(), camera.getCenterPixelY());
                mScrollCursor.render(gl);
            }
        }
    }

    @Override
    public void releaseGlResources(GL11 gl) {

    }

    @Override
    protected boolean onTouch(NTTouchEvent event) {
        synchronized (this) {
            if (mScrollCursor != null) {
                mScrollCursor.onTouch(event);
            }
        }
        // The cursor's own boolean result is discarded; this layer always returns false.
        return false;
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // A redraw is requested so the visibility change shows without waiting for another
        // trigger.
        requestRender();
    }

    /**
     * カーソルの現在位置を保持
     *
     * @param location 位置情報
     */
    public void setLocation(NTGeoLocation location) {
        // Copies into the held final object; it does not keep the caller's reference as the field.
        mLocation.set(location);
    }

}
