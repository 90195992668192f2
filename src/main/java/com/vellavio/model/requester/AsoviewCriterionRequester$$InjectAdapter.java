package com.vellavio.model.requester;

import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder<AsoviewCriterionRequester>} of the type-safe variety.
 *
 */
@SuppressWarnings("all")
public final class AsoviewCriterionRequester$$InjectAdapter extends Binding<AsoviewCriterionRequester> implements MembersInjector<AsoviewCriterionRequester> {

  private Binding<Bus> busBinding;

  private Binding<BaseHttpRequester> baseRequesterBinding;

  public AsoviewCriterionRequester$$InjectAdapter() {
    // Uses a members key with no provide key, so this adapter injects an existing
    // AsoviewCriterionRequester and never constructs one itself.
    super(null, "members/com.vellavio.model.requester.AsoviewCriterionRequester", false, AsoviewCriterionRequester.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AsoviewCriterionRequester.class, AsoviewCriterionRequester$$InjectAdapter.class.getClassLoader());
    // BaseHttpRequester is linked as a members binding so its injected fields are filled when this
    // class is injected.
    baseRequesterBinding = (Binding<BaseHttpRequester>) linker.requestBinding("members/com.vellavio.oss.okhttp.BaseHttpRequester", AsoviewCriterionRequester.class, AsoviewCriterionRequester$$InjectAdapter.class.getClassLoader(), false, true);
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
  public void injectMembers(AsoviewCriterionRequester object) {
    // bus is assigned before the superclass members are injected.
    object.bus = busBinding.get();
    baseRequesterBinding.injectMembers(object);
  }

}
