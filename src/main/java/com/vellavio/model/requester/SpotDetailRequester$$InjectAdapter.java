package com.vellavio.model.requester;

import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object's inject() method.  The
 * graph of objects injected by this binding include:
 * <ul>
 *     <li>com.squareup.otto.Bus bus</li>
 * </ul>
 */
public final class SpotDetailRequester$$InjectAdapter extends Binding<SpotDetailRequester> implements MembersInjector<SpotDetailRequester> {
    private Binding<Bus> bus;
    private Binding<BaseHttpRequester> supertype;

    public SpotDetailRequester$$InjectAdapter() {
        super(null, "members/com.vellavio.model.requester.SpotDetailRequester", false, SpotDetailRequester.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        // The Bus is looked up by its type name and is required on behalf of SpotDetailRequester.
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SpotDetailRequester.class, getClass().getClassLoader());
        // The superclass's member binding is requested too, so BaseHttpRequester fields are filled
        // in the same pass.
        supertype = (Binding<BaseHttpRequester>) linker.requestBinding("members/com.vellavio.oss.okhttp.BaseHttpRequester", SpotDetailRequester.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings are listed so cycle detection covers the superclass as well.
        injectMembersBindings.add(bus);
        injectMembersBindings.add(supertype);
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying their dependencies.
     */
    @Override public void injectMembers(SpotDetailRequester object) {
        // Own field first, then the superclass's injected fields.
        object.bus = bus.get();
        supertype.injectMembers(object);
    }

}
