package com.vellavio.app.roottab.ui;

import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.model.requester.UserPushTopicRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code javax.inject.Provider} implementation for {@link RootTabLayoutActivity}.
 */
public final class RootTabLayoutActivity$$InjectAdapter extends Binding<RootTabLayoutActivity> implements Provider<RootTabLayoutActivity>, MembersInjector<RootTabLayoutActivity> {
  private Binding<Bus> bus9;
  private Binding<UserPushTopicRequester> topicRequester;
  private Binding<PlatActivity> supertype;

  /**
   * Creates a new binding to {@link RootTabLayoutActivity}, injecting its
   * members into {@link RootTabLayoutActivity#RootTabLayoutActivity() constructor}.
   */
  public RootTabLayoutActivity$$InjectAdapter() {
    // Not a singleton. The members key lets this activity, which the system constructs, receive
    // field injection.
    super("com.vellavio.app.roottab.ui.RootTabLayoutActivity", "members/com.vellavio.app.roottab.ui.RootTabLayoutActivity", false, RootTabLayoutActivity.class);
  }

  /**
   * Attaches field bindings to the fields annotated with {@link javax.inject.Inject}.
   */
  @Override
  public void attach(Linker linker) {
    bus9 = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", RootTabLayoutActivity.class, RootTabLayoutActivity$$InjectAdapter.class.getClassLoader());
    topicRequester = (Binding<UserPushTopicRequester>) linker.requestBinding("com.vellavio.model.requester.UserPushTopicRequester", RootTabLayoutActivity.class, RootTabLayoutActivity$$InjectAdapter.class.getClassLoader());
    // Used only to inject PlatActivity's fields. false means it may have no injected fields, and
    // true marks it as a library binding.
    supertype = (Binding<PlatActivity>) linker.requestBinding("members/com.vellavio.app.common.ui.PlatActivity", RootTabLayoutActivity.class, RootTabLayoutActivity$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Returns a fully-initialized instance of {@link RootTabLayoutActivity}.
   */
  @Override
  public RootTabLayoutActivity get() {
    RootTabLayoutActivity result = new RootTabLayoutActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@link javax.inject.Inject}-annotated fields in the given instance.
   */
  @Override
  public void injectMembers(RootTabLayoutActivity object) {
    // This class's fields are set before supertype injects PlatActivity's fields.
    object.bus9 = bus9.get();
    object.topicRequester = topicRequester.get();
    supertype.injectMembers(object);
  }

  /**
   * Adds this binding, and its dependencies, to the given sets.
   */
  @Override
  public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
    // All three are member-injection dependencies. None is needed to construct the activity.
    injectMembers.add(bus9);
    injectMembers.add(topicRequester);
    injectMembers.add(supertype);
  }
}
