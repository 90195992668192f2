/*
 * Stand-in for the native renderer library's side of NTNvPalette (libNvRenderer), written for this
 * project as a Robolectric shadow of its native methods. The library's palette format is not
 * read: PALETTE_T is accepted as it is, and when it holds only decimal digits (up to 10, e.g. "0000000001")
 * they are the palette's serial (otherwise 0). The mode is kept; the other natives keep
 * Robolectric's defaults (icon handles 0, which NTNvPLIcon takes as a one-cell sheet).
 */
package com.sysazo.components.map3.render.ndk.shadow;

import com.sysazo.components.map3.render.ndk.NTNvHandles;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;

@Implements(NTNvPalette.class)
public class ShadowNTNvPalette {

    /**
     * Serial and mode are kept on the shadow, one per palette object, so the instance handle
     * passed to each native is not used to find them.
     */
    private int mSerial;
    private int mMode;

    @Implementation
    protected long ndkCreate() {
        // The handle is taken from NTNvHandles.next(); creation itself sets no serial or mode.
        return NTNvHandles.next();
    }

    @Implementation
    protected boolean ndkLoadFromBuffer(long instance, float density, byte[] data) {
        // A null buffer fails the load and leaves the previous serial in place.
        if (data == null) {
            return false;
        }
        // Trimming drops surrounding whitespace and a trailing newline, so "42\n" counts as the
        // serial 42.
        String text = new String(data, StandardCharsets.US_ASCII).trim();
        // Ten digits can exceed int: the long is narrowed by the cast, so "4294967297" becomes 1;
        // text with anything but digits gives 0.
        mSerial = text.matches("[0-9]{1,10}") ? (int) Long.parseLong(text) : 0;
        return true;
    }

    @Implementation
    protected int ndkGetSerialNo(long instance) {
        return mSerial;
    }

    @Implementation
    protected int ndkGetMode(long instance) {
        return mMode;
    }

    @Implementation
    protected boolean ndkSetMode(long instance, int key) {
        // Any key is accepted, stored and reported back by ndkGetMode.
        mMode = key;
        return true;
    }
}
