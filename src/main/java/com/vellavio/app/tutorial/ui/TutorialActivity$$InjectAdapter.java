/*
 * Dagger 1 binding that builds TutorialActivity instances and fills their injected fields. attach
 * resolves the Bus and UserRequester bindings by key, plus a members binding for the PlatActivity
 * superclass. getDependencies reports all three as member-injection dependencies. get creates the
 * activity and then runs injectMembers. attach must have run before get or injectMembers, because
 * until then the three binding fields are null.
 */
package com.vellavio.app.tutorial.ui;

import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.model.requester.UserRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TutorialActivity$$InjectAdapter extends Binding<TutorialActivity> implements Provider<TutorialActivity>, MembersInjector<TutorialActivity> {
  private Binding<Bus> busBinding;
  private Binding<UserRequester> userRequesterBinding;
  private Binding<PlatActivity> platActivityBinding;

  public TutorialActivity$$InjectAdapter() {
    super("com.vellavio.app.tutorial.ui.TutorialActivity", "members/com.vellavio.app.tutorial.ui.TutorialActivity", false, TutorialActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", TutorialActivity.class, getClass().getClassLoader());
    userRequesterBinding = (Binding<UserRequester>) linker.requestBinding("com.vellavio.model.requester.UserRequester", TutorialActivity.class, getClass().getClassLoader());
    // The members/ key requests the superclass's field injector rather than a provider, so
    // PlatActivity's own injected fields are filled on the same object.
    platActivityBinding = (Binding<PlatActivity>) linker.requestBinding("members/com.vellavio.app.common.ui.PlatActivity", TutorialActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(userRequesterBinding);
    injectMembersBindings.add(platActivityBinding);
  }

  @Override
  public TutorialActivity get() {
    TutorialActivity result = new TutorialActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TutorialActivity object) {
    object.bus15 = busBinding.get();
    object.userRequester = userRequesterBinding.get();
    // Subclass fields are set first and the superclass's fields afterwards, all on the one
    // instance passed in.
    platActivityBinding.injectMembers(object);
  }
}
