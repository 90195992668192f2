/*
 * Supplies ArticleSearchResultActivity instances to Dagger's object graph. attach looks up three
 * dependency bindings through the Linker, injectMembers copies the Bus and ArticleRequester into
 * the activity, and get builds a new activity and injects it. attach must run before injectMembers
 * or get, because the binding fields stay null until then. getDependencies reports all three
 * bindings so the graph can link and validate them.
 */
package com.vellavio.app.articlesearch.ui;

import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.model.requester.ArticleRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates {@link ArticleSearchResultActivity} and injects its
 * {@code Bus} and {@code ArticleRequester}, then the members of {@code PlatActivity}.
 */
public final class ArticleSearchResultActivity$$InjectAdapter extends Binding<ArticleSearchResultActivity>
    implements Provider<ArticleSearchResultActivity>, MembersInjector<ArticleSearchResultActivity> {
  private Binding<Bus> busBinding;
  private Binding<ArticleRequester> articleRequesterBinding;
  private Binding<PlatActivity> platActivityBinding;

  public ArticleSearchResultActivity$$InjectAdapter() {
    // The first key is the provider key, the second (with the members/ prefix) is the
    // members-injection key, and false marks the binding as not a singleton.
    super("com.vellavio.app.articlesearch.ui.ArticleSearchResultActivity", "members/com.vellavio.app.articlesearch.ui.ArticleSearchResultActivity", false, ArticleSearchResultActivity.class);
  }

  @Override public void attach(Linker linker) {
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ArticleSearchResultActivity.class, ArticleSearchResultActivity$$InjectAdapter.class.getClassLoader());
    articleRequesterBinding = (Binding<ArticleRequester>) linker.requestBinding("com.vellavio.model.requester.ArticleRequester", ArticleSearchResultActivity.class, ArticleSearchResultActivity$$InjectAdapter.class.getClassLoader());
    // The trailing false, true request the supertype's members binding with mustHaveInjections
    // false and library true, so PlatActivity need not declare injected fields of its own.
    platActivityBinding = (Binding<PlatActivity>) linker.requestBinding("members/com.vellavio.app.common.ui.PlatActivity", ArticleSearchResultActivity.class, ArticleSearchResultActivity$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override public void injectMembers(ArticleSearchResultActivity object) {
    object.bus5 = busBinding.get();
    object.articleRequester = articleRequesterBinding.get();
    // Supertype fields are filled after this class's own, on the same instance.
    platActivityBinding.injectMembers(object);
  }

  @Override public ArticleSearchResultActivity get() {
    ArticleSearchResultActivity result = new ArticleSearchResultActivity();
    injectMembers(result);
    return result;
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go only into the members-injection set; getBindings is left untouched.
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(articleRequesterBinding);
    injectMembersBindings.add(platActivityBinding);
  }
}
