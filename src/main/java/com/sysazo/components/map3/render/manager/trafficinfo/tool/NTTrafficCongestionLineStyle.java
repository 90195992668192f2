/*
 * Fixes the colours and widths of traffic congestion lines at construction and exposes them
 * through package-private getters that NTAbstractTrafficCongestionPainterHolder.createPainter
 * reads. Inner colours depend only on the level, jam or congestion; outer colours depend on road
 * type, with the express outline chosen by the day or night mode. Every width is a dp value
 * multiplied by the display density, so lines keep the same physical thickness across screens.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import android.content.Context;
import android.graphics.Color;

import com.sysazo.components.map3.config.NTMapDataType;

public class NTTrafficCongestionLineStyle {

    /**
     * アローラインに切り替わるズームレベルのデフォルト値
     */
    private static final float DEFAULT_ARROW_ZOOM_LEVEL = 12.0F;

    /**
     * ラインの内側の色
     */
    private static final int JAM_IN_COLOR = Color.rgb(255, 175, 0);        // ヤヤ混
    private static final int CONGESTION_IN_COLOR = Color.rgb(255, 0, 0);    // 渋滞

    /**
     * 一般の通行可能道路の内側の太さ
     */
    private static final float LINE_IN_WIDTH = 2.5f;

    /**
     * 一般の通行可能道路の外側の太さ
     */
    private static final float LINE_OUT_WIDTH = 0.0f;

    /**
     * 高速道路の外側の太さ
     */
    private static final float LINE_OUT_WIDTH_EXPRESS = 1.5f;

    /**
     * 通常道路の外側の色
     */
    private static final int LINE_OUT_ORDINARY_COLOR = Color.rgb(255, 255, 255);
    /**
     * 高速道路の外側の色
     */
    private static final int LINE_OUT_COLOR_EXPRESS_DAY = Color.rgb(0, 35, 155);
    private static final int LINE_OUT_COLOR_EXPRESS_NIGHT = Color.rgb(5, 55, 140);

    /**
     * All of these are set once in the constructor; the class has no setters.
     */
    private int mJamOrdinaryInColor;
    private int mJamExpressInColor;
    private int mJamOrdinaryOutColor;

    private int mCongestionOrdinaryInColor;
    private int mCongestionExpressInColor;
    private int mCongestionOrdinaryOutColor;

    private int mJamExpressOutColor;
    private int mCongestionExpressOutColor;

    private float mOrdinaryInWidth;
    private float mOrdinaryOutWidth;

    private float mExpressInWidth;
    private float mExpressOutWidth;

    /**
     * アロー状態でラインを描画するズームレベル
     */
    private float mArrowZoomLevel;

    protected Context mContext;

    public NTTrafficCongestionLineStyle(Context context, NTMapDataType.NTDayNightMode mode) {
        mContext = context;
        // At density 2.0 the inner width becomes 2.5 × 2.0 = 5.0 px and the express outline 1.5 ×
        // 2.0 = 3.0 px.
        float scale = mContext.getResources().getDisplayMetrics().density;

        int jamInColor = JAM_IN_COLOR;
        int congestionInColor = CONGESTION_IN_COLOR;

        // Jam色
        mJamOrdinaryInColor = jamInColor;
        mJamExpressInColor = jamInColor;
        // Congestion色
        mCongestionOrdinaryInColor = congestionInColor;
        mCongestionExpressInColor = congestionInColor;

        // ライン周囲の色
        mJamOrdinaryOutColor = LINE_OUT_ORDINARY_COLOR;
        // Jam and congestion share the outer colour of a road type, so only the inner colour tells
        // the two levels apart.
        mCongestionOrdinaryOutColor = mJamOrdinaryOutColor;

        // Any mode other than DAY, including null, takes the night outline colour.
        mJamExpressOutColor = (mode == NTMapDataType.NTDayNightMode.DAY) ? LINE_OUT_COLOR_EXPRESS_DAY : LINE_OUT_COLOR_EXPRESS_NIGHT;
        mCongestionExpressOutColor = mJamExpressOutColor;

        // 内線の太さ
        mOrdinaryInWidth = LINE_IN_WIDTH * scale;
        mExpressInWidth = LINE_IN_WIDTH * scale;

        // 外線の太さ
        mOrdinaryOutWidth = LINE_OUT_WIDTH * scale;
        mExpressOutWidth = LINE_OUT_WIDTH_EXPRESS * scale;

        // The constructor's arguments do not affect this; the painter holder compares the map zoom
        // against it with >=.
        mArrowZoomLevel = DEFAULT_ARROW_ZOOM_LEVEL;
    }

    float getArrowZoomLebel() {
        return mArrowZoomLevel;
    }

    int getCongestionExpressInColor() {
        return mCongestionExpressInColor;
    }

    int getCongestionExpressOutColor() {
        return mCongestionExpressOutColor;
    }

    int getCongestionOrdinaryInColor() {
        return mCongestionOrdinaryInColor;
    }

    int getCongestionOrdinaryOutColor() {
        return mCongestionOrdinaryOutColor;
    }

    float getExpressInLineWidth() {
        return mExpressInWidth;
    }

    float getExpressOutLineWidth() {
        return mExpressOutWidth;
    }

    int getJamExpressInColor() {
        return mJamExpressInColor;
    }

    int getJamExpressOutColor() {
        return mJamExpressOutColor;
    }

    int getJamOrdinaryInColor() {
        return mJamOrdinaryInColor;
    }

    int getJamOrdinaryOutColor() {
        return mJamOrdinaryOutColor;
    }

    float getOrdinaryInLineWidth() {
        return mOrdinaryInWidth;
    }

    float getOrdinaryOutLineWidth() {
        return mOrdinaryOutWidth;
    }

}
