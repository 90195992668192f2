/*
 * Map layer that owns a set of swept paths and draws them each frame with the GL camera. onDraw
 * first releases the textures of paths queued in pendingRemovalPaths, then prepares the camera and
 * hands each path whose zoom range covers the current zoom to that path's own draw. Both lists are
 * read while holding the paths list's lock, which onUnload also takes when it resets every path's
 * texture reference.
 */
package com.sysazo.components.map3.render.layer.sweptpath;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTGLHandler;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * 軌跡画像を表示するクラスです。<br>
 */
public class NTMapSweptPathLayer extends NTMapLayer {
    private NTNvCamera nvCamera;
    private List<NTMapSweptPath> paths;
    private List<NTMapSweptPath> pendingRemovalPaths;

    /**
     * コンストラクタ
     * 
     * @param environment 地図環境
     * @param handler GL Handler
     */
    public NTMapSweptPathLayer(INTMapEnvironment environment, NTGLHandler handler) {
        super(environment);
        environment.getStatusHelper();
        nvCamera = new NTNvCamera();

        // The synchronized wrappers guard single calls only; iteration still needs the explicit
        // synchronized (paths) blocks used below.
        paths = Collections.synchronizedList(new LinkedList<NTMapSweptPath>());
        pendingRemovalPaths = Collections.synchronizedList(new LinkedList<NTMapSweptPath>());
    }

    /**
     * レイヤーがスクリーン上に表示される際に、毎フレーム呼ばれるメソッドです。
     * 
     * @param gl GL
     * @param environment 地図環境
     */
    @Override
    public void onDraw(GL11 gl, INTMapEnvironment environment) {

        NTMapGLCamera camera = environment.getGLCamera();

        // 削除待ちの軌跡のテクスチャを解放する
        synchronized (paths) {
            // Textures are released here on the drawing call, inside the lock that guards the path
            // list, and the queue is then emptied so each queued path is released once.
            for (NTMapSweptPath sweptPath : pendingRemovalPaths) {
                sweptPath.releaseTexture(gl);
            }
            pendingRemovalPaths.clear();

        }
        // With no paths the camera projection is left untouched.
        if (paths.size() == 0) {
            return;
        }

        camera.setProjectionPerspective();

        float w = camera.getClientWidth();
        float h = camera.getClientHeight();
        nvCamera.set(camera);
        // The native camera gets a client area enlarged by 10 percent, so 1000 by 600 becomes 1100
        // by 660.
        nvCamera.setClientSize(w * 1.1f, h * 1.1f);
        nvCamera.getBoundingRect();

        drawPaths(gl, environment);
        // Projection is set to perspective again once all paths have been drawn.
        camera.setProjectionPerspective();
    }

    /**
     * カメラを破棄します。
     */
    @Override
    public void onDestroy() {
        nvCamera.destroy();
    }

    /**
     * タッチイベントは処理しません。
     * 
     * @param event タッチイベント
     * @return 常に{@code false}
     */
    @Override
    public boolean onTouch(NTTouchEvent event) {
        return false;
    }

    /**
     * 全ての軌跡のテクスチャ参照をリセットします。
     */
    @Override
    public void onUnload() {
        synchronized (paths) {
            for (NTMapSweptPath path : paths) {
                path.reset();
            }
            // Queued paths are reset too, so their later releaseTexture call in onDraw finds no
            // texture and returns at once.
            for (NTMapSweptPath path : pendingRemovalPaths) {
                path.reset();
            }
        }
    }

    @Override
    public void releaseGlResources(GL11 gl) {
    }

    /**
     * 登録されている軌跡を描画します。
     * @param gl GL
     * @param environment 地図環境
     */
    private void drawPaths(GL11 gl, INTMapEnvironment environment) {
        // 軌跡画像を描画
        float zoom = environment.getGLCamera().getTileZoomLevel();
        // Iterating a synchronized list requires holding its lock, which also keeps other threads
        // from adding or removing paths through the wrapper mid-frame.
        synchronized (paths) {
            for (NTMapSweptPath sweptPath : paths) {
                // ズームレベルに応じて非表示の場合
                if (!sweptPath.isVisibleAtZoom(zoom)) {
                    continue;
                }

                sweptPath.draw(gl, environment);
            }
        }
    }
}
