/*
 * Dagger members injector for ArticleUnderView. The attach method looks up the ImageLoader binding
 * by its key, and injectMembers copies that binding's value into the view's imageLoader field. The
 * null provide key means this adapter only fills fields and never constructs the view.
 */
package com.vellavio.app.article.ui.component;

import com.vellavio.oss.picasso.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ArticleUnderView$$InjectAdapter extends Binding<ArticleUnderView> implements MembersInjector<ArticleUnderView> {
  private Binding<ImageLoader> imageLoaderBinding;

  public ArticleUnderView$$InjectAdapter() {
    super(null, "members/com.vellavio.app.article.ui.component.ArticleUnderView", false, ArticleUnderView.class);
  }

  @Override
  public void attach(Linker linker) {
    // This must run before injectMembers, which otherwise dereferences a null binding.
    imageLoaderBinding = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", ArticleUnderView.class, ArticleUnderView$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void injectMembers(ArticleUnderView object) {
    object.imageLoader = imageLoaderBinding.get();
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The dependency is reported only as a members dependency because construction is not handled
    // here.
    injectMembersBindings.add(imageLoaderBinding);
  }
}
