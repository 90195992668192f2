/*
 * Draws the weather labels for the current frame, dropping those outside a widened view, outside
 * their zoom range, or overlapping a label already placed. Each frame the labels are sorted so
 * that lower ranks are placed first. On equal rank, a label drawn in the previous frame wins,
 * which keeps the on-screen set stable while the map moves. The set actually drawn is kept for the
 * next frame's sort. onDraw, setLabels and clearLabels synchronize on the layer, so replacing
 * labels never interleaves with a frame.
 */
package com.sysazo.components.map3.render.layer.weather;

import android.content.Context;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.tile.NTMapRectReductor;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.opengles.GL11;

/**
 * 悪天候ラベル管理のレイヤクラス.
 */
public class NTWeatherInfoLayer extends NTMapLayer {
    //! 悪天候ラベルの重なり除去用オブジェクト
    private final NTMapRectReductor rectReductor = new NTMapRectReductor(50);
    //! 悪天候ラベルのリスト
    private final List<NTLocationWeatherLabel> labels;
    //! 前回描画の悪天候ラベルリスト
    private final Set<NTLocationWeatherLabel> visibleLabels;
    //! 悪天候ラベルの優先度比較クラス
    private final Comparator<NTLocationWeatherLabel> labelComparator = new Comparator<NTLocationWeatherLabel>() {
        @Override
        public int compare(NTLocationWeatherLabel label1, NTLocationWeatherLabel label2) {
            // ランクが同じ場合は表示済みのラベルを優先
            if (visibleLabels.contains(label1) && !visibleLabels.contains(label2)) {
                return label1.getRank() > label2.getRank() ? 1 : -1; //ランクが小さい方を優先
            } else if (!visibleLabels.contains(label1) && visibleLabels.contains(label2)) {
                return label1.getRank() < label2.getRank() ? -1 : 1; //ランクが小さい方を優先
            }
            // Both or neither were visible last frame, so plain ascending rank decides.
            if (label1.getRank() < label2.getRank()) {
                return -1;
            } else if (label1.getRank() > label2.getRank()) {
                return 1;
            } else {
                return 0;
            }
        }
    };

    private NTNvCamera nvCamera;

    /**
     * コンストラクタ.
     *
     * @param context            コンテキスト
     * @param mapEnvironment マップ実行環境
     */
    public NTWeatherInfoLayer(Context context, INTMapEnvironment mapEnvironment) {
        super(mapEnvironment);
        setVisible(true);
        labels = Collections.synchronizedList(new LinkedList<NTLocationWeatherLabel>());
        visibleLabels = Collections.synchronizedSet(new LinkedHashSet<NTLocationWeatherLabel>());
        nvCamera = new NTNvCamera();
    }

    @Override
    public void releaseGlResources(GL11 gl) {
    }

    @Override
    protected synchronized void onDraw(GL11 gl, INTMapEnvironment mapEnvironment) {
        if (labels == null || labels.isEmpty()) {
            return;
        }
        rectReductor.clear();

        final NTMapGLCamera glCamera = mapEnvironment.getGLCamera();
        // 描画範囲を1.2倍に広げる
        final float zoomLevel = glCamera.getTileZoomLevel();
        final float width = glCamera.getClientWidth();
        final float height = glCamera.getClientHeight();
        nvCamera.set(glCamera);
        // Culling uses a copy of the camera whose client area is 1.2 times the real one, e.g.
        // 1000×600 becomes 1200×720, so more labels count as in view than fit the screen.
        nvCamera.setClientSize(width * 1.2f, height * 1.2f);
        final Set<NTLocationWeatherLabel> tempLabels = new LinkedHashSet<>();
        // ラベルをソート
        Collections.sort(labels, labelComparator);
        final NTVector2 position = new NTVector2();
        // Iteration follows the sorted order, so earlier labels claim space in the reductor first.
        for (final NTLocationWeatherLabel label : labels) {
            if (!nvCamera.isLocationInView(label.getLocation()) || !label.isInZoomRange(zoomLevel)) {
                continue;
            }
            // 画面座標を取得
            glCamera.worldToClient(label.getLocation(), position);
            label.setPosition(position);
            // ラベルの矩形で重なりを判定
            final float labelHeight = label.getHeight();
            final float labelWidth = label.getWidth();
            // The box extends 0.8 of each size on either side of the point. With a texture 40 wide
            // and 30 tall, x spans ±32 and y spans ±24. A rejected label is neither drawn nor
            // remembered.
            if (!rectReductor.tryAdd(position.x - labelHeight * 8 / 10.0f,
                    position.y - labelWidth * 8 / 10.0f,
                    position.x + labelHeight * 8 / 10.0f,
                    position.y + labelWidth * 8 / 10.0f)) {
                continue;
            }
            tempLabels.add(label);
            label.draw(gl, glCamera);
        }
        // 前回表示したラベルリストを更新
        visibleLabels.clear();
        visibleLabels.addAll(tempLabels);
    }

    @Override
    protected boolean onTouch(NTTouchEvent event) {
        return false;
    }

    /**
     * 全ての悪天候ラベルを消去する.
     */
    public synchronized void clearLabels() {
        labels.clear();
        visibleLabels.clear();
        requestRender();
    }

    /**
     * 全ての悪天候ラベルを設定する.
     *
     * @param labels 悪天候ラベルのリスト
     */
    public synchronized void setLabels(final List<NTLocationWeatherLabel> labels) {
        this.labels.clear();
        // Clearing the visible set too means the new labels start with no carried-over preference.
        this.visibleLabels.clear();
        this.labels.addAll(labels);
        requestRender();
    }

    @Override
    public void onUnload() {
    }

    @Override
    public void onDestroy() {
        if (nvCamera != null) {
            nvCamera.destroy();
        }
    }

}
