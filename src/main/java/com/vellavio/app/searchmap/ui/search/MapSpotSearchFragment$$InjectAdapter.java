/*
 * Dagger 1 binding that builds and fills MapSpotSearchFragment without reflection. The linker
 * first calls attach to resolve the bus, the genre requester and the members-only binding of the
 * PlatDialogFragment superclass, and getDependencies then reports all three as members-injection
 * dependencies. get constructs a fresh fragment and routes it through injectMembers, which sets
 * the two fields and then lets the superclass binding inject its own members. Bindings must be
 * attached before get or injectMembers is used.
 */
package com.vellavio.app.searchmap.ui.search;

import com.vellavio.app.common.ui.component.PlatDialogFragment;
import com.vellavio.model.requester.GenreListRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MapSpotSearchFragment$$InjectAdapter extends Binding<MapSpotSearchFragment> implements Provider<MapSpotSearchFragment>, MembersInjector<MapSpotSearchFragment> {
    private Binding<Bus> busBinding;
    private Binding<GenreListRequester> genreListRequesterBinding;
    private Binding<PlatDialogFragment> dialogFragmentBinding;

    public MapSpotSearchFragment$$InjectAdapter() {
        // The false singleton flag means every get call yields a new fragment; the second key lets
        // the same adapter serve members-only injection of an existing instance.
        super("com.vellavio.app.searchmap.ui.search.MapSpotSearchFragment", "members/com.vellavio.app.searchmap.ui.search.MapSpotSearchFragment", false, MapSpotSearchFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MapSpotSearchFragment.class, getClass().getClassLoader());
        genreListRequesterBinding = (Binding<GenreListRequester>) linker.requestBinding("com.vellavio.model.requester.GenreListRequester", MapSpotSearchFragment.class, getClass().getClassLoader());
        // The trailing flags request the superclass binding as not required to have injections and
        // as library, so a superclass without injected fields does not fail linking.
        dialogFragmentBinding = (Binding<PlatDialogFragment>) linker.requestBinding("members/com.vellavio.app.common.ui.component.PlatDialogFragment", MapSpotSearchFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(busBinding);
        injectMembersBindings.add(genreListRequesterBinding);
        injectMembersBindings.add(dialogFragmentBinding);
    }

    @Override
    public MapSpotSearchFragment get() {
        MapSpotSearchFragment result = new MapSpotSearchFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(MapSpotSearchFragment object) {
        object.bus = busBinding.get();
        object.genreListRequester = genreListRequesterBinding.get();
        // Superclass fields are filled by the PlatDialogFragment binding rather than here, keeping
        // each class's fields owned by its own adapter.
        dialogFragmentBinding.injectMembers(object);
    }
}
