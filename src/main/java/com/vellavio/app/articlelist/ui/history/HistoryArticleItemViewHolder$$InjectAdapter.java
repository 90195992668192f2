/*
 * Lets the Dagger object graph fill a HistoryArticleItemViewHolder that was built elsewhere. There
 * is no get, because the holder is only injected into, never created here. attach looks up the
 * image loader and the members binding of RecyclerView.ViewHolder, and injectMembers sets
 * imageLoader before running the superclass injection.
 */
package com.vellavio.app.articlelist.ui.history;

import androidx.recyclerview.widget.RecyclerView;

import com.vellavio.oss.picasso.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link Binding} for {@link HistoryArticleItemViewHolder}.
 */
public final class HistoryArticleItemViewHolder$$InjectAdapter extends Binding<HistoryArticleItemViewHolder> implements MembersInjector<HistoryArticleItemViewHolder> {
  private Binding<ImageLoader> imageLoaderBinding;
  private Binding<RecyclerView.ViewHolder> superBinding;

  public HistoryArticleItemViewHolder$$InjectAdapter() {
    // A null provide key means this binding can only inject members into an existing instance, not
    // supply new ones.
    super(null, "members/com.vellavio.app.articlelist.ui.history.HistoryArticleItemViewHolder", false, HistoryArticleItemViewHolder.class);
  }

  @Override
  public void attach(Linker linker) {
    imageLoaderBinding = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", HistoryArticleItemViewHolder.class, HistoryArticleItemViewHolder$$InjectAdapter.class.getClassLoader());
    superBinding = (Binding<RecyclerView.ViewHolder>) linker.requestBinding("members/androidx.recyclerview.widget.RecyclerView$ViewHolder", HistoryArticleItemViewHolder.class, HistoryArticleItemViewHolder$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageLoaderBinding);
    injectMembersBindings.add(superBinding);
  }

  @Override
  public void injectMembers(HistoryArticleItemViewHolder object) {
    // attach must have run first, or imageLoaderBinding is still null.
    object.imageLoader = imageLoaderBinding.get();
    superBinding.injectMembers(object);
  }

}
