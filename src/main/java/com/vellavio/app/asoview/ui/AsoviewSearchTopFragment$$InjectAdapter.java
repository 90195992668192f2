/*
 * Lets Dagger build and fill an AsoviewSearchTopFragment. attach looks up bindings for the bus,
 * the two requesters and the PlatFragment members. getDependencies reports all of them as
 * member-injection dependencies. injectMembers copies each value into the fragment's fields and
 * then hands off to the superclass's members binding. attach must run before get or injectMembers,
 * because those two read the binding fields that attach sets.
 */
package com.vellavio.app.asoview.ui;

import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.model.requester.AsoviewCriterionRequester;
import com.vellavio.model.requester.AsoviewFeatureRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AsoviewSearchTopFragment$$InjectAdapter extends Binding<AsoviewSearchTopFragment>
    implements Provider<AsoviewSearchTopFragment>, MembersInjector<AsoviewSearchTopFragment> {
  private Binding<Bus> busBinding;
  private Binding<AsoviewCriterionRequester> criterionRequesterBinding;
  private Binding<AsoviewFeatureRequester> featureRequesterBinding;
  private Binding<PlatFragment> platFragmentBinding;

  public AsoviewSearchTopFragment$$InjectAdapter() {
    // The first key names the provided type and the second its members-injection key; false marks
    // the binding as not a singleton.
    super("com.vellavio.app.asoview.ui.AsoviewSearchTopFragment", "members/com.vellavio.app.asoview.ui.AsoviewSearchTopFragment", false, AsoviewSearchTopFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AsoviewSearchTopFragment.class, getClass().getClassLoader());
    criterionRequesterBinding = (Binding<AsoviewCriterionRequester>) linker.requestBinding("com.vellavio.model.requester.AsoviewCriterionRequester", AsoviewSearchTopFragment.class, getClass().getClassLoader());
    featureRequesterBinding = (Binding<AsoviewFeatureRequester>) linker.requestBinding("com.vellavio.model.requester.AsoviewFeatureRequester", AsoviewSearchTopFragment.class, getClass().getClassLoader());
    // The superclass is requested through its members key, so only its field injection is reused
    // and no separate instance is created.
    platFragmentBinding = (Binding<PlatFragment>) linker.requestBinding("members/com.vellavio.app.common.ui.component.PlatFragment", AsoviewSearchTopFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members set and none into the get set, because get builds the fragment
    // with its no-argument constructor.
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(criterionRequesterBinding);
    injectMembersBindings.add(featureRequesterBinding);
    injectMembersBindings.add(platFragmentBinding);
  }

  @Override
  public AsoviewSearchTopFragment get() {
    AsoviewSearchTopFragment result = new AsoviewSearchTopFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AsoviewSearchTopFragment object) {
    object.bus = busBinding.get();
    object.criterionRequester = criterionRequesterBinding.get();
    object.featureRequester = featureRequesterBinding.get();
    // Runs last, so fields declared on PlatFragment are set after this class's own three.
    platFragmentBinding.injectMembers(object);
  }
}
