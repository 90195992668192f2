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
public final class SaveSpotNotification$$InjectAdapter extends Binding<SaveSpotNotification> implements MembersInjector<SaveSpotNotification> {
  private Binding<Bus> bus;

  public SaveSpotNotification$$InjectAdapter() {
    // A null provide key means only the members/ key is registered.
    super(null, "members/com.vellavio.model.notification.SaveSpotNotification", NOT_SINGLETON, SaveSpotNotification.class);
  }

  /**
   * Links this binding to the {@code Bus} binding it depends on.
   */
  @Override
  public void attach(Linker linker) {
    // The key must equal the Bus binding's key. The bus field stays null until attach has run.
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SaveSpotNotification.class, SaveSpotNotification$$InjectAdapter.class.getClassLoader());
  }

  /**
   * Sets a value for {@code SaveSpotNotification}'s injectable fields.
   */
  @Override
  public void injectMembers(SaveSpotNotification object) {
    // Valid only after attach has linked the bus binding.
    object.bus = bus.get();
  }

  /**
   * Adds the bindings needed for member injection to {@code injectMembersBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the members-injection set gets the dependency.
    injectMembersBindings.add(bus);
  }

}
