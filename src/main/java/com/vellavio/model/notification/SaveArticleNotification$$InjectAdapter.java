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
public final class SaveArticleNotification$$InjectAdapter extends Binding<SaveArticleNotification> implements MembersInjector<SaveArticleNotification> {
  private Binding<Bus> bus;

  public SaveArticleNotification$$InjectAdapter() {
    // A null provide key means only the members/ key is registered.
    super(null, "members/com.vellavio.model.notification.SaveArticleNotification", NOT_SINGLETON, SaveArticleNotification.class);
  }

  /**
   * Links this binding to the {@code Bus} binding it depends on.
   */
  @Override
  public void attach(Linker linker) {
    // The key must equal the Bus binding's key. The bus field stays null until attach has run.
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SaveArticleNotification.class, SaveArticleNotification$$InjectAdapter.class.getClassLoader());
  }

  /**
   * Sets a value for {@code SaveArticleNotification}'s injectable fields.
   */
  @Override
  public void injectMembers(SaveArticleNotification object) {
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
