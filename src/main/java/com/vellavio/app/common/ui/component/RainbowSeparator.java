/*
 * View that sets its background to the gradient built by DrawableUtil once inflation finishes,
 * using setBackground on API 16 and above and setBackgroundDrawable below.
 */
package com.vellavio.app.common.ui.component;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.vellavio.PlatApplication;
import com.vellavio.util.DrawableUtil;

// 虹色のスペアレータ
public class RainbowSeparator extends View {

    public RainbowSeparator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Outside a PlatApplication context the view keeps whatever background it was inflated
        // with.
        if (!(getContext().getApplicationContext() instanceof PlatApplication)) {
            // editor ってんなって背景止めましょう
            return;
        }
        // Any exception while building or setting the drawable is printed, and the view keeps its
        // previous background.
        try {
            //要APIレベル16
            if (Build.VERSION.SDK_INT >= 16) {
                this.setBackground(DrawableUtil.createGradientDrawable(getContext()));
            } else {
                //API15以下はこっち使う
                this.setBackgroundDrawable(DrawableUtil.createGradientDrawable(getContext()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
