package com.vellavio.app.setting.ui;

import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.model.requester.FeedbackRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<FeedbackActivity>} implementation
 * which creates instances with the no-arguments constructor and injects their members,
 * including those declared by superclasses.
 */
public final class FeedbackActivity$$InjectAdapter extends Binding<FeedbackActivity> implements Provider<FeedbackActivity>, MembersInjector<FeedbackActivity> {
  /**
   * These stay null until attach runs. injectMembers reads them on every call.
   */
  private Binding<Bus> busBinding;
  private Binding<FeedbackRequester> requesterBinding;
  private Binding<PlatActivity> activityBinding;

  public FeedbackActivity$$InjectAdapter() {
    // Not a singleton: each get() builds a new activity.
    super("com.vellavio.app.setting.ui.FeedbackActivity", "members/com.vellavio.app.setting.ui.FeedbackActivity", false, FeedbackActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", FeedbackActivity.class, FeedbackActivity$$InjectAdapter.class.getClassLoader());
    requesterBinding = (Binding<FeedbackRequester>) linker.requestBinding("com.vellavio.model.requester.FeedbackRequester", FeedbackActivity.class, FeedbackActivity$$InjectAdapter.class.getClassLoader());
    // Asks only for PlatActivity's members binding, so its fields are injected by its own adapter.
    activityBinding = (Binding<PlatActivity>) linker.requestBinding("members/com.vellavio.app.common.ui.PlatActivity", FeedbackActivity.class, FeedbackActivity$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Returns a new, injected {@code FeedbackActivity}.
   */
  @Override
  public FeedbackActivity get() {
    FeedbackActivity result = new FeedbackActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance with
   * corresponding values from this binding's keys.
   */
  @Override
  public void injectMembers(FeedbackActivity object) {
    object.bus = busBinding.get();
    object.requester = requesterBinding.get();
    // Superclass fields are filled after this class's own two fields.
    activityBinding.injectMembers(object);
  }

  /**
   * Adds the dependencies of this binding to {@code injectMembersBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // There are no constructor dependencies, so getBindings stays empty.
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(requesterBinding);
    injectMembersBindings.add(activityBinding);
  }
}
