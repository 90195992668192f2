/*
 * Supplies AsoviewDateConditionSettingActivity instances and fills their injected fields for the
 * Dagger 1 object graph. attach must run first, because it resolves the Bus binding and the
 * PlatActivity members binding. get and injectMembers then read from those two bindings, and
 * getDependencies reports them so the graph can check and link them.
 */
package com.vellavio.app.asoview.ui;

import com.vellavio.app.common.ui.PlatActivity;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding of {@link AsoviewDateConditionSettingActivity} and its
 * members.
 *
 */
public final class AsoviewDateConditionSettingActivity$$InjectAdapter
        extends Binding<AsoviewDateConditionSettingActivity>
        implements Provider<AsoviewDateConditionSettingActivity>, MembersInjector<AsoviewDateConditionSettingActivity> {
    private Binding<Bus> bus6;
    private Binding<PlatActivity> supertype;

    /**
     * Registers both the provide key and the members/ key for the activity. The false flag marks
     * the binding unscoped, so each get call builds a new activity.
     */
    public AsoviewDateConditionSettingActivity$$InjectAdapter() {
        super("com.vellavio.app.asoview.ui.AsoviewDateConditionSettingActivity", "members/com.vellavio.app.asoview.ui.AsoviewDateConditionSettingActivity", false, AsoviewDateConditionSettingActivity.class);
    }

    /**
     * Used internally link bindings/provides methods.
     */
    @Override
    public void attach(Linker linker) {
        bus6 = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AsoviewDateConditionSettingActivity.class, AsoviewDateConditionSettingActivity$$InjectAdapter.class.getClassLoader());
        // The members/ key asks for PlatActivity's member injector rather than a provider of it,
        // so fields that the superclass declares for injection are handled through this binding.
        supertype = (Binding<PlatActivity>) linker.requestBinding("members/com.vellavio.app.common.ui.PlatActivity", AsoviewDateConditionSettingActivity.class, AsoviewDateConditionSettingActivity$$InjectAdapter.class.getClassLoader(), false, true);
    }

    /**
     * Used internally to provide {@code AsoviewDateConditionSettingActivity} instances
     * with their members injected.
     */
    @Override
    public AsoviewDateConditionSettingActivity get() {
        AsoviewDateConditionSettingActivity result = new AsoviewDateConditionSettingActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance, satisfying its
     * dependencies.
     */
    @Override
    public void injectMembers(AsoviewDateConditionSettingActivity object) {
        object.bus6 = bus6.get();
        // Runs after this class's own field is set, and passes the same object up the hierarchy so
        // that fields declared on PlatActivity are injected too.
        supertype.injectMembers(object);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings go into the members set. getBindings stays empty because get uses the
        // no-argument constructor.
        injectMembersBindings.add(bus6);
        injectMembersBindings.add(supertype);
    }

}
