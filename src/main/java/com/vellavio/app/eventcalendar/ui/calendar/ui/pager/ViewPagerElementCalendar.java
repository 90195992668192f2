/*
 * One month page of the calendar pager. onFinishInflate injects the requester and the Otto bus,
 * registers for results, binds the views and sets a seven-column grid; setMonth must then supply
 * the month before loadStart requests that month's events, filtered by the holder's word and
 * areas. The matching EventSpotListEvent either shows a retry message or stores the result and
 * builds the grid in a background task. The adapter is then set on the UI thread and, when
 * hasToday is set, today is announced as a clicked day.
 */
package com.vellavio.app.eventcalendar.ui.calendar.ui.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.eventcalendar.ui.calendar.PlatCalendarEntityCreater;
import com.vellavio.app.eventcalendar.ui.calendar.entity.PlatCalendarDay;
import com.vellavio.app.eventcalendar.ui.calendar.entity.PlatCalendarMonth;
import com.vellavio.app.eventcalendar.ui.calendar.event.OnClickDayEvent;
import com.vellavio.app.eventcalendar.ui.calendar.holder.PlatCalendarHolder;
import com.vellavio.app.eventcalendar.ui.calendar.ui.pager.element.CalendarDaysRecyclerViewAdapter;
import com.vellavio.app.eventcalendar.ui.calendar.ui.pager.element.CalendarDaysRecyclerviewSapaces;
import com.vellavio.app.eventcalendar.ui.calendar.util.CalendarUtil;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.AreaPrefecture;
import com.vellavio.model.entity.EventSpotList;
import com.vellavio.model.event.EventSpotListEvent;
import com.vellavio.model.requester.EventRequester;
import com.vellavio.util.SimpleAsyncTask;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class ViewPagerElementCalendar extends FrameLayout {
    /**
     * Set on the first loadStart and never cleared, so each page fetches at most once through
     * loadStart; retries go around it.
     */
    private boolean startedLoad;
    @Inject
    EventRequester eventRequester;
    @Inject
    Bus bus;
    @BindView(R.id.common_progress_view)
    CommonProgressLayer progressView;

    Calendar currentCalendar;
    @BindView(R.id.recyclerview_calender_days)
    RecyclerView recyclerView;

    CalendarDaysRecyclerViewAdapter adapter;

    /**
     * Null until a successful result arrives; createAdapter runs only after it is set.
     */
    private EventSpotList eventCalendarMonthList;

    /**
     * Passed in through setMonth; when true, the page selects today once its grid is built.
     */
    boolean hasToday;

    public ViewPagerElementCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void createAdapter() {

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                // Built off the UI thread and reads the holder at this moment, so later changes to
                // its current date or option do not reach this page until the adapter is rebuilt.
                final PlatCalendarMonth month = PlatCalendarEntityCreater.getPlatCalenderMonth(
                        currentCalendar
                        , PlatCalendarHolder.instance().getCurrentDate()
                        , PlatCalendarHolder.instance().getOption()
                        , eventCalendarMonthList
                );


                // The adapter must be set on the UI thread, so it is posted to the view's queue.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter = new CalendarDaysRecyclerViewAdapter(getContext(), month);
                        recyclerView.setAdapter(adapter);
                    }
                });


                // Queued 100 ms after the undelayed adapter runnable, so the adapter is already
                // set when today is selected. Matching uses the day of month only, and month-only
                // cells hold -1, so they never match.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //　表示月が今月の場合、今日の日付を選択する
                        if (hasToday) {
                            int currentDate = CalendarUtil.day(PlatCalendarHolder.instance().getCurrentDate());
                            PlatCalendarDay hasTodayDay = null;
                            for (PlatCalendarDay day : month.getCalenderDateList()) {
                                if (currentDate == day.getDay()) {
                                    hasTodayDay = day;
                                    break;
                                }
                            }

                            if (hasTodayDay != null) {
                                // Posted on the greenrobot default EventBus, not the injected Otto
                                // bus, so only that bus's subscribers see it.
                                EventBus.getDefault().post(new OnClickDayEvent(hasTodayDay));
                            }
                        }
                    }
                }, 100L);
            }
        }.execute();
    }

    /**
     * 読み込みが2回以上走らないようにする
     */
    public void loadStart() {
        // The request passes this view as owner so that onFetchEventCalendar can match the reply.
        if (!startedLoad) {
            startedLoad = true;
            progressView.setSpinnerAlpha(0.85f);
            progressView.showSpinner();
            String filterWord = PlatCalendarHolder.instance().getFilterWord();
            List<AreaPrefecture> prefectures = PlatCalendarHolder.instance().getFilterAddress();
            eventRequester.searchByMonth(this, currentCalendar, prefectures, filterWord);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Registration happens only in onFinishInflate, so after detaching, this view receives no
        // more results even if it is attached again.
        bus.unregister(this);
    }

    @Subscribe
    public void onFetchEventCalendar(final EventSpotListEvent event) {
        // Every registered page receives each EventSpotListEvent; isOwnEvent keeps only replies to
        // this view's own requests.
        if (!event.isOwnEvent(this)) {
            return;
        }
        progressView.hide();

        if (!event.isSuccess()) {
            // The retry reuses the prefectures and sort key carried by the failed event rather
            // than rereading the holder, and it bypasses the startedLoad guard.
            progressView.showMessage(R.string.string_network_error_with_retry, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressView.showSpinner();
                    eventRequester.searchByMonth(ViewPagerElementCalendar.this, currentCalendar
                            , event.getPrefectures(), event.getSortKey());
                }
            });
            return;
        }

        this.eventCalendarMonthList = event.getTarget();
        createAdapter();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ((PlatApplication) (PlatApplication.getAppContext())).inject(this);
        bus.register(this);

        ButterKnife.bind(this);

        // Seven columns, one per weekday.
        this.recyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 7);
        recyclerView.setLayoutManager(manager);
    }

    /**
     * 表示月設定設定
     *
     * @param month 表示したい月
     */
    public void setMonth(Calendar month, boolean hasToday) {
        currentCalendar = month;
        this.hasToday = hasToday;
        // カレンダーの行間と、すペース幅の設定
        float spaces = getResources().getDimension(R.dimen.calender_days_spaces);
        // Each call adds another spacing decoration on top of any added earlier.
        recyclerView.addItemDecoration(new CalendarDaysRecyclerviewSapaces((int) spaces));
    }
}
