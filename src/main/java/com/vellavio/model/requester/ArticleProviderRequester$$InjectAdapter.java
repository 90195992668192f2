/*
 * Fills the Bus field of an ArticleProviderRequester from the bus binding obtained in attach. It
 * then delegates to the BaseHttpRequester members binding so inherited fields are injected on the
 * same object. Calling injectMembers before attach would find both bindings unset.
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
public final class ArticleProviderRequester$$InjectAdapter extends Binding<ArticleProviderRequester> implements MembersInjector<ArticleProviderRequester> {
    private Binding<com.squareup.otto.Bus> field_bus;
    private Binding<com.vellavio.oss.okhttp.BaseHttpRequester> supertype;

    public ArticleProviderRequester$$InjectAdapter() {
        // Only a members key is given, so this binding never builds an ArticleProviderRequester
        // itself.
        super(null, "members/com.vellavio.model.requester.ArticleProviderRequester", false, ArticleProviderRequester.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        field_bus = (Binding<com.squareup.otto.Bus>) linker.requestBinding("com.squareup.otto.Bus", ArticleProviderRequester.class, ArticleProviderRequester$$InjectAdapter.class.getClassLoader());
        // The "members/" key and flags request the superclass's field injector and tolerate a
        // superclass without injectable fields.
        supertype = (Binding<com.vellavio.oss.okhttp.BaseHttpRequester>) linker.requestBinding("members/com.vellavio.oss.okhttp.BaseHttpRequester", ArticleProviderRequester.class, ArticleProviderRequester$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(field_bus);
        // Reported as members dependencies only, since nothing is injected through a constructor.
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(ArticleProviderRequester object) {
        object.bus = field_bus.get();
        // The superclass step runs last, after the subclass field is set.
        supertype.injectMembers(object);
    }
}
