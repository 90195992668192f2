/*
 * Base for a map route that wraps a native NTNvRoute. It builds its stroke painters from a list of
 * paint creators inside draw, so painters are made and destroyed with the gl passed there. A small
 * press state machine turns touch events, which the owning layer sends with a geographic range,
 * into click and long-click callbacks. State and creator changes are reported through
 * NTRouteListener.onUpdate.
 */
package com.sysazo.components.map3.render.layer.route;

import android.content.Context;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRoute;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRoutePaintCreator;
import com.sysazo.components.map3.type.NTLocationRange;
import com.sysazo.components.map3.type.NTZoomRange;

import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public abstract class NTAbstractRoute {

    public enum NTTouchState {
        NORMAL,
        PRESSED,
    }

    public interface NTOnRouteClickListener {

        public void onClick(NTAbstractRoute route);

        public void onLongClick(NTAbstractRoute route);
    }

    public interface NTRouteListener {

        public void onUpdate();
    }

    /**
     * Painter一覧.
     * paintCreatorsから生成されたPainterのリスト。
     * draw()の中で、paintCreatorsが変更されていないかチェックし、変更されている場合は
     * Painterを再生成しており、それをこのリストで保持しています。
     */
    private final List<INTNvGLStrokePainter> painters = new LinkedList<>();

    private final NTNvRoute nativeRoute;

    /**
     * NTNvRoutePaintCreators.
     * Painterの生成定義の集合。
     * draw()でappliedCreatorsと比較し、変更されていればPainterを再生成する。
     */
    private List<NTNvRoutePaintCreator> paintCreators;

    /**
     * 現在のPainterの生成に使われたPainterCreatorの集合.
     */
    private List<NTNvRoutePaintCreator> appliedCreators;
    private float manhattanReduction;
    private boolean clickable = false;
    private NTTouchState touchState;
    private NTOnRouteClickListener clickListener;

    /**
     * falseの場合、範囲内のタッチはステート処理をせずに消費する.
     */
    private boolean exclusiveTouch = true;
    private NTRouteListener routeListener;

    /**
     * 表示ズーム範囲. nullの場合は全ズームで表示する.
     */
    private NTZoomRange zoomRange;

    /**
     * コンストラクタ.
     * @param context コンテキスト
     * @param nativeRoute NTNvRoute
     * @param paintCreators NTNvRoutePaintCreatorの集合
     */
    public NTAbstractRoute(
            final Context context, final NTNvRoute nativeRoute, final List<NTNvRoutePaintCreator> paintCreators) {
        this.nativeRoute = nativeRoute;
        this.paintCreators = paintCreators;
        // The reduction is 3 density units in pixels, so a density of 2.0 gives 6.0. It is handed
        // to the native route only here.
        this.manhattanReduction = context.getResources().getDisplayMetrics().density * 3;
        this.nativeRoute.setManhattanReduction(this.manhattanReduction);
        // Every route starts unpressed.
        resetTouchState();
    }

    private void fireClick() {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    private void fireLongClick() {
        if (clickListener != null) {
            clickListener.onLongClick(this);
        }
    }

    /**
     * タッチダウン時の処理.
     */
    private void onTouchDown() {
    }

    private void resetTouchState() {
        touchState = NTTouchState.NORMAL;
    }

    /**
     * Only a pressed route resets and notifies, so repeated cancels send no extra updates.
     */
    private void cancelTouch() {
        if (touchState != NTTouchState.NORMAL) {
            resetTouchState();
            notifyUpdate();
        }
    }

    /**
     * A press begins only on a clickable route that is not already pressed, and returning true
     * consumes the down event.
     */
    private boolean handleTouchDown(final NTTouchEvent event) {
        if (clickable && touchState == NTTouchState.NORMAL) {
            touchState = NTTouchState.PRESSED;
            notifyUpdate();
            onTouchDown();
            return true;
        } else {
            return false;
        }
    }

    /**
     * A long press ends the press before firing onLongClick, so the following touch up finds
     * NORMAL and no onClick follows.
     */
    private boolean handleTouchLongPress(final NTTouchEvent event) {
        if (touchState == NTTouchState.PRESSED) {
            touchState = NTTouchState.NORMAL;
            notifyUpdate();
            fireLongClick();
            return true;
        } else {
            return false;
        }
    }

    /**
     * A click fires only if the press survived since touch down; a drag or clear in between resets
     * the state, and this up event is not consumed.
     */
    private boolean handleTouchUp(final NTTouchEvent event) {
        if (touchState == NTTouchState.PRESSED) {
            touchState = NTTouchState.NORMAL;
            notifyUpdate();
            fireClick();
            return true;
        } else {
            return false;
        }
    }

    /**
     * ルートとPainterを破棄する.
     */
    public synchronized void destroy() {
        // Painters are destroyed without a GL object. Dropping the creator list leaves
        // appliedCreators and paintCreators both null, so a later draw builds no painters.
        nativeRoute.destroy();
        destroyPainters(null);
        paintCreators = null;
    }

    /**
     * Painter破棄.
     * Painterが未生成の場合は何もしない。
     */
    public synchronized void destroyPainters(final GL11 gl) {
        // appliedCreators is set only by draw, so before the first draw or after an earlier
        // destroy there is nothing to release.
        if (appliedCreators == null) {
            return;
        }
        for (INTNvGLStrokePainter painter : painters) {
            painter.destroy(gl);
        }
        painters.clear();
        appliedCreators = null;
    }

    /**
     * プリロード用.
     * @return プリロードタスク
     */
    NTAbstractPreloadTask getPreloadTask() {
        return null;
    }

    /**
     * ルートのプライオリティ.
     * @return NTNvRoutePriority
     */
    public int getPriority() {
        return nativeRoute.getPriority();
    }

    /**
     * ルートのタッチ判定.
     *
     * @param range タッチ範囲
     * @return タッチ結果
     */
    protected synchronized boolean touch(final NTLocationRange range) {
        // A null range, which the layer sends with CLEAR events, never hits.
        if (range == null) {
            return false;
        }
        return nativeRoute.touch(range);
    }

    final boolean isInZoomRange(final float zoomLevel) {
        if (zoomRange == null) {
            return true;
        }
        return zoomRange.contains(zoomLevel);
    }

    /**
     * ルートの表示フラグ.
     */
    public boolean isVisible() {
        return nativeRoute.isVisible();
    }

    protected void setRouteListener(final NTRouteListener l) {
        routeListener = l;
    }

    /**
     * ルートの関連リソースの解放.
     */
    protected void unloadPainters() {
        // Unlike destroyPainters, this keeps the painters and appliedCreators, so the next draw
        // does not rebuild them; only each painter's onUnload is called.
        if (appliedCreators == null) {
            return;
        }
        for (INTNvGLStrokePainter painter : painters) {
            painter.onUnload();
        }
    }

    /**
     * ルートの描画.
     * PainterCreatorが変更されていればPainterを再生成してから描画する。
     * @param gl GL11
     * @param camera NTNvCamera
     * @param floor NTFloorData
     */
    public synchronized void draw(
            final GL11 gl,
            final NTNvCamera camera,
            final NTFloorData floor) {
        // Comparison is by reference: setting a different list triggers a rebuild, but changing
        // the contents of the same list does not. On a rebuild the native route drops its painters
        // before they are destroyed with this gl, then one painter per creator is created and
        // added in list order.
        if (appliedCreators != paintCreators) {
            nativeRoute.clearPainter();
            destroyPainters(gl);
            appliedCreators = paintCreators;
            // A null creator list leaves the route with no painters.
            if (paintCreators != null) {
                for (NTNvRoutePaintCreator paintCreator : paintCreators) {
                    INTNvGLStrokePainter painter = paintCreator.create();
                    painters.add(painter);
                    nativeRoute.addPainter(painter);
                }
            }
        }

        // 室内なら非表示
        if (floor.isIndoor()) {
            return;
        }

        // The rebuild above still runs when the route is hidden indoors or by zoom; the zoom test
        // uses the camera's tile zoom level.
        if (!isInZoomRange(camera.getTileZoomLevel())) {
            return;
        }

        nativeRoute.render(camera);
    }

    /**
     * Touch可能か否か.
     * falseにした場合は押下状態を解除する。
     * @param b Touch可否
     */
    public void setClickable(final boolean b) {
        // Turning clickability off first ends any press so no click can fire later; notifyUpdate
        // runs even when the value is unchanged.
        if (!b) {
            cancelTouch();
        }
        clickable = b;
        notifyUpdate();
    }

    /**
     * ルートクリック処理用リスナーの設定.
     * このRouteはClickableに変更する。
     * @param listener ルートクリックリスナー
     */
    public void setOnRouteClickListener(final NTOnRouteClickListener listener) {
        // Any listener, including null, makes the route clickable.
        setClickable(true);
        clickListener = listener;
    }

    /**
     * Painter生成定義を設定します。
     * 次回のdrawで変更があったものと判断されてPainterが再生成されます。
     * @param paintCreators NTNvRoutePaintCreatorの集合
     */
    public synchronized void setPaintCreators(final List<NTNvRoutePaintCreator> paintCreators) {
        // Painters are rebuilt on the next draw, not here.
        this.paintCreators = paintCreators;
        notifyUpdate();
    }

    /**
     * ルートのタッチ判定.
     *
     * @param touchEvent タッチイベント
     * @param range タッチ範囲
     * @return タッチを消費したかどうか
     */
    protected boolean onTouch(final NTTouchEvent touchEvent, final NTLocationRange range) {

        // CLEAR is handled before the visibility and clickability checks, so a hidden or disabled
        // route still drops its press.
        if (touchEvent.getType() == NTTouchEvent.NTTouchType.CLEAR) {
            cancelTouch();
            return false;
        }

        if (!isVisible() || !clickable) return false;

        if (!touch(range)) {
            return false;
        }

        // With exclusiveTouch false, every event inside the range is consumed and the press state
        // never changes.
        if (!exclusiveTouch) {
            // 排他制御なし
            return true;
        }

        if (touchEvent.getType() == NTTouchEvent.NTTouchType.TOUCH_DOWN) {

            return handleTouchDown(touchEvent);
        } else if (touchEvent.getType() == NTTouchEvent.NTTouchType.TOUCH_LONG_PRESS) {

            return handleTouchLongPress(touchEvent);
        } else if (touchEvent.getType() == NTTouchEvent.NTTouchType.TOUCH_UP) {

            return handleTouchUp(touchEvent);
        } else if (touchEvent.getType() == NTTouchEvent.NTTouchType.TOUCH_DRAG) {

            // A drag over the route cancels the press and is not consumed.
            cancelTouch();
            return false;
        }
        // Other event types inside the range are not consumed.
        return false;
    }

    protected void notifyUpdate() {
        if (routeListener != null) {
            routeListener.onUpdate();
        }
    }
}
