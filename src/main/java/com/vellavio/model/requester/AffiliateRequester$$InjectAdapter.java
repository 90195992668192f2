/*
 * Sets the injected Bus field of an AffiliateRequester, then delegates to the BaseHttpRequester
 * members binding for inherited fields. attach must run before getDependencies or injectMembers,
 * since both read the bindings it stores.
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
public final class AffiliateRequester$$InjectAdapter extends Binding<AffiliateRequester> implements MembersInjector<AffiliateRequester> {
    private Binding<com.squareup.otto.Bus> field_bus;
    private Binding<com.vellavio.oss.okhttp.BaseHttpRequester> supertype;

    public AffiliateRequester$$InjectAdapter() {
        // Registered under the members key only, with no provide key, so this adapter cannot
        // construct an AffiliateRequester.
        super(null, "members/com.vellavio.model.requester.AffiliateRequester", false, AffiliateRequester.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        field_bus = (Binding<com.squareup.otto.Bus>) linker.requestBinding("com.squareup.otto.Bus", AffiliateRequester.class, AffiliateRequester$$InjectAdapter.class.getClassLoader());
        supertype = (Binding<com.vellavio.oss.okhttp.BaseHttpRequester>) linker.requestBinding("members/com.vellavio.oss.okhttp.BaseHttpRequester", AffiliateRequester.class, AffiliateRequester$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only the members set is filled, as nothing here is injected through a constructor.
        injectMembersBindings.add(field_bus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(AffiliateRequester object) {
        // The linked Bus binding supplies the value at injection time, replacing whatever the
        // field held.
        object.bus = field_bus.get();
        supertype.injectMembers(object);
    }
}
