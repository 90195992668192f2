/*
 * A composite view that pages through calendar months in a ViewPager, with a month controller kept
 * in step. onFinishInflate binds the child views, registers with the greenrobot EventBus, hooks up
 * the controller and page changes, and then tries to draw. initialize stores today, the selection
 * and the option in the PlatCalendarHolder singleton, creates a new pager adapter and also tries
 * to draw. drawingViews does its work only once both the pager and the adapter exist, so whichever
 * of the two calls comes second sets the pager up. Day taps arrive as OnClickDayEvent and page
 * changes through the pager; both are forwarded to the PlatCalenderInterface listener.
 */
package com.vellavio.app.eventcalendar.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.app.eventcalendar.ui.calendar.entity.PlatCalendarDay;
import com.vellavio.app.eventcalendar.ui.calendar.event.OnClickDayEvent;
import com.vellavio.app.eventcalendar.ui.calendar.holder.PlatCalendarHolder;
import com.vellavio.app.eventcalendar.ui.calendar.ui.monthcontroll.PlatCalendarMonthController;
import com.vellavio.app.eventcalendar.ui.calendar.ui.pager.pagerhelper.PlatCalendarPagerAdapter;
import com.vellavio.local.odekakeconcier.R;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

/**
 * カレンダーベース.
 */
public class PlatCalendar extends FrameLayout
        implements  PlatCalendarMonthController.PlatCalendarMonthControllerInterface{

    @BindView(R.id.viewpager_calender) ViewPager viewpagerCalender;
    @BindView(R.id.componect_month_controller) PlatCalendarMonthController monthController;

    PlatCalendarPagerAdapter calendarAdapter;
    private PlatCalenderInterface platCalenderInterface;

    public PlatCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 引数なしのデフォルト初期化.
     */
    public void initialize(){
        initialize(Calendar.getInstance(), Calendar.getInstance(), PlatCalendarOption.defaultInit());
    }

    /**
     *初期化.
     * @param firstSelectDay first Select day
     * @param lastSelectDay　lastSelectDay
     */
    public void initialize(Calendar firstSelectDay, Calendar lastSelectDay){
        initialize(firstSelectDay, lastSelectDay, PlatCalendarOption.defaultInit());
    }

    /**
     * 初期化.
     * @param currentDay 今日
     * @param selectDay　現在の選択日付
     * @param option オプション
     */
    public void initialize(Calendar currentDay, Calendar selectDay, PlatCalendarOption option){
        // The holder is filled before drawing, because drawingViews reads the option back from
        // PlatCalendarHolder.
        PlatCalendarHolder.instance().setCurrentDate(currentDay);// 今日
        PlatCalendarHolder.instance().setSelectDate(selectDay);// 現在の選択日付
        PlatCalendarHolder.instance().setOption(option);
        calendarAdapter = new PlatCalendarPagerAdapter(getContext());
        drawingViews();
    }

    @Override
    public void onClickArrow(int pos) {
        // Arrow clicks scroll to the page with animation and update the controller with the page's
        // calendar, its index and the page count.
        this.viewpagerCalender.setCurrentItem(pos, true);
        monthController.setShowingCalendar(calendarAdapter.getCalendarFromIndex(pos), pos, calendarAdapter.getCount());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the EventBus registration made in onFinishInflate, so a detached calendar no longer
        // gets day taps.
        EventBus.getDefault().unregister(this);
    }

    /**
     * on click day.
     * @param onClickDayEvent
     */
    public void onEvent(OnClickDayEvent onClickDayEvent){
        // EventBus calls this for each OnClickDayEvent posted; if no listener is set, the tap is
        // ignored.
        PlatCalendarDay platCalendarDay = onClickDayEvent.getPlatCalendarDay();
        if(platCalenderInterface != null){
            platCalenderInterface.onSelectDay(platCalendarDay);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        monthController.setListener(this);
        viewpagerCalender.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        drawingViews();
    }

    /**
     * drawing view
     */
    private void drawingViews(){
        if(viewpagerCalender != null && calendarAdapter != null){
            viewpagerCalender.setAdapter(calendarAdapter);
            // The offscreen limit equals the page count, so every month page stays created while
            // the user swipes.
            viewpagerCalender.setOffscreenPageLimit(calendarAdapter.getCount());
            // Posted to the view's queue, so the jump to the starting page runs after the new
            // adapter has been set.
            viewpagerCalender.post(new Runnable() {
                @Override public void run() {
                    // The pager opens at index minimumMonths; with the default option of 1 and 12
                    // there are 13 pages, and page 1 is shown.
                    int pos = PlatCalendarHolder.instance().getOption().getMinimumMonths();
                    viewpagerCalender.setCurrentItem(pos, false);
                    monthController.setShowingCalendar(calendarAdapter.getCalendarFromIndex(pos), pos, calendarAdapter.getCount());
                }
            });
        }
    }

    /**
     * page changed.
     * @param pos
     */
    private void onPageChanged(int pos){
        // The controller is updated on every page change, and the listener then gets that page's
        // month.
        monthController.setShowingCalendar(calendarAdapter.getCalendarFromIndex(pos), pos, calendarAdapter.getCount());
        if(platCalenderInterface != null){
            platCalenderInterface.onChangeMonth(calendarAdapter.getCalendarFromIndex(pos));
        }
    }

    /**
     * onChange.
     * @param platCalenderInterface
     */
    public void setPlatCalenderInterface(PlatCalenderInterface platCalenderInterface) {
        this.platCalenderInterface = platCalenderInterface;
    }
}
