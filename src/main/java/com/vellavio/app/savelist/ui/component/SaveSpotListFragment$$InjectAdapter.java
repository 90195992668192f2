/*
 * Lets the Dagger object graph create and fill a SaveSpotListFragment. attach looks up bindings
 * for MySpotRequester, Bus and the members of AbstractSavelistFragment through the Linker.
 * injectMembers copies the first two into the fragment's fields and hands the same fragment to the
 * parent binding, and get builds a new fragment and injects it. attach must run before
 * injectMembers, get or getDependencies, because the three binding fields stay null until then.
 */
package com.vellavio.app.savelist.ui.component;

import com.vellavio.model.requester.MySpotRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SaveSpotListFragment$$InjectAdapter extends Binding<SaveSpotListFragment>
        implements Provider<SaveSpotListFragment>, MembersInjector<SaveSpotListFragment> {
    private Binding<MySpotRequester> requesterBinding;
    private Binding<Bus> busBinding;
    private Binding<AbstractSavelistFragment> parentBinding;

    public SaveSpotListFragment$$InjectAdapter() {
        // The first key is used when the fragment itself is provided and the members/ key when
        // only its fields are injected; false marks the binding as not a singleton, so every get
        // call builds a new fragment.
        super("com.vellavio.app.savelist.ui.component.SaveSpotListFragment",
                "members/com.vellavio.app.savelist.ui.component.SaveSpotListFragment",
                false,
                SaveSpotListFragment.class);
    }

    /**
     * Requests the bindings for the requester, the bus and the parent fragment's members.
     *
     * @param linker used to obtain required bindings.
     */
    @Override
    public void attach(Linker linker) {
        requesterBinding = (Binding<MySpotRequester>) linker.requestBinding("com.vellavio.model.requester.MySpotRequester", SaveSpotListFragment.class,
                SaveSpotListFragment$$InjectAdapter.class.getClassLoader());
        busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SaveSpotListFragment.class,
                SaveSpotListFragment$$InjectAdapter.class.getClassLoader());
        parentBinding = (Binding<AbstractSavelistFragment>) linker.requestBinding("members/com.vellavio.app.savelist.ui.component.AbstractSavelistFragment", SaveSpotListFragment.class,
                SaveSpotListFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }


    /**
     * Injects the {@code @Inject} annotated fields of the given fragment and its parent.
     */
    @Override
    public void injectMembers(SaveSpotListFragment object) {
        object.requester = requesterBinding.get();
        object.bus = busBinding.get();
        // Parent fields are injected after this class's own, into the same object.
        parentBinding.injectMembers(object);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go into the members-injection set and none into getBindings, as get only calls
        // the no-argument constructor.
        injectMembersBindings.add(requesterBinding);
        injectMembersBindings.add(busBinding);
        injectMembersBindings.add(parentBinding);
    }

    @Override
    public SaveSpotListFragment get() {
        SaveSpotListFragment fragment = new SaveSpotListFragment();
        injectMembers(fragment);
        return fragment;
    }

}
