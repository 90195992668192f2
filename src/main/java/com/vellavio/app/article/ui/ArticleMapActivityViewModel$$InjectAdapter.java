/*
 * Supplies ArticleMapActivityViewModel instances to a Dagger object graph. attach asks the linker
 * for Context and Bus bindings, get passes the Context to the constructor, and injectMembers then
 * fills the bus field. attach must run before get or injectMembers, because both read the bindings
 * it stores.
 */
package com.vellavio.app.article.ui;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ArticleMapActivityViewModel$$InjectAdapter extends Binding<ArticleMapActivityViewModel> implements Provider<ArticleMapActivityViewModel>, MembersInjector<ArticleMapActivityViewModel> {
  private Binding<Context> contextBinding;
  private Binding<Bus> busBinding;

  public ArticleMapActivityViewModel$$InjectAdapter() {
    // Registers under the class's provider key and its members key. The false flag marks the
    // binding as non-singleton, so each get call builds a fresh view model.
    super("com.vellavio.app.article.ui.ArticleMapActivityViewModel", "members/com.vellavio.app.article.ui.ArticleMapActivityViewModel", false, ArticleMapActivityViewModel.class);
  }

  @Override
  public void attach(Linker linker) {
    contextBinding = (Binding<Context>)linker.requestBinding("android.content.Context", ArticleMapActivityViewModel.class, ArticleMapActivityViewModel$$InjectAdapter.class.getClassLoader());
    busBinding = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", ArticleMapActivityViewModel.class, ArticleMapActivityViewModel$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contextBinding);
    // Context is needed only for construction and Bus only for field injection, so each goes into
    // its matching set.
    injectMembersBindings.add(busBinding);
  }

  @Override
  public ArticleMapActivityViewModel get() {
    ArticleMapActivityViewModel result = new ArticleMapActivityViewModel(contextBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ArticleMapActivityViewModel object) {
    object.bus = busBinding.get();
  }
}
