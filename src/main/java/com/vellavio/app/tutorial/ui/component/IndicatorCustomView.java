/*
 * Row of page-indicator dots built once in the constructor, one focused dot at the 1-based
 * position among count dots. Each dot is inflated from a layout directly into this LinearLayout,
 * so the child order gives the dot order. Position 0 shows no dots, and the fields are not re-read
 * after construction.
 */
package com.vellavio.app.tutorial.ui.component;

import android.content.Context;
import android.widget.LinearLayout;

import com.vellavio.local.odekakeconcier.R;

public class IndicatorCustomView extends LinearLayout {

    int position;
    int count;

    public IndicatorCustomView(Context context, int position, int count) {
        super(context);
        this.position = position;
        this.count = count;
        updateIndicators();
    }

    /**
     * Example: position 3 of 4 inflates two unfocused dots, one focused dot, then one unfocused
     * dot (i runs from 3 to 3). The first and last branches give the same result as the general
     * one. If position exceeds count, the general branch draws position - 1 unfocused dots and
     * then the focused one.
     */
    private void updateIndicators() {
        if (position == 0) {
            // none
        } else if (position == 1) {
            // Passing this as the root attaches each inflated dot as a child, in call order.
            LinearLayout.inflate(getContext(), R.layout.focus_indicator_layout, IndicatorCustomView.this);
            for (int i = 1; i < count; i++) {
                LinearLayout.inflate(getContext(), R.layout.unfocus_indicator_layout, IndicatorCustomView.this);
            }
        } else if (position == count) {
            for (int i = 0; i < count - 1; i++) {
                LinearLayout.inflate(getContext(), R.layout.unfocus_indicator_layout, IndicatorCustomView.this);
            }
            LinearLayout.inflate(getContext(), R.layout.focus_indicator_layout, IndicatorCustomView.this);
        } else {
            for (int i = 0; i < position - 1; i++) {
                LinearLayout.inflate(getContext(), R.layout.unfocus_indicator_layout, IndicatorCustomView.this);
            }
            LinearLayout.inflate(getContext(), R.layout.focus_indicator_layout, IndicatorCustomView.this);
            for (int i = position; i < count; i++) {
                LinearLayout.inflate(getContext(), R.layout.unfocus_indicator_layout, IndicatorCustomView.this);
            }
        }
    }
}
