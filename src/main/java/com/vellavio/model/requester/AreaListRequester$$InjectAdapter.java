/*
 * Injects an AreaListRequester in two steps. It first sets its own Bus field from the linked bus
 * binding, then runs the BaseHttpRequester members binding on the same object. attach has to run
 * first to supply both bindings.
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
public final class AreaListRequester$$InjectAdapter extends Binding<AreaListRequester> implements MembersInjector<AreaListRequester> {
    private Binding<com.squareup.otto.Bus> field_bus;
    private Binding<com.vellavio.oss.okhttp.BaseHttpRequester> supertype;

    public AreaListRequester$$InjectAdapter() {
        // With a null provide key, only members injection is offered for AreaListRequester.
        super(null, "members/com.vellavio.model.requester.AreaListRequester", false, AreaListRequester.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        field_bus = (Binding<com.squareup.otto.Bus>) linker.requestBinding("com.squareup.otto.Bus", AreaListRequester.class, AreaListRequester$$InjectAdapter.class.getClassLoader());
        // Asks for the superclass field injector, allowing that superclass to have no injectable
        // fields.
        supertype = (Binding<com.vellavio.oss.okhttp.BaseHttpRequester>) linker.requestBinding("members/com.vellavio.oss.okhttp.BaseHttpRequester", AreaListRequester.class, AreaListRequester$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(field_bus);
        // Both dependencies are members bindings; nothing goes into getBindings.
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(AreaListRequester object) {
        object.bus = field_bus.get();
        // Inherited fields are filled after the subclass's own field.
        supertype.injectMembers(object);
    }
}
