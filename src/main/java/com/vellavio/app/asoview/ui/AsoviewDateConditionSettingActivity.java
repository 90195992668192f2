/*
 * Screen where the user picks one day on a calendar and saves it to the shared
 * AsoviewSearchCondition as a yyyy/MM/dd string. onCreate injects the Bus, registers on it, binds
 * the views, defaults the selection to today and makes this activity the calendar's listener.
 * onSelectDay overwrites the selection. The decision button writes the selection out, returns
 * RESULT_OK and finishes. onDestroy unregisters from the Bus.
 */
package com.vellavio.app.asoview.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.eventcalendar.ui.calendar.PlatCalendar;
import com.vellavio.app.eventcalendar.ui.calendar.PlatCalenderInterface;
import com.vellavio.app.eventcalendar.ui.calendar.entity.PlatCalendarDay;
import com.vellavio.app.eventcalendar.ui.calendar.holder.PlatCalendarHolder;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.util.BusUtils;
import com.squareup.otto.Bus;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.inject.Inject;

public class AsoviewDateConditionSettingActivity extends PlatActivity implements PlatCalenderInterface {


    public static Intent createIntent(final Context context) {
        return new Intent(context, AsoviewDateConditionSettingActivity.class);
    }

    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    @BindView(R.id.conponent_event_calendar)
    PlatCalendar platCalendar;

    @BindView(R.id.asoview_data_decition_button)
    TextView decitionButton;

    @Inject
    Bus bus6;

    /**
     * Captured once, when the activity object is built. It seeds both the default selection and
     * the calendar's starting point.
     */
    Calendar calendar = Calendar.getInstance();
    String selectedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_asoview_date_condition_setting);

        ((PlatApplication) this.getApplication()).inject(this);

        // Must follow inject, which fills bus6 through the inject adapter; registering earlier
        // would pass a null bus.
        BusUtils.registerQuietly(this.bus6, this);

        ButterKnife.bind(this);

        this.toolbar.setNavigationIcon(R.drawable.arrow_back);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AsoviewDateConditionSettingActivity.this.finish();
            }
        });

        this.toolbar.setTitle(R.string.title_reserve_content);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        // The pattern zero-pads month and day, the same shape onSelectDay builds, so the saved
        // value has the same form whether or not the user taps a day.
        this.selectedDate = sdf.format(this.calendar.getTime());


        PlatCalendarHolder.reInitialise();
        initializeCalendar();
        // Until the calendar calls onSelectDay, selectedDate keeps the value set above.
        this.platCalendar.setPlatCalenderInterface(this);

    }

    @OnClick(R.id.asoview_data_decition_button)
    public void onClickDecitionButton() {
        // The result Intent carries no extras, so the caller reads the chosen date from the
        // AsoviewSearchCondition singleton.
        AsoviewSearchCondition.getInstance().setDate(this.selectedDate);
        setResult(Activity.RESULT_OK, new Intent());
        this.finish();
    }

    private void initializeCalendar() {
        // Both arguments are the same Calendar, holding the time captured when the activity was
        // created.
        this.platCalendar.initialize(this.calendar, this.calendar);
    }


    /**
     * Left empty, so paging to another month does not change selectedDate.
     */
    @Override
    public void onChangeMonth(Calendar calendar) {

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Otto's Bus.unregister throws when the object is not registered. Catching it here keeps
        // that case from crashing onDestroy.
        try {
            this.bus6.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelectDay(PlatCalendarDay day) {
        // Builds the string by hand with %02d padding. For example, month 3 and day 5 become
        // /03/05, while a two-digit day such as 12 stays 12.
        this.selectedDate = day.getYear() + "/" + String.format("%02d", day.getMonth()) + "/" + String.format("%02d", day.getDay());
    }
}
