/*
 * Describes EventCalenderModule to Dagger's runtime. It lists the members-injection keys of the
 * seven event calendar classes the module can inject, with no static injections and no included
 * modules, and creates the module instance through newModule.
 */
package com.vellavio.app.eventcalendar;

import dagger.internal.ModuleAdapter;

public final class EventCalenderModule$$ModuleAdapter extends ModuleAdapter<EventCalenderModule> {
  private static final String[] INJECTS = { "members/com.vellavio.app.eventcalendar.ui.EventCalendarFragment", "members/com.vellavio.app.eventcalendar.ui.listitem.EventSpotListItem", "members/com.vellavio.app.eventcalendar.ui.listitem.AlpineBannerItem", "members/com.vellavio.app.eventcalendar.ui.calendar.ui.pager.ViewPagerElementCalendar", "members/com.vellavio.app.eventcalendar.ui.listitem.EventSpotListHeader", "members/com.vellavio.app.eventcalendar.ui.filter.area.component.AreaChildViewHolder", "members/com.vellavio.app.eventcalendar.ui.filter.area.EventCalendarAreaFilterDialogFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public EventCalenderModule$$ModuleAdapter() {
    // The flags mark the module as not overriding others and as incomplete, so its bindings may
    // depend on other modules. It is also a library, so bindings that go unused are not reported.
    super(EventCalenderModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public EventCalenderModule newModule() {
    return new EventCalenderModule();
  }
}
