/*
 * Lets the Dagger object graph create and member-inject SearchMapFragment. attach stores the Bus
 * binding and PlatFragment's members binding. get builds a fragment with the no-argument
 * constructor and injects it. injectMembers sets bus, then passes the same object on for the
 * inherited fields. attach must run before get or injectMembers, since both read the bindings it
 * stores.
 */
package com.vellavio.app.searchmap.ui;

import com.vellavio.app.common.ui.component.PlatFragment;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} and {@link MembersInjector} for {@link SearchMapFragment}.
 */
public final class SearchMapFragment$$InjectAdapter extends Binding<SearchMapFragment>
        implements Provider<SearchMapFragment>, MembersInjector<SearchMapFragment> {
    private Binding<Bus> busBinding;
    private Binding<PlatFragment> platFragmentBinding;

    public SearchMapFragment$$InjectAdapter() {
        // The two keys are the provision key and the members key, and false marks the binding as
        // not a singleton, so each get returns a new fragment.
        super("com.vellavio.app.searchmap.ui.SearchMapFragment", "members/com.vellavio.app.searchmap.ui.SearchMapFragment", false, SearchMapFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SearchMapFragment.class, SearchMapFragment$$InjectAdapter.class.getClassLoader());
        platFragmentBinding = (Binding<PlatFragment>) linker.requestBinding("members/com.vellavio.app.common.ui.component.PlatFragment", SearchMapFragment.class, SearchMapFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public SearchMapFragment get() {
        SearchMapFragment result = new SearchMapFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SearchMapFragment object) {
        object.bus = busBinding.get();
        // Inherited injected fields are filled on the same object through PlatFragment's members
        // binding.
        platFragmentBinding.injectMembers(object);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(busBinding);
        injectMembersBindings.add(platFragmentBinding);
    }

}
