/*
 * NestedScrollView that forwards every scroll change to one optional listener. It passes the new
 * absolute horizontal and vertical offsets, not the change from the old ones.
 */
package com.vellavio.app.common.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

// スクロール検知
public class ObservableNestedScrollView extends NestedScrollView {

    public interface ObservableNestedScrollViewListener {
        void onScrolled(int dx, int dy);
    }

    /**
     * Optional; while it is null, scrolling only runs the base behavior.
     */
    ObservableNestedScrollViewListener scrollListener;

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollListener != null) {
            this.scrollListener.onScrolled(l, t);
        }
    }

    public void setScrollListener(ObservableNestedScrollViewListener listener) {
        this.scrollListener = listener;
    }
}
