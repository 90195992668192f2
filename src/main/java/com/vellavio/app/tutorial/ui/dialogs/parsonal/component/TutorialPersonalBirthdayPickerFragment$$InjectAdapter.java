/*
 * Supplies TutorialPersonalBirthdayPickerFragment to the Dagger object graph. attach resolves the
 * Bus binding and the DialogFragment members binding, getDependencies reports both as
 * member-injection needs, and get or injectMembers use them to fill a fragment. Construction takes
 * no arguments, so nothing is listed for get itself.
 */
package com.vellavio.app.tutorial.ui.dialogs.parsonal.component;

import androidx.fragment.app.DialogFragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TutorialPersonalBirthdayPickerFragment$$InjectAdapter extends Binding<TutorialPersonalBirthdayPickerFragment> implements Provider<TutorialPersonalBirthdayPickerFragment>, MembersInjector<TutorialPersonalBirthdayPickerFragment> {
  private Binding<Bus> bus;
  private Binding<DialogFragment> supertype;

  public TutorialPersonalBirthdayPickerFragment$$InjectAdapter() {
    // Registers the provider key, the members key, a false flag so that each get returns a new
    // fragment, and the class.
    super("com.vellavio.app.tutorial.ui.dialogs.parsonal.component.TutorialPersonalBirthdayPickerFragment", "members/com.vellavio.app.tutorial.ui.dialogs.parsonal.component.TutorialPersonalBirthdayPickerFragment", false, TutorialPersonalBirthdayPickerFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", TutorialPersonalBirthdayPickerFragment.class, getClass().getClassLoader());
    // The trailing flags let DialogFragment be linked even though it declares no injected members
    // of its own.
    supertype = (Binding<DialogFragment>)linker.requestBinding("members/androidx.fragment.app.DialogFragment", TutorialPersonalBirthdayPickerFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TutorialPersonalBirthdayPickerFragment get() {
    TutorialPersonalBirthdayPickerFragment result = new TutorialPersonalBirthdayPickerFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TutorialPersonalBirthdayPickerFragment object) {
    // This needs attach to have run, since bus is null before that. It sets the package-visible
    // field, then lets the supertype binding inject inherited members.
    object.bus = bus.get();
    supertype.injectMembers(object);
  }

}
