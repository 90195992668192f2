package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter;

import java.util.ArrayList;
import java.util.List;

/**
 * プローブ渋滞情報のラインペイント保持機能を持つクラスです.
 */
public class NTProbeTrafficCongestionPainterHolder extends NTAbstractTrafficCongestionPainterHolder {

    public NTProbeTrafficCongestionPainterHolder(Context context) {
        super(context);
    }

    /**
     * The outline painter, if any, comes first and the inner painter last.
     */
    @Override
    protected List<INTNvGLStrokePainter> createPainterList(int inColor, int outColor, float inWidth, float outWidth, boolean isArrow) {
        List<INTNvGLStrokePainter> painterList = new ArrayList<>();
        if (outWidth > 0.0f) {
            painterList.add(new NTNvGLStrokeSolidPainter(outColor, inWidth + outWidth * 2.0f, isArrow));
        }
        painterList.add(new NTNvGLStrokeSolidPainter(inColor, inWidth, isArrow));
        return painterList;
    }
}
