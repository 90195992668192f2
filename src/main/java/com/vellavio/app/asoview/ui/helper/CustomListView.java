/*
 * Makes a ListView report the full height of all its rows, so the surrounding layout scrolls it
 * instead of the list scrolling itself.
 */
package com.vellavio.app.asoview.ui.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that sits inside a ScrollView: it measures itself tall enough for every row, so it
 * never scrolls on its own.
 */
public class CustomListView extends ListView {

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a MeasureSpec can carry, so ListView lays out all rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec is replaced; the parent's width spec passes through unchanged, and
        // ListView adds up the row heights under the AT_MOST limit.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
