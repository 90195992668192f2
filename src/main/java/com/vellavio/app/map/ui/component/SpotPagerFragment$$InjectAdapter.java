/*
 * Supplies the dependency-injection binding for SpotPagerFragment. attach resolves the ImageLoader
 * binding and the PlatFragment members binding. get creates a fragment with the no-argument
 * constructor and injects it. injectMembers sets imageLoader and then hands the same instance to
 * the superclass binding. attach must run before get or injectMembers, because both read the
 * bindings it stores.
 */
package com.vellavio.app.map.ui.component;

import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.oss.picasso.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SpotPagerFragment$$InjectAdapter extends Binding<com.vellavio.app.map.ui.component.SpotPagerFragment> implements Provider<com.vellavio.app.map.ui.component.SpotPagerFragment>, MembersInjector<com.vellavio.app.map.ui.component.SpotPagerFragment> {
  private Binding<ImageLoader> imageLoader;
  private Binding<PlatFragment> supertype;

  public SpotPagerFragment$$InjectAdapter() {
    // Registers under both the provision key and the members key; the false flag marks the binding
    // as not a singleton, so each get returns a new fragment.
    super("com.vellavio.app.map.ui.component.SpotPagerFragment", "members/com.vellavio.app.map.ui.component.SpotPagerFragment", false, com.vellavio.app.map.ui.component.SpotPagerFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    imageLoader = (Binding<ImageLoader>)linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", com.vellavio.app.map.ui.component.SpotPagerFragment.class, SpotPagerFragment$$InjectAdapter.class.getClassLoader());
    // The members-only key asks for PlatFragment's field injection rather than a way to construct
    // one, so inherited fields are filled on the same instance.
    supertype = (Binding<PlatFragment>)linker.requestBinding("members/com.vellavio.app.common.ui.component.PlatFragment", com.vellavio.app.map.ui.component.SpotPagerFragment.class, SpotPagerFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public com.vellavio.app.map.ui.component.SpotPagerFragment get() {
    com.vellavio.app.map.ui.component.SpotPagerFragment result = new com.vellavio.app.map.ui.component.SpotPagerFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.vellavio.app.map.ui.component.SpotPagerFragment object) {
    object.imageLoader = imageLoader.get();
    supertype.injectMembers(object);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are reported only as members-injection dependencies, since get needs nothing
    // to construct the fragment beyond its plain constructor.
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(supertype);
  }

}
