/*
 * Sets up Dagger 1 member injection for GenreListRequester. Unlike the okhttp-based requesters,
 * its superclass binding is for the aquery HttpRequester. attach requests that binding and the Bus
 * binding, getDependencies reports both, and injectMembers sets bus before delegating the rest of
 * the instance to the superclass binding.
 */
package com.vellavio.model.requester;

import com.vellavio.oss.aquery.HttpRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GenreListRequester$$InjectAdapter extends Binding<GenreListRequester> implements MembersInjector<GenreListRequester> {
    private Binding<Bus> busBinding;
    private Binding<HttpRequester> httpRequesterBinding;

    public GenreListRequester$$InjectAdapter() {
        // The members key with a null provide key makes this a field-injection binding; false
        // means it is not a singleton.
        super(null, "members/com.vellavio.model.requester.GenreListRequester", false, GenreListRequester.class);
    }

    /**
     * Requests the bindings for the injected field and for the superclass members.
     */
    @Override
    public void attach(Linker linker) {
        busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", GenreListRequester.class, GenreListRequester$$InjectAdapter.class.getClassLoader());
        // The members key points at the aquery HttpRequester; false for mustHaveInjections allows
        // it to have no injected members.
        httpRequesterBinding = (Binding<HttpRequester>) linker.requestBinding("members/com.vellavio.oss.aquery.HttpRequester", GenreListRequester.class, GenreListRequester$$InjectAdapter.class.getClassLoader(), false, true);
    }

    /**
     * Adds the bindings needed for member injection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(busBinding);
        injectMembersBindings.add(httpRequesterBinding);
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * recursively.
     */
    @Override
    public void injectMembers(GenreListRequester object) {
        // The superclass binding injects the inherited fields of this same object.
        object.bus = busBinding.get();
        httpRequesterBinding.injectMembers(object);
    }

}
