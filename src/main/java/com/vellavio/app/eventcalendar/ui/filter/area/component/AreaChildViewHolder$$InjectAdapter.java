/*
 * Injects AreaChildViewHolder's members using Dagger's binding model. attach resolves a Bus
 * binding and the ChildViewHolder supertype's members binding. getDependencies reports both, and
 * injectMembers sets the bus field and then runs the supertype's injection. attach must run before
 * injectMembers, because both binding fields stay null until then.
 */
package com.vellavio.app.eventcalendar.ui.filter.area.component;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * This code is generated using dagger-compiler.  Do not modify!
 */
public final class AreaChildViewHolder$$InjectAdapter extends Binding<AreaChildViewHolder>
		implements MembersInjector<AreaChildViewHolder> {
	private Binding<Bus> bus;
	private Binding<ChildViewHolder> supertype;

	public AreaChildViewHolder$$InjectAdapter() {
		// The null provide key means this binding only injects members into an existing instance
		// and never constructs one.
		super(null, "members/com.vellavio.app.eventcalendar.ui.filter.area.component.AreaChildViewHolder", false, AreaChildViewHolder.class);
	}

	@Override
	public void attach(Linker linker) {
		bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AreaChildViewHolder.class, AreaChildViewHolder$$InjectAdapter.class.getClassLoader());
		// The extra flags let this succeed even when ChildViewHolder declares no injectable
		// members.
		supertype = (Binding<ChildViewHolder>) linker.requestBinding("members/com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder", AreaChildViewHolder.class, AreaChildViewHolder$$InjectAdapter.class.getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(bus);
		injectMembersBindings.add(supertype);
	}

	@Override
	public void injectMembers(AreaChildViewHolder object) {
		object.bus = bus.get();
		// The supertype runs after this class's own field, so both levels are filled on one call.
		supertype.injectMembers(object);
	}

}
