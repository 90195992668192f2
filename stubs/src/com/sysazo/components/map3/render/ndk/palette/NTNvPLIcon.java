/*
 * Stand-in for the native renderer library's icon sheet layout, written for this project. The
 * layout is part of the library's palette data, which is not read here: a sheet is taken as one
 * cell.
 */
package com.sysazo.components.map3.render.ndk.palette;

public class NTNvPLIcon {

    public NTNvPLIcon(long nativeIcon) {
    }

    public int getXNum() {
        return 1;
    }

    public int getYNum() {
        return 1;
    }
}
