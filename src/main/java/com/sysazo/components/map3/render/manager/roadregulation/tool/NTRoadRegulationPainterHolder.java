package com.sysazo.components.map3.render.manager.roadregulation.tool;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * 道路規制のラインペイント保持機能を持つクラスです.
 */
public class NTRoadRegulationPainterHolder {

    protected Context mContext;

    private List<INTNvGLStrokePainter> mPainterList;

    public NTRoadRegulationPainterHolder(Context context) {
        mContext = context;
    }

    /**
     * 道路規制のライン描画に必要なペインターをスタイルから生成します.
     *
     * @param style 線ごとのスタイル設定
     */
    public void createPainter(NTRoadRegulationLineStyle style) {
        // Replaces any earlier list; the painters in the earlier list are not destroyed here.
        mPainterList = createPainterList(
                style.getInColor(), style.getOutColor(),
                style.getInLineWidth(), style.getOutLineWidth());
    }

    /**
     * The outline painter, if any, comes first and the inner painter last, so the list holds one
     * or two painters.
     */
    private List<INTNvGLStrokePainter> createPainterList(int inColor, int outColor, float inWidth, float outWidth) {
        List<INTNvGLStrokePainter> painterList = new ArrayList<>();
        // The outline stroke spans the inner width plus the outline on both sides: 3.5 + 1.8 * 2 =
        // 7.1 at density 1. With an outline width of 0 or less, only the inner painter is added.
        if (outWidth > 0.0f) {
            painterList.add(new NTNvGLStrokeSolidPainter(outColor, inWidth + outWidth * 2.0f, false));
        }
        painterList.add(new NTNvGLStrokeSolidPainter(inColor, inWidth, false));
        return painterList;
    }

    private void destroyPainter(GL11 gl, List<INTNvGLStrokePainter> painterList) {
        if (painterList == null || painterList.isEmpty()) {
            return;
        }
        for (INTNvGLStrokePainter painter : painterList) {
            painter.destroy(gl);
        }
    }

    /**
     * 保持している線ペインターを破棄します.
     *
     * @param gl GLオブジェクト
     */
    public void dispose(GL11 gl) {
        // After dispose getPainterList returns null until createPainter runs again.
        destroyPainter(gl, mPainterList);
        mPainterList = null;
    }

    /**
     * アンロード処理を行います.
     */
    public void onUnload() {
        // Unlike dispose, this keeps the list, so the same painters are used again after reload.
        unloadPainter(mPainterList);
    }

    private void unloadPainter(List<INTNvGLStrokePainter> painterList) {
        if (painterList == null || painterList.isEmpty()) {
            return;
        }
        for (INTNvGLStrokePainter painter : painterList) {
            painter.onUnload();
        }
    }

    /**
     * 道路規制のライン描画に必要なペインターを返します.
     *
     * @return ペインターリスト
     */
    public List<INTNvGLStrokePainter> getPainterList() {
        return mPainterList;
    }

}
