/*
 * Members injector for AgreementActivity. attach looks up the Bus binding and the PlatActivity
 * members binding, and getDependencies reports both for graph validation. injectMembers then sets
 * eventBus and lets the superclass binding fill PlatActivity's own fields. It runs when
 * AgreementActivity calls PlatApplication.inject(this).
 */
package com.vellavio.app.agreement.ui;

import com.vellavio.app.common.ui.PlatActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AgreementActivity$$InjectAdapter extends dagger.internal.Binding<com.vellavio.app.agreement.ui.AgreementActivity> implements Provider<com.vellavio.app.agreement.ui.AgreementActivity>, MembersInjector<com.vellavio.app.agreement.ui.AgreementActivity> {
  private Binding<com.squareup.otto.Bus> busBinding;
  private Binding<PlatActivity> platActivityBinding;

  public AgreementActivity$$InjectAdapter() {
    super("com.vellavio.app.agreement.ui.AgreementActivity", "members/com.vellavio.app.agreement.ui.AgreementActivity", NOT_SINGLETON, com.vellavio.app.agreement.ui.AgreementActivity.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    busBinding = (Binding<com.squareup.otto.Bus>) linker.requestBinding("com.squareup.otto.Bus", com.vellavio.app.agreement.ui.AgreementActivity.class, getClass().getClassLoader());
    // With mustHaveInjections false and library true, this links even if PlatActivity declares no
    // @Inject fields of its own.
    platActivityBinding = (Binding<PlatActivity>) linker.requestBinding("members/com.vellavio.app.common.ui.PlatActivity", com.vellavio.app.agreement.ui.AgreementActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go in the members set, not the get set, because they are needed only to inject fields.
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(platActivityBinding);
  }

  @Override
  public com.vellavio.app.agreement.ui.AgreementActivity get() {
    // Android normally creates the activity itself. The inject path calls injectMembers only.
    com.vellavio.app.agreement.ui.AgreementActivity result = new com.vellavio.app.agreement.ui.AgreementActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.vellavio.app.agreement.ui.AgreementActivity object) {
    object.eventBus = busBinding.get();
    // The subclass field is set first, and the superclass fields follow through the chained
    // binding.
    platActivityBinding.injectMembers(object);
  }

}
