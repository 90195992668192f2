/*
 * Shows congestion lines for ordinary roads and expressways and reports which line the user
 * tapped. Other code adds and removes multi-segments, which are sorted by road type into two lists
 * guarded by this object's lock. Each frame, onDraw copies the camera, snapshots both lists under
 * the lock and draws four passes: ordinary jam, ordinary congestion, expressway jam, expressway
 * congestion. Every multi-segment drawn is recorded in selectedSegments. A tap-up later looks only
 * at those recorded segments, using the copied camera, and passes the closest line point to the
 * listener.
 */
package com.sysazo.components.map3.render.layer.trafficcongestion;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficCongestionLevelType;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficInfoType;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficRoadType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionData;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.type.NTLocationRange;
import com.sysazo.components.map3.util.NTMapUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * 渋滞情報表示レイヤ.
 */
public class NTTrafficCongestionLayer extends NTMapLayer {

    /** ポリライン表示用のPainter (渋滞、混雑). */
    private List<INTNvGLStrokePainter> ordinaryJamPainters;
    /**
     * Each list holds painters for one road type and level. drawSegments runs every painter over
     * every matching multi-segment, so a segment is rendered once per painter.
     */
    private List<INTNvGLStrokePainter> expressJamPainters;
    private List<INTNvGLStrokePainter> ordinaryCongestionPainters;
    private List<INTNvGLStrokePainter> expressCongestionPainters;

    /** 一般道路の渋滞情報. */
    private List<NTTrafficCongestionMultiSegment> ordinarySegments = Collections
            .synchronizedList(new LinkedList<NTTrafficCongestionMultiSegment>());
    /** 高速道路の渋滞情報. */
    private List<NTTrafficCongestionMultiSegment> expressSegments = Collections
            .synchronizedList(new LinkedList<NTTrafficCongestionMultiSegment>());

    /** 一般道路の渋滞情報(描画範囲内). */
    private List<NTTrafficCongestionMultiSegment> visibleOrdinarySegments = new LinkedList<NTTrafficCongestionMultiSegment>();
    /** 高速道路の渋滞情報(描画範囲内). */
    private List<NTTrafficCongestionMultiSegment> visibleExpressSegments = new LinkedList<NTTrafficCongestionMultiSegment>();

    /** 描画された渋滞情報. */
    private LinkedHashSet<NTTrafficCongestionMultiSegment> selectedSegments = new LinkedHashSet<NTTrafficCongestionMultiSegment>();

    /** タップ処理の有効無効. */
    private boolean clickable;
    /** 渋滞情報種別. */
    private NTTrafficInfoType infoType;
    /** タップ座標判定用のカバー幅. */
    private int touchSize;
    /** 描画カメラのコピー. */
    private NTNvCamera camera;
    /** クリック時のコールバック. */
    private NTOnClickTrafficCongestionListener clickListener;

    /**
     * コンストラクタ.
     * @param context コンテキスト
     * @param mapEnvironment 環境クラス
     */
    public NTTrafficCongestionLayer(final Context context,
            final INTMapEnvironment mapEnvironment, final NTTrafficInfoType infoType) {
        super(mapEnvironment);
        ordinaryJamPainters = new ArrayList<INTNvGLStrokePainter>();
        expressJamPainters = new ArrayList<INTNvGLStrokePainter>();
        ordinaryCongestionPainters = new ArrayList<INTNvGLStrokePainter>();
        expressCongestionPainters = new ArrayList<INTNvGLStrokePainter>();
        this.infoType = infoType;
        // Tap tolerance in pixels, for example 28 × 3.0 = 84 px on a density-3 screen.
        touchSize = (int)(28 * context.getResources().getDisplayMetrics().density);
        camera = new NTNvCamera();
    }

    @Override
    public void releaseGlResources(GL11 gl) {
    }

    /** タップ時の判定領域を生成する. */
    private NTLocationRange createTouchRange(NTGeoLocation point) {
        // Turns the pixel tolerance into degrees at the tapped point, using the copied camera's
        // zoom and tile size, and halves it into a radius. For example, 84 px at 0.00001 degrees
        // per pixel gives a radius of 0.00042, so the range spans ±0.00042 in latitude and
        // longitude. The same degree value is used for both axes.
        double radius = touchSize * NTMapUtils.getDegreesPerPixel(point, camera.getTileZoomLevel(), camera.getTileSize()) / 2.0d;
        NTGeoLocation southWest = new NTGeoLocation(point.getLatitude() - radius, point.getLongitude() - radius);
        NTGeoLocation northEast = new NTGeoLocation(point.getLatitude() + radius, point.getLongitude() + radius);
        return new NTLocationRange(southWest, northEast);
    }

    /**
     * Synchronized so that adding to selectedSegments never overlaps the copy taken in
     * handleClick. Nothing is drawn while the floor data says indoor, and then nothing is recorded
     * for taps either.
     */
    private synchronized void drawSegments(
            GL11 gl,
            final INTMapEnvironment mapEnvironment,
            final List<NTTrafficCongestionMultiSegment> data,
            final List<INTNvGLStrokePainter> painters,
            final NTTrafficCongestionLevelType targetLevel) {
        if (mapEnvironment.getFloorData().isIndoor()) {
            return;
        }
        if (data == null || data.isEmpty()) {
            return;
        }
        if (painters == null || painters.isEmpty()) {
            return;
        }

        for (INTNvGLStrokePainter painter : painters) {
            for (NTTrafficCongestionMultiSegment multiSegment : data) {
                if (multiSegment.getCongestionLevel() != targetLevel) {
                    continue;
                }
                multiSegment.render(mapEnvironment.getGLCamera(), painter);
                // タップ判定用に描画されたセグメントは常に保持しておく
                selectedSegments.add(multiSegment);
            }
        }
    }

    /** ユーザのタップ時に呼び出される。 */
    private boolean handleClick(NTGeoLocation point) {
        // ユーザーのタップを受け取ったら最寄りに交通情報があるかを判定する

        // タップした場所を基準に、渋滞情報をフィルタリングする
        NTLocationRange touchRange = createTouchRange(point);
        List<NTTrafficCongestionMultiSegment> multiSegments;
        // フィルタ読み取り時は排他をとる
        synchronized (this) {
            // The copy lets the distance search run outside the lock while drawing continues.
            multiSegments = new ArrayList<NTTrafficCongestionMultiSegment>(selectedSegments);
        }

        // 描画された順序を逆にする
        Collections.reverse(multiSegments);
        List<NTTrafficCongestionSegment> congestionSegments = new ArrayList<NTTrafficCongestionSegment>();
        for (NTTrafficCongestionMultiSegment multiSegment : multiSegments) {
            // Each multi-segment answers from the visible segments of its own last render, so only
            // lines shown in the latest frame can be hit.
            congestionSegments.addAll(multiSegment.getSegmentsInRange(touchRange));
        }

        // フィルタされた渋滞情報について、選択地点に一番近い渋滞情報を選ぶ
        int minDistance = Integer.MAX_VALUE;
        NTTrafficCongestionSegment nearest = null;
        NTGeoLocation nearestLocation = null;
        for (NTTrafficCongestionSegment congestionSegment : congestionSegments) {
            NTGeoLocation projection = congestionSegment.findNearestLocation(point);
            int distance = NTLocationUtil.distanceBetween(point, projection);
            if (distance < minDistance) {
                minDistance = distance;
                nearest = congestionSegment;
                nearestLocation = projection;
            }
        }
        // With no candidate in the range, it returns false and the touch stays unconsumed. A hit
        // returns true even when no listener is set.
        if (nearest == null || nearestLocation == null) {
            return false;
        }

        // クリック地点に対し最寄りのラインを返す
        if (clickListener != null) {
            clickListener.onClickTrafficCongestion(nearest.getTrafficData(), nearestLocation);
        }
        return true;
    }

    private void updateCamera(INTMapEnvironment mapEnvironment) {
        NTNvGLCamera orig = mapEnvironment.getGLCamera();
        // The copy gives touch handling the camera state of the most recent frame instead of the
        // live GL camera.
        camera.set(orig);
    }

    @Override
    protected void onDraw(final GL11 gl, final INTMapEnvironment mapEnvironment) {
        updateCamera(mapEnvironment);

        mapEnvironment.getGLCamera().setProjectionPerspective();

        synchronized (this) {
            // The visible lists hold the same objects as the source lists. Copying them under the
            // lock lets addSegment and removeSegment run while drawing uses a stable list.
            // Clearing selectedSegments here means taps only consider segments drawn in this
            // frame.
            visibleOrdinarySegments.clear();
            visibleExpressSegments.clear();
            selectedSegments.clear();

            for (NTTrafficCongestionMultiSegment segment : ordinarySegments) {
                visibleOrdinarySegments.add(segment);
            }

            for (NTTrafficCongestionMultiSegment segment : expressSegments) {
                visibleExpressSegments.add(segment);
            }
        }

        // 一般道ジャム
        drawSegments(gl, mapEnvironment, visibleOrdinarySegments, ordinaryJamPainters, NTTrafficCongestionLevelType.JAM);
        // 一般道渋滞
        drawSegments(gl, mapEnvironment, visibleOrdinarySegments, ordinaryCongestionPainters, NTTrafficCongestionLevelType.CONGESTION);
        // 高速道ジャム
        drawSegments(gl, mapEnvironment, visibleExpressSegments, expressJamPainters, NTTrafficCongestionLevelType.JAM);
        // 高速道渋滞
        drawSegments(gl, mapEnvironment, visibleExpressSegments, expressCongestionPainters, NTTrafficCongestionLevelType.CONGESTION);
    }

    @Override
    protected boolean onTouch(final NTTouchEvent event) {
        // Probe-type information never handles taps. Otherwise a tap needs the layer clickable and
        // visible, a TOUCH_UP event, and a position outside the camera's sky area.
        if (infoType == NTTrafficInfoType.PROBE) {
            return false;
        }
        if (!clickable || !isVisible()) {
            return false;
        }
        if (event.getType() != NTTouchEvent.NTTouchType.TOUCH_UP) {
            return false;
        }
        if (camera.getSkyRect().contains(event.getPosition().x, event.getPosition().y)) {
            // 空をタップした場合は地点検索しない
            return false;
        }
        if (event.getType() == NTTouchEvent.NTTouchType.TOUCH_UP) {
            // The screen position is converted to a map location with the copied camera, matching
            // the view the user saw when tapping.
            if (handleClick(camera.clientToWorld(event.getPosition().x, event.getPosition().y))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 渋滞情報を追加する.
     * @param multiSegment 渋滞情報
     */
    public synchronized void addSegment(final NTTrafficCongestionMultiSegment multiSegment) {
        // A segment whose road type is neither ORDINARY nor EXPRESS is stored in neither list and
        // is never drawn. Adding the same object twice stores it twice.
        if (multiSegment.getRoadType() == NTTrafficRoadType.ORDINARY) {
            ordinarySegments.add(multiSegment);
        }
        if (multiSegment.getRoadType() == NTTrafficRoadType.EXPRESS) {
            expressSegments.add(multiSegment);
        }
    }

    /**
     * 渋滞情報を削除する.
     * @param multiSegment 渋滞情報
     */
    public synchronized void removeSegment(final NTTrafficCongestionMultiSegment multiSegment) {
        // List.remove takes out only the first matching entry, so a segment added twice needs two
        // calls.
        if (multiSegment.getRoadType() == NTTrafficRoadType.ORDINARY) {
            ordinarySegments.remove(multiSegment);
        }
        if (multiSegment.getRoadType() == NTTrafficRoadType.EXPRESS) {
            expressSegments.remove(multiSegment);
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onUnload() {
    }

    /**
     * タップをON/OFFする.
     * @param clickable タップの有効無効
     */
    public void setClickable(final boolean clickable) {
        this.clickable = clickable;
    }

    /** 高速道路の渋滞を塗るPainterのリストを設定する. */
    public void setExpressCongestionPainters(final List<INTNvGLStrokePainter> painters) {
        // The given list's contents are copied into the layer's own list, so later changes to the
        // caller's list have no effect; painters must not be null.
        this.expressCongestionPainters.clear();
        this.expressCongestionPainters.addAll(painters);
    }

    /** 一般道路の渋滞を塗るPainterのリストを設定する. */
    public void setOrdinaryCongestionPainters(final List<INTNvGLStrokePainter> painters) {
        this.ordinaryCongestionPainters.clear();
        this.ordinaryCongestionPainters.addAll(painters);
    }

    /** 高速道路のジャムを塗るPainterのリストを設定する. */
    public void setExpressJamPainters(final List<INTNvGLStrokePainter> painters) {
        this.expressJamPainters.clear();
        this.expressJamPainters.addAll(painters);
    }

    /** 一般道路のジャムを塗るPainterのリストを設定する. */
    public void setOrdinaryJamPainters(final List<INTNvGLStrokePainter> painters) {
        this.ordinaryJamPainters.clear();
        this.ordinaryJamPainters.addAll(painters);
    }

    /**
     * リスナを設定する.
     * @param listener リスナ
     */
    public void setClickListener(NTOnClickTrafficCongestionListener listener) {
        this.clickListener = listener;
    }

    /** タップ通知 */
    public interface NTOnClickTrafficCongestionListener {
        /**
         * 最寄りの渋滞情報が見つかったことを通知する.
         * @param trafficData 渋滞情報
         * @param location クリック地点
         */
        void onClickTrafficCongestion(NTTrafficCongestionData trafficData, NTGeoLocation location);
    }
}
