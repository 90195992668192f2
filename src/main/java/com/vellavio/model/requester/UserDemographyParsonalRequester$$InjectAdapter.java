package com.vellavio.model.requester;

import com.vellavio.hodler.CurationIdHolder;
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
 *     <li>com.vellavio.hodler.CurationIdHolder curationIdHolder</li>
 * </ul>
 */
public final class UserDemographyParsonalRequester$$InjectAdapter extends Binding<UserDemographyParsonalRequester> implements MembersInjector<UserDemographyParsonalRequester> {
    /**
     * Provides the Bus written into the bus field.
     */
    private Binding<Bus> bus;
    /**
     * Provides the holder written into the curationIdHolder field.
     */
    private Binding<CurationIdHolder> curationIdHolder;
    /**
     * Member binding for BaseHttpRequester, used to fill the superclass's injected fields.
     */
    private Binding<BaseHttpRequester> supertype;

    public UserDemographyParsonalRequester$$InjectAdapter() {
        // The null provide key and the "members/" key mean this binding only injects into an
        // existing instance. It is not a singleton.
        super(null, "members/com.vellavio.model.requester.UserDemographyParsonalRequester", false, UserDemographyParsonalRequester.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", UserDemographyParsonalRequester.class, getClass().getClassLoader());
        // CurationIdHolder is looked up by its class name, on behalf of
        // UserDemographyParsonalRequester.
        curationIdHolder = (Binding<CurationIdHolder>) linker.requestBinding("com.vellavio.hodler.CurationIdHolder", UserDemographyParsonalRequester.class, getClass().getClassLoader());
        // The false flag allows the superclass to have no injectable members.
        supertype = (Binding<BaseHttpRequester>) linker.requestBinding("members/com.vellavio.oss.okhttp.BaseHttpRequester", UserDemographyParsonalRequester.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(bus);
        injectMembersBindings.add(curationIdHolder);
        injectMembersBindings.add(supertype);
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying their dependencies.
     */
    @Override public void injectMembers(UserDemographyParsonalRequester object) {
        object.bus = bus.get();
        // Both fields of this class are set before the superclass's members.
        object.curationIdHolder = curationIdHolder.get();
        supertype.injectMembers(object);
    }

}
