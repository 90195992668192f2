/*
 * Dagger binding for the map activity. attach resolves the Bus binding and the PlatActivity
 * members binding through the Linker, and getDependencies reports both to the graph. injectMembers
 * sets eventBus and then hands the same object to the PlatActivity binding. attach must run before
 * get or injectMembers, because both read the bindings it stores. NOT_SINGLETON means each get
 * call builds a new activity.
 */
package com.vellavio.app.savelistmap.ui;

import com.vellavio.app.common.ui.PlatActivity;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SaveListAsoviewMapActivity$$InjectAdapter extends Binding<SaveListAsoviewMapActivity>
        implements Provider<SaveListAsoviewMapActivity>, MembersInjector<SaveListAsoviewMapActivity> {
    private Binding<Bus> bus;
    private Binding<PlatActivity> supertype;

    public SaveListAsoviewMapActivity$$InjectAdapter() {
        super("com.vellavio.app.savelistmap.ui.SaveListAsoviewMapActivity",
                "members/com.vellavio.app.savelistmap.ui.SaveListAsoviewMapActivity",
                NOT_SINGLETON, SaveListAsoviewMapActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus",
                SaveListAsoviewMapActivity.class, SaveListAsoviewMapActivity$$InjectAdapter.class.getClassLoader());
        // The "members/" prefix on this key asks for the binding that fills PlatActivity's
        // injected fields, not one that constructs a PlatActivity.
        supertype = (Binding<PlatActivity>) linker.requestBinding("members/com.vellavio.app.common.ui.PlatActivity",
                SaveListAsoviewMapActivity.class, SaveListAsoviewMapActivity$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(bus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SaveListAsoviewMapActivity get() {
        SaveListAsoviewMapActivity result = new SaveListAsoviewMapActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SaveListAsoviewMapActivity object) {
        // The subclass field is set first, then the supertype binding fills the fields declared on
        // PlatActivity.
        object.eventBus = bus.get();
        supertype.injectMembers(object);
    }

}
