/*
 * Sets up Dagger members injection for FeatureArticleListAdapter. attach resolves the image loader
 * and bus bindings by key. getDependencies reports them together with the RecyclerView.Adapter
 * supertype binding, and injectMembers assigns both fields before delegating to the supertype.
 * attach must come first, since the binding fields stay null until it runs.
 */
package com.vellavio.app.common.ui.helper;

import androidx.recyclerview.widget.RecyclerView;

import com.vellavio.oss.picasso.ImageLoader;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FeatureArticleListAdapter$$InjectAdapter extends Binding<FeatureArticleListAdapter> implements MembersInjector<FeatureArticleListAdapter> {
  private Binding<ImageLoader> imageLoader;
  private Binding<Bus> bus;
  private Binding<RecyclerView.Adapter> supertype;

  public FeatureArticleListAdapter$$InjectAdapter() {
    // Without a provide key this binding only injects into an adapter built elsewhere, and it is
    // not a singleton.
    super(null, "members/com.vellavio.app.common.ui.helper.FeatureArticleListAdapter", false, FeatureArticleListAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", FeatureArticleListAdapter.class, FeatureArticleListAdapter$$InjectAdapter.class.getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", FeatureArticleListAdapter.class, FeatureArticleListAdapter$$InjectAdapter.class.getClassLoader());
    supertype = (Binding<RecyclerView.Adapter>) linker.requestBinding("members/androidx.recyclerview.widget.RecyclerView$Adapter", FeatureArticleListAdapter.class, FeatureArticleListAdapter$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(FeatureArticleListAdapter object) {
    object.imageLoader = imageLoader.get();
    object.bus = bus.get();
    // The superclass's members are injected only after this class's own fields.
    supertype.injectMembers(object);
  }

}
