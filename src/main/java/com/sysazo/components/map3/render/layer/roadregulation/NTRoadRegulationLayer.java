/*
 * Draws road regulation segments as a map layer. Callers add and remove NTRoadRegulationSegment
 * objects and set stroke painters. Each onDraw switches the GL camera to perspective projection,
 * snapshots the segment list under its lock and has every painter render every segment. Touches
 * are never consumed.
 */
package com.sysazo.components.map3.render.layer.roadregulation;

import android.content.Context;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * 規制情報の描画レイヤー.
 */
public class NTRoadRegulationLayer extends NTMapLayer {

    /** セグメント一覧. */
    private final List<NTRoadRegulationSegment> segments
            = Collections.synchronizedList(new LinkedList<NTRoadRegulationSegment>());

    /** 描画用にコピーしたセグメント一覧. */
    private final List<NTRoadRegulationSegment> visibleSegments = new LinkedList<>();

    /** セグメント用のPainter. */
    private List<INTNvGLStrokePainter> painters = new ArrayList<>();

    /**
     * コンストラクタ.
     * @param context コンテキスト
     * @param env マップ環境
     */
    public NTRoadRegulationLayer(final Context context, final INTMapEnvironment env) {
        super(env);
    }

    /**
     * リソース解放.
     */
    @Override
    public void releaseGlResources(final GL11 gl) {

    }

    /**
     * 現在情報を元に描画.
     * @param gl GL11
     * @param environment マップ環境
     */
    @Override
    protected void onDraw(final GL11 gl, final INTMapEnvironment environment) {
        // With no painters nothing is drawn and the projection is left unchanged.
        if (painters.isEmpty()) {
            return;
        }

        environment.getGLCamera().setProjectionPerspective();
        // Holding the list's own lock for the whole pass makes addSegment and removeSegment wait
        // until rendering ends.
        synchronized (segments) {
            visibleSegments.clear();
            visibleSegments.addAll(segments);

            // Painter is the outer loop, so each painter renders all segments before the next
            // painter starts: 2 painters and 3 segments give 6 render calls.
            for (INTNvGLStrokePainter painter : painters) {
                for (final NTRoadRegulationSegment segment : visibleSegments) {
                    segment.render(gl, environment.getGLCamera(), environment.getFloorData(), painter);
                }
            }
        }
    }

    /**
     * タッチ判定.
     * @param touchEvent タッチイベント
     * @return タッチ有無
     */
    @Override
    protected boolean onTouch(final NTTouchEvent touchEvent) {
        return false;
    }

    public void addSegment(final NTRoadRegulationSegment segment) {
        synchronized (segments) {
            segments.add(segment);
        }
    }
    /**
     * Removes the first entry equal to segment, which means the same object because
     * NTRoadRegulationSegment does not override equals; the segment is not destroyed here.
     */
    public void removeSegment(final NTRoadRegulationSegment segment) {
        synchronized (segments) {
            segments.remove(segment);
        }
    }

    /**
     *  セグメント用Painterの設定
     * @param painters セグメント用Painter一覧
     */
    public void setPainters(final List<INTNvGLStrokePainter> painters) {
        // Copies the given painters into the layer's own list, so later changes to the caller's
        // list are not seen; an empty list stops drawing.
        this.painters.clear();
        this.painters.addAll(painters);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onUnload() {

    }
}
