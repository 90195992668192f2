/*
 * ViewPager driven by animationEnabled. Both setCurrentItem overloads ignore any smoothScroll
 * argument and pass the flag instead, so with the default false pages switch instantly. The touch
 * hooks return the flag without passing the event to ViewPager.
 */
package com.vellavio.app.common.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Non Animation ViewPager
 */

public class NonAnimationViewPager extends ViewPager {

    public boolean animationEnabled = false;

    public NonAnimationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int position, boolean smoothScroll) {
        super.setCurrentItem(position, animationEnabled);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return animationEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return animationEnabled;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, animationEnabled);
    }
}
