/*
 * Injects the shared event bus into EventSpotListHeader for a Dagger 1 object graph. attach looks
 * up the bus binding by its type key, getDependencies reports it for linking, and injectMembers
 * writes the current bus into the header's field.
 */
package com.vellavio.app.eventcalendar.ui.listitem;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class EventSpotListHeader$$InjectAdapter extends Binding<EventSpotListHeader> implements MembersInjector<EventSpotListHeader> {
  private Binding<Bus> bus;

  public EventSpotListHeader$$InjectAdapter() {
    // A members-only key with a null provide key means this binding fills an existing header's
    // field and never creates one.
    super(null, "members/com.vellavio.app.eventcalendar.ui.listitem.EventSpotListHeader", false, EventSpotListHeader.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", EventSpotListHeader.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
  }

  @Override
  public void injectMembers(EventSpotListHeader object) {
    object.bus = bus.get();
  }
}
