/*
 * Dagger 1 members injector for ElementHorizontalScrollItem, whose only injected field is
 * imageLoader. After linking resolves the ImageLoader binding, injectMembers copies its current
 * value into the item's field.
 */
package com.vellavio.app.search.ui.component;

import com.vellavio.oss.picasso.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation which can inject members into
 * an object which it did not construct.
 */
public final class ElementHorizontalScrollItem$$InjectAdapter extends Binding<ElementHorizontalScrollItem>
    implements MembersInjector<ElementHorizontalScrollItem> {
  private Binding<ImageLoader> imageLoaderBinding;

  public ElementHorizontalScrollItem$$InjectAdapter() {
    // Only a members key is given, with no provide key, so the graph can inject into an existing
    // item but cannot construct one.
    super(null, "members/com.vellavio.app.search.ui.component.ElementHorizontalScrollItem", false, ElementHorizontalScrollItem.class);
  }

  @Override
  public void attach(Linker linker) {
    this.imageLoaderBinding = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", ElementHorizontalScrollItem.class, ElementHorizontalScrollItem$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // ImageLoader is reported as a members-injection dependency, because it fills a field rather
    // than a constructor argument.
    injectMembersBindings.add(imageLoaderBinding);
  }

  @Override
  public void injectMembers(ElementHorizontalScrollItem object) {
    object.imageLoader = this.imageLoaderBinding.get();
  }

}
