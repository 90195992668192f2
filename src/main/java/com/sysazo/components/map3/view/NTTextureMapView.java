/*
 * Texture-based map view that draws only when a polling timer asks for it. A fixed-rate timer
 * calls the listener's onFrame about every 17 ms and requests a render only when it returns true.
 * A drawReady flag lets only one poll through per draw, so later ticks are skipped while a
 * requested frame is still pending. Surface and draw callbacks reach the listener with the GL11
 * captured at surface creation, and detachListener ends all forwarding.
 */
package com.sysazo.components.map3.view;

import android.content.Context;
import android.view.MotionEvent;

import com.sysazo.components.map3.view.interfanl.NTGLTextureView;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class NTTextureMapView extends NTGLTextureView implements INTMapView {

    private GL11 gl;

    private Timer renderTimer;

    private boolean drawReady;

    private long frameInterval = 17L;

    private NTOnMapViewEventListener viewEventListener;

    public NTTextureMapView(Context context, NTOnMapViewEventListener eventListener) {
        super(context);

        viewEventListener = eventListener;

        drawReady = false;
        super.setRenderer(new NTGLTextureView.Renderer() {

            @Override
            public void onDrawFrame(GL10 gl10) {
                // drawReady becomes true again only after the listener has drawn, and that
                // releases the next timer poll.
                drawReady = false;
                if (viewEventListener == null) {
                    return;
                }
                viewEventListener.onDrawFrame(gl);
                drawReady = true;
            }

            @Override
            public void onSurfaceChanged(GL10 gl10, int width, int height) {
                if (viewEventListener != null) {
                    viewEventListener.onSurfaceChanged(gl, width, height);
                }
            }

            @Override
            public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
                // Stored for every later callback and for getGL; it stays null until the first
                // surface is created.
                gl = (GL11) gl10;
                if (viewEventListener != null) {
                    viewEventListener.onSurfaceCreated(gl, eglConfig);
                }
            }
        });

        setRenderMode(0);
    }

    // フレームタイマー開始.
    private void startFrameTimer() {
        stopFrameTimer();
        renderTimer = new Timer();
        // Each tick claims drawReady. If onFrame declines to render, the tick releases the flag at
        // once; otherwise the flag stays claimed until onDrawFrame completes.
        renderTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (!drawReady) {
                    return;
                }
                drawReady = false;
                boolean render = false;
                if (viewEventListener != null) {
                    render = viewEventListener.onFrame(System.currentTimeMillis());
                }
                if (render) {
                    requestRender();
                } else {
                    drawReady = true;
                }
            }
        }, 0, frameInterval);
    }

    // フレームタイマー終了.
    private void stopFrameTimer() {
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
        viewEventListener = null;
    }

    @Override
    public GL11 getGL() {
        return gl;
    }

    @Override
    public void onPause() {
        stopFrameTimer();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the timer starts so its first tick can poll.
        drawReady = true;
        startFrameTimer();
    }

    /**
     * A TextureView is drawn within the view hierarchy and has no window Z order to set.
     */
    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewEventListener == null) {
            return false;
        }
        return viewEventListener.onTouchEvent(event);
    }

}
