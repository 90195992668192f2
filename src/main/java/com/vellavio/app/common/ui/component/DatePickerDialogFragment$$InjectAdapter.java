package com.vellavio.app.common.ui.component;

import androidx.fragment.app.DialogFragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Members injector for DatePickerDialogFragment
 */
public final class DatePickerDialogFragment$$InjectAdapter extends Binding<DatePickerDialogFragment> implements Provider<DatePickerDialogFragment>, MembersInjector<DatePickerDialogFragment> {
    private Binding<Bus> busBinding;
    private Binding<DialogFragment> dialogFragmentBinding;

    public DatePickerDialogFragment$$InjectAdapter() {
        // Unlike the view adapters, this one has a provide key, so get() can construct the
        // fragment as well as inject it.
        super("com.vellavio.app.common.ui.component.DatePickerDialogFragment", "members/com.vellavio.app.common.ui.component.DatePickerDialogFragment", false, DatePickerDialogFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", DatePickerDialogFragment.class, getClass().getClassLoader());
        // Requested as a library binding that may have no injections, so DialogFragment itself
        // needs no @Inject fields.
        dialogFragmentBinding = (Binding<DialogFragment>) linker.requestBinding("members/androidx.fragment.app.DialogFragment", DatePickerDialogFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Returns a new instance with its members injected.
     */
    @Override
    public DatePickerDialogFragment get() {
        DatePickerDialogFragment result = new DatePickerDialogFragment();
        // A new instance is injected before it is returned, so bus is already set for callers of
        // get().
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance with
     * corresponding dependencies.
     */
    @Override
    public void injectMembers(DatePickerDialogFragment object) {
        object.bus = busBinding.get();
        // Supertype members are injected after this class's own field.
        dialogFragmentBinding.injectMembers(object);
    }

    /**
     * Adds the dependencies of this binding to {@code injectMembersBindings}.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings are needed only for member injection; the constructor takes none.
        injectMembersBindings.add(busBinding);
        injectMembersBindings.add(dialogFragmentBinding);
    }
}
