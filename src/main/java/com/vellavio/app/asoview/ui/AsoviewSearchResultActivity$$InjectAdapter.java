/*
 * Generated Dagger 1 adapter that builds AsoviewSearchResultActivity instances and fills their
 * injected fields. attach() must run first: it asks the linker for the Bus, the
 * AsoviewSearchRequester and the PlatActivity members binding. getDependencies reports these so
 * the graph can be validated. injectMembers then assigns bus and searchRequester, and hands the
 * object to the superclass binding for PlatActivity's own fields.
 */
package com.vellavio.app.asoview.ui;

import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.model.requester.AsoviewSearchRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AsoviewSearchResultActivity$$InjectAdapter extends Binding<AsoviewSearchResultActivity> implements Provider<AsoviewSearchResultActivity>, MembersInjector<AsoviewSearchResultActivity> {
  private Binding<Bus> busBinding;
  private Binding<AsoviewSearchRequester> requesterBinding;
  private Binding<PlatActivity> activityBinding;

  public AsoviewSearchResultActivity$$InjectAdapter() {
    // The first key identifies the provided type and the "members/" key identifies field
    // injection. The false argument marks the binding as not a singleton.
    super("com.vellavio.app.asoview.ui.AsoviewSearchResultActivity", "members/com.vellavio.app.asoview.ui.AsoviewSearchResultActivity", false, AsoviewSearchResultActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AsoviewSearchResultActivity.class, AsoviewSearchResultActivity$$InjectAdapter.class.getClassLoader());
    requesterBinding = (Binding<AsoviewSearchRequester>) linker.requestBinding("com.vellavio.model.requester.AsoviewSearchRequester", AsoviewSearchResultActivity.class, AsoviewSearchResultActivity$$InjectAdapter.class.getClassLoader());
    // A "members/" key for the superclass fills PlatActivity's injected fields on this same object
    // rather than creating a new PlatActivity.
    activityBinding = (Binding<PlatActivity>) linker.requestBinding("members/com.vellavio.app.common.ui.PlatActivity", AsoviewSearchResultActivity.class, AsoviewSearchResultActivity$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is reported as a members binding. The activity is built with its
    // no-argument constructor, so there are no constructor dependencies to list.
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(requesterBinding);
    injectMembersBindings.add(activityBinding);
  }

  @Override
  public AsoviewSearchResultActivity get() {
    // Builds with the plain constructor and then injects fields. The bindings from attach() must
    // already be set, or this fails with a NullPointerException.
    AsoviewSearchResultActivity result = new AsoviewSearchResultActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AsoviewSearchResultActivity object) {
    object.bus = busBinding.get();
    object.searchRequester = requesterBinding.get();
    // The subclass fields are assigned before the superclass binding runs.
    activityBinding.injectMembers(object);
  }

}
