/*
 * Fills the image loader field of ForChildrenArticleListAdapter from the object graph, then lets
 * the RecyclerView.Adapter superclass binding inject its own members. attach must be called before
 * injectMembers, because both bindings are null until the linker supplies them. getDependencies
 * lists both bindings so the graph links them before use.
 */
package com.vellavio.app.articlelist.ui.ForChildren;

import androidx.recyclerview.widget.RecyclerView;

import com.vellavio.oss.picasso.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * This is a member injector only; with a null provide key the graph never constructs the adapter.
 * The adapter's constructor calls inject instead.
 */
public final class ForChildrenArticleListAdapter$$InjectAdapter extends Binding<ForChildrenArticleListAdapter> implements MembersInjector<ForChildrenArticleListAdapter> {
  private Binding<ImageLoader> imageLoaderBinding;
  private Binding<RecyclerView.Adapter> adapterBinding;

  public ForChildrenArticleListAdapter$$InjectAdapter() {
    super(null, "members/com.vellavio.app.articlelist.ui.ForChildren.ForChildrenArticleListAdapter", false, ForChildrenArticleListAdapter.class);
  }

  @Override
  public void injectMembers(ForChildrenArticleListAdapter object) {
    object.imageLoader = imageLoaderBinding.get();
    adapterBinding.injectMembers(object);
  }

  @Override
  public void attach(Linker linker) {
    // The adapter class is named as the requester, so a missing binding is reported against it,
    // and the lookup uses this class's loader.
    imageLoaderBinding = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", ForChildrenArticleListAdapter.class, ForChildrenArticleListAdapter$$InjectAdapter.class.getClassLoader());
    adapterBinding = (Binding<RecyclerView.Adapter>) linker.requestBinding("members/androidx.recyclerview.widget.RecyclerView$Adapter", ForChildrenArticleListAdapter.class, ForChildrenArticleListAdapter$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageLoaderBinding);
    injectMembersBindings.add(adapterBinding);
  }
}
