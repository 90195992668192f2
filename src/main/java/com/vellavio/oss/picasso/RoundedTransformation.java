/*
 * Picasso transformation that turns a bitmap into a same-sized copy with rounded corners, inset by
 * a transparent margin. key describes both values so Picasso caches results separately per radius
 * and margin.
 */
package com.vellavio.oss.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class RoundedTransformation implements Transformation {
    private final int radius;
    private final int margin;

    // radius is the corner radius
    // margin is the border around the image
    public RoundedTransformation(final int radius, final int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap transform(final Bitmap source) {
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The CLAMP shader paints each pixel with the source pixel at the same position, so the
        // margin trims the edges rather than shrinking the image.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Everything outside the inset rectangle stays transparent; a 100x100 source with margin
        // 11 keeps only the area from 11 to 89.
        canvas.drawRoundRect(new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin), radius, radius, paint);

        if (source != output) {
            // Picasso requires the source to be recycled when a new bitmap is returned.
            source.recycle();
        }

        return output;
    }

    @Override
    public String key() {
        // For example, radius 21 and margin 11 give "rounded(radius=21, margin=11)".
        return "rounded(radius=" + radius + ", margin=" + margin + ")";
    }

}
