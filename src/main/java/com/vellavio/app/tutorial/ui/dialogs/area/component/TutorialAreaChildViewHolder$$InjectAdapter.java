/*
 * Fills the injectable fields of an existing TutorialAreaChildViewHolder. attach looks up two
 * bindings through the linker, getDependencies reports both as members-injection dependencies, and
 * injectMembers uses them. attach must run before injectMembers, or the binding fields are still
 * null.
 */
package com.vellavio.app.tutorial.ui.dialogs.area.component;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TutorialAreaChildViewHolder$$InjectAdapter extends Binding<TutorialAreaChildViewHolder> implements MembersInjector<TutorialAreaChildViewHolder> {
  private Binding<Bus> busBinding;
  private Binding<ChildViewHolder> childHolderBinding;

  public TutorialAreaChildViewHolder$$InjectAdapter() {
    // The null provide key means this binding only injects into instances that already exist and
    // never constructs one. The false argument is the singleton flag.
    super(null, "members/com.vellavio.app.tutorial.ui.dialogs.area.component.TutorialAreaChildViewHolder", false, TutorialAreaChildViewHolder.class);
  }

  @Override
  public void attach(Linker linker) {
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", TutorialAreaChildViewHolder.class, TutorialAreaChildViewHolder$$InjectAdapter.class.getClassLoader());
    childHolderBinding = (Binding<ChildViewHolder>) linker.requestBinding("members/com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder", TutorialAreaChildViewHolder.class, TutorialAreaChildViewHolder$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>>get, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(childHolderBinding);
  }

  @Override
  public void injectMembers(TutorialAreaChildViewHolder object) {
    object.bus = busBinding.get();
    // Hands the holder to the ChildViewHolder members binding after bus is set, so injectable
    // fields of the superclass are filled too.
    childHolderBinding.injectMembers(object);
  }
}
