package com.vellavio.app.setting.ui;

import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.model.requester.ArticleProviderRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<ArticleProviderListActivity>} implementation
 * which creates instances with the no-arguments constructor and injects their members,
 * including those declared by superclasses.
 */
public final class ArticleProviderListActivity$$InjectAdapter extends Binding<ArticleProviderListActivity> implements Provider<ArticleProviderListActivity>, MembersInjector<ArticleProviderListActivity> {
  /**
   * These stay null until attach runs. injectMembers reads them on every call.
   */
  private Binding<Bus> busBinding;
  private Binding<ArticleProviderRequester> requesterBinding;
  private Binding<PlatActivity> activityBinding;

  public ArticleProviderListActivity$$InjectAdapter() {
    // Not a singleton: each get() builds a new activity.
    super("com.vellavio.app.setting.ui.ArticleProviderListActivity", "members/com.vellavio.app.setting.ui.ArticleProviderListActivity", false, ArticleProviderListActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ArticleProviderListActivity.class, ArticleProviderListActivity$$InjectAdapter.class.getClassLoader());
    requesterBinding = (Binding<ArticleProviderRequester>) linker.requestBinding("com.vellavio.model.requester.ArticleProviderRequester", ArticleProviderListActivity.class, ArticleProviderListActivity$$InjectAdapter.class.getClassLoader());
    // Asks only for PlatActivity's members binding, so fields declared there are injected by that
    // class's own adapter.
    activityBinding = (Binding<PlatActivity>) linker.requestBinding("members/com.vellavio.app.common.ui.PlatActivity", ArticleProviderListActivity.class, ArticleProviderListActivity$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Returns a new, injected {@code ArticleProviderListActivity}.
   */
  @Override
  public ArticleProviderListActivity get() {
    ArticleProviderListActivity result = new ArticleProviderListActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance with
   * corresponding values from this binding's keys.
   */
  @Override
  public void injectMembers(ArticleProviderListActivity object) {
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
    // There are no constructor dependencies, so getBindings is left empty and only members
    // dependencies are reported.
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(requesterBinding);
    injectMembersBindings.add(activityBinding);
  }
}
