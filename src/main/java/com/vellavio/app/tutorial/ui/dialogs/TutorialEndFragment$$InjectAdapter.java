package com.vellavio.app.tutorial.ui.dialogs;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for TutorialEndFragment. It injects bus, then the fields inherited from
 * AbstractTutorialFragment.
 */
public final class TutorialEndFragment$$InjectAdapter extends Binding<TutorialEndFragment>
    implements Provider<TutorialEndFragment>, MembersInjector<TutorialEndFragment> {
  private Binding<Bus> bus;
  private Binding<AbstractTutorialFragment> supertype;

  public TutorialEndFragment$$InjectAdapter() {
    super("com.vellavio.app.tutorial.ui.dialogs.TutorialEndFragment", "members/com.vellavio.app.tutorial.ui.dialogs.TutorialEndFragment", false, TutorialEndFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", TutorialEndFragment.class, getClass().getClassLoader());
    // The "members/" key fetches the supertype's members injector. attach must run before
    // injectMembers.
    supertype = (Binding<AbstractTutorialFragment>) linker.requestBinding("members/com.vellavio.app.tutorial.ui.dialogs.AbstractTutorialFragment", TutorialEndFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Injects any {@code @Inject}-annotated fields in the given instance,
   * as well as any supertype fields.
   *
   * @param object the instance in which to inject members.
   */
  @Override
  public void injectMembers(TutorialEndFragment object) {
    object.bus = bus.get();
    supertype.injectMembers(object);
  }

  @Override
  public TutorialEndFragment get() {
    // Returns a fresh fragment on each call. It still needs PAGEINDEX and MAXINDEX arguments
    // before its view is created.
    TutorialEndFragment result = new TutorialEndFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

}
