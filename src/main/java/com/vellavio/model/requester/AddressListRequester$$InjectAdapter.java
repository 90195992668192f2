/*
 * Injects the Bus field of an AddressListRequester that already exists through Dagger's linker. It
 * then passes the same object to the superclass's members binding, which fills BaseHttpRequester's
 * own injected fields.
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
public final class AddressListRequester$$InjectAdapter extends Binding<AddressListRequester> implements MembersInjector<AddressListRequester> {
    private Binding<com.squareup.otto.Bus> field_bus;
    private Binding<com.vellavio.oss.okhttp.BaseHttpRequester> supertype;

    public AddressListRequester$$InjectAdapter() {
        // A null provide key means this binding only injects members and never builds instances;
        // false marks it as not a singleton.
        super(null, "members/com.vellavio.model.requester.AddressListRequester", false, AddressListRequester.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        field_bus = (Binding<com.squareup.otto.Bus>) linker.requestBinding("com.squareup.otto.Bus", AddressListRequester.class, AddressListRequester$$InjectAdapter.class.getClassLoader());
        // The "members/" prefix asks for the superclass's field injector, not a provider of
        // BaseHttpRequester. The flags allow that superclass to have no injectable fields.
        supertype = (Binding<com.vellavio.oss.okhttp.BaseHttpRequester>) linker.requestBinding("members/com.vellavio.oss.okhttp.BaseHttpRequester", AddressListRequester.class, AddressListRequester$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings are members dependencies; getBindings stays empty because no instance is
        // provided here.
        injectMembersBindings.add(field_bus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(AddressListRequester object) {
        object.bus = field_bus.get();
        // The subclass field is set first, then the superclass binding fills inherited fields on
        // the same object.
        supertype.injectMembers(object);
    }
}
