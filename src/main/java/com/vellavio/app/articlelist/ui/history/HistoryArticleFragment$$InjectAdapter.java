/*
 * Lets the Dagger object graph create and fill HistoryArticleFragment. attach resolves bindings by
 * key string for the event bus, the section requester and the members of PlatFragment, and
 * getDependencies reports all three as member-injection needs. get builds a fragment through the
 * no-argument constructor and injects it. injectMembers sets the bus and requester fields first,
 * then lets the PlatFragment binding fill the superclass fields.
 */
package com.vellavio.app.articlelist.ui.history;

import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.model.requester.HomeSectionListRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HistoryArticleFragment$$InjectAdapter extends Binding<HistoryArticleFragment> implements Provider<HistoryArticleFragment>, MembersInjector<HistoryArticleFragment> {
  private Binding<Bus> busBinding;
  private Binding<HomeSectionListRequester> requesterBinding;
  private Binding<PlatFragment> supertypeBinding;

  public HistoryArticleFragment$$InjectAdapter() {
    // The first key lets the fragment be provided by type, and the second names its members
    // binding; false marks it as not a singleton.
    super("com.vellavio.app.articlelist.ui.history.HistoryArticleFragment", "members/com.vellavio.app.articlelist.ui.history.HistoryArticleFragment", false, HistoryArticleFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", HistoryArticleFragment.class, HistoryArticleFragment$$InjectAdapter.class.getClassLoader());
    requesterBinding = (Binding<HomeSectionListRequester>) linker.requestBinding("com.vellavio.model.requester.HomeSectionListRequester", HistoryArticleFragment.class, HistoryArticleFragment$$InjectAdapter.class.getClassLoader());
    supertypeBinding = (Binding<PlatFragment>) linker.requestBinding("members/com.vellavio.app.common.ui.component.PlatFragment", HistoryArticleFragment.class, HistoryArticleFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(requesterBinding);
    injectMembersBindings.add(supertypeBinding);
  }

  @Override
  public HistoryArticleFragment get() {
    // Each call returns a new fragment, since the binding is not a singleton.
    HistoryArticleFragment result = new HistoryArticleFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HistoryArticleFragment object) {
    // attach must have run first; until then the bindings are still null.
    object.bus = busBinding.get();
    object.homeSectionListRequester = requesterBinding.get();
    supertypeBinding.injectMembers(object);
  }

}
