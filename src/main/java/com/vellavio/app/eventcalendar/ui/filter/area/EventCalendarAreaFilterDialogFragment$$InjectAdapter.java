/*
 * Dagger binding that creates EventCalendarAreaFilterDialogFragment and fills its injected fields.
 * attach must run first: it asks the Linker for the AreaListRequester and Bus bindings and for the
 * members binding of PlatDialogFragment. get builds a new fragment and passes it to injectMembers,
 * which sets this class's two fields and then lets the supertype binding inject the inherited
 * ones. getDependencies reports all three bindings as members-injection dependencies and none as
 * provision dependencies.
 */
package com.vellavio.app.eventcalendar.ui.filter.area;

import com.vellavio.app.common.ui.component.PlatDialogFragment;
import com.vellavio.model.requester.AreaListRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class EventCalendarAreaFilterDialogFragment$$InjectAdapter
        extends Binding<EventCalendarAreaFilterDialogFragment>
        implements Provider<EventCalendarAreaFilterDialogFragment>, MembersInjector<EventCalendarAreaFilterDialogFragment> {
    private Binding<AreaListRequester> areaListRequester;
    private Binding<Bus> bus;
    private Binding<PlatDialogFragment> supertype;

    public EventCalendarAreaFilterDialogFragment$$InjectAdapter() {
        // Registers the fragment under its provision key and its members key, which carries the
        // members/ prefix; the false flag makes the binding non-singleton, so each get returns a
        // new instance.
        super("com.vellavio.app.eventcalendar.ui.filter.area.EventCalendarAreaFilterDialogFragment", "members/com.vellavio.app.eventcalendar.ui.filter.area.EventCalendarAreaFilterDialogFragment", false, EventCalendarAreaFilterDialogFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        areaListRequester = (Binding<AreaListRequester>)linker.requestBinding("com.vellavio.model.requester.AreaListRequester", EventCalendarAreaFilterDialogFragment.class, EventCalendarAreaFilterDialogFragment$$InjectAdapter.class.getClassLoader());
        bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", EventCalendarAreaFilterDialogFragment.class, EventCalendarAreaFilterDialogFragment$$InjectAdapter.class.getClassLoader());
        // Requested with mustHaveInjections false and library true, so a PlatDialogFragment that
        // declares no injected fields of its own is still accepted.
        supertype = (Binding<PlatDialogFragment>)linker.requestBinding("members/com.vellavio.app.common.ui.component.PlatDialogFragment", EventCalendarAreaFilterDialogFragment.class, EventCalendarAreaFilterDialogFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public EventCalendarAreaFilterDialogFragment get() {
        EventCalendarAreaFilterDialogFragment result = new EventCalendarAreaFilterDialogFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(areaListRequester);
        injectMembersBindings.add(bus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(EventCalendarAreaFilterDialogFragment object) {
        object.areaListRequester = areaListRequester.get();
        object.bus = bus.get();
        // Supertype injection runs after this class's own fields; without it, fields declared on
        // PlatDialogFragment stay null.
        supertype.injectMembers(object);
    }

}
