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
public final class ShareSNSRequester$$InjectAdapter extends Binding<ShareSNSRequester> implements MembersInjector<ShareSNSRequester> {
    private Binding<Bus> bus;
    private Binding<BaseHttpRequester> supertype;

    public ShareSNSRequester$$InjectAdapter() {
        // Registered only under the "members/" key with the singleton flag false, so this binding
        // injects fields into an instance and never provides one.
        super(null, "members/com.vellavio.model.requester.ShareSNSRequester", false, ShareSNSRequester.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ShareSNSRequester.class, getClass().getClassLoader());
        // Asks for the superclass's member binding as well. The false flag lets BaseHttpRequester
        // have no injectable fields of its own.
        supertype = (Binding<BaseHttpRequester>) linker.requestBinding("members/com.vellavio.oss.okhttp.BaseHttpRequester", ShareSNSRequester.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings are reported as member-injection dependencies so the graph can check them
        // for cycles.
        injectMembersBindings.add(bus);
        injectMembersBindings.add(supertype);
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying their dependencies.
     */
    @Override public void injectMembers(ShareSNSRequester object) {
        object.bus = bus.get();
        // This class's own field is set first, then the superclass's fields through its binding.
        supertype.injectMembers(object);
    }

}
