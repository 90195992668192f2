/*
 * Builds marker bitmaps in code. tint blends an existing bitmap's colors toward a given color, and
 * createPinBitmap paints a map-pin shape scaled by pixel density. Both return new bitmaps in the
 * texture handler's default config.
 */
package com.sysazo.components.map3.render.layer.marker.internal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.sysazo.components.map3.render.layer.texture.NTTexBitmapHandler;

public class NTMarkerResource {

    /**
     * Bitmapに対して透過色を適応する.
     *
     * @param bitmap {@link Bitmap}
     * @param tintColor 透過色
     * @return 透過色を適応したBitmap
     */
    public static Bitmap tint(Bitmap bitmap, int tintColor) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        int alpha = Color.alpha(tintColor);
        int red = Color.red(tintColor);
        int green = Color.green(tintColor);
        int blue = Color.blue(tintColor);

        // The tint's alpha becomes a blend weight from 0 to 1; for example, alpha 0x80 gives about
        // 0.5, so a pixel red of 200 blended with tint red 0 becomes about 99.
        float l = (float) alpha / (float) 0xff;

        for (int i = 0; i < pixels.length; i++) {
            // Pixels equal to 0 (fully transparent black) are left untouched; every other pixel
            // keeps its own alpha and has only its RGB blended.
            if (pixels[i] == 0) {
                continue;
            }
            int a = Color.alpha(pixels[i]);
            float r = Color.red(pixels[i]);
            float g = Color.green(pixels[i]);
            float b = Color.blue(pixels[i]);
            pixels[i] = Color.argb(a, (int) (r * (1 - l) + red * l),
                    (int) (g * (1 - l) + green * l), (int) (b * (1 - l) + blue
                            * l));
        }
        // The result is a new bitmap; the input's pixels are read but not modified.
        return Bitmap.createBitmap(pixels, 0, width, width, height,
                NTTexBitmapHandler.defaultConfig);
    }

    /**
     * スプライト用画像の作成.
     *
     * @param pixelDensity 画素密度
     * @return 作成した画像
     */
    public static Bitmap createPinBitmap(float pixelDensity) {
        // The pin is 28 by 50 density units; at density 2 that is 56 by 100 pixels.
        Bitmap bitmap = Bitmap.createBitmap((int) (28 * pixelDensity), (int) (50 * pixelDensity), NTTexBitmapHandler.defaultConfig);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        int half = (int) (bitmap.getWidth() / 2);
        // With width 56, half is 28, a is (11, 28), b is (44, 28) and c is (28, 100). That makes a
        // triangle whose top edge runs through the circle's center and whose tip touches the
        // bottom of the bitmap.
        Point a = new Point((int) (bitmap.getWidth() / 5), half);
        Point b = new Point((int) (bitmap.getWidth() * 4 / 5), half);
        Point c = new Point(half, bitmap.getHeight());

        // Draw Outside of the bottom pin
        paint.setColor(0xFF8C262B);
        Path path = new Path();
        path.moveTo(a.x, a.y);
        path.lineTo(b.x, b.y);
        path.lineTo(c.x, c.y);
        path.close();
        canvas.drawPath(path, paint);

        // Draw Inside of the bottom pin
        paint.setColor(0xFFE14035);
        Path innerPath = new Path();
        // Insetting each corner by 2 density units leaves a darker outline around the lighter
        // inner triangle.
        innerPath.moveTo(a.x + 2 * pixelDensity, a.y);
        innerPath.lineTo(b.x - 2 * pixelDensity, b.y);
        innerPath.lineTo(c.x, c.y - 2 * pixelDensity);
        innerPath.close();
        canvas.drawPath(innerPath, paint);

        // Draw Outside of the circle pin
        paint.setColor(0xFF8C262B);
        // The circle is drawn after the triangles so it covers their upper edge; its radius is
        // half the width, so it touches the top and both sides.
        canvas.drawCircle(half, half, half, paint);

        // Draw Inside of the circle pin
        paint.setColor(0xFFE14035);
        canvas.drawCircle(half, half, half - (1 * pixelDensity), paint);

        // Draw the inside circle pin
        paint.setColor(0xAAEDEDED);
        canvas.drawCircle(half, half, half / 2, paint);

        return bitmap;
    }

}
