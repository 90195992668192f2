/*
 * Supplies the Otto bus to a WeatherRequester and then applies the BaseHttpRequester members
 * injector to the same object. The two bindings come from attach and are reported by
 * getDependencies, and injectMembers needs attach to have run first.
 */
package com.vellavio.model.requester;

import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WeatherRequester$$InjectAdapter extends Binding<WeatherRequester> implements MembersInjector<WeatherRequester> {
  private Binding<Bus> bus;
  private Binding<BaseHttpRequester> supertype;

  public WeatherRequester$$InjectAdapter() {
    // The binding injects members only and is not a singleton.
    super(null, "members/com.vellavio.model.requester.WeatherRequester", false, WeatherRequester.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", WeatherRequester.class, getClass().getClassLoader());
    supertype = (Binding<BaseHttpRequester>) linker.requestBinding("members/com.vellavio.oss.okhttp.BaseHttpRequester", WeatherRequester.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(WeatherRequester object) {
    object.bus = bus.get();
    // The superclass fields are filled after bus.
    supertype.injectMembers(object);
  }

}
