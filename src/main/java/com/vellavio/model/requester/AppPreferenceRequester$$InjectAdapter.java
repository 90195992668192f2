/*
 * Handles members injection only for AppPreferenceRequester. After linking, it sets the Bus field
 * from the bus binding and passes the object on to the superclass binding for BaseHttpRequester's
 * fields.
 */
package com.vellavio.model.requester;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} that injects the object's fields.
 *
 */
public final class AppPreferenceRequester$$InjectAdapter extends Binding<AppPreferenceRequester> implements MembersInjector<AppPreferenceRequester> {
    private Binding<com.squareup.otto.Bus> field_bus;
    private Binding<com.vellavio.oss.okhttp.BaseHttpRequester> supertype;

    public AppPreferenceRequester$$InjectAdapter() {
        super(null, "members/com.vellavio.model.requester.AppPreferenceRequester", false, AppPreferenceRequester.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Keyed by the Bus type name, with the requester class recorded as the one that requires
        // it.
        field_bus = (Binding<com.squareup.otto.Bus>) linker.requestBinding("com.squareup.otto.Bus", AppPreferenceRequester.class, AppPreferenceRequester$$InjectAdapter.class.getClassLoader());
        // Requests the superclass's field injector rather than a provider, and does not require
        // that superclass to have injectable fields.
        supertype = (Binding<com.vellavio.oss.okhttp.BaseHttpRequester>) linker.requestBinding("members/com.vellavio.oss.okhttp.BaseHttpRequester", AppPreferenceRequester.class, AppPreferenceRequester$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(field_bus);
        // Only members dependencies are reported, since this adapter never creates instances.
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(AppPreferenceRequester object) {
        object.bus = field_bus.get();
        // Runs after the bus is set, so inherited fields are filled on the same, already partly
        // injected object.
        supertype.injectMembers(object);
    }
}
