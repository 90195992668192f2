/*
 * Supplies FilterLabelAutoCompleteFragment instances to Dagger's object graph and fills their
 * injected fields. The linker first calls attach, which looks up a binding for each of the three
 * services and for the parent PlatFragment's members. getDependencies reports those four bindings
 * so the graph can be checked as a whole. get or injectMembers then pulls a value from each.
 * attach must run before get or injectMembers, because the binding fields stay null until it does.
 */
package com.vellavio.app.search.ui.component;

import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.model.requester.LabelCreateRequestRequester;
import com.vellavio.model.requester.LabelRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection binding
 *
 */
public final class FilterLabelAutoCompleteFragment$$InjectAdapter extends Binding<FilterLabelAutoCompleteFragment> implements Provider<FilterLabelAutoCompleteFragment>, MembersInjector<FilterLabelAutoCompleteFragment> {
    private Binding<LabelRequester> labelRequester;
    private Binding<LabelCreateRequestRequester> labelCreateRequestRequester;
    private Binding<com.squareup.otto.Bus> bus;
    private Binding<PlatFragment> supertype;

    public FilterLabelAutoCompleteFragment$$InjectAdapter() {
        // The first key is the one used when the fragment itself is asked for, and the second,
        // with the members/ prefix, is the one used for field injection alone.
        super("com.vellavio.app.search.ui.component.FilterLabelAutoCompleteFragment", "members/com.vellavio.app.search.ui.component.FilterLabelAutoCompleteFragment", false, FilterLabelAutoCompleteFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        labelRequester = (Binding<LabelRequester>) linker.requestBinding("com.vellavio.model.requester.LabelRequester", FilterLabelAutoCompleteFragment.class, getClass().getClassLoader());
        labelCreateRequestRequester = (Binding<LabelCreateRequestRequester>) linker.requestBinding("com.vellavio.model.requester.LabelCreateRequestRequester", FilterLabelAutoCompleteFragment.class, getClass().getClassLoader());
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", FilterLabelAutoCompleteFragment.class, getClass().getClassLoader());
        // The parent is requested under its members/ key so that injectMembers can pass the object
        // on and have PlatFragment's own injected fields set as well.
        supertype = (Binding<PlatFragment>) linker.requestBinding("members/com.vellavio.app.common.ui.component.PlatFragment", FilterLabelAutoCompleteFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graphs.
     */
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Each dependency is listed as a members binding and getBindings is left untouched,
        // because get builds the fragment with its no-argument constructor and passes nothing in.
        injectMembersBindings.add(labelRequester);
        injectMembersBindings.add(labelCreateRequestRequester);
        injectMembersBindings.add(bus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public FilterLabelAutoCompleteFragment get() {
        FilterLabelAutoCompleteFragment result = new FilterLabelAutoCompleteFragment();
        // A new instance gets the same field injection as an existing one, so both paths fill the
        // same fields.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FilterLabelAutoCompleteFragment object) {
        object.labelRequester = labelRequester.get();
        object.labelCreateRequestRequester = labelCreateRequestRequester.get();
        object.bus = bus.get();
        // The parent's fields are filled after this class's three, through the binding obtained in
        // attach.
        supertype.injectMembers(object);
    }

}
