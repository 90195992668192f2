/*
 * Lets the object graph both build and fill ForChildrenArticleListFragment. get creates a fragment
 * with the no-argument constructor and runs injectMembers on it. injectMembers sets the bus and
 * article requester fields, then passes the object to the PlatFragment members binding. attach has
 * to run before either call because it supplies all three bindings from the linker, and
 * getDependencies reports them so the graph links them first.
 */
package com.vellavio.app.articlelist.ui.ForChildren;

import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.model.requester.ArticleRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ForChildrenArticleListFragment$$InjectAdapter extends Binding<ForChildrenArticleListFragment> implements Provider<ForChildrenArticleListFragment>, MembersInjector<ForChildrenArticleListFragment> {
  private Binding<Bus> busBinding;
  private Binding<ArticleRequester> requesterBinding;
  private Binding<PlatFragment> fragmentBinding;

  public ForChildrenArticleListFragment$$InjectAdapter() {
    // The first key makes the fragment providable as a type and the second makes it
    // member-injectable; false marks it as not a singleton, so each get returns a new instance.
    super("com.vellavio.app.articlelist.ui.ForChildren.ForChildrenArticleListFragment", "members/com.vellavio.app.articlelist.ui.ForChildren.ForChildrenArticleListFragment", false, ForChildrenArticleListFragment.class);
  }

  @Override
  public ForChildrenArticleListFragment get() {
    ForChildrenArticleListFragment result = new ForChildrenArticleListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void attach(Linker linker) {
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ForChildrenArticleListFragment.class, ForChildrenArticleListFragment$$InjectAdapter.class.getClassLoader());
    requesterBinding = (Binding<ArticleRequester>) linker.requestBinding("com.vellavio.model.requester.ArticleRequester", ForChildrenArticleListFragment.class, ForChildrenArticleListFragment$$InjectAdapter.class.getClassLoader());
    fragmentBinding = (Binding<PlatFragment>) linker.requestBinding("members/com.vellavio.app.common.ui.component.PlatFragment", ForChildrenArticleListFragment.class, ForChildrenArticleListFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void injectMembers(ForChildrenArticleListFragment object) {
    object.bus = busBinding.get();
    object.requester = requesterBinding.get();
    // Superclass members are filled after the subclass fields.
    fragmentBinding.injectMembers(object);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(requesterBinding);
    injectMembersBindings.add(fragmentBinding);
  }
}
