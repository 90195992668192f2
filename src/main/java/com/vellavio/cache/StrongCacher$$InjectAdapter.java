/*
 * Field-injects StrongCacher. attach looks up the EditableTabRequester binding by its type-name
 * key, and injectMembers writes that binding's value into the package-visible requester field.
 * attach must run first, or requester is still null.
 */
package com.vellavio.cache;

import com.vellavio.model.requester.EditableTabRequester;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that performs field injection on an existing {@link StrongCacher} instance.
 */
public final class StrongCacher$$InjectAdapter extends Binding<StrongCacher> implements MembersInjector<StrongCacher> {
    private Binding<EditableTabRequester> requester;

    public StrongCacher$$InjectAdapter() {
        // There is no provide key, only the members key, so this binding fills fields of an
        // existing instance and never constructs one.
        super(null, "members/com.vellavio.cache.StrongCacher", false, StrongCacher.class);
    }

    @Override // dagger.internal.Binding
    public void attach(Linker linker) {
        this.requester = (Binding<EditableTabRequester>) linker.requestBinding("com.vellavio.model.requester.EditableTabRequester", StrongCacher.class, StrongCacher$$InjectAdapter.class
                .getClassLoader());
    }

    @Override // dagger.internal.Binding
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.requester);
    }

    @Override // dagger.internal.Binding
    public void injectMembers(StrongCacher cacher) {
        cacher.requester = this.requester.get();
    }
}
