/*
 * Provides the weather dialog fragment for the dependency graph and injects its fields. attach
 * resolves the Bus, ImageLoader and LocationConverter bindings plus a members binding for the
 * PlatDialogFragment superclass. getDependencies reports all four as member-injection needs. get
 * constructs a fragment and runs injectMembers, which fills the own fields first and then lets the
 * superclass binding inject the inherited ones. attach must precede get and injectMembers.
 */
package com.vellavio.app.asoview.ui.component;

import com.vellavio.app.common.ui.component.PlatDialogFragment;
import com.vellavio.location_refactoring.LocationConverter;
import com.vellavio.oss.picasso.ImageLoader;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AsoviewWeatherDialogFragment$$InjectAdapter extends Binding<AsoviewWeatherDialogFragment> implements Provider<AsoviewWeatherDialogFragment>, MembersInjector<AsoviewWeatherDialogFragment> {
  private Binding<Bus> busBinding;
  private Binding<ImageLoader> imageLoaderBinding;
  private Binding<LocationConverter> locationConverterBinding;
  private Binding<PlatDialogFragment> dialogFragmentBinding;

  public AsoviewWeatherDialogFragment$$InjectAdapter() {
    super("com.vellavio.app.asoview.ui.component.AsoviewWeatherDialogFragment", "members/com.vellavio.app.asoview.ui.component.AsoviewWeatherDialogFragment", false, AsoviewWeatherDialogFragment.class);
  }
  @Override
  public void attach(Linker linker) {
    busBinding = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", AsoviewWeatherDialogFragment.class, AsoviewWeatherDialogFragment$$InjectAdapter.class.getClassLoader());
    imageLoaderBinding = (Binding<ImageLoader>)linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", AsoviewWeatherDialogFragment.class, AsoviewWeatherDialogFragment$$InjectAdapter.class.getClassLoader());
    locationConverterBinding = (Binding<LocationConverter>)linker.requestBinding("com.vellavio.location_refactoring.LocationConverter", AsoviewWeatherDialogFragment.class, AsoviewWeatherDialogFragment$$InjectAdapter.class.getClassLoader());
    // The "members/" key asks only for field injection of the superclass, not for a way to
    // construct it. The trailing flags let that binding exist without injectable fields and mark
    // it as library code.
    dialogFragmentBinding = (Binding<PlatDialogFragment>)linker.requestBinding("members/com.vellavio.app.common.ui.component.PlatDialogFragment", AsoviewWeatherDialogFragment.class, AsoviewWeatherDialogFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(imageLoaderBinding);
    injectMembersBindings.add(locationConverterBinding);
    // The superclass binding is listed with the others so the linker resolves it before any
    // injection runs.
    injectMembersBindings.add(dialogFragmentBinding);
  }
  @Override
  public AsoviewWeatherDialogFragment get() {
    AsoviewWeatherDialogFragment result = new AsoviewWeatherDialogFragment();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(AsoviewWeatherDialogFragment object) {
    object.eventBus = busBinding.get();
    object.imageLoader = imageLoaderBinding.get();
    object.locationConverter = locationConverterBinding.get();
    // Inherited fields are injected last, through the superclass's own members binding, rather
    // than assigned here.
    dialogFragmentBinding.injectMembers(object);
  }
}
