/*
 * ViewPager whose touch handling can be switched off. While pagingEnabled is false, both touch
 * hooks return false without calling ViewPager, so swipes neither page nor intercept child
 * touches. Page changes made in code are unaffected.
 */
package com.vellavio.app.common.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * View Pager which can turn swipe gesture on and off
 */

public class NoSwipeViewPager extends ViewPager {

    /**
     * Public and read on every event, so setting it directly or through setPagingEnabled takes
     * effect on the next touch.
     */
    public boolean pagingEnabled = true;

    public NoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
