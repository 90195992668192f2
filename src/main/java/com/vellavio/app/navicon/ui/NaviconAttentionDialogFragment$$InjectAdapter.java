/*
 * Injects NaviconAttentionDialogFragment's four @Inject fields, then the members of its
 * superclass. attach resolves five bindings from the Linker, and getDependencies reports all of
 * them as members-injection dependencies so the graph can link and check them. injectMembers reads
 * each binding into the matching package-visible field. attach must run before get or
 * injectMembers, which dereference the bindings without checks.
 */
package com.vellavio.app.navicon.ui;

import com.vellavio.app.common.ui.component.PlatDialogFragment;
import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.model.requester.AppAnalyticsRequester;
import com.vellavio.model.requester.NaviconUrlRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} implementation for
 * {@link NaviconAttentionDialogFragment NaviconAttentionDialogFragment}.
 */
public final class NaviconAttentionDialogFragment$$InjectAdapter extends Binding<NaviconAttentionDialogFragment> implements Provider<NaviconAttentionDialogFragment>, MembersInjector<NaviconAttentionDialogFragment> {
  private Binding<NaviconUrlRequester> urlRequester;
  private Binding<AppAnalyticsRequester> analyticsRequester;
  private Binding<Bus> bus;
  private Binding<CurationIdHolder> curationIdHolder;
  private Binding<PlatDialogFragment> supertype;

  public NaviconAttentionDialogFragment$$InjectAdapter() {
    // Passes both the provide key and the "members/" key, so this adapter serves both lookups;
    // false means not a singleton, so get returns a new fragment each time.
    super("com.vellavio.app.navicon.ui.NaviconAttentionDialogFragment", "members/com.vellavio.app.navicon.ui.NaviconAttentionDialogFragment", false, NaviconAttentionDialogFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    urlRequester = (Binding<NaviconUrlRequester>) linker.requestBinding("com.vellavio.model.requester.NaviconUrlRequester", NaviconAttentionDialogFragment.class, getClass().getClassLoader());
    analyticsRequester = (Binding<AppAnalyticsRequester>) linker.requestBinding("com.vellavio.model.requester.AppAnalyticsRequester", NaviconAttentionDialogFragment.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", NaviconAttentionDialogFragment.class, getClass().getClassLoader());
    curationIdHolder = (Binding<CurationIdHolder>) linker.requestBinding("com.vellavio.hodler.CurationIdHolder", NaviconAttentionDialogFragment.class, getClass().getClassLoader());
    // The extra arguments allow the supertype to have no injectable members (false) and mark the
    // request as a library request (true).
    supertype = (Binding<PlatDialogFragment>) linker.requestBinding("members/com.vellavio.app.common.ui.component.PlatDialogFragment", NaviconAttentionDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(urlRequester);
    injectMembersBindings.add(analyticsRequester);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(curationIdHolder);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NaviconAttentionDialogFragment get() {
    // The fragment comes from its no-arg constructor, so none of its fields are set until
    // injectMembers runs.
    NaviconAttentionDialogFragment result = new NaviconAttentionDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NaviconAttentionDialogFragment object) {
    object.urlRequester = urlRequester.get();
    object.analyticsRequester = analyticsRequester.get();
    object.bus = bus.get();
    object.curationIdHolder = curationIdHolder.get();
    // Superclass members are injected last, after this class's own four fields.
    supertype.injectMembers(object);
  }
}
