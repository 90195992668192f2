/*
 * Adds no behaviour to NTTrafficRegulationPainterHolder; its only constructor passes the context
 * straight through, so road regulations get the parent's painters unchanged.
 */
package com.sysazo.components.map3.render.manager.roadregulation.tool;

import android.content.Context;

import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficRegulationPainterHolder;

/**
 * 道路規制のラインペイント保持機能を持つクラスです. ペインターの作り方は交通規制と同じです.
 */
public class NTRoadRegulationPainterHolder extends NTTrafficRegulationPainterHolder {

    public NTRoadRegulationPainterHolder(Context context) {
        super(context);
    }
}
