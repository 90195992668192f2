/*
 * A bus event carrying a date picker result for the picker numbered index, or a cancellation. The
 * factory methods pick the constructor; a cancel leaves year, month and day at 0.
 */
package com.vellavio.app.common.ui.component;

import com.vellavio.model.event.BaseEvent;

public class DatePickerDialogEvent extends BaseEvent<DatePickerDialogEvent> {

    public int year;
    public int month;
    public int day;
    public int index;
    public boolean cancelled;

    public DatePickerDialogEvent(int index) {
        cancelled = true;
        this.index = index;

    }

    public DatePickerDialogEvent(int year, int month, int day, int index) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.index = index;
        cancelled = false;
    }

    /**
     * cancelled is true only for events built here.
     */
    public static DatePickerDialogEvent ofCancel(int index) {
        return new DatePickerDialogEvent(index);
    }

    public static DatePickerDialogEvent ofDate(int year, int month, int day, int index) {
        return new DatePickerDialogEvent(year, month, day, index);
    }

}
