/*
 * Dagger binding that both creates NaviconSelectSpotDialogFragment and fills its injected members.
 * The linker calls attach first to resolve the Bus binding and the members binding for
 * PlatDialogFragment. get then builds the fragment with its no-argument constructor and hands it
 * to injectMembers, which sets bus and lets the supertype binding inject its own fields.
 * getDependencies reports both bindings as members-injection dependencies.
 */
package com.vellavio.app.navicon.ui;

import com.vellavio.app.common.ui.component.PlatDialogFragment;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger inject
 */
public final class NaviconSelectSpotDialogFragment$$InjectAdapter extends Binding<NaviconSelectSpotDialogFragment> implements Provider<NaviconSelectSpotDialogFragment>, MembersInjector<NaviconSelectSpotDialogFragment> {
    private Binding<Bus> busBinding;
    private Binding<PlatDialogFragment> fragmentBinding;

    /**
     * The false argument marks the binding as not a singleton, so each get returns a new fragment.
     */
    public NaviconSelectSpotDialogFragment$$InjectAdapter() {
        super("com.vellavio.app.navicon.ui.NaviconSelectSpotDialogFragment", "members/com.vellavio.app.navicon.ui.NaviconSelectSpotDialogFragment", false, NaviconSelectSpotDialogFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        this.busBinding = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", NaviconSelectSpotDialogFragment.class, NaviconSelectSpotDialogFragment$$InjectAdapter.class.getClassLoader());
        this.fragmentBinding = (Binding<PlatDialogFragment>)linker.requestBinding("members/com.vellavio.app.common.ui.component.PlatDialogFragment", NaviconSelectSpotDialogFragment.class, NaviconSelectSpotDialogFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public NaviconSelectSpotDialogFragment get() {
        final NaviconSelectSpotDialogFragment member = new NaviconSelectSpotDialogFragment();
        this.injectMembers(member);
        return member;
    }

    @Override
    public void injectMembers(final NaviconSelectSpotDialogFragment object) {
        // Both bindings are null until attach has run, so calling this first throws
        // NullPointerException.
        object.bus = this.busBinding.get();
        this.fragmentBinding.injectMembers(object);
    }

    @Override
    public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.busBinding);
        injectMembersBindings.add(this.fragmentBinding);
    }
}
