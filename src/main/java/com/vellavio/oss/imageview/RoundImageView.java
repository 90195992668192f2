/*
 * Image view that replaces each bitmap it is given with a copy whose corners are rounded by
 * cornerRadius. The setImageBitmap, setImageDrawable and setImageResource overrides funnel bitmaps
 * into setRoundBitmap. setRoundBitmap builds a rounded mask, composites the source through it and
 * hands the result to the base ImageView. The view owns roundedBitmap and recycles the previous
 * one when a new image is rounded.
 */
package com.vellavio.oss.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.vellavio.local.odekakeconcier.R;

public class RoundImageView extends ImageView {
    Bitmap roundedBitmap;
    /**
     * Radius in pixels, used for both corner axes; 10 unless the layout attribute overrides it.
     */
    float cornerRadius = 10f;


    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray imageArr = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // Index 0 is the first attribute of the RoundImageView styleable; when the layout omits
        // it, the current 10 is kept.
        cornerRadius = imageArr.getFloat(0, cornerRadius);
        // ImageView's constructor sets a source image from the layout before cornerRadius has its
        // value, so that image is rounded again here with the radius.
        if (roundedBitmap != null) {
            final Bitmap source = roundedBitmap;
            // Cleared first because setRoundBitmap recycles any existing roundedBitmap, which here
            // is the very source it is about to draw.
            roundedBitmap = null;
            setRoundBitmap(source);
        }
    }

    /**
     * 与えられたBitmapに対して角を丸める。
     * 処理済みのBitmapをこのViewに設定する。
     *
     */
    private void setRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) return;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // アルファ値8bit、RGB各8bitの int型で表現したARGB画像 を、バイト長=4バイト=ビット長=32bitで表現したフォーマット
        // (1ピクセルの色を表現するための情報量が多いが、アルファ値がある分扱いやすい)
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // このCanvasに描いたものは outputに描かれる
        Canvas canvas = new Canvas(output);

        // Canvasクリア
        canvas.drawARGB(0, 0, 0, 0);

        // The anti-aliased rounded rectangle acts as an opaque mask on a transparent output, so
        // only pixels inside the rounded shape have alpha.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rectF = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        // The previous result belongs to this view and is freed before being replaced.
        if (roundedBitmap != null) {
            roundedBitmap.recycle();
            roundedBitmap = null;
        }
        roundedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(roundedBitmap);
        Paint paint2 = new Paint();


        // The mask is drawn first so that SRC_IN on the next draw keeps source pixels only where
        // the mask is opaque, leaving the corners transparent.
        canvas2.drawBitmap(output, 0.0f, 0.0f, paint2);
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Source and destination rectangles are both the full bitmap size, so the image is copied
        // one to one without scaling.
        canvas2.drawBitmap(bitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), paint2);
        // The mask is no longer needed once it has been composited.
        output.recycle();

        BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), roundedBitmap);
        // Calls the base method directly, because this class's setImageDrawable would receive a
        // BitmapDrawable and round it again.
        super.setImageDrawable(drawable);
    }


    /**
     * 角丸半径を返却する。
     *
     * @return 半径
     */
    public float getCornerRadius() {
        return cornerRadius;
    }


    /**
     * 角丸半径を設定する。
     *
     * @param cornerRadius 半径
     */
    public void setCornerRadius(float cornerRadius) {
        // Affects only images set afterwards; the current image is not redrawn.
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm == null) {
            // A null bitmap is passed straight to the base class to clear the view.
            super.setImageBitmap(bm);
            return;
        }

        setRoundBitmap(bm);

    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            setRoundBitmap(bitmapDrawable.getBitmap());
        } else {
            // Other drawables, such as colours and vectors, are shown as they are.
            super.setImageDrawable(drawable);
        }
    }

    @Override
    public void setImageResource(int resId) {
        // When the resource cannot be decoded as a bitmap, decodeResource gives null and the view
        // is cleared with resource 0 instead of showing it.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), resId);

        if (bm == null) {
            super.setImageResource(0);
            return;
        }

        setRoundBitmap(bm);

    }
}
