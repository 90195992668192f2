/*
 * All EGL objects live on the one GL thread. Every other call only changes shared fields under
 * lock and calls notifyAll, and the thread's wait loop picks the changes up. Removing the texture
 * is a handshake: onSurfaceTextureDestroyed blocks until the thread has destroyed its EGL surface,
 * and detaching ends the thread, whose finally block tears EGL down.
 */
package com.sysazo.components.map3.view.interfanl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A TextureView that draws with OpenGL ES 1 on its own GL thread, in the manner of GLSurfaceView:
 * setRenderer starts the thread, which creates the EGL surface on the view's SurfaceTexture and
 * calls the renderer. Render mode 0 draws only on requestRender, 1 draws continuously.
 */
public class NTGLTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface Renderer {

        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        void onDrawFrame(GL10 gl);
    }

    /**
     * Any other mode value counts as continuous, because the loop only tests whether renderMode
     * differs from 0.
     */
    private static final int RENDERMODE_WHEN_DIRTY = 0;

    /**
     * Guards every field shared with the GL thread; each write is followed by notifyAll so the
     * thread's wait loop rechecks its conditions.
     */
    private final Object lock = new Object();
    private final ArrayList<Runnable> eventQueue = new ArrayList<>();
    private Renderer renderer;
    private Thread glThread;
    private int renderMode = 1;
    private SurfaceTexture surfaceTexture;
    private int width;
    private int height;
    private boolean sizeChanged;
    /**
     * Starts true so the first frame is drawn as soon as a texture exists, even in mode 0.
     */
    private boolean renderRequested = true;
    private boolean paused;
    private boolean exited;
    /**
     * True while the GL thread has an EGL window surface on the current texture;
     * onSurfaceTextureDestroyed waits for it to go false.
     */
    private boolean surfaceHeld;

    public NTGLTextureView(Context context) {
        this(context, null);
    }

    public NTGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
        // The thread starts waiting at once. Nothing is drawn and EGL is not touched until
        // onSurfaceTextureAvailable supplies a texture.
        glThread = new Thread(new Runnable() {
            @Override
            public void run() {
                guardedRun();
            }
        }, "NTGLTextureView");
        glThread.start();
    }

    public void setRenderMode(int renderMode) {
        synchronized (lock) {
            this.renderMode = renderMode;
            lock.notifyAll();
        }
    }

    public void requestRender() {
        synchronized (lock) {
            renderRequested = true;
            lock.notifyAll();
        }
    }

    public void queueEvent(Runnable runnable) {
        synchronized (lock) {
            // Events run on the GL thread one at a time in queue order, ahead of any draw and even
            // while paused. While there is no EGL surface, no context is current for them.
            eventQueue.add(runnable);
            lock.notifyAll();
        }
    }

    public void onPause() {
        synchronized (lock) {
            paused = true;
            lock.notifyAll();
        }
    }

    public void onResume() {
        synchronized (lock) {
            paused = false;
            renderRequested = true;
            lock.notifyAll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        synchronized (lock) {
            // exited is never reset, so the thread returns at its next check and this view does
            // not draw again.
            exited = true;
            lock.notifyAll();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        synchronized (lock) {
            surfaceTexture = surface;
            this.width = width;
            this.height = height;
            sizeChanged = true;
            lock.notifyAll();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        synchronized (lock) {
            this.width = width;
            this.height = height;
            sizeChanged = true;
            lock.notifyAll();
        }
    }

    /**
     * Waits until the GL thread has let go of the EGL surface made on this texture.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets TextureView release the SurfaceTexture, so the wait first makes sure
        // the GL thread no longer renders into it. An interrupt stops the wait early.
        synchronized (lock) {
            surfaceTexture = null;
            lock.notifyAll();
            while (surfaceHeld) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Each pass picks one job under the lock, in the priority order exit, queued event, surface
     * release, frame. The work itself then runs outside the lock, so UI-thread calls don't block
     * while the renderer runs.
     */
    private void guardedRun() {
        EGL10 egl = null;
        EGLDisplay display = null;
        EGLConfig config = null;
        EGLContext context = null;
        EGLSurface eglSurface = null;
        GL10 gl = null;
        try {
            while (true) {
                Runnable event = null;
                boolean draw = false;
                boolean changed = false;
                SurfaceTexture texture;
                int w, h;
                synchronized (lock) {
                    while (true) {
                        if (exited) {
                            return;
                        }
                        if (!eventQueue.isEmpty()) {
                            event = eventQueue.remove(0);
                            break;
                        }
                        // The texture is gone while an EGL surface still uses it, so the loop
                        // breaks out to release that surface, even when paused.
                        if (surfaceTexture == null && surfaceHeld) {
                            break;
                        }
                        // In mode 0, with a texture present and not paused, a frame comes only
                        // from sizeChanged or renderRequested, and clearing both makes the next
                        // pass wait. In continuous mode this test always passes.
                        if (!paused && surfaceTexture != null
                                && (sizeChanged || renderRequested || renderMode != RENDERMODE_WHEN_DIRTY)) {
                            draw = true;
                            changed = sizeChanged;
                            sizeChanged = false;
                            renderRequested = false;
                            break;
                        }
                        lock.wait();
                    }
                    texture = surfaceTexture;
                    w = width;
                    h = height;
                }
                if (event != null) {
                    event.run();
                    // After an event the loop checks again instead of drawing, so several queued
                    // events all run before the next frame.
                    continue;
                }
                if (texture == null) {
                    // The texture is going away: drop the EGL surface made on it.
                    egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                    egl.eglDestroySurface(display, eglSurface);
                    eglSurface = null;
                    // Reached only while surfaceHeld was true, so the surface existed. The context
                    // is kept for the next texture, and clearing surfaceHeld wakes
                    // onSurfaceTextureDestroyed.
                    setSurfaceHeld(false);
                    continue;
                }
                if (display == null) {
                    // EGL is first touched once a surface exists.
                    egl = (EGL10) EGLContext.getEGL();
                    display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                    egl.eglInitialize(display, new int[2]);
                    EGLConfig[] configs = new EGLConfig[1];
                    // Requests 8 bits each of red, green, blue and alpha plus a 16-bit depth
                    // buffer, and takes the first matching config.
                    egl.eglChooseConfig(display, new int[]{EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8,
                            EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 16,
                            EGL10.EGL_NONE}, configs, 1, new int[1]);
                    config = configs[0];
                    context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, null);
                    gl = (GL10) context.getGL();
                }
                if (eglSurface == null) {
                    // A new surface is made for each new texture. onSurfaceCreated then runs
                    // again, and changed forces onSurfaceChanged with the current size.
                    eglSurface = egl.eglCreateWindowSurface(display, config, texture, null);
                    egl.eglMakeCurrent(display, eglSurface, eglSurface, context);
                    setSurfaceHeld(true);
                    renderer.onSurfaceCreated(gl, config);
                    changed = true;
                }
                if (changed) {
                    renderer.onSurfaceChanged(gl, w, h);
                }
                renderer.onDrawFrame(gl);
                egl.eglSwapBuffers(display, eglSurface);
            }
        } catch (InterruptedException e) {
            // The thread ends.
        } finally {
            // Runs on exit, on interruption or on an exception from the renderer, and releases the
            // surface, context and display if EGL was ever started.
            if (display != null) {
                egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                if (eglSurface != null) {
                    egl.eglDestroySurface(display, eglSurface);
                }
                egl.eglDestroyContext(display, context);
                egl.eglTerminate(display);
            }
            // Always cleared last, so a waiting onSurfaceTextureDestroyed is never left blocked
            // after the thread ends.
            setSurfaceHeld(false);
        }
    }

    private void setSurfaceHeld(boolean held) {
        synchronized (lock) {
            surfaceHeld = held;
            lock.notifyAll();
        }
    }
}
