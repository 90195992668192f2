/*
 * Performs Dagger field injection for PlatActivity. attach resolves the Bus binding and the
 * members binding of AppCompatActivity. getDependencies reports both as member-injection
 * dependencies. injectMembers fills the bus field and then hands the object to the supertype
 * binding, so attach must run before get or injectMembers.
 */
package com.vellavio.app.common.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PlatActivity$$InjectAdapter extends Binding<PlatActivity> implements Provider<PlatActivity>, MembersInjector<PlatActivity> {
  private Binding<Bus> bus;
  private Binding<AppCompatActivity> supertype;

  public PlatActivity$$InjectAdapter() {
    super("com.vellavio.app.common.ui.PlatActivity", "members/com.vellavio.app.common.ui.PlatActivity", false, PlatActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", PlatActivity.class, PlatActivity$$InjectAdapter.class.getClassLoader());
    // The trailing flags ask for a members-only binding of the superclass, so superclass fields
    // are injected without the graph having to construct one.
    supertype = (Binding<AppCompatActivity>) (Binding<?>) linker.requestBinding("members/androidx.appcompat.app.AppCompatActivity", PlatActivity.class, PlatActivity$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go in the members set and none in the getBindings set, because get only calls the
    // no-arg constructor and all dependencies are field injections.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PlatActivity get() {
    PlatActivity result = new PlatActivity();
    // get builds the activity with its no-arg constructor, then injects its fields, so the result
    // arrives ready to use.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PlatActivity object) {
    object.bus = bus.get();
    supertype.injectMembers(object);
  }
}
