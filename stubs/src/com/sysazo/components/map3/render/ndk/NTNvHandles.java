/*
 * Stand-in for the native renderer library (libNvRenderer), written for this project: hands out the
 * handles the stand-in objects return from getNative(). Handles are unique and never 0.
 */
package com.sysazo.components.map3.render.ndk;

import java.util.concurrent.atomic.AtomicLong;

public final class NTNvHandles {

    private static final AtomicLong NEXT = new AtomicLong();

    private NTNvHandles() {
    }

    public static long next() {
        return NEXT.incrementAndGet();
    }
}
