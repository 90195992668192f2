/*
 * Supplies the image loader and event bus to a ForeignArticleListAdapter through a linker-based
 * dependency graph. attach must run first, because every binding field starts as null. It asks the
 * Linker for a binding for each of the two fields and one for the RecyclerView.Adapter members.
 * getDependencies reports all three as member-injection dependencies, and injectMembers reads each
 * binding's value into the adapter's package-visible fields before handing the object to the
 * supertype binding.
 */
package com.vellavio.app.common.ui.helper;

import androidx.recyclerview.widget.RecyclerView;

import com.vellavio.oss.picasso.ImageLoader;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ForeignArticleListAdapter$$InjectAdapter extends Binding<ForeignArticleListAdapter>
    implements MembersInjector<ForeignArticleListAdapter> {
  private Binding<ImageLoader> imageLoader;
  private Binding<Bus> bus;
  private Binding<RecyclerView.Adapter> supertype;

  public ForeignArticleListAdapter$$InjectAdapter() {
    // The provide key is null and the key starts with "members/", so this binding only fills
    // fields of an existing adapter and never creates one; false means it is not a singleton.
    super(null, "members/com.vellavio.app.common.ui.helper.ForeignArticleListAdapter", false, ForeignArticleListAdapter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", ForeignArticleListAdapter.class, ForeignArticleListAdapter$$InjectAdapter.class.getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ForeignArticleListAdapter.class, ForeignArticleListAdapter$$InjectAdapter.class.getClassLoader());
    // The superclass is requested by its members key; false lets it have no injectable fields of
    // its own, and true marks it as a library binding.
    supertype = (Binding<RecyclerView.Adapter>) linker.requestBinding("members/androidx.recyclerview.widget.RecyclerView$Adapter", ForeignArticleListAdapter.class, ForeignArticleListAdapter$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ForeignArticleListAdapter object) {
    object.imageLoader = imageLoader.get();
    object.bus = bus.get();
    // The superclass members are filled after the adapter's own two fields.
    supertype.injectMembers(object);
  }

}
