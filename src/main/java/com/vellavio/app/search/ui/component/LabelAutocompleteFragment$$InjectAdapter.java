/*
 * Supplies LabelAutocompleteFragment instances to Dagger's object graph and fills their injected
 * fields. attach looks up a binding for each of the four services, including ArticleRequester, and
 * one for the parent PlatFragment's members. getDependencies reports all five bindings so the
 * graph can be checked as a whole. get and injectMembers then take a value from each. attach has
 * to run first, since every binding field is null until it does.
 */
package com.vellavio.app.search.ui.component;

import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.model.requester.ArticleRequester;
import com.vellavio.model.requester.LabelCreateRequestRequester;
import com.vellavio.model.requester.LabelRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Inject binding
 *
 */
public final class LabelAutocompleteFragment$$InjectAdapter extends Binding<LabelAutocompleteFragment> implements Provider<LabelAutocompleteFragment>, MembersInjector<LabelAutocompleteFragment> {
    private Binding<LabelRequester> labelRequester;
    private Binding<ArticleRequester> articleRequester;
    private Binding<LabelCreateRequestRequester> labelCreateRequestRequester;
    private Binding<com.squareup.otto.Bus> bus;
    private Binding<PlatFragment> supertype;

    public LabelAutocompleteFragment$$InjectAdapter() {
        // The plain key serves requests for the fragment itself; the members/ key serves field
        // injection into an instance that already exists.
        super("com.vellavio.app.search.ui.component.LabelAutocompleteFragment", "members/com.vellavio.app.search.ui.component.LabelAutocompleteFragment", false, LabelAutocompleteFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        labelRequester = (Binding<LabelRequester>) linker.requestBinding("com.vellavio.model.requester.LabelRequester", LabelAutocompleteFragment.class, getClass().getClassLoader());
        articleRequester = (Binding<ArticleRequester>) linker.requestBinding("com.vellavio.model.requester.ArticleRequester", LabelAutocompleteFragment.class, getClass().getClassLoader());
        labelCreateRequestRequester = (Binding<LabelCreateRequestRequester>) linker.requestBinding("com.vellavio.model.requester.LabelCreateRequestRequester", LabelAutocompleteFragment.class, getClass().getClassLoader());
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", LabelAutocompleteFragment.class, getClass().getClassLoader());
        // Asking for the parent under its members/ key lets injectMembers hand the object on, so
        // PlatFragment's fields are injected too.
        supertype = (Binding<PlatFragment>) linker.requestBinding("members/com.vellavio.app.common.ui.component.PlatFragment", LabelAutocompleteFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graphs.
     */
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All five go into the members set and getBindings is untouched, since the fragment is
        // built with its no-argument constructor.
        injectMembersBindings.add(labelRequester);
        injectMembersBindings.add(articleRequester);
        injectMembersBindings.add(labelCreateRequestRequester);
        injectMembersBindings.add(bus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public LabelAutocompleteFragment get() {
        LabelAutocompleteFragment result = new LabelAutocompleteFragment();
        // Creating and injecting here means a provided fragment arrives with all its fields set.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LabelAutocompleteFragment object) {
        object.labelRequester = labelRequester.get();
        object.articleRequester = articleRequester.get();
        object.labelCreateRequestRequester = labelCreateRequestRequester.get();
        object.bus = bus.get();
        // The parent's fields are filled last, after this class's four.
        supertype.injectMembers(object);
    }

}
