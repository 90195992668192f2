/*
 * Injects the image loader and event bus into EventSpotListItem for a Dagger 1 object graph.
 * attach requests both bindings from the linker by their type keys, and getDependencies lists them
 * as member dependencies so they are linked first. injectMembers assigns the current instances to
 * the item's fields and relies on attach having run.
 */
package com.vellavio.app.eventcalendar.ui.listitem;

import com.vellavio.oss.picasso.ImageLoader;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class EventSpotListItem$$InjectAdapter extends Binding<EventSpotListItem> implements MembersInjector<EventSpotListItem> {
  private Binding<ImageLoader> imageLoader;
  private Binding<Bus> bus;

  public EventSpotListItem$$InjectAdapter() {
    // The null provide key with a members key means this binding only fills the fields of items
    // that already exist.
    super(null, "members/com.vellavio.app.eventcalendar.ui.listitem.EventSpotListItem", false, EventSpotListItem.class);
  }

  @Override
  public void attach(Linker linker) {
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", EventSpotListItem.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", EventSpotListItem.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(bus);
  }

  @Override
  public void injectMembers(EventSpotListItem object) {
    object.imageLoader = imageLoader.get();
    object.bus = bus.get();
  }
}
