/*
 * Paints a blue ring on a transparent square whose opacity sweeps around the ring; the size scales
 * with pixel density.
 */
package com.sysazo.components.map3.render.layer.marker.internal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;

import com.sysazo.components.map3.render.layer.texture.NTTexBitmapHandler;

public class NTUserLocationResource {

    /**
     * リングビットマップを作成する.
     *
     * @param pixelDensity 画素密度
     * @return リングビットマップ
     */
    public static Bitmap createSweepRingBitmap(float pixelDensity) {
        // At density 1 the bitmap is 128 pixels square, the ring radius is 32 and the stroke is 8
        // pixels wide.
        int dimension = (int) (128 * pixelDensity);
        Bitmap bitmap = Bitmap.createBitmap(dimension, dimension, NTTexBitmapHandler.defaultConfig);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8 * pixelDensity);
        paint.setAntiAlias(true);
        int radius = bitmap.getWidth() / 2;
        // The gradient rises from fully transparent to opaque blue over the first three quarters
        // of the turn.
        paint.setShader(new SweepGradient(radius, radius, new int[]{
                0x004444FF, 0xFF4444FF, 0xFF3333FF
        }, new float[]{0.00f, 0.75f, 1.00f}));

        // A sweep gradient starts at the positive x axis; rotating 270 degrees clockwise around
        // the center moves that start to the top.
        canvas.rotate(270, radius, radius);

        canvas.drawCircle(radius, radius, radius / 2, paint);

        return bitmap;
    }
}
