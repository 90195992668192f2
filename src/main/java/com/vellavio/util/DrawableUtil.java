/*
 * Creates a rectangle drawable painted with an eight-colour diagonal gradient. The gradient is
 * rebuilt to the drawable's size each time it is resized.
 */
package com.vellavio.util;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import androidx.core.content.ContextCompat;

import com.vellavio.local.odekakeconcier.R;

public class DrawableUtil {

    public static Drawable createGradientDrawable(final Context context) {

        // The eight stops run 0, 0.125, and so on up to 0.875, one for each colour. The colour and
        // position arrays must stay the same length or LinearGradient throws
        // IllegalArgumentException.
        float[] positions = new float[8];
        for (int i = 0; i < 8; i++) {
            positions[i] = i * 0.125f;
        }

        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                Shader linearGradient = new LinearGradient(0, 0, width, height,
                        new int[]{
                                ContextCompat.getColor(context, R.color.pointColor01),
                                ContextCompat.getColor(context, R.color.pointColor02),
                                ContextCompat.getColor(context, R.color.pointColor03),
                                ContextCompat.getColor(context, R.color.pointColor04),
                                ContextCompat.getColor(context, R.color.pointColor05),
                                ContextCompat.getColor(context, R.color.pointColor06),
                                ContextCompat.getColor(context, R.color.pointColor07),
                                ContextCompat.getColor(context, R.color.pointColor08),
                        },
                        positions,
                        Shader.TileMode.REPEAT);
                return linearGradient;
            }
        };
        final PaintDrawable drawable = new PaintDrawable();
        drawable.setShape(new RectShape());
        // The shader factory supplies the fill in place of a solid paint colour.
        drawable.setShaderFactory(shaderFactory);

        return drawable;
    }

}
