/*
 * Dagger binding that creates and field-injects SplashActivity. attach asks the linker for the
 * event bus, the two requesters, the curation-id holder and the members binding of the
 * PlatActivity superclass. getDependencies reports all five as members-injection dependencies, so
 * the graph resolves them before injection. injectMembers fills the four fields and then lets the
 * superclass binding inject the inherited ones.
 */
package com.vellavio.app.splash.ui;

import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.model.requester.AppPreferenceRequester;
import com.vellavio.model.requester.UserRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SplashActivity$$InjectAdapter
    extends Binding<SplashActivity>
    implements Provider<SplashActivity>, MembersInjector<SplashActivity> {
  private Binding<Bus> busBinding;
  private Binding<UserRequester> userRequesterBinding;
  private Binding<CurationIdHolder> curationIdHolderBinding;
  private Binding<AppPreferenceRequester> appPreferenceRequesterBinding;
  private Binding<PlatActivity> platActivityBinding;

  public SplashActivity$$InjectAdapter() {
    // Both a provide key and a members key are given and singleton is false, so every get builds a
    // fresh instance.
    super("com.vellavio.app.splash.ui.SplashActivity", "members/com.vellavio.app.splash.ui.SplashActivity", false, SplashActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SplashActivity.class, getClass().getClassLoader());
    userRequesterBinding = (Binding<UserRequester>) linker.requestBinding("com.vellavio.model.requester.UserRequester", SplashActivity.class, getClass().getClassLoader());
    curationIdHolderBinding = (Binding<CurationIdHolder>) linker.requestBinding("com.vellavio.hodler.CurationIdHolder", SplashActivity.class, getClass().getClassLoader());
    appPreferenceRequesterBinding = (Binding<AppPreferenceRequester>) linker.requestBinding("com.vellavio.model.requester.AppPreferenceRequester", SplashActivity.class, getClass().getClassLoader());
    // The trailing flags do not require PlatActivity to have injectable members themselves and
    // mark the request as library.
    platActivityBinding = (Binding<PlatActivity>) linker.requestBinding("members/com.vellavio.app.common.ui.PlatActivity", SplashActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes in the members set because the activity comes from its no-arg
    // constructor and only fields are injected.
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(userRequesterBinding);
    injectMembersBindings.add(curationIdHolderBinding);
    injectMembersBindings.add(appPreferenceRequesterBinding);
    injectMembersBindings.add(platActivityBinding);
  }

  @Override
  public SplashActivity get() {
    // Builds with the no-arg constructor and then runs the same field injection used on an
    // existing instance.
    SplashActivity result = new SplashActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SplashActivity object) {
    object.bus = busBinding.get();
    object.userRequester = userRequesterBinding.get();
    object.curationIdHolder = curationIdHolderBinding.get();
    object.appPreferenceRequester = appPreferenceRequesterBinding.get();
    // Superclass fields are injected after this class's own four.
    platActivityBinding.injectMembers(object);
  }
}
