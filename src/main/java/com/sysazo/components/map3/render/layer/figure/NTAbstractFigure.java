/*
 * Base class for figures drawn by the figure layer. It holds visibility, priority, an optional
 * zoom range, the map-note-overlay flag and a draw state, and reports changes to a single status
 * listener so the owning layer can request a redraw. The layer uses isInGeoRect and isValidZoom to
 * cull figures, then calls render. render skips invisible figures and otherwise hands off to the
 * subclass's onRender. dispose is meant for the render thread after a figure is removed, and
 * destroy is for when the layer itself is torn down.
 */
package com.sysazo.components.map3.render.layer.figure;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.type.NTZoomRange;

import javax.microedition.khronos.opengles.GL11;

public abstract class NTAbstractFigure {

    protected Context mContext;
    protected NTFigureDrawState mFigureState;

    public NTAbstractFigure(final Context context, final boolean isMapNoteOverlay) {
        // Only the application context is kept, so the figure does not hold on to the caller's own
        // context.
        mContext = context.getApplicationContext();
        mIsVisible = true;
        mIsMapNoteOverlay = isMapNoteOverlay;
        // Figures start READY, so the layer renders them directly; only figures in REQUEST state
        // are sent to onCreatRequest first.
        mFigureState = NTFigureDrawState.READY;
    }

    /**
     * 作成要求を行う。
     */
    void onCreatRequest() {
    }

    /**
     * 描画処理を行う。
     *
     * @param gl          GL
     * @param environment 地図環境
     */
    abstract void onRender(final GL11 gl, final INTMapEnvironment environment);

    /**
     * 表示状態の場合のみ描画処理を行う。
     *
     * @param gl          GL
     * @param environment 地図環境
     */
    final void render(final GL11 gl, final INTMapEnvironment environment) {
        // Invisible figures still go through the layer's culling and sorting each frame; they are
        // dropped only here.
        if (!mIsVisible) {
            return;
        }
        onRender(gl, environment);
    }

    /**
     * 削除された図形の破棄時に描画スレッドから呼び出される。
     *
     * @param gl GL
     */
    abstract void dispose(final GL11 gl);

    /**
     * 破棄を行う。
     */
    abstract void destroy();

    /**
     * レイヤ追加時に呼び出される。
     */
    void onAddedLayer() {
    }

    /**
     * レイヤ削除時に呼び出される。
     */
    void onRemovedLayer() {
    }

    /**
     * アンロード時に呼び出される。
     */
    public abstract void onUnload();

    /**
     * 描画エリアと図形の範囲が重なるか判定する。
     *
     * @param geoRect エリア
     * @return 重なる場合はtrue 重ならない場合はfalse
     */
    abstract boolean isInGeoRect(final NTGeoRect geoRect);

    /**
     * 図形の描画状態を取得する。
     *
     * @return 描画状態
     */
    NTFigureDrawState getFigureDrawState() {
        return mFigureState;
    }

    /**
     * 図形状態リスナーを設定する。
     *
     * @param listener リスナー
     */
    final void setOnFigureStatusListener(final NTOnFigureStatusListener listener) {
        // One listener at a time: a new one replaces the old, and the layer passes null on removal
        // so later changes stop triggering redraws.
        mOnFigureStatusListener = listener;
    }

    private NTOnFigureStatusListener mOnFigureStatusListener;

    /**
     * 表示状態を取得する。
     *
     * @return 表示状態
     */
    public final boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 表示状態を設定する。
     *
     * @param isVisible 設定値（true：表示 false：非表示)
     */
    public final synchronized void setVisible(final boolean isVisible) {
        mIsVisible = isVisible;
        // Every setter ends with update(), so a visibility change takes effect on the next redraw
        // the listener requests.
        update();
    }

    /**
     * 再描画要求を行う。
     */
    final void update() {
        // Reading the field once into a local means the null check and the call see the same
        // listener, even if it is cleared concurrently.
        NTOnFigureStatusListener listener = mOnFigureStatusListener;
        if (listener == null) {
            return;
        }
        listener.onStatusChanged();
    }

    /**
     * 図形の状態変化を通知するリスナー。
     */
    interface NTOnFigureStatusListener {
        /**
         * 図形の状態変化を通知する。
         */
        void onStatusChanged();
    }

    /** 地図注記オーバーレイかどうかを取得する。 */
    public final synchronized boolean isMapNoteOverlay() {
        return mIsMapNoteOverlay;
    }

    private boolean mIsMapNoteOverlay;

    /**
     * 表示優先度を取得する。
     *
     * @return 優先度
     */
    public final int getPriority() {
        return mPriority;
    }

    /**
     * 表示優先度を設定する。
     *
     * @param priority 優先度
     */
    public final void setPriority(final int priority) {
        mPriority = priority;
        update();
    }

    /**
     * Default priority 0; the layer sorts ascending, so lower values are drawn first.
     */
    private int mPriority = 0;

    /**
     * 表示ズーム範囲を取得する。
     *
     * @return ズーム範囲
     */
    public final NTZoomRange getZoomRange() {
        return mZoomRange;
    }

    /**
     * 表示ズーム範囲を設定する。
     *
     * @param zoomRange ズーム範囲
     */
    public final void setZoomRange(final NTZoomRange zoomRange) {
        mZoomRange = zoomRange;
        update();
    }

    /**
     * A null range means no zoom limit, so the figure passes at every level; otherwise
     * NTZoomRange.contains decides using the camera's tile zoom level.
     */
    final boolean isValidZoom(final float nowLevel) {
        NTZoomRange zoomRange = mZoomRange;
        if (zoomRange == null) {
            return true;
        }
        if (zoomRange.contains(nowLevel)) {
            return true;
        }
        return false;
    }

    private NTZoomRange mZoomRange;
    private boolean mIsVisible;

    /**
     * REQUEST figures are built through onCreatRequest before drawing; only READY figures are
     * rendered.
     */
    enum NTFigureDrawState {
        REQUEST,
        READY,
    }
}
