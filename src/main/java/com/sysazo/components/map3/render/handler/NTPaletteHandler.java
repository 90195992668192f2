/*
 * Keeps a copy of the last palette type and day/night mode it saw. init seeds the copy from the
 * renderer helper, and each updateCamera compares the copy with the helper's current values. It
 * acts only on a difference, so each change is announced once. Only the day/night mode goes into
 * the event; both values go to the status helper.
 */
package com.sysazo.components.map3.render.handler;

import android.content.Intent;

import com.sysazo.components.map3.config.NTMapDataType.NTDayNightMode;
import com.sysazo.components.map3.config.NTMapDataType.NTPaletteType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.helper.NTMapGLRendererHelper;

import javax.microedition.khronos.opengles.GL11;

/**
 * Follows the palette set on the renderer helper. On the GL thread it tells the managers
 * (ACTION_CHANGE_PALETTE_TYPE_MODE) and the status helper when the palette type or the day/night
 * mode has changed.
 */
public class NTPaletteHandler extends NTAbstractGLHandler {

    private static final String ACTION_CHANGE_PALETTE_TYPE_MODE =
            "com.sysazo.components.map3.render.handler.ACTION_CHANGE_PALETTE_TYPE_MODE";
    private static final String KEY_DAY_NIGHT_MODE = "key_day_night_mode";

    private NTPaletteType paletteType = NTPaletteType.NORMAL;
    private NTDayNightMode dayNightMode = NTDayNightMode.DAY;

    public NTPaletteHandler(NTMapGLContext mapGLContext) {
        super(mapGLContext);
    }

    @Override
    public void init() {
        // Seeding here means the first camera update does not report the starting palette as a
        // change.
        NTMapGLRendererHelper helper = mMapGLContext.getEnvironment().getRendererHelper();
        paletteType = helper.getPaletteType();
        dayNightMode = helper.getDayNightMode();
    }

    @Override
    public void updateCamera(GL11 gl, INTMapEnvironment mapEnvironment) {
        NTMapGLRendererHelper helper = mapEnvironment.getRendererHelper();
        // Example: the helper moves from NORMAL/DAY to NORMAL/NIGHT. The mode differs, so the copy
        // updates and the event carries NIGHT. The next frame finds the values equal and returns.
        if (paletteType == helper.getPaletteType() && dayNightMode == helper.getDayNightMode()) {
            return;
        }
        paletteType = helper.getPaletteType();
        dayNightMode = helper.getDayNightMode();
        Intent intent = new Intent(ACTION_CHANGE_PALETTE_TYPE_MODE);
        intent.putExtra(KEY_DAY_NIGHT_MODE, dayNightMode);
        mMapGLContext.dispatchHandlerEvent(NTGLHandlerType.PALETTE, intent);
        mapEnvironment.getStatusHelper().setPalette(paletteType, dayNightMode);
    }

    public NTDayNightMode getDayNightMode() {
        return dayNightMode;
    }
}
