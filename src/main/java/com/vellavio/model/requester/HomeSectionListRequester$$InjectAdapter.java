/*
 * Sets up Dagger 1 member injection for HomeSectionListRequester, which has two injected fields.
 * attach requests bindings for Bus and CurationIdHolder by their class keys, plus a members
 * binding for BaseHttpRequester. getDependencies adds all three to the member-injection set, and
 * injectMembers assigns both fields before handing the instance to the superclass binding. Every
 * binding stays null until attach has run, so it must be called first.
 */
package com.vellavio.model.requester;

import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class HomeSectionListRequester$$InjectAdapter extends Binding<HomeSectionListRequester> implements MembersInjector<HomeSectionListRequester> {
    private Binding<Bus> busBinding;
    private Binding<CurationIdHolder> curationIdHolderBinding;
    private Binding<BaseHttpRequester> httpRequesterBinding;

    public HomeSectionListRequester$$InjectAdapter() {
        // The null provide key makes this a members-only binding; false marks it as not a
        // singleton.
        super(null, "members/com.vellavio.model.requester.HomeSectionListRequester", false, HomeSectionListRequester.class);
    }

    /**
     * Requests the bindings for the injected fields and for the superclass members.
     */
    @Override
    public void attach(Linker linker) {
        busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", HomeSectionListRequester.class, HomeSectionListRequester$$InjectAdapter.class.getClassLoader());
        // CurationIdHolder is looked up by its provided key, like Bus, not through a members key.
        curationIdHolderBinding = (Binding<CurationIdHolder>) linker.requestBinding("com.vellavio.hodler.CurationIdHolder", HomeSectionListRequester.class, HomeSectionListRequester$$InjectAdapter.class.getClassLoader());
        // false for mustHaveInjections lets the superclass link even if it has no injected
        // members.
        httpRequesterBinding = (Binding<BaseHttpRequester>) linker.requestBinding("members/com.vellavio.oss.okhttp.BaseHttpRequester", HomeSectionListRequester.class, HomeSectionListRequester$$InjectAdapter.class.getClassLoader(), false, true);
    }

    /**
     * Adds the bindings needed for member injection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(busBinding);
        injectMembersBindings.add(curationIdHolderBinding);
        injectMembersBindings.add(httpRequesterBinding);
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * recursively.
     */
    @Override
    public void injectMembers(HomeSectionListRequester object) {
        object.bus = busBinding.get();
        // Both fields are set before the superclass members, so the order is bus,
        // curationIdHolder, then the inherited fields.
        object.curationIdHolder = curationIdHolderBinding.get();
        httpRequesterBinding.injectMembers(object);
    }

}
