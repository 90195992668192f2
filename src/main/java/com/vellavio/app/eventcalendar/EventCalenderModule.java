package com.vellavio.app.eventcalendar;

import com.vellavio.app.eventcalendar.ui.EventCalendarFragment;
import com.vellavio.app.eventcalendar.ui.calendar.ui.pager.ViewPagerElementCalendar;
import com.vellavio.app.eventcalendar.ui.filter.area.EventCalendarAreaFilterDialogFragment;
import com.vellavio.app.eventcalendar.ui.filter.area.component.AreaChildViewHolder;
import com.vellavio.app.eventcalendar.ui.listitem.AlpineBannerItem;
import com.vellavio.app.eventcalendar.ui.listitem.EventSpotListHeader;
import com.vellavio.app.eventcalendar.ui.listitem.EventSpotListItem;

import dagger.Module;

/**
 * イベントカレンダーのクラスで利用するDIモジュール。
 */
@Module(
        complete = false,
        library = true,
        injects = {
                EventCalendarFragment.class,
                EventSpotListItem.class,
                AlpineBannerItem.class,
                ViewPagerElementCalendar.class,
                EventSpotListHeader.class,
                AreaChildViewHolder.class,
                EventCalendarAreaFilterDialogFragment.class
        }
)
public class EventCalenderModule {

}
