/*
 * Builds and fills EventCalendarFragment instances for the Dagger object graph. The linker first
 * calls attach, which resolves a Bus binding and the members binding of PlatFragment.
 * getDependencies reports both of these as members-injection dependencies. get and injectMembers
 * read those bindings, so they work only after attach has run. get creates a fragment with the
 * no-argument constructor and hands it to injectMembers, which sets the bus field and then lets
 * the supertype binding inject PlatFragment's own members.
 */
package com.vellavio.app.eventcalendar.ui;

import com.vellavio.app.common.ui.component.PlatFragment;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * {@link EventCalendarFragment}クラスのインジェクションアダプタクラス.
 */
public final class EventCalendarFragment$$InjectAdapter
        extends Binding<EventCalendarFragment>
        implements Provider<EventCalendarFragment>, MembersInjector<EventCalendarFragment>
{

    private Binding<Bus> bus;
    private Binding<PlatFragment> supertype;

    /**
     * コンストラクタ.
     */
    public EventCalendarFragment$$InjectAdapter() {
        // The first key provides instances and the "members/" key injects members; false marks the
        // binding as not a singleton, so each get returns a new fragment.
        super(
                "com.vellavio.app.eventcalendar.ui.EventCalendarFragment",
                "members/com.vellavio.app.eventcalendar.ui.EventCalendarFragment",
                /*NOT_SINGLETON*/false, EventCalendarFragment.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(final Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", EventCalendarFragment.class,
                EventCalendarFragment$$InjectAdapter.class.getClassLoader());
        // The superclass is requested by its members key, so the fields that PlatFragment declares
        // are injected into the same object.
        supertype = (Binding<PlatFragment>) linker.requestBinding(
                "members/com.vellavio.app.common.ui.component.PlatFragment",
                EventCalendarFragment.class,
                EventCalendarFragment$$InjectAdapter.class.getClassLoader(),
                false,
                true);
    }

    @Override
    public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(bus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public EventCalendarFragment get() {
        final EventCalendarFragment result = new EventCalendarFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(final EventCalendarFragment object) {
        // A Bus is fetched from its binding on every injection, before the superclass members are
        // filled.
        object.bus = bus.get();
        supertype.injectMembers(object);
    }
}
