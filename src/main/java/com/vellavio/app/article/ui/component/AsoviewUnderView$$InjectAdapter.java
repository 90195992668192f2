/*
 * Fills the imageLoader field of an AsoviewUnderView from the Dagger graph, once attach has
 * resolved its binding.
 */
package com.vellavio.app.article.ui.component;

import com.vellavio.oss.picasso.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AsoviewUnderView$$InjectAdapter extends Binding<AsoviewUnderView> implements MembersInjector<AsoviewUnderView> {
  private Binding<ImageLoader> imageLoaderBinding;

  public AsoviewUnderView$$InjectAdapter() {
    // A null provide key means this binding only injects into an existing view and offers no get.
    // The view itself is created by layout inflation and injects itself in onFinishInflate.
    super(null, "members/com.vellavio.app.article.ui.component.AsoviewUnderView", false, AsoviewUnderView.class);
  }

  @Override
  public void attach(Linker linker) {
    imageLoaderBinding = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", AsoviewUnderView.class, AsoviewUnderView$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageLoaderBinding);
  }

  @Override
  public void injectMembers(AsoviewUnderView object) {
    // No superclass members binding is requested, so this single field is all that gets set.
    object.imageLoader = imageLoaderBinding.get();
  }

}
