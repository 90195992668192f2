/*
 * Renders one month's days as two-line TextView cells and turns a tap into a shared selection.
 * Binding reads the selected date from the PlatCalendarHolder singleton, so every adapter instance
 * highlights the same day. A tap writes that date back, rebinds all cells, then posts the day on
 * the default EventBus.
 */
package com.vellavio.app.eventcalendar.ui.calendar.ui.pager.element;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vellavio.app.eventcalendar.ui.calendar.entity.PlatCalendarDay;
import com.vellavio.app.eventcalendar.ui.calendar.entity.PlatCalendarMonth;
import com.vellavio.app.eventcalendar.ui.calendar.event.OnClickDayEvent;
import com.vellavio.app.eventcalendar.ui.calendar.holder.PlatCalendarHolder;
import com.vellavio.app.eventcalendar.ui.calendar.util.CalendarUtil;
import com.vellavio.local.odekakeconcier.R;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

/**
 * Day cells of one month, seven per row. Blank cells (day -1) show nothing and take no taps. A
 * tap stores the day as the holder's selected date and posts an OnClickDayEvent.
 */
public class CalendarDaysRecyclerViewAdapter extends RecyclerView.Adapter<CalendarDaysRecyclerViewAdapter.DayViewHolder> {
    Context context;
    PlatCalendarMonth month;

    public CalendarDaysRecyclerViewAdapter(Context context, PlatCalendarMonth month) {
        this.context = context;
        this.month = month;
    }

    @Override
    public int getItemCount() {
        // One cell per list entry, blank padding entries included; the grid shape comes from the
        // list, not from this adapter.
        return month.getCalenderDateList().size();
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        // Always two lines, so cells with and without the event dot keep the same height.
        textView.setLines(2);
        // getDimension already returns pixels, so the size is set in px to avoid scaling it a
        // second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_medium));
        return new DayViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        final PlatCalendarDay day = month.getCalenderDateList().get(position);
        TextView textView = holder.textView;
        // A recycled view may still carry a listener, colour or highlight from a real day, so
        // blank cells reset these before returning.
        if (day.getDay() == -1) {
            textView.setText("");
            textView.setBackgroundColor(Color.TRANSPARENT);
            textView.setOnClickListener(null);
            // Setting a null listener leaves the clickable flag as it was, so it is turned off
            // explicitly.
            textView.setClickable(false);
            return;
        }
        // The second line marks a day with events.
        boolean hasEvents = day.getEventSpotList() != null && day.getEventSpotList().getItems() != null
                && !day.getEventSpotList().getItems().isEmpty();
        // e.g. day 5 with events shows "5" over "●"; without events the second line is empty.
        textView.setText(day.getDay() + "\n" + (hasEvents ? "●" : ""));
        textView.setTextColor(ContextCompat.getColor(context, dayColor(day)));
        // NORMAL is set for other days so a recycled bold view is reset.
        textView.setTypeface(null, day.isCurrentDay() ? Typeface.BOLD : Typeface.NORMAL);

        Calendar selectDate = PlatCalendarHolder.instance().getSelectDate();
        // Matches on year, 0-based month and day only, so the time held in the stored selection
        // does not matter.
        boolean selected = selectDate != null && CalendarUtil.compareSameDay(selectDate, day);
        if (selected) {
            textView.setBackgroundResource(R.color.selectColor);
        } else {
            textView.setBackgroundColor(Color.TRANSPARENT);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored first; notifyDataSetChanged then rebinds every cell so
                // the old highlight clears before subscribers get the event.
                PlatCalendarHolder.instance().setSelectDate(
                        CalendarUtil.calender(day.getYear(), day.getMonthToCalender(), day.getDay()));
                notifyDataSetChanged();
                EventBus.getDefault().post(new OnClickDayEvent(day));
            }
        });
    }

    /**
     * Past days are grey; otherwise holidays and Sundays take the error colour and Saturdays blue,
     * as in EventSpotListHeader.
     */
    private int dayColor(PlatCalendarDay day) {
        if (day.isLastDay()) {
            return R.color.cloudColor;
        }
        // Holidays are checked before the weekday, so a Saturday holiday gets the error colour,
        // not blue.
        if (day.getHoliyday() != null) {
            return R.color.errorColor;
        }
        switch (day.getDayOfWeek()) {
            case Sunday:
                return R.color.errorColor;
            case Saturday:
                return R.color.platBlueColor;
            default:
                return R.color.twilightColor;
        }
    }

    static class DayViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        DayViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
