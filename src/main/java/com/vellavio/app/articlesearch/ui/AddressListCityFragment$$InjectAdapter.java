/*
 * Creates and fills AddressListCityFragment for the object graph. attach resolves the Bus and
 * AddressListRequester bindings by type name, and injectMembers copies their values into the
 * fragment's package-private fields. get builds a fragment and injects it in one step. attach must
 * run before either method, or the binding fields are still null.
 */
package com.vellavio.app.articlesearch.ui;

import com.vellavio.model.requester.AddressListRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AddressListCityFragment$$InjectAdapter extends Binding<AddressListCityFragment> implements Provider<AddressListCityFragment>, MembersInjector<AddressListCityFragment> {
  private Binding<Bus> bus;
  private Binding<AddressListRequester> addressListRequester;

  public AddressListCityFragment$$InjectAdapter() {
    // The members/ key matches the entry in ArticleSearchModule's injects list, which lets the
    // graph inject a fragment instance that already exists.
    super("com.vellavio.app.articlesearch.ui.AddressListCityFragment", "members/com.vellavio.app.articlesearch.ui.AddressListCityFragment", false, AddressListCityFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AddressListCityFragment.class, getClass().getClassLoader());
    addressListRequester = (Binding<AddressListRequester>) linker.requestBinding("com.vellavio.model.requester.AddressListRequester", AddressListCityFragment.class, getClass().getClassLoader());
  }

  @Override
  public AddressListCityFragment get() {
    AddressListCityFragment result = new AddressListCityFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AddressListCityFragment object) {
    object.bus = bus.get();
    object.addressListRequester = addressListRequester.get();
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // These are listed as members bindings rather than get bindings because they feed field
    // injection, not a constructor.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(addressListRequester);
  }
}
