/*
 * Fills a UserRequester's bus and curationIdHolder from the object graph and then runs the
 * BaseHttpRequester members injector on the same object. attach looks up the three bindings by
 * key, and getDependencies lists them as members-only dependencies. injectMembers assumes that
 * attach has already run.
 */
package com.vellavio.model.requester;

import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UserRequester$$InjectAdapter extends Binding<UserRequester> implements MembersInjector<UserRequester> {
  private Binding<Bus> bus;
  private Binding<CurationIdHolder> curationIdHolder;
  private Binding<BaseHttpRequester> supertype;

  public UserRequester$$InjectAdapter() {
    // The key names only members injection, with no provide key, and the binding is not a
    // singleton.
    super(null, "members/com.vellavio.model.requester.UserRequester", false, UserRequester.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", UserRequester.class, getClass().getClassLoader());
    curationIdHolder = (Binding<CurationIdHolder>) linker.requestBinding("com.vellavio.hodler.CurationIdHolder", UserRequester.class, getClass().getClassLoader());
    // This is a request for the superclass's members binding rather than for an instance of
    // BaseHttpRequester.
    supertype = (Binding<BaseHttpRequester>) linker.requestBinding("members/com.vellavio.oss.okhttp.BaseHttpRequester", UserRequester.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(curationIdHolder);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(UserRequester object) {
    object.bus = bus.get();
    object.curationIdHolder = curationIdHolder.get();
    // The superclass is handled last, once the own fields are assigned.
    supertype.injectMembers(object);
  }

}
