/*
 * Dagger members-injection binding for AroundSpotArticleHorizontalScrollItem. attach asks the
 * linker for the ImageLoader binding, getDependencies reports it as a members-injection
 * dependency, and injectMembers copies the provided instance into the view's imageLoader field.
 * attach must run before the other two, because imageLoader stays null until then.
 */
package com.vellavio.app.spot.ui.component;

import com.vellavio.oss.picasso.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AroundSpotArticleHorizontalScrollItem$$InjectAdapter extends Binding<AroundSpotArticleHorizontalScrollItem>
    implements MembersInjector<AroundSpotArticleHorizontalScrollItem> {
  private Binding<ImageLoader> imageLoader;

  public AroundSpotArticleHorizontalScrollItem$$InjectAdapter() {
    // A null provide key and a members/ key make this binding inject fields of an existing object
    // only, never construct one; false marks it as not a singleton.
    super(null, "members/com.vellavio.app.spot.ui.component.AroundSpotArticleHorizontalScrollItem", false, AroundSpotArticleHorizontalScrollItem.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", AroundSpotArticleHorizontalScrollItem.class, AroundSpotArticleHorizontalScrollItem$$InjectAdapter.class.getClassLoader());
  }


  /**
   * Collects the binding's direct dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      injectMembersBindings.add(imageLoader);
  }


  /**
   * Injects the annotated fields of {@code object}.
   */
  @Override
  public void injectMembers(AroundSpotArticleHorizontalScrollItem object) {
    // Asks the binding on every call, so whether views share one ImageLoader depends on how that
    // binding is scoped.
    object.imageLoader = imageLoader.get();
  }

}
