/*
 * Provides the weather button fragment for the dependency graph and fills its injected fields.
 * attach looks up the Bus and WeatherRequester bindings by key, and getDependencies reports both
 * as member-injection needs. get builds a fragment with the no-argument constructor and injects
 * it. attach must run before get or injectMembers, because both read bindings that stay null until
 * then.
 */
package com.vellavio.app.asoview.ui.component;

import com.vellavio.model.requester.WeatherRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AsoviewWeatherButtonFragment$$InjectAdapter extends Binding<AsoviewWeatherButtonFragment> implements Provider<AsoviewWeatherButtonFragment>, MembersInjector<AsoviewWeatherButtonFragment> {
  private Binding<Bus> busBinding;
  private Binding<WeatherRequester> weatherRequesterBinding;

  public AsoviewWeatherButtonFragment$$InjectAdapter() {
    // The arguments are the provide key, the members key, a non-singleton flag and the class that
    // requires the binding, so each get call yields a new fragment.
    super("com.vellavio.app.asoview.ui.component.AsoviewWeatherButtonFragment", "members/com.vellavio.app.asoview.ui.component.AsoviewWeatherButtonFragment", false, AsoviewWeatherButtonFragment.class);
  }
  @Override
  public void attach(Linker linker) {
    busBinding = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", AsoviewWeatherButtonFragment.class, AsoviewWeatherButtonFragment$$InjectAdapter.class.getClassLoader());
    weatherRequesterBinding = (Binding<WeatherRequester>)linker.requestBinding("com.vellavio.model.requester.WeatherRequester", AsoviewWeatherButtonFragment.class, AsoviewWeatherButtonFragment$$InjectAdapter.class.getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(weatherRequesterBinding);
  }
  @Override
  public AsoviewWeatherButtonFragment get() {
    AsoviewWeatherButtonFragment result = new AsoviewWeatherButtonFragment();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(AsoviewWeatherButtonFragment object) {
    // The fields are assigned directly, so eventBus and weatherRequester in the fragment cannot be
    // private.
    object.eventBus = busBinding.get();
    object.weatherRequester = weatherRequesterBinding.get();
  }
}
