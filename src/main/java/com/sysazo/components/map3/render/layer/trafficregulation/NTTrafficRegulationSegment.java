/*
 * Wraps one NTNvMultiSegment built from integer coordinate lists and draws it with a painter that
 * the layer supplies. render and destroy are synchronized on the same instance, so the
 * multi-segment cannot be destroyed while a render call is using it. setEnabled turns drawing on
 * or off without removing the data.
 */
package com.sysazo.components.map3.render.layer.trafficregulation;

import android.content.Context;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * Traffic Regulation
 */
public class NTTrafficRegulationSegment{

    private Context context;
    private NTNvMultiSegment multiSegment;
    /**
     * Starts true; render returns early while it is false.
     */
    private boolean enabled;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public NTTrafficRegulationSegment(Context context) {
        this.context = context;
        this.multiSegment = new NTNvMultiSegment(this.context);
        this.enabled = true;
    }

    /**
     * セグメントの追加.
     *
     * @param listSegmentData セグメント情報
     */
    public void addSegment(List<List<Integer>> listSegmentData) {
        // Each call hands more segment data to the same multi-segment.
        multiSegment.addSegment(listSegmentData);
    }

    /**
     * マルチセグメントを破棄.
     */
    public synchronized void destroy() {
        multiSegment.destroy();
    }

    /**
     * 描画.
     *
     * @param glCamera  GLカメラ
     * @param floorData フロア情報
     */
    public synchronized void render(GL11 gl, final NTNvCamera glCamera, final NTFloorData floorData, final INTNvGLStrokePainter painter) {
        // Drawing is skipped when the segment is disabled, when the floor data reports indoor, or
        // when no painter is given.
        if (!enabled) {
            return;
        }
        if (floorData.isIndoor()) {
            return;
        }
        if (painter == null) {
            return;
        }
        multiSegment.render(glCamera, painter);
    }

    /**
     * セグメント表示の変更.
     *
     * @param enable セグメント表示有効/無効状態
     */
    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

}
