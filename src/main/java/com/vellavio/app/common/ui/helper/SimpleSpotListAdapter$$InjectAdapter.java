/*
 * Injects the image loader and event bus into a SimpleSpotListAdapter through Dagger's binding
 * protocol. attach must run first, because it resolves the three bindings from the linker.
 * getDependencies reports all three as members-injection dependencies. injectMembers then copies
 * the current values into the adapter's fields and hands the object to the supertype's members
 * injector.
 */
package com.vellavio.app.common.ui.helper;

import androidx.recyclerview.widget.RecyclerView;

import com.vellavio.oss.picasso.ImageLoader;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SimpleSpotListAdapter$$InjectAdapter extends Binding<SimpleSpotListAdapter> implements MembersInjector<SimpleSpotListAdapter> {
  private Binding<ImageLoader> imageLoader;
  private Binding<Bus> bus;
  private Binding<RecyclerView.Adapter> supertype;

  public SimpleSpotListAdapter$$InjectAdapter() {
    // The null provide key and the "members/" key make this binding a members injector only, not a
    // provider, and false marks it as not a singleton.
    super(null, "members/com.vellavio.app.common.ui.helper.SimpleSpotListAdapter", false, SimpleSpotListAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader",SimpleSpotListAdapter.class, SimpleSpotListAdapter$$InjectAdapter.class.getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus",SimpleSpotListAdapter.class, SimpleSpotListAdapter$$InjectAdapter.class.getClassLoader());
    // The supertype is requested as a members binding that need not have injections of its own.
    // The library flag is set as well, so a framework superclass with no injected fields still
    // links.
    supertype = (Binding<RecyclerView.Adapter>) linker.requestBinding("members/androidx.recyclerview.widget.RecyclerView$Adapter", SimpleSpotListAdapter.class, SimpleSpotListAdapter$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(SimpleSpotListAdapter object) {
    object.imageLoader = imageLoader.get();
    object.bus = bus.get();
    supertype.injectMembers(object);
  }

}
