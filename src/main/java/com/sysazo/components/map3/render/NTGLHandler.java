package com.sysazo.components.map3.render;

import javax.microedition.khronos.opengles.GL11;

/**
 * レイヤからGLに触るための定義.
 */
public interface NTGLHandler {

    /**
     * GLスレッドでタスクを実行します.
     *
     * @param task 実行タスク
     */
    void runOnGLThread(Runnable task);

    /**
     * GLスレッドで動作可能なGL.
     *
     * @return 動作可能なGL
     */
    GL11 getGL();

}
