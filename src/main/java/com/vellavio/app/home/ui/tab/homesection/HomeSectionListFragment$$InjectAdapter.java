/*
 * Supplies HomeSectionListFragment instances to the Dagger object graph and fills their injected
 * fields. attach must run first, through the Linker, to resolve bindings for the Bus, the
 * HomeSectionListRequester and the members of AbstractHomePagerItemFragment. get and injectMembers
 * then read those bindings, so calling them earlier would dereference null fields.
 */
package com.vellavio.app.home.ui.tab.homesection;

import com.vellavio.app.home.ui.tab.AbstractHomePagerItemFragment;
import com.vellavio.model.requester.HomeSectionListRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HomeSectionListFragment$$InjectAdapter extends Binding<HomeSectionListFragment>
    implements Provider<HomeSectionListFragment>, MembersInjector<HomeSectionListFragment> {
  private Binding<Bus> bus;
  private Binding<HomeSectionListRequester> requester;
  private Binding<AbstractHomePagerItemFragment> supertype;

  public HomeSectionListFragment$$InjectAdapter() {
    // The two keys name the fragment both as a provided type and as a members-injection target;
    // false marks the binding as not a singleton, so each get() builds a new fragment.
    super("com.vellavio.app.home.ui.tab.homesection.HomeSectionListFragment", "members/com.vellavio.app.home.ui.tab.homesection.HomeSectionListFragment", false, HomeSectionListFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", HomeSectionListFragment.class, HomeSectionListFragment$$InjectAdapter.class.getClassLoader());
    requester = (Binding<HomeSectionListRequester>) linker.requestBinding("com.vellavio.model.requester.HomeSectionListRequester", HomeSectionListFragment.class, HomeSectionListFragment$$InjectAdapter.class.getClassLoader());
    // The members/ key asks only for the superclass's field injection, not for a way to construct
    // that class.
    supertype = (Binding<AbstractHomePagerItemFragment>) linker.requestBinding("members/com.vellavio.app.home.ui.tab.AbstractHomePagerItemFragment", HomeSectionListFragment.class, HomeSectionListFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members set and none into getBindings, because the constructor used by
    // get() takes no arguments.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(requester);
    injectMembersBindings.add(supertype);
  }

  @Override public HomeSectionListFragment get() {
    HomeSectionListFragment result = new HomeSectionListFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@literal @}{@literal Inject} annotated fields in the given instance,
   * going up the superclass hierarchy. The given instance must not be null.
   */
  @Override public void injectMembers(HomeSectionListFragment object) {
    // The fragment's own fields are filled before the superclass's fields are injected.
    object.bus = bus.get();
    object.requester = requester.get();
    supertype.injectMembers(object);
  }
}
