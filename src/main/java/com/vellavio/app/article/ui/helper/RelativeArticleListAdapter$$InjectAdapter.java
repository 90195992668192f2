/*
 * Fills the injected fields of RelativeArticleListAdapter from the object graph. attach must run
 * first, because it asks the linker for the image loader, the bus and the members binding of the
 * RecyclerView.Adapter superclass. injectMembers then copies the first two into the adapter's
 * fields and passes the object on to the superclass binding. getDependencies reports all three
 * bindings so the graph can check and link them before use. With a null provide key it cannot
 * construct an adapter, only fill one that already exists.
 */
package com.vellavio.app.article.ui.helper;

import androidx.recyclerview.widget.RecyclerView;

import com.vellavio.oss.picasso.ImageLoader;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RelativeArticleListAdapter$$InjectAdapter extends Binding<RelativeArticleListAdapter> implements MembersInjector<RelativeArticleListAdapter> {
  private Binding<ImageLoader> imageLoaderBinding;
  private Binding<Bus> busBinding;
  private Binding<RecyclerView.Adapter> adapterBinding;

  public RelativeArticleListAdapter$$InjectAdapter() {
    super(null, "members/com.vellavio.app.article.ui.helper.RelativeArticleListAdapter", false, RelativeArticleListAdapter.class);
  }

  @Override
  public void injectMembers(RelativeArticleListAdapter object) {
    object.imageLoader = imageLoaderBinding.get();
    object.bus = busBinding.get();
    adapterBinding.injectMembers(object);
  }

  @Override
  public void attach(Linker linker) {
    imageLoaderBinding = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", RelativeArticleListAdapter.class, RelativeArticleListAdapter$$InjectAdapter.class.getClassLoader());
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", RelativeArticleListAdapter.class, RelativeArticleListAdapter$$InjectAdapter.class.getClassLoader());
    adapterBinding = (Binding<RecyclerView.Adapter>) linker.requestBinding("members/androidx.recyclerview.widget.RecyclerView$Adapter", RelativeArticleListAdapter.class, RelativeArticleListAdapter$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageLoaderBinding);
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(adapterBinding);
  }
}
