/*
 * Immutable holder for one tile's x, y, zoom and image bytes; the array is kept as given, not
 * copied.
 */
package com.sysazo.components.map3.options.access.loader.online.satellite.value;

/**
 * 衛星画像タイル1枚分のデータ.
 */
public class NTMapSatelliteImage {

    private final int mX;
    private final int mY;
    private final int mZoom;
    private final byte[] mImage;

    public NTMapSatelliteImage(int x, int y, int zoom, byte[] image) {
        mX = x;
        mY = y;
        mZoom = zoom;
        mImage = image;
    }

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }

    public int getZoom() {
        return mZoom;
    }

    public byte[] getImage() {
        return mImage;
    }
}
