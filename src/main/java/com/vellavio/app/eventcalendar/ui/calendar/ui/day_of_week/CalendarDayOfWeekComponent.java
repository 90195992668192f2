/*
 * LinearLayout subclass that only forwards the three standard view constructors and adds no
 * behaviour, so it can be referenced from layout XML as its own type.
 */
package com.vellavio.app.eventcalendar.ui.calendar.ui.day_of_week;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarDayOfWeekComponent extends LinearLayout {

    public CalendarDayOfWeekComponent(Context context) {
        super(context);
    }

    public CalendarDayOfWeekComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarDayOfWeekComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
