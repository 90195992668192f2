/*
 * Injects the Otto bus into a VersionUpRequester and then runs the BaseHttpRequester members
 * injector. attach must resolve both bindings before injectMembers dereferences them, and
 * getDependencies reports the two of them as members dependencies.
 */
package com.vellavio.model.requester;

import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VersionUpRequester$$InjectAdapter extends Binding<VersionUpRequester> implements MembersInjector<VersionUpRequester> {
  private Binding<Bus> bus;
  private Binding<BaseHttpRequester> supertype;

  public VersionUpRequester$$InjectAdapter() {
    // This binding has no provide key, so it only fills fields and is not a singleton.
    super(null, "members/com.vellavio.model.requester.VersionUpRequester", false, VersionUpRequester.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", VersionUpRequester.class, getClass().getClassLoader());
    supertype = (Binding<BaseHttpRequester>) linker.requestBinding("members/com.vellavio.oss.okhttp.BaseHttpRequester", VersionUpRequester.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(VersionUpRequester object) {
    object.bus = bus.get();
    // The superclass members are injected after the bus field.
    supertype.injectMembers(object);
  }

}
