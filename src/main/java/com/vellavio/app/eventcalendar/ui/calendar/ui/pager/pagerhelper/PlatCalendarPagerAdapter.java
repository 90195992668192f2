/*
 * Builds the calendar's month pages for a ViewPager from PlatCalendarHolder's options and current
 * date. The page count and the page that maps to the current month are both read from the holder
 * at call time. Each page gets its month's first day, is told whether it shows the current month,
 * and loads its data when it becomes primary.
 */
package com.vellavio.app.eventcalendar.ui.calendar.ui.pager.pagerhelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.vellavio.app.eventcalendar.ui.calendar.holder.PlatCalendarHolder;
import com.vellavio.app.eventcalendar.ui.calendar.ui.pager.ViewPagerElementCalendar;
import com.vellavio.app.eventcalendar.ui.calendar.util.CalendarUtil;
import com.vellavio.local.odekakeconcier.R;

import java.util.Calendar;

/**
 * One page per month. Page minimumMonths is the holder's current month, earlier pages the months
 * before it. A page loads its events once it becomes the primary item.
 */
public class PlatCalendarPagerAdapter extends PagerAdapter {
    Context context;

    public PlatCalendarPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return PlatCalendarHolder.instance().getOption().getPagesCount();
    }

    /**
     * First day of the month shown at the given page.
     */
    public Calendar getCalendarFromIndex(int index) {
        // Starting from day 1 means adding months never clamps a day such as 31, and the result is
        // always a first day.
        Calendar calendar = CalendarUtil.firstDayOnMonth(PlatCalendarHolder.instance().getCurrentDate());
        // e.g. with minimumMonths 12, index 12 gives the current month, index 10 the month two
        // before it, and index 13 the next month.
        calendar.add(Calendar.MONTH, index - PlatCalendarHolder.instance().getOption().getMinimumMonths());
        return calendar;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewPagerElementCalendar page = (ViewPagerElementCalendar) LayoutInflater.from(context)
                .inflate(R.layout.view_pager_element_calendar, container, false);
        // The flag is true only for the current month's page.
        page.setMonth(getCalendarFromIndex(position), position == PlatCalendarHolder.instance().getOption().getMinimumMonths());
        container.addView(page);
        return page;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // loadStart runs on every setPrimaryItem call, and ViewPager can repeat that call for the
        // same page.
        super.setPrimaryItem(container, position, object);
        ((ViewPagerElementCalendar) object).loadStart();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
