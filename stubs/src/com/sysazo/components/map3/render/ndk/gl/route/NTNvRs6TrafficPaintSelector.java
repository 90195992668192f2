/*
 * Stand-in for the native renderer library's RS6 traffic paint selector, written for this project:
 * a handle.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import com.sysazo.components.map3.render.ndk.NTNvHandles;

public class NTNvRs6TrafficPaintSelector {

    private final long mInstance = NTNvHandles.next();

    public long getNative() {
        return mInstance;
    }
}
