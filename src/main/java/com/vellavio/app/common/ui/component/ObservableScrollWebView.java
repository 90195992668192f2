/*
 * WebView that reports scroll changes to one optional listener. It passes absolute offsets, and
 * only while the vertical offset is above zero, so reaching the very top sends no callback.
 */
package com.vellavio.app.common.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObservableScrollWebView extends WebView {

    ObservableNestedScrollViewListener scrollListener;

    public ObservableScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t > 0 && scrollListener != null) {
            scrollListener.onScrolled(l,t);
        }
    }

    public interface ObservableNestedScrollViewListener {
        void onScrolled(int dx, int dy);
    }

    public void setScrollListener(ObservableNestedScrollViewListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
