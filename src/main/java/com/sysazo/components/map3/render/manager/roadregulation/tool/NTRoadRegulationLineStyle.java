/*
 * Adds nothing to NTTrafficRegulationLineStyle: the constructor only hands the context to it, so
 * every style value comes from the parent class.
 */
package com.sysazo.components.map3.render.manager.roadregulation.tool;

import android.content.Context;

import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficRegulationLineStyle;

/**
 * 道路規制描画用のスタイルクラスです. 線の色と太さは交通規制と同じです.
 */
public class NTRoadRegulationLineStyle extends NTTrafficRegulationLineStyle {

    public NTRoadRegulationLineStyle(Context context) {
        super(context);
    }
}
