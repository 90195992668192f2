package com.sysazo.components.map3.render.manager.roadregulation.tool;

import android.content.Context;
import android.graphics.Color;

/**
 * 道路規制描画用のスタイルクラスです.
 */
public class NTRoadRegulationLineStyle {

    private static final int DEFAULT_IN_COLOR = Color.rgb(40, 40, 40);
    private static final int DEFAULT_OUT_COLOR = Color.rgb(255, 255, 255);

    private static final float DEFAULT_IN_WIDTH = 3.5f;
    private static final float DEFAULT_OUT_WIDTH = 1.8f;

    protected Context mContext;

    private int mInColor;
    private int mOutColor;

    private float mInWidth;
    private float mOutWidth;

    public NTRoadRegulationLineStyle(Context context) {
        mContext = context;
        // The width constants are in dp and are turned into pixels by the display density.
        float scale = mContext.getResources().getDisplayMetrics().density;
        mInColor = DEFAULT_IN_COLOR;
        mOutColor = DEFAULT_OUT_COLOR;
        mInWidth = DEFAULT_IN_WIDTH * scale;
        mOutWidth = DEFAULT_OUT_WIDTH * scale;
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
