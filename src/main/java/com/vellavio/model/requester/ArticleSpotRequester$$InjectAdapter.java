package com.vellavio.model.requester;

import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder<ArticleSpotRequester>} of the type-safe variety.
 *
 */
@SuppressWarnings("all")
public final class ArticleSpotRequester$$InjectAdapter extends Binding<ArticleSpotRequester> implements MembersInjector<ArticleSpotRequester> {

  private Binding<Bus> busBinding;

  private Binding<BaseHttpRequester> baseRequesterBinding;

  public ArticleSpotRequester$$InjectAdapter() {
    // Bound by members key only, with no provide key, so this adapter injects fields into an
    // existing ArticleSpotRequester rather than creating one.
    super(null, "members/com.vellavio.model.requester.ArticleSpotRequester", false, ArticleSpotRequester.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ArticleSpotRequester.class, ArticleSpotRequester$$InjectAdapter.class.getClassLoader());
    // The superclass is linked as a members binding, so fields declared in BaseHttpRequester are
    // injected as well.
    baseRequesterBinding = (Binding<BaseHttpRequester>) linker.requestBinding("members/com.vellavio.oss.okhttp.BaseHttpRequester", ArticleSpotRequester.class, ArticleSpotRequester$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Returns the binding for the given bindings in this application
   * that this binding depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(baseRequesterBinding);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying its dependencies.
   */
  @Override
  public void injectMembers(ArticleSpotRequester object) {
    // Order is bus first, then the superclass members, both on the same instance.
    object.bus = busBinding.get();
    baseRequesterBinding.injectMembers(object);
  }

}
