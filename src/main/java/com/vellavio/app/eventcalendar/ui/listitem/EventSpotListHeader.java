/*
 * A header for the day's event list that shows the selected date, weekday and any holiday, plus a
 * toggle that switches between two states. changeSelectDay rewrites the date text and its color.
 * onClickExpander and toExpand change expandState, swap the label and which arrow is visible, and
 * publish an OnClickExpandTextViewEvent carrying the new state on the bus. The bus is injected in
 * onFinishInflate, which must have run before any event is published.
 */
package com.vellavio.app.eventcalendar.ui.listitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.app.eventcalendar.ui.calendar.entity.PlatCalendarDay;
import com.vellavio.app.eventcalendar.ui.calendar.entity.PlatCalendarDayOfWeek;
import com.vellavio.app.eventcalendar.ui.event.OnClickExpandTextViewEvent;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.CalendarHoliday;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class EventSpotListHeader extends FrameLayout  {

    @BindView(R.id.text_day_state)
    TextView dayStateText;
    @BindView(R.id.text_expander)
    TextView expanderTextView;

    @BindView(R.id.arrow_top)
    ImageView arrowTop;
    @BindView(R.id.arrow_bottom)
    ImageView arrowBottom;

    /**
     * Starts as EXPAND; each click on the toggle flips it, and toExpand resets it.
     */
    ExpandState expandState =  ExpandState.EXPAND;

    @Inject
    Bus bus;

    public EventSpotListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void changeSelectDay(PlatCalendarDay day) {

        PlatCalendarDayOfWeek dayOfWeek = day.getDayOfWeek();

        // For example, month 5 and day 3 give "5/3 " followed by the weekday's short form.
        String todayString = day.getMonth() + "/" + day.getDay() + " " + dayOfWeek.getEllipsisString();
        String holidayString = "";

        // A holiday takes precedence over the weekday: its name is appended and the text uses
        // errorColor even on a Saturday.
        CalendarHoliday holiyday = day.getHoliyday();
        if(holiyday != null){
            holidayString = holiyday.getNational_holiday();
            dayStateText.setTextColor(ContextCompat.getColor(getContext(), R.color.errorColor));
        }else{
            switch (dayOfWeek) {
                case Sunday:
                    dayStateText.setTextColor(ContextCompat.getColor(getContext(), R.color.errorColor));
                    break;
                case Saturday:
                    dayStateText.setTextColor(ContextCompat.getColor(getContext(), R.color.platBlueColor));
                    break;
                default:
                    dayStateText.setTextColor(ContextCompat.getColor(getContext(), R.color.twilightColor));
                    break;
            }
        }
        // Without a holiday the text ends with a trailing space, since holidayString stays empty.
        dayStateText.setText(todayString + " " + holidayString);
    }


    @OnClick(R.id.text_expander)
    public void onClickExpander() {

        // The label and arrows are set for the state being entered. Leaving EXPAND shows the
        // expand label and the bottom arrow; leaving CORRESPOND shows the other label and the top
        // arrow.
        switch (expandState){
            case EXPAND:
                expanderTextView.setText(R.string.event_calendar_expander_expand);
                expandState = ExpandState.CORRESPOND;
                arrowBottom.setVisibility(View.VISIBLE);
                arrowTop.setVisibility(View.INVISIBLE);
                break;
            case CORRESPOND:
                expanderTextView.setText(R.string.event_calendar_expander_correspond);
                expandState = ExpandState.EXPAND;
                arrowTop.setVisibility(View.VISIBLE);
                arrowBottom.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        // Published after the switch, so listeners receive the new state rather than the one that
        // was clicked.
        new OnClickExpandTextViewEvent(expandState).publish(bus);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (PlatApplication.getAppContext() != null) {
            ((PlatApplication) PlatApplication.getAppContext()).inject(this);
        }
        ButterKnife.bind(this);
    }

    public ExpandState getExpandState(){
        return expandState;
    }

    /**
     * Forces the EXPAND state and publishes it even if the header is already expanded, so
     * listeners always get an event.
     */
    public void toExpand() {
        expanderTextView.setText(R.string.event_calendar_expander_correspond);
        expandState = ExpandState.EXPAND;
        arrowTop.setVisibility(View.VISIBLE);
        arrowBottom.setVisibility(View.INVISIBLE);
        new OnClickExpandTextViewEvent(expandState).publish(bus);
    }

    public enum ExpandState {
        EXPAND,CORRESPOND;
    }
}
