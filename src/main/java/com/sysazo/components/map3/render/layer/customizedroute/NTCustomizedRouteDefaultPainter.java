/*
 * Default stroke set for customized routes: a list of two paint creators, each building a solid
 * stroke in a fixed colour with a width scaled by screen density.
 */
package com.sysazo.components.map3.render.layer.customizedroute;

import android.content.Context;
import android.graphics.Color;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRoutePaintCreator;

import java.util.ArrayList;

/**
 *
 * カスタマイズ用のデフォルトペインタクラス
 */
public class NTCustomizedRouteDefaultPainter extends ArrayList<NTNvRoutePaintCreator> {
    private final int startColor = Color.argb(255, 10, 100, 0);
    private final int endColor = Color.argb(255, 0, 255, 70);

    public NTCustomizedRouteDefaultPainter(Context context) {
        // Widths are density times 4 and times 2, so at density 2.0 the first stroke is 8 wide and
        // the second 4; the wider one is listed first.
        final float density = context.getResources().getDisplayMetrics().density;
        add(new NTNvRoutePaintCreator() {
            @Override
            protected INTNvGLStrokePainter onCreatePainter() {
                return new NTNvGLStrokeSolidPainter(startColor, density * 4);
            }
        });

        add(new NTNvRoutePaintCreator() {

            @Override
            protected INTNvGLStrokePainter onCreatePainter() {
                return new NTNvGLStrokeSolidPainter(endColor, density * 2);
            }
        });
    }
}
