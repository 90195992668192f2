/*
 * Renders, on each frame, the navigator data the renderer helper supplies. Each onDraw call
 * appends the helper's data to dataList, resizes the pool of NTMapNavigator objects to the same
 * count, pairs data and navigators by index to update and render them, and then empties dataList
 * so nothing carries into the next frame. Navigators, and with them their textures, survive
 * between frames only while the count stays the same.
 */
package com.sysazo.components.map3.render.layer.navigator;

import android.content.Context;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTGLHandler;
import com.sysazo.components.map3.render.helper.NTMapGLRendererHelper;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.layer.marker.NTMapNavigatorData;

import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public class NTMapNavigatorLayer extends NTMapLayer {

    /** Engine操作のヘルパー */
    private final NTMapGLRendererHelper rendererHelper;

    /** 保持データリスト. */
    private List<NTMapNavigatorData> dataList;

    /** レンダリングを行うNavigatorリスト. */
    private List<NTMapNavigator> navigators;

    /** Context. */
    private Context context;

    public NTMapNavigatorLayer(Context context,
                               INTMapEnvironment environment, NTGLHandler glHandler) {
        super(environment);

        this.context = context;
        this.rendererHelper = environment.getRendererHelper();
        this.dataList = new LinkedList<>();
        this.navigators = new LinkedList<>();
    }

    /**
     * 現在所持している現在地オブジェ数とセットされたマーカー数を比較し、マーカーオブジェ数が異なる場合は両者を同じ数に合わせる処理を行う
     *
     * @param gl
     * @param count
     */
    private void adjustNavigatorCount(GL11 gl, int count) {
        // An unchanged count keeps the existing navigators and their cached textures.
        if (count == this.navigators.size()) {
            return;
        }

        // Any change in count releases every texture and rebuilds the whole pool, so going from 2
        // to 3 entries yields three new navigators whose textures are created again on their next
        // draw.
        synchronized (this.navigators) {
            for (NTMapNavigator navigator : this.navigators) {
                navigator.releaseTexture(gl);
            }

            this.navigators.clear();
        }

        for (int i = 0; i < count; ++i) {
            NTMapNavigator navigator = new NTMapNavigator(this.context);
            this.navigators.add(navigator);
        }
    }

    /**
     * 本クラス固有のメイン描画処理
     *
     * @param gl
     * @param environment
     */
    @Override
    protected synchronized void onDraw(GL11 gl, INTMapEnvironment environment) {
        // 外部要因により保持データが変わっている可能性があるので更新
        List<NTMapNavigatorData> rendererNavigators = this.rendererHelper.getNavigatorData();
        if (rendererNavigators != null) {
            // Data is appended here, and the clear at the end of onDraw keeps the list from
            // growing across frames.
            this.dataList.addAll(rendererNavigators);
        }

        // 更新処理
        int count = 0;
        if (this.dataList != null) {
            count = this.dataList.size();
        }

        adjustNavigatorCount(gl, count);

        // Navigator i serves data i, so the order of the helper's list decides which cached
        // texture a data entry reuses.
        for (int i = 0; i < count; ++i) {
            NTMapNavigator navigator = this.navigators.get(i);

            NTMapNavigatorData data = this.dataList.get(i);

            navigator.updateData(environment, data);

            // 描画命令
            navigator.render(gl, environment);
        }

        // NOTE：保持データのクリーン
        dataList.clear();
    }

    /**
     * テクスチャ廃棄メソッド
     * 本レイヤでは処理を行わない
     *
     * @param gl
     */
    @Override
    public void releaseGlResources(GL11 gl) {
    }

    /**
     * マップ上でタッチイベントが発生した際に呼び出される
     *
     * @param event
     * @return 対象図形がタッチ対象であったかどうかを返すフラグ
     */
    @Override
    protected boolean onTouch(NTTouchEvent event) {
        // This layer never consumes touches.
        return false;
    }

    /**
     * 可視・不可視のフラグ変更が発生した際に呼び出される
     * フラグ変更後に描画の更新を要求する
     *
     * @param visible こちらの値をセット
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);

        requestRender();
    }

    /**
     * 破棄時の処理
     */
    @Override
    public void onDestroy() {
        // 処理なし
    }

    /**
     * アンロード時に呼ばれる<br>
     * 各Navigatorのリセットを行う
     */
    @Override
    public synchronized void onUnload() {
        // Textures are dropped without a GL release, while the navigators themselves stay in the
        // pool.
        synchronized (this.navigators) {
            for (NTMapNavigator navigator : this.navigators) {
                navigator.reset();
            }
        }
    }

}
