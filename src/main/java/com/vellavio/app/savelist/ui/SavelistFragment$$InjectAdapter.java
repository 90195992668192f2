/*
 * attach looks up the Bus binding and PlatFragment's members binding, and getDependencies reports
 * both to the graph. get builds a SavelistFragment and runs injectMembers on it. injectMembers
 * fills bus and then hands the object to the PlatFragment injector. attach must run before get or
 * injectMembers, because both read the bindings it stores.
 */
package com.vellavio.app.savelist.ui;

import com.vellavio.app.common.ui.component.PlatFragment;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SavelistFragment$$InjectAdapter extends Binding<SavelistFragment> implements Provider<SavelistFragment>, MembersInjector<SavelistFragment> {
  private Binding<Bus> bus;
  private Binding<PlatFragment> supertype;

  public SavelistFragment$$InjectAdapter() {
    super("com.vellavio.app.savelist.ui.SavelistFragment", "members/com.vellavio.app.savelist.ui.SavelistFragment", false, SavelistFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SavelistFragment.class, SavelistFragment$$InjectAdapter.class.getClassLoader());
    // This is a members-only binding, so PlatFragment's own injected fields are filled on the same
    // object.
    supertype = (Binding<PlatFragment>) linker.requestBinding("members/com.vellavio.app.common.ui.component.PlatFragment", SavelistFragment.class, SavelistFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SavelistFragment get() {
    SavelistFragment result = new SavelistFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SavelistFragment object) {
    object.bus = bus.get();
    supertype.injectMembers(object);
  }

}
