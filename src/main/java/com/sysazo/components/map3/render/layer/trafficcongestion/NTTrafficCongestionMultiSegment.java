/*
 * Groups the congestion segments of one road type and one congestion level and draws them as one
 * native multi-segment. addSegment accepts only segments matching both types. Each render call
 * keeps the segments that lie in the camera's bounding rectangle and pass the scale rule, rebuilds
 * the native multi-segment from them and draws it with the given painter. The segments kept by the
 * last render are what getSegmentsInRange searches for taps. All state-changing and reading
 * methods share this object's lock.
 */
package com.sysazo.components.map3.render.layer.trafficcongestion;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficCongestionLevelType;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficRoadType;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;
import com.sysazo.components.map3.type.NTLocationRange;

import java.util.LinkedList;
import java.util.List;

/**
 * 渋滞情報（同じ道路・渋滞種別）.
 */
public class NTTrafficCongestionMultiSegment {

    /** マルチセグメント. */
    private NTNvMultiSegment multiSegment;
    /** 渋滞情報ベース一覧. */
    private List<NTTrafficCongestionSegment> segments;
    /** 渋滞情報ベース一覧（描画範囲内）. */
    private List<NTTrafficCongestionSegment> visibleSegments;
    /** 道路種別. */
    private NTTrafficRoadType roadType;
    /** 渋滞種別. */
    private NTTrafficCongestionLevelType congestionLevel;

    /**
     * コンストラクタ.
     * @param context コンテキスト
     * @param roadType 道路種別
     * @param congestionLevel 渋滞種別
     */
    public NTTrafficCongestionMultiSegment(final Context context,
            final NTTrafficRoadType roadType,
            final NTTrafficCongestionLevelType congestionLevel) {
        multiSegment = new NTNvMultiSegment(context);
        segments = new LinkedList<NTTrafficCongestionSegment>();
        visibleSegments = new LinkedList<NTTrafficCongestionSegment>();

        this.roadType = roadType;
        this.congestionLevel = congestionLevel;
    }

    /**
     * A negative camera scale hides everything. A camera scale of 0 or 1 shows only segments
     * loaded at mesh scale 2 or lower, so camera 1 with mesh 3 is hidden. Camera scale 2 or higher
     * shows every mesh scale.
     */
    private boolean isVisibleAtScale(final int cameraScale, final int meshScale) {
        if (cameraScale < 0) {
            return false;
        }

        // カメラのスケールが1以下の場合はメッシュスケール2以下のみ表示する。
        if (cameraScale <= 1) {
            if (meshScale <= 2) {
                return true;
            }
            return false;
        }

        return true;
    }

    /**
     * 渋滞情報を追加する.
     * @param segment 渋滞情報
     */
    public synchronized void addSegment(final NTTrafficCongestionSegment segment) {
        if (segment == null) {
            return;
        }

        // 格納する道路種別と渋滞種別は合っているか
        if (segment.getRoadType() != roadType || segment.getCongestionLevel() != congestionLevel) {
            return;
        }
        segments.add(segment);
    }

    /**
     * 破棄する.
     */
    public synchronized void destroy() {
        // Destroys every stored segment as well as the native multi-segment, so the object cannot
        // be drawn again afterwards.
        for (NTTrafficCongestionSegment segment : segments) {
            segment.destroy();
        }
        segments.clear();

        multiSegment.destroy();
    }

    NTTrafficCongestionLevelType getCongestionLevel() {
        return congestionLevel;
    }

    NTTrafficRoadType getRoadType() {
        return roadType;
    }

    /** 範囲内に収まる渋滞一覧を返す（クリック用).  */
    public synchronized List<NTTrafficCongestionSegment> getSegmentsInRange(NTLocationRange range) {
        List<NTTrafficCongestionSegment> ret = new LinkedList<NTTrafficCongestionSegment>();
        // Searches only visibleSegments, so the result reflects the most recent render call;
        // before any render it is empty.
        for (NTTrafficCongestionSegment segment : visibleSegments) {
            if (segment.intersects(range)) {
                ret.add(segment);
            }
        }
        return ret;
    }

    /**
     * 描画する.
     * @param camera カメラ
     * @param painter Painter
     */
    public synchronized void render(final NTNvGLCamera camera, final INTNvGLStrokePainter painter) {
        if (camera == null || painter == null) {
            return;
        }
        if (segments.isEmpty()) {
            return;
        }

        // 範囲内の渋滞情報を取得する
        visibleSegments.clear();
        multiSegment.clear();
        NTGeoRect bounding = camera.getBoundingRect();
        for (NTTrafficCongestionSegment segment : segments) {
            if (segment.isInGeoRect(bounding)) {
                if (isVisibleAtScale(camera.getMeshScale(), segment.getMeshScale())) {
                    visibleSegments.add(segment);
                    multiSegment.addSegment(segment);
                }
            }
        }

        // When nothing passes the filters, visibleSegments ends up empty and no draw call is made.
        if (visibleSegments.isEmpty()) {
            return;
        }

        multiSegment.render(camera, painter);
    }

}
