/*
 * Sets up Dagger 1 member injection for LabelCreateRequestRequester. attach looks up the Bus
 * binding and the BaseHttpRequester members binding, and getDependencies places both in the
 * member-injection set. injectMembers assigns bus and then passes the instance to the superclass
 * binding so the inherited fields are filled too. attach has to run before injection, since both
 * bindings start null.
 */
package com.vellavio.model.requester;

import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LabelCreateRequestRequester$$InjectAdapter extends Binding<LabelCreateRequestRequester> implements MembersInjector<LabelCreateRequestRequester> {
    private Binding<Bus> busBinding;
    private Binding<BaseHttpRequester> httpRequesterBinding;

    public LabelCreateRequestRequester$$InjectAdapter() {
        // With no provide key, this binding only injects fields into an existing instance; false
        // makes it non-singleton.
        super(null, "members/com.vellavio.model.requester.LabelCreateRequestRequester", false, LabelCreateRequestRequester.class);
    }

    /**
     * Requests the bindings for the injected field and for the superclass members.
     */
    @Override
    public void attach(Linker linker) {
        busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", LabelCreateRequestRequester.class, LabelCreateRequestRequester$$InjectAdapter.class.getClassLoader());
        // false for mustHaveInjections lets linking succeed even if the superclass declares no
        // injected members.
        httpRequesterBinding = (Binding<BaseHttpRequester>) linker.requestBinding("members/com.vellavio.oss.okhttp.BaseHttpRequester", LabelCreateRequestRequester.class, LabelCreateRequestRequester$$InjectAdapter.class.getClassLoader(), false, true);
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
    public void injectMembers(LabelCreateRequestRequester object) {
        // The subclass field goes first, then the superclass members.
        object.bus = busBinding.get();
        httpRequesterBinding.injectMembers(object);
    }

}
