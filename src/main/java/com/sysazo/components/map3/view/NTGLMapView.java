/*
 * Draws the map on a GLSurfaceView that renders only when requestRender is called. A Timer ticks
 * every frameInterval milliseconds and asks the listener's onFrame whether anything changed, and a
 * render is requested only then. onResume starts that timer and onPause stops it, while renderer
 * callbacks and touches are forwarded to the listener.
 */
package com.sysazo.components.map3.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class NTGLMapView extends GLSurfaceView implements INTMapView {

    private GL11 gl;

    /**
     * Shared by the timer thread and the GL thread: false while a draw is pending or running, true
     * when the next tick may call onFrame.
     */
    private boolean frameReady;

    /**
     * Timer period in milliseconds, read only when the timer is scheduled, so a change applies
     * from the next startRenderTimer.
     */
    private long frameInterval = 17L;

    private Timer renderTimer;

    private INTMapView.NTOnMapViewEventListener mapViewListener;

    public NTGLMapView(Context context, INTMapView.NTOnMapViewEventListener mapViewListener) {
        super(context);
        this.mapViewListener = mapViewListener;
        frameReady = false;
        super.setRenderer(new Renderer() {
            @Override
            public void onDrawFrame(GL10 gl10) {
                frameReady = false;
                if (NTGLMapView.this.mapViewListener != null) {
                    NTGLMapView.this.mapViewListener.onDrawFrame(gl);
                }
                frameReady = true;
            }

            @Override
            public void onSurfaceChanged(GL10 gl10, int w, int h) {
                if (NTGLMapView.this.mapViewListener != null) {
                    NTGLMapView.this.mapViewListener.onSurfaceChanged(gl, w, h);
                }
            }

            @Override
            public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
                // The GL11 cast is stored first, and all three callbacks pass this field on
                // instead of their own parameter.
                gl = (GL11) gl10;
                if (NTGLMapView.this.mapViewListener != null) {
                    NTGLMapView.this.mapViewListener.onSurfaceCreated(gl, eglConfig);
                }
            }
        });
        super.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    private void startRenderTimer() {
        // Stopping first keeps repeated starts from leaving two timers running.
        stopRenderTimer();
        renderTimer = new Timer();
        renderTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (frameReady) {
                    frameReady = false;
                    boolean updated = mapViewListener != null &&
                            mapViewListener.onFrame(System.currentTimeMillis());
                    // If nothing changed, the flag is restored so the next tick checks again;
                    // after a render request it stays false until onDrawFrame sets it.
                    if (updated) {
                        requestRender();
                    } else {
                        frameReady = true;
                    }
                }
            }
        }, 0, frameInterval);
    }

    private void stopRenderTimer() {
        if (renderTimer != null) {
            renderTimer.cancel();
            renderTimer = null;
        }
    }

    @Override
    public void postRunnable(Runnable runnable) {
        super.queueEvent(runnable);
    }

    @Override
    public void detachListener() {
        mapViewListener = null;
    }

    @Override
    public GL11 getGL() {
        return gl;
    }

    @Override
    public void onPause() {
        stopRenderTimer();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset before the timer starts so the first tick after resume can call onFrame even if a
        // pause left the flag false.
        frameReady = true;
        startRenderTimer();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mapViewListener != null) {
            return mapViewListener.onTouchEvent(event);
        }
        return false;
    }
}
