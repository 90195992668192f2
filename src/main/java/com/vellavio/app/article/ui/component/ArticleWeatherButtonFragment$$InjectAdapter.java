/*
 * Dagger adapter for ArticleWeatherButtonFragment that both constructs instances and fills fields.
 * The attach method resolves the Bus and WeatherRequester bindings by key. The get method builds a
 * fragment with its no-argument constructor and then calls injectMembers, which copies both bound
 * values into the eventBus and weatherRequester fields. The fragment itself calls inject from
 * onCreateView, which reaches injectMembers on an instance that already exists.
 */
package com.vellavio.app.article.ui.component;

import com.vellavio.model.requester.WeatherRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ArticleWeatherButtonFragment$$InjectAdapter extends Binding<ArticleWeatherButtonFragment> implements Provider<ArticleWeatherButtonFragment>, MembersInjector<ArticleWeatherButtonFragment> {
  private Binding<Bus> busBinding;
  private Binding<WeatherRequester> weatherRequesterBinding;

  public ArticleWeatherButtonFragment$$InjectAdapter() {
    // The provide key, the members key and the class are given so this binding can be used both
    // for construction and for field injection.
    super("com.vellavio.app.article.ui.component.ArticleWeatherButtonFragment", "members/com.vellavio.app.article.ui.component.ArticleWeatherButtonFragment", false, ArticleWeatherButtonFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // Both bindings must be attached before get or injectMembers runs, or those methods
    // dereference null.
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ArticleWeatherButtonFragment.class, ArticleWeatherButtonFragment$$InjectAdapter.class.getClassLoader());
    weatherRequesterBinding = (Binding<WeatherRequester>) linker.requestBinding("com.vellavio.model.requester.WeatherRequester", ArticleWeatherButtonFragment.class, ArticleWeatherButtonFragment$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public ArticleWeatherButtonFragment get() {
    // A fragment built here has no arguments, so onCreateView, which reads the "article" argument,
    // depends on newInstance being used instead.
    ArticleWeatherButtonFragment result = new ArticleWeatherButtonFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ArticleWeatherButtonFragment object) {
    object.eventBus = busBinding.get();
    object.weatherRequester = weatherRequesterBinding.get();
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are field dependencies; getBindings stays empty because construction needs no injected
    // arguments.
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(weatherRequesterBinding);
  }
}
