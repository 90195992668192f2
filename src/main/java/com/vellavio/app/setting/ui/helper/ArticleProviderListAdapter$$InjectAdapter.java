/*
 * Supplies the ImageLoader field of an ArticleProviderListAdapter on request. attach resolves the
 * loader binding by its key, getDependencies reports it as a members dependency, and injectMembers
 * copies the current instance into the adapter.
 */
package com.vellavio.app.setting.ui.helper;

import com.vellavio.oss.picasso.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ArticleProviderListAdapter$$InjectAdapter extends Binding<ArticleProviderListAdapter> implements MembersInjector<ArticleProviderListAdapter> {
  private Binding<ImageLoader> imageLoader;

  public ArticleProviderListAdapter$$InjectAdapter() {
    // The null provide key and the "members/" key mean this binding can only fill the fields of an
    // existing adapter and never constructs one; the adapter asks for injection itself from its
    // constructor.
    super(null, "members/com.vellavio.app.setting.ui.helper.ArticleProviderListAdapter", false, ArticleProviderListAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", ArticleProviderListAdapter.class, ArticleProviderListAdapter$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageLoader);
  }

  @Override
  public void injectMembers(ArticleProviderListAdapter object) {
    // attach must already have run, since it is what sets imageLoader.
    object.imageLoader = imageLoader.get();
  }
}
