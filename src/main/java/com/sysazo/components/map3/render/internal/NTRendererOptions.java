/*
 * Renderer-side copy of the two cache-clearing flags from NTMapOptions. The constructor is
 * private, so create is the only way to obtain one. It reads both flags once, and later changes to
 * the map options are not seen unless the setters are called.
 */
package com.sysazo.components.map3.render.internal;

import com.sysazo.components.map3.options.NTMapOptions;

public class NTRendererOptions {

    private boolean clearPaletteCache;
    private boolean clearMapCache;

    private NTRendererOptions() {
    }

    public static NTRendererOptions create(NTMapOptions mapOptions) {
        NTRendererOptions rendererOptions = new NTRendererOptions();
        rendererOptions.setClearPaletteCache(mapOptions.isClearPaletteCache());
        rendererOptions.setClearMapCache(mapOptions.isClearMapCache());
        return rendererOptions;
    }

    public boolean isClearMapCache() {
        return clearMapCache;
    }

    public boolean isClearPaletteCache() {
        return clearPaletteCache;
    }

    public void setClearMapCache(boolean isClearMapCache) {
        this.clearMapCache = isClearMapCache;
    }

    public void setClearPaletteCache(boolean isClearPaletteCache) {
        this.clearPaletteCache = isClearPaletteCache;
    }
}
