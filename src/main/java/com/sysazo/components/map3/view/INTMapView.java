/*
 * Lets the map code drive either host view the same way. The view reports touches, frame ticks and
 * GL lifecycle calls to the listener, while the map posts work onto the GL thread, pauses and
 * resumes the view, and reads its GL handle.
 */
package com.sysazo.components.map3.view;

import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * The view that hosts the map's GL drawing (NTGLMapView or NTTextureMapView).
 */
public interface INTMapView {

    /**
     * Receives the view's touches, frame ticks and GL callbacks.
     */
    interface NTOnMapViewEventListener {

        boolean onTouchEvent(MotionEvent event);

        /**
         * Called on every frame tick. Returns true when a frame should be drawn.
         */
        boolean onFrame(long frameInterval);

        void onDrawFrame(GL10 gl);

        void onSurfaceChanged(GL10 gl, int width, int height);

        void onSurfaceCreated(GL10 gl, EGLConfig config);
    }

    /**
     * Runs the task on the GL thread.
     */
    void postRunnable(Runnable runnable);

    void detachListener();

    GL11 getGL();

    void onPause();

    void onResume();

    void setVisibility(int visibility);

    void setZOrderMediaOverlay(boolean isMediaOverlay);
}
