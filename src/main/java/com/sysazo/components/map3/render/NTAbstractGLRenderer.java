/*
 * Adapts GLSurfaceView.Renderer callbacks to three abstract steps on GL11. initialize runs when
 * the surface is created, resize runs after the viewport has been set to the full surface, and
 * draw runs each frame. Each frame waits up to 300 ms for the shared static glLock so it does not
 * overlap other holders of that lock, but it still draws if the wait times out.
 */
package com.sysazo.components.map3.render;

import android.opengl.GLSurfaceView;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * OpenGLレンダラーを保持するクラス.
 */
public abstract class NTAbstractGLRenderer implements GLSurfaceView.Renderer {

    // 描画処理の同時実行を避けるためのロック
    public static ReentrantLock glLock = new ReentrantLock();

    /**
     * 必要な要素を初期化します.
     *
     * @param gl GL
     */
    protected abstract void initialize(GL11 gl);

    /**
     * サーフェスのサイズ変更時に呼ばれます.
     *
     * @param gl     GL
     * @param width  幅
     * @param height 高さ
     */
    protected abstract void resize(GL11 gl, int width, int height);

    /**
     * 毎フレーム呼び出される描画処理.
     *
     * @param gl GL
     */
    protected abstract void draw(GL11 gl);

    @Override
    public void onDrawFrame(final GL10 gl) {
        // The cast assumes the GL context also implements GL11; every abstract step receives this
        // GL11 view.
        final GL11 gl11 = (GL11) gl;

        try {
            // If the thread is interrupted while waiting, the catch below ends the call and that
            // frame is not drawn.
            if (glLock.tryLock(300L, TimeUnit.MILLISECONDS)) {
                draw(gl11);
                glLock.unlock();
            } else {
                // ロックを取得できなくても描画する
                draw(gl11);
            }
        } catch (InterruptedException e) {
        }
    }

    @Override
    public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
        final GL11 gl11 = (GL11) gl;
        // The viewport spans the whole surface from the origin before the subclass's resize runs.
        gl11.glViewport(0, 0, width, height);
        resize(gl11, width, height);
    }

    @Override
    public void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
        initialize((GL11) gl);
    }

}
