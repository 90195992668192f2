package com.vellavio.model.notification;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that only injects members. It has no provide key, so instances are never created
 * through it.
 */
public final class SaveAsoviewNotification$$InjectAdapter extends Binding<SaveAsoviewNotification> implements MembersInjector<SaveAsoviewNotification> {
  private Binding<Bus> bus;

  public SaveAsoviewNotification$$InjectAdapter() {
    // A null provide key means only the members/ key is registered.
    super(null, "members/com.vellavio.model.notification.SaveAsoviewNotification", NOT_SINGLETON, SaveAsoviewNotification.class);
  }

  /**
   * Links this binding to the {@code Bus} binding it depends on.
   */
  @Override
  public void attach(Linker linker) {
    // The key must equal the Bus binding's key. The bus field stays null until attach has run.
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SaveAsoviewNotification.class, SaveAsoviewNotification$$InjectAdapter.class.getClassLoader());
  }

  /**
   * Sets a value for {@code SaveAsoviewNotification}'s injectable fields.
   */
  @Override
  public void injectMembers(SaveAsoviewNotification object) {
    // Valid only after attach has linked the bus binding.
    object.bus = bus.get();
  }

  /**
   * Adds the bindings needed for member injection to {@code injectMembersBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the members-injection set gets the dependency, since nothing is provided through this
    // binding.
    injectMembersBindings.add(bus);
  }

}
