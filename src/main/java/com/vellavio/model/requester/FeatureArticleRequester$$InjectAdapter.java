/*
 * Sets up Dagger 1 member injection for FeatureArticleRequester. attach requests a Bus binding by
 * its class key and a members binding for BaseHttpRequester, and getDependencies lists both.
 * injectMembers assigns bus and then lets the superclass binding fill the inherited fields of the
 * same object. The bindings stay null until attach has run.
 */
package com.vellavio.model.requester;

import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FeatureArticleRequester$$InjectAdapter extends Binding<FeatureArticleRequester> implements MembersInjector<FeatureArticleRequester> {
    private Binding<Bus> busBinding;
    private Binding<BaseHttpRequester> httpRequesterBinding;

    public FeatureArticleRequester$$InjectAdapter() {
        // With no provide key, this adapter only injects fields into an existing instance; false
        // means it is not a singleton.
        super(null, "members/com.vellavio.model.requester.FeatureArticleRequester", false, FeatureArticleRequester.class);
    }

    /**
     * Requests the bindings for the injected field and for the superclass members.
     */
    @Override
    public void attach(Linker linker) {
        busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", FeatureArticleRequester.class, FeatureArticleRequester$$InjectAdapter.class.getClassLoader());
        // false for mustHaveInjections lets the superclass link even if it declares no injected
        // members.
        httpRequesterBinding = (Binding<BaseHttpRequester>) linker.requestBinding("members/com.vellavio.oss.okhttp.BaseHttpRequester", FeatureArticleRequester.class, FeatureArticleRequester$$InjectAdapter.class.getClassLoader(), false, true);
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
    public void injectMembers(FeatureArticleRequester object) {
        // bus is set first, then the superclass members.
        object.bus = busBinding.get();
        httpRequesterBinding.injectMembers(object);
    }

}
