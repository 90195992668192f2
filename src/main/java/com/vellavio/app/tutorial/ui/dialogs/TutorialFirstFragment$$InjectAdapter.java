/*
 * Dagger binding that creates and fills TutorialFirstFragment: attach looks up the Bus binding and
 * the members binding of AbstractTutorialFragment from the Linker, getDependencies reports both as
 * members-injection dependencies, and injectMembers sets bus and then lets the supertype binding
 * fill the inherited fields. get builds a new fragment with its no-argument constructor and
 * injects it, so attach has to run first or both binding fields are still null.
 */
package com.vellavio.app.tutorial.ui.dialogs;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TutorialFirstFragment$$InjectAdapter extends Binding<TutorialFirstFragment>
    implements Provider<TutorialFirstFragment>, MembersInjector<TutorialFirstFragment> {
  private Binding<Bus> busBinding;
  private Binding<AbstractTutorialFragment> supertype;

  public TutorialFirstFragment$$InjectAdapter() {
    super("com.vellavio.app.tutorial.ui.dialogs.TutorialFirstFragment", "members/com.vellavio.app.tutorial.ui.dialogs.TutorialFirstFragment", false, TutorialFirstFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", TutorialFirstFragment.class, TutorialFirstFragment$$InjectAdapter.class.getClassLoader());
    // The members/ key asks only for field injection of the superclass, not for a way to construct
    // one.
    supertype = (Binding<AbstractTutorialFragment>) linker.requestBinding("members/com.vellavio.app.tutorial.ui.dialogs.AbstractTutorialFragment", TutorialFirstFragment.class, TutorialFirstFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TutorialFirstFragment get() {
    TutorialFirstFragment result = new TutorialFirstFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TutorialFirstFragment object) {
    object.bus = busBinding.get();
    supertype.injectMembers(object);
  }
}
