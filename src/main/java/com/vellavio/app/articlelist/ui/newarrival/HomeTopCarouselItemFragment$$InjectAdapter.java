/*
 * Dagger 1 binding for HomeTopCarouselItemFragment. attach asks the linker for the ImageLoader
 * binding and for the members binding of the PlatFragment superclass. get creates a fragment with
 * the no-argument constructor and injects it. injectMembers sets imageLoader before running the
 * superclass member injection. getDependencies reports both bindings as member-injection
 * dependencies. attach must run before get or injectMembers, since both binding fields are null
 * until then.
 */
package com.vellavio.app.articlelist.ui.newarrival;

import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.oss.picasso.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HomeTopCarouselItemFragment$$InjectAdapter extends Binding<HomeTopCarouselItemFragment>
    implements Provider<HomeTopCarouselItemFragment>, MembersInjector<HomeTopCarouselItemFragment> {
  private Binding<ImageLoader> imageLoaderBinding;
  private Binding<PlatFragment> platFragmentBinding;

  public HomeTopCarouselItemFragment$$InjectAdapter() {
    // The first key is for providing instances and the second for member injection; false marks
    // the binding as not a singleton.
    super("com.vellavio.app.articlelist.ui.newarrival.HomeTopCarouselItemFragment", "members/com.vellavio.app.articlelist.ui.newarrival.HomeTopCarouselItemFragment", false,
        HomeTopCarouselItemFragment.class);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public HomeTopCarouselItemFragment get() {
    HomeTopCarouselItemFragment result = new HomeTopCarouselItemFragment();
    injectMembers(result);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    imageLoaderBinding = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader",
        HomeTopCarouselItemFragment.class, HomeTopCarouselItemFragment$$InjectAdapter.class.getClassLoader());
    // The false argument lets PlatFragment lack injectable members of its own.
    platFragmentBinding = (Binding<PlatFragment>) linker.requestBinding("members/com.vellavio.app.common.ui.component.PlatFragment",
        HomeTopCarouselItemFragment.class, HomeTopCarouselItemFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void injectMembers(HomeTopCarouselItemFragment object) {
    object.imageLoader = imageLoaderBinding.get();
    // The superclass members are injected after this class's own field, on the same object.
    platFragmentBinding.injectMembers(object);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageLoaderBinding);
    injectMembersBindings.add(platFragmentBinding);
  }

}
