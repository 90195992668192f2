package com.vellavio.model.location;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for PlatLocationManager. It supplies new instances through get() and fills the
 * Bus field through injectMembers().
 */
public final class PlatLocationManager$$InjectAdapter extends Binding<PlatLocationManager> implements Provider<PlatLocationManager>, MembersInjector<PlatLocationManager> {
  private Binding<Bus> bus;

  public PlatLocationManager$$InjectAdapter() {
    // A non-null provide key lets this class be requested directly. NOT_SINGLETON means each get()
    // builds a new instance.
    super("com.vellavio.model.location.PlatLocationManager", "members/com.vellavio.model.location.PlatLocationManager", NOT_SINGLETON, PlatLocationManager.class);
  }

  /**
   * Links this binding to the {@code Bus} binding it depends on.
   */
  @Override
  public void attach(Linker linker) {
    // This key must match the Bus binding's key exactly. The bus field stays null until attach has
    // run.
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", PlatLocationManager.class, PlatLocationManager$$InjectAdapter.class.getClassLoader());
  }

  /**
   * Creates a new {@code PlatLocationManager} and injects its members.
   */
  @Override
  public PlatLocationManager get() {
    // The constructor takes no injected arguments, so the only Dagger wiring needed is field
    // injection.
    PlatLocationManager result = new PlatLocationManager();
    injectMembers(result);
    return result;
  }

  /**
   * Sets a value for {@code PlatLocationManager}'s injectable fields.
   */
  @Override
  public void injectMembers(PlatLocationManager object) {
    object.bus = bus.get();
  }

  /**
   * Adds the bindings needed for member injection to {@code injectMembersBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings is left empty because construction depends on no other binding.
    injectMembersBindings.add(bus);
  }

}
