/*
 * Injects the image loader and event bus into AlpineBannerItem fields for a Dagger 1 object graph.
 * attach asks the linker for both bindings by type key, and getDependencies reports them so the
 * graph links them before use. injectMembers copies the current instances into the view's
 * package-private fields. attach has to run before injectMembers, or the binding fields are still
 * null.
 */
package com.vellavio.app.eventcalendar.ui.listitem;

import com.vellavio.oss.picasso.ImageLoader;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AlpineBannerItem$$InjectAdapter extends Binding<AlpineBannerItem> implements MembersInjector<AlpineBannerItem> {
  private Binding<ImageLoader> imageLoader;
  private Binding<Bus> bus;

  public AlpineBannerItem$$InjectAdapter() {
    // Registered only under a members key with a null provide key, so this binding fills fields of
    // views that already exist instead of constructing them.
    super(null, "members/com.vellavio.app.eventcalendar.ui.listitem.AlpineBannerItem", false, AlpineBannerItem.class);
  }

  @Override
  public void attach(Linker linker) {
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", AlpineBannerItem.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AlpineBannerItem.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(bus);
  }

  @Override
  public void injectMembers(AlpineBannerItem object) {
    object.imageLoader = imageLoader.get();
    object.bus = bus.get();
  }
}
