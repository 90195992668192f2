/*
 * Only forwards the context to NTVicsTrafficCongestionPainterHolder, so probe congestion lines get
 * the same outline-then-inner painter list.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import android.content.Context;

/**
 * プローブ渋滞情報のラインペイント保持機能を持つクラスです. ペインターの作り方はVICSと同じです.
 */
public class NTProbeTrafficCongestionPainterHolder extends NTVicsTrafficCongestionPainterHolder {

    public NTProbeTrafficCongestionPainterHolder(Context context) {
        super(context);
    }
}
