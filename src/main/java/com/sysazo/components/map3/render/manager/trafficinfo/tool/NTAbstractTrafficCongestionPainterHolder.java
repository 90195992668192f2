/*
 * Holds four lists of GL stroke painters for traffic lines, one for each pairing of jam or
 * congestion with ordinary or express roads, and switches them between plain and arrow drawing by
 * zoom. createPainter reads colours, widths and the arrow zoom threshold from an
 * NTTrafficCongestionLineStyle and hands each pairing to the subclass's createPainterList.
 * updateArrowState then pushes setArrow to every painter, but only when the computed state
 * changes. onUnload forwards to the painters and keeps the lists, while dispose destroys the
 * painters with the GL object and drops the lists.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * 渋滞情報のラインペイント保持機能を持つクラスです.
 */
public abstract class NTAbstractTrafficCongestionPainterHolder {

    protected Context mContext;

    /**
     * Each list is null until createPainter runs and again after dispose; the getters return these
     * lists themselves.
     */
    private List<INTNvGLStrokePainter> mJamOrdinaryPainter;
    private List<INTNvGLStrokePainter> mJamExpressPainter;
    private List<INTNvGLStrokePainter> mCongestionOrdinaryPainter;
    private List<INTNvGLStrokePainter> mCongestionExpressPainter;

    /**
     * アロー表示に切り替わるズームレベル
     */
    private float mArrowZoomLevel;

    /**
     * 矢印表示が有効かどうか
     */
    private boolean mIsArrow;

    public NTAbstractTrafficCongestionPainterHolder(Context context) {
        mContext = context;
    }

    /**
     * Builds the painters for one line kind; the four calls in createPainter differ only in the
     * style values passed, and all pass false for the arrow flag.
     */
    protected abstract List<INTNvGLStrokePainter> createPainterList(int inColor, int outColor, float inWidth, float outWidth, boolean isArrow);

    /**
     * 渋滞情報のライン描画に必要なペインターをスタイルから生成します.
     * 渋滞情報は一般、高速、それぞれ二色ずつペインターを持ちます.
     * @param style 線ごとのスタイル設定
     */
    public void createPainter(NTTrafficCongestionLineStyle style) {
        // Resetting to false keeps the cached state in step with freshly built non-arrow painters,
        // so the next updateArrowState that finds the arrow condition true calls setArrow(true) on
        // them.
        mIsArrow = false;
        mArrowZoomLevel = style.getArrowZoomLebel();
        mJamOrdinaryPainter = createPainterList(style.getJamOrdinaryInColor(),
                style.getJamOrdinaryOutColor(), style.getOrdinaryInLineWidth(),
                style.getOrdinaryOutLineWidth(), mIsArrow);
        mJamExpressPainter = createPainterList(style.getJamExpressInColor(),
                style.getJamExpressOutColor(), style.getExpressInLineWidth(),
                style.getExpressOutLineWidth(), mIsArrow);

        mCongestionOrdinaryPainter = createPainterList(style.getCongestionOrdinaryInColor(),
                style.getCongestionOrdinaryOutColor(), style.getOrdinaryInLineWidth(),
                style.getOrdinaryOutLineWidth(), mIsArrow);
        mCongestionExpressPainter = createPainterList(style.getCongestionExpressInColor(),
                style.getCongestionExpressOutColor(), style.getExpressInLineWidth(),
                style.getExpressOutLineWidth(), mIsArrow);
    }

    private void destroyPainter(GL11 gl, List<INTNvGLStrokePainter> painterList) {
        // Skips null lists (before createPainter or after dispose) and empty ones, so dispose
        // works in any state.
        if (painterList == null || painterList.isEmpty()) {
            return;
        }
        for (INTNvGLStrokePainter painter : painterList) {
            painter.destroy(gl);
        }
    }

    /**
     * 保持している線ペインターを破棄します.
     * @param gl GLオブジェクト
     */
    public void dispose(GL11 gl) {
        destroyPainter(gl, mJamExpressPainter);
        destroyPainter(gl, mJamOrdinaryPainter);
        destroyPainter(gl, mCongestionExpressPainter);
        destroyPainter(gl, mCongestionOrdinaryPainter);
        // Dropping the references after destruction makes a second dispose do nothing and makes
        // the getters return null.
        mJamExpressPainter = null;
        mJamOrdinaryPainter = null;
        mCongestionExpressPainter = null;
        mCongestionOrdinaryPainter = null;
    }

    /**
     * アンロード処理を行います.
     */
    public void onUnload() {
        // Unlike dispose, the lists are kept, so the same painters stay reachable after unloading.
        unloadPainter(mJamExpressPainter);
        unloadPainter(mJamOrdinaryPainter);
        unloadPainter(mCongestionExpressPainter);
        unloadPainter(mCongestionOrdinaryPainter);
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
     * 詳細道路(高速道路以外)の混雑ライン描画に必要なペインターを返します.
     * @return ペインターリスト
     */
    public List<INTNvGLStrokePainter> getJamOrdinaryPainter() {
        return mJamOrdinaryPainter;
    }

    /**
     * 高速道路の混雑ライン描画に必要なペインターを返します.
     * @return ペインターリスト
     */
    public List<INTNvGLStrokePainter> getJamExpressPainter() {
        return mJamExpressPainter;
    }

    /**
     * 詳細道路(高速道路以外)の渋滞ライン描画に必要なペインターを返します.
     * @return ペインターリスト
     */
    public List<INTNvGLStrokePainter> getCongestionOrdinaryPainter() {
        return mCongestionOrdinaryPainter;
    }

    /**
     * 高速道路の渋滞ライン描画に必要なペインターを返します.
     * @return ペインターリスト
     */
    public List<INTNvGLStrokePainter> getCongestionExpressPainter() {
        return mCongestionExpressPainter;
    }

    /**
     * ペインターの矢印表示状態変更を行います.
     * @param isArrow true：矢印表示する
     */
    private void setArrowState(boolean isArrow) {
        // All four lists are iterated without null checks, so this expects createPainter to have
        // run since the last dispose.
        for (INTNvGLStrokePainter painter : mJamOrdinaryPainter) {
            painter.setArrow(isArrow);
        }
        for (INTNvGLStrokePainter painter : mJamExpressPainter) {
            painter.setArrow(isArrow);
        }
        for (INTNvGLStrokePainter painter : mCongestionOrdinaryPainter) {
            painter.setArrow(isArrow);
        }
        for (INTNvGLStrokePainter painter : mCongestionExpressPainter) {
            painter.setArrow(isArrow);
        }
    }

    public void updateArrowState(final float zoomLevel, boolean isShowTrafficArrow) {
        // Arrows need both the caller's flag and a zoom at or above the style threshold; with the
        // default 12.0, zoom 13.5 with the flag on gives true, while zoom 11.9 or the flag off
        // gives false.
        boolean isArrow = (zoomLevel >= mArrowZoomLevel) && isShowTrafficArrow;
        // Painters are touched only on a change, so repeated calls at similar zooms do no painter
        // work.
        if (mIsArrow != isArrow) {
            setArrowState(isArrow);
            mIsArrow = isArrow;
        }
    }
}
