package com.vellavio.app.eventcalendar.ui.calendar.ui.pager;

import com.vellavio.model.requester.EventRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A manifest of {@code @Inject}-annotated constructors, fields, and methods.
 */
public final class ViewPagerElementCalendar$$InjectAdapter extends Binding<ViewPagerElementCalendar> implements MembersInjector<ViewPagerElementCalendar> {
  /**
   * Both bindings stay null until attach runs. Calling injectMembers before attach throws a
   * NullPointerException.
   */
  private Binding<EventRequester> eventRequester;
  private Binding<Bus> bus;

  public ViewPagerElementCalendar$$InjectAdapter() {
    // Only a members key is given, so this binding fills fields and never constructs the view.
    super(null, "members/com.vellavio.app.eventcalendar.ui.calendar.ui.pager.ViewPagerElementCalendar", false, ViewPagerElementCalendar.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Bindings are looked up by fully qualified type name. Renaming EventRequester or Bus means
    // these strings must change too.
    eventRequester = (Binding<EventRequester>) linker.requestBinding("com.vellavio.model.requester.EventRequester", ViewPagerElementCalendar.class, ViewPagerElementCalendar$$InjectAdapter.class.getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ViewPagerElementCalendar.class, ViewPagerElementCalendar$$InjectAdapter.class.getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventRequester);
    injectMembersBindings.add(bus);
  }

  @Override
  public void injectMembers(ViewPagerElementCalendar object) {
    // Writes the package-private fields directly, so they cannot become private.
    object.eventRequester = eventRequester.get();
    object.bus = bus.get();
  }

}
