/*
 * Sets up Dagger 1 member injection for EventRequester. attach looks up a binding for the Bus
 * field and a members binding for the BaseHttpRequester superclass, and getDependencies reports
 * both to the graph. injectMembers then sets bus and hands the same instance to the superclass
 * binding. attach must run first, because both bindings are null until it does.
 */
package com.vellavio.model.requester;

import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class EventRequester$$InjectAdapter extends Binding<EventRequester> implements MembersInjector<EventRequester> {
    private Binding<Bus> busBinding;
    private Binding<BaseHttpRequester> httpRequesterBinding;

    public EventRequester$$InjectAdapter() {
        // The null provide key and the members key make this a fields-only binding; false marks it
        // as not a singleton.
        super(null, "members/com.vellavio.model.requester.EventRequester", false, EventRequester.class);
    }

    /**
     * Requests the bindings for the injected field and for the superclass members.
     */
    @Override
    public void attach(Linker linker) {
        busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", EventRequester.class, EventRequester$$InjectAdapter.class.getClassLoader());
        // Passing false for mustHaveInjections lets linking succeed even if the superclass
        // declares no injected members.
        httpRequesterBinding = (Binding<BaseHttpRequester>) linker.requestBinding("members/com.vellavio.oss.okhttp.BaseHttpRequester", EventRequester.class, EventRequester$$InjectAdapter.class.getClassLoader(), false, true);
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
    public void injectMembers(EventRequester object) {
        // The subclass field is filled before the superclass members.
        object.bus = busBinding.get();
        httpRequesterBinding.injectMembers(object);
    }

}
