/*
 * Fixes the style of traffic regulation lines at construction: a dark inner line with a white
 * outline, both widths multiplied by the display density, read through package-private getters.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import android.content.Context;
import android.graphics.Color;

/**
 * 交通規制描画用のスタイルクラスです.
 */
public class NTTrafficRegulationLineStyle {

    private static final int DEFAUL_IN_COLOR = Color.rgb(40, 40, 40);
    private static final int DEFAUL_OUT_OLOR = Color.rgb(255, 255, 255);

    private static final float DEFAUL_IN_WIDTH = 3.5f;
    private static final float DEFAUL_OUT_WIDTH = 1.8f;

    protected Context mContext;

    private int mInColor;
    private int mOutColor;

    private float mInWidth;
    private float mOutWidth;

    public NTTrafficRegulationLineStyle(Context context) {
        mContext = context;
        // At density 2.0 the inner width is 3.5 × 2.0 = 7.0 px and the outline 1.8 × 2.0 = 3.6 px.
        float scale = mContext.getResources().getDisplayMetrics().density;

        // 内側の色
        mInColor = DEFAUL_IN_COLOR;

        // 外側の色
        mOutColor = DEFAUL_OUT_OLOR;

        // 内線の太さ
        mInWidth = DEFAUL_IN_WIDTH * scale;

        // 外線の太さ
        mOutWidth = DEFAUL_OUT_WIDTH * scale;
    }


    int getInColor() {
        return mInColor;
    }

    float getInLineWidth() {
        return mInWidth;
    }

    int getOutColor() {
        return mOutColor;
    }

    float getOutLineWidth() {
        return mOutWidth;
    }
}
