/*
 * Gives every cell the same offsets whatever its position: none on top, spaces/2 on the left and
 * right, and the full spaces below.
 */
package com.vellavio.app.eventcalendar.ui.calendar.ui.pager.element;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gap between the day cells: half the space on each side and the full space below each row.
 */
public class CalendarDaysRecyclerviewSapaces extends RecyclerView.ItemDecoration {
    private final int spaces;

    public CalendarDaysRecyclerviewSapaces(int spaces) {
        this.spaces = spaces;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division: with spaces 5 each side gets 2, so neighbouring cells sit 4 apart, not
        // 5.
        outRect.left = spaces / 2;
        outRect.right = spaces / 2;
        outRect.bottom = spaces;
    }
}
