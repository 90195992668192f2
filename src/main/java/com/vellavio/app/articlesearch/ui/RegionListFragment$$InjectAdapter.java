/*
 * Lets Dagger create RegionListFragment and fill its Bus and AreaListRequester fields. attach
 * looks up both bindings through the Linker, injectMembers assigns them, and get constructs a
 * fragment and injects it. attach must run first, because the binding fields are null until then.
 * No supertype members binding is requested, so injection covers only this class's two fields.
 */
package com.vellavio.app.articlesearch.ui;

import com.vellavio.model.requester.AreaListRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates {@link RegionListFragment} and injects its
 * {@code Bus} and {@code AreaListRequester}.
 */
public final class RegionListFragment$$InjectAdapter extends Binding<RegionListFragment>
    implements Provider<RegionListFragment>, MembersInjector<RegionListFragment> {
  private Binding<Bus> busBinding;
  private Binding<AreaListRequester> areaListRequesterBinding;

  public RegionListFragment$$InjectAdapter() {
    // The arguments are the provider key, the members key with the members/ prefix, and false for
    // not a singleton.
    super("com.vellavio.app.articlesearch.ui.RegionListFragment", "members/com.vellavio.app.articlesearch.ui.RegionListFragment", false, RegionListFragment.class);
  }

  @Override public void attach(Linker linker) {
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", RegionListFragment.class, RegionListFragment$$InjectAdapter.class.getClassLoader());
    areaListRequesterBinding = (Binding<AreaListRequester>) linker.requestBinding("com.vellavio.model.requester.AreaListRequester", RegionListFragment.class, RegionListFragment$$InjectAdapter.class.getClassLoader());
  }

  @Override public void injectMembers(RegionListFragment object) {
    object.bus = busBinding.get();
    object.areaListRequester = areaListRequesterBinding.get();
  }

  @Override public RegionListFragment get() {
    RegionListFragment result = new RegionListFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Both bindings are reported only as members-injection dependencies, and getBindings is left
   * untouched.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(areaListRequesterBinding);
  }
}
