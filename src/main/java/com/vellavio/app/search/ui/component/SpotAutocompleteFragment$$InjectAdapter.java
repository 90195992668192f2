/*
 * Creates SpotAutocompleteFragment instances and injects their fields through Dagger 1 bindings.
 * attach resolves bindings by key for the spot requester, the bus and PlatFragment's member
 * injection. get constructs the fragment and calls injectMembers, which sets spotRequester and bus
 * and then has the PlatFragment binding fill the inherited fields. getDependencies reports all
 * three bindings to the linker. The binding fields are null until attach runs, so it must be
 * called first.
 */
package com.vellavio.app.search.ui.component;

import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.model.requester.helper.SpotRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SpotAutocompleteFragment$$InjectAdapter extends Binding<SpotAutocompleteFragment> implements Provider<SpotAutocompleteFragment>, MembersInjector<SpotAutocompleteFragment> {
  private Binding<SpotRequester> spotRequester;
  private Binding<Bus> bus;
  private Binding<PlatFragment> supertype;

  public SpotAutocompleteFragment$$InjectAdapter() {
    // false makes the binding non-singleton, so every get builds a new fragment.
    super("com.vellavio.app.search.ui.component.SpotAutocompleteFragment", "members/com.vellavio.app.search.ui.component.SpotAutocompleteFragment", false, SpotAutocompleteFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    spotRequester = (Binding<SpotRequester>) linker.requestBinding("com.vellavio.model.requester.helper.SpotRequester", SpotAutocompleteFragment.class, SpotAutocompleteFragment$$InjectAdapter.class.getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SpotAutocompleteFragment.class, SpotAutocompleteFragment$$InjectAdapter.class.getClassLoader());
    // The supertype here is PlatFragment, looked up by its members key so that only its fields get
    // injected.
    supertype = (Binding<PlatFragment>) linker.requestBinding("members/com.vellavio.app.common.ui.component.PlatFragment", SpotAutocompleteFragment.class, SpotAutocompleteFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public SpotAutocompleteFragment get() {
    SpotAutocompleteFragment result = new SpotAutocompleteFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SpotAutocompleteFragment object) {
    object.spotRequester = spotRequester.get();
    object.bus = bus.get();
    // Fields declared on this class are set before those inherited from PlatFragment.
    supertype.injectMembers(object);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The no-arg constructor needs nothing, so every dependency is listed under member injection.
    injectMembersBindings.add(spotRequester);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

}
