/*
 * Holds the rainfall layer's three switches and reports changes to one package-internal listener.
 * A visibility change passes on the new value, a change of 3D mode or snow edge always passes
 * false, and any setter called with the current value returns without notifying.
 */
package com.sysazo.components.map3.render.manager.rainfall;

/**
 * 積算降水量表示の条件(表示状態、3D表示、雪の境界表示).
 */
public class NTRainfallCondition {

    private boolean mIsVisible;
    private boolean mIs3D;
    private boolean mIsSnowEdge;

    /**
     * Null until setStatusChangeListener is called; changes made before then are kept but not
     * reported.
     */
    private NTOnRainfallStatusChangeListener mStatusChangeListener;

    /**
     * デフォルトは非表示、2D表示、雪の境界なし.
     */
    public NTRainfallCondition() {
        mIsVisible = false;
        mIs3D = false;
        mIsSnowEdge = false;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 表示状態が変わった時だけリスナに新しい表示状態を通知する.
     */
    public void setVisible(boolean visible) {
        if (mIsVisible == visible) {
            return;
        }
        mIsVisible = visible;
        update(visible);
    }

    public boolean is3D() {
        return mIs3D;
    }

    /**
     * キャッシュはそのままで再描画だけを求める(false を通知する).
     */
    public void set3D(boolean is3D) {
        if (mIs3D == is3D) {
            return;
        }
        mIs3D = is3D;
        update(false);
    }

    public boolean isSnowEdge() {
        return mIsSnowEdge;
    }

    /**
     * キャッシュはそのままで再描画だけを求める(false を通知する).
     */
    public void setSnowEdge(boolean isSnowEdge) {
        if (mIsSnowEdge == isSnowEdge) {
            return;
        }
        mIsSnowEdge = isSnowEdge;
        // Turning both 3D and snow edge from false to true sends false twice, once for each switch
        // that changed.
        update(false);
    }

    private void update(boolean visible) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(visible);
        }
    }

    /**
     * Replaces any earlier listener and can be called only from within this package.
     */
    final void setStatusChangeListener(NTOnRainfallStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    interface NTOnRainfallStatusChangeListener {
        /**
         * @param isVisible true: 表示になった(キャッシュを作り直す), false: 再描画のみ
         */
        void onChangeStatus(boolean isVisible);
    }
}
