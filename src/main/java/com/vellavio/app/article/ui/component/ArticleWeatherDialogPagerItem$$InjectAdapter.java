/*
 * Lets Dagger build and fill an ArticleWeatherDialogPagerItem with a Bus, an ImageLoader and a
 * LocationConverter, then passes it to the PlatFragment members binding for inherited fields.
 * attach resolves all four bindings. getDependencies lists them as member dependencies only, since
 * construction takes no arguments. get and injectMembers depend on attach having run.
 */
package com.vellavio.app.article.ui.component;

import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.location_refactoring.LocationConverter;
import com.vellavio.oss.picasso.ImageLoader;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ArticleWeatherDialogPagerItem$$InjectAdapter extends Binding<ArticleWeatherDialogPagerItem>
        implements Provider<ArticleWeatherDialogPagerItem>, MembersInjector<ArticleWeatherDialogPagerItem> {
  private Binding<Bus> busBinding;
  private Binding<ImageLoader> imageLoaderBinding;
  private Binding<LocationConverter> locationConverterBinding;
  private Binding<PlatFragment> fragmentBinding;

  public ArticleWeatherDialogPagerItem$$InjectAdapter() {
    // The false marks the binding as not a singleton, so every get call returns a new page.
    super("com.vellavio.app.article.ui.component.ArticleWeatherDialogPagerItem", "members/com.vellavio.app.article.ui.component.ArticleWeatherDialogPagerItem", false, ArticleWeatherDialogPagerItem.class);
  }

  @Override
  public void attach(Linker linker) {
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ArticleWeatherDialogPagerItem.class, ArticleWeatherDialogPagerItem$$InjectAdapter.class.getClassLoader());
    imageLoaderBinding = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", ArticleWeatherDialogPagerItem.class, ArticleWeatherDialogPagerItem$$InjectAdapter.class.getClassLoader());
    locationConverterBinding = (Binding<LocationConverter>) linker.requestBinding("com.vellavio.location_refactoring.LocationConverter", ArticleWeatherDialogPagerItem.class, ArticleWeatherDialogPagerItem$$InjectAdapter.class.getClassLoader());
    // This uses the members key, so it fills only the fields PlatFragment declares for injection
    // and never builds a PlatFragment.
    fragmentBinding = (Binding<PlatFragment>) linker.requestBinding("members/com.vellavio.app.common.ui.component.PlatFragment", ArticleWeatherDialogPagerItem.class, ArticleWeatherDialogPagerItem$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(imageLoaderBinding);
    injectMembersBindings.add(locationConverterBinding);
    injectMembersBindings.add(fragmentBinding);
  }

  @Override
  public ArticleWeatherDialogPagerItem get() {
    // Plain construction followed by field injection. The parentFragment, spot and position fields
    // that newInstance sets are not touched here.
    ArticleWeatherDialogPagerItem result = new ArticleWeatherDialogPagerItem();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ArticleWeatherDialogPagerItem object) {
    // The page's own fields are set first and the superclass members afterwards. Each get call
    // resolves its value from the graph.
    object.bus = busBinding.get();
    object.imageLoader = imageLoaderBinding.get();
    object.locationConverter = locationConverterBinding.get();
    fragmentBinding.injectMembers(object);
  }

}
