package com.vellavio.model.requester;

import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder<ArticleRequester>} of the type-safe variety.
 *
 */
@SuppressWarnings("all")
public final class ArticleRequester$$InjectAdapter extends Binding<ArticleRequester> implements MembersInjector<ArticleRequester> {

  private Binding<Bus> busBinding;

  private Binding<BaseHttpRequester> baseRequesterBinding;

  /**
   * Registered under a members key with no provide key, so this adapter only fills fields and
   * never constructs an ArticleRequester.
   */
  public ArticleRequester$$InjectAdapter() {
    super(null, "members/com.vellavio.model.requester.ArticleRequester", false, ArticleRequester.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ArticleRequester.class, ArticleRequester$$InjectAdapter.class.getClassLoader());
    // The superclass is requested as a members binding, so its own injected fields are filled in
    // the same pass.
    baseRequesterBinding = (Binding<BaseHttpRequester>) linker.requestBinding("members/com.vellavio.oss.okhttp.BaseHttpRequester", ArticleRequester.class, ArticleRequester$$InjectAdapter.class.getClassLoader(), false, true);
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
  public void injectMembers(ArticleRequester object) {
    // bus is set first, then the superclass members are injected into the same object.
    object.bus = busBinding.get();
    baseRequesterBinding.injectMembers(object);
  }

}
