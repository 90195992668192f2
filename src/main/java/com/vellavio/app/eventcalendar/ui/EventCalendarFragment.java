/*
 * Shows a month calendar and, below it, the event spots for the chosen day, together with an area
 * filter. onCreateView inflates the layout, injects the Bus through the application, binds the
 * views and registers with the Bus. It then resets the shared filter and calendar holders and
 * wires up the calendar, the list and the back key. The calendar calls back through
 * PlatCalenderInterface, and onSelectDay updates the header, reveals the list and passes the day
 * to the adapter. Otto events switch the calendar's visibility when the header changes and open a
 * detail screen for a clicked entry; onDestroy releases the Bus registration.
 */
package com.vellavio.app.eventcalendar.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.app.eventcalendar.ui.calendar.PlatCalendar;
import com.vellavio.app.eventcalendar.ui.calendar.PlatCalenderInterface;
import com.vellavio.app.eventcalendar.ui.calendar.entity.PlatCalendarDay;
import com.vellavio.app.eventcalendar.ui.calendar.holder.PlatCalendarHolder;
import com.vellavio.app.eventcalendar.ui.event.EventListClick;
import com.vellavio.app.eventcalendar.ui.event.OnClickExpandTextViewEvent;
import com.vellavio.app.eventcalendar.ui.filter.area.EventCalendarAreaFilterDialogFragment;
import com.vellavio.app.eventcalendar.ui.filter.holder.EventCalenderFilterHolder;
import com.vellavio.app.eventcalendar.ui.helper.EventSpotListRecyclerViewAdapter;
import com.vellavio.app.eventcalendar.ui.listitem.EventSpotListHeader;
import com.vellavio.app.spot.ui.EventSpotDetailActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.EventSpot;
import com.vellavio.oss.analytics.AnalyticsHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Calendar;

import javax.inject.Inject;

public class EventCalendarFragment extends PlatFragment
        implements PlatCalenderInterface {

    @Inject Bus bus;

    @BindView(R.id.conponent_event_calendar) PlatCalendar platCalendar;
    @BindView(R.id.recyclerview_eventlist) RecyclerView eventListRecyclerView;
    @BindView(R.id.event_filter_area) TextView filterAreaView;
    @BindView(R.id.componect_event_spot_list_header) EventSpotListHeader eventSpotListHeader;
    /**
     * Taken once when the fragment is constructed, so every later initCalender, including the one
     * after a filter change, reuses this moment rather than the current time.
     */
    Calendar now = Calendar.getInstance();
    EventSpotListRecyclerViewAdapter adapter;

    private void initCalender() {
        platCalendar.initialize(now, now);
    }

    private void initView() {
        platCalendar.setPlatCalenderInterface(this);
        GridLayoutManager manager = new GridLayoutManager(getPlatActivity(), 1);
        eventListRecyclerView.setLayoutManager(manager);
        adapter = new EventSpotListRecyclerViewAdapter(getPlatActivity());
        eventListRecyclerView.setAdapter(adapter);
        // The list stays hidden until onSelectDay makes it visible.
        eventListRecyclerView.setVisibility(View.GONE);

        initCalender();
    }

    /**
     * コンストラクタ.
     */
    public EventCalendarFragment(){
    }

    /**
     * インスタンス生成.
     * @return インスタンス
     */
    public static EventCalendarFragment newInstance(){
        return new EventCalendarFragment();
    }

    /**
     * 月変更.
     * @param calendar
     */
    @Override
    public void onChangeMonth(Calendar calendar) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_event_calendar, container, false);
        // Injection has to come first, because bus is null until then and bus.register below would
        // fail.
        PlatApplication platApplication = ((PlatApplication) getPlatActivity().getApplication());
        platApplication.inject(this);
        ButterKnife.bind(this, v);

        bus.register(this);

        // The holders are reset before initView, whose initCalender then writes today, the
        // selection and the option into PlatCalendarHolder.
        EventCalenderFilterHolder.reInstance();
        PlatCalendarHolder.reInitialise();

        initView();

        // 戻るボタンを押した際に閉じる
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int kc, KeyEvent keyEvent) {
                // Only the key release is handled, so one back tap acts once. In the CORRESPOND
                // state the tap runs the header's expander and is consumed; otherwise returning
                // false leaves back handling to the default path.
                if (kc == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    if (eventSpotListHeader.getExpandState() == EventSpotListHeader.ExpandState.CORRESPOND) {
                        eventSpotListHeader.onClickExpander();
                        return true;
                    }
                }
                return false;
            }
        });
        // The root must be focusable and hold focus, or it never receives the key events that the
        // listener above depends on.
        v.setFocusableInTouchMode(true);
        v.requestFocus();

        return v;
    }

    /**
     * Fliterの変更を確認後.
     */
    public void onDesideFilterParam() {
        // After a filter change the header is expanded and the calendar is rebuilt around the
        // stored date.
        eventSpotListHeader.toExpand();
        initCalender();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Otto throws when the object is not registered, for example if onCreateView never
            // ran; the error is printed and swallowed so that destruction continues.
            bus.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * エリア設定ボタン押下時.
     */
    @OnClick(R.id.setting_area_button)
    public void onClickAreaSettingButton(){
        getAnalyticsSender().sendEvent(this, R.string.ga_action_area_choice);
        // Shown through the child fragment manager, so the dialog is tied to this fragment.
        EventCalendarAreaFilterDialogFragment.showAllowBackGroundAllow(getChildFragmentManager());
    }

    @Subscribe
    public void onEvent(OnClickExpandTextViewEvent event) {
        // Only CORRESPOND and EXPAND change the calendar; any other state leaves its visibility as
        // it is.
        switch (event.getState()) {
            case CORRESPOND:
                platCalendar.setVisibility(View.GONE);
                break;
            case EXPAND:
                platCalendar.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * イベントクリック時.
     * @param event
     */
    @Subscribe
    public void onEventClick(EventListClick event) {
        EventSpot eventSpot = event.getEventSpot();
        getAnalyticsSender().sendEvent(AnalyticsHelper.spotLabel(eventSpot),R.string.ga_action_event_click);
        // The detail screen is started with the clicked spot, after the click has been reported to
        // analytics.
        startActivity(EventSpotDetailActivity.createIntent(getPlatActivity(), eventSpot));
    }

    /**
     * 日付選択時.
     * @param platCalendarDay
     */
    @Override
    public void onSelectDay(PlatCalendarDay platCalendarDay) {
        getAnalyticsSender().sendLabeledEvent(this,R.string.ga_action_event_calendar_select_day, AnalyticsHelper.dayLabel(platCalendarDay));
        // The header, the list visibility and the adapter are each updated with the same selected
        // day.
        eventSpotListHeader.changeSelectDay(platCalendarDay);
        eventListRecyclerView.setVisibility(View.VISIBLE);
        adapter.changeSelectDay(platCalendarDay);
    }

    /**
     * エリア設定.
     */
    public void setSelectedArea(String counry) {
        filterAreaView.setText(counry);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Any failure in sending analytics is swallowed, such as when getActivity() returns null
        // because the fragment is not attached yet.
        if (isVisibleToUser) {
            // Make sure that we are currently visible.
            try{
                ((PlatApplication) getActivity().getApplication()).getAnalyticsSender().sendLabeledEvent(this, R.string.ga_action_home_tab_event, "イベント");
            }catch(Exception x){

            }
        }
    }
}
