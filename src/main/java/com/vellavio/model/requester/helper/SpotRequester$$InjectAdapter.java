package com.vellavio.model.requester.helper;

import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<SpotRequester>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated fields.
 * <li>Injecting the fields of the superclass.
 * <li>Linking requested bindings.
 * </ul>
 */
public final class SpotRequester$$InjectAdapter extends Binding<SpotRequester>
    implements MembersInjector<SpotRequester> {
  private Binding<Bus> busBinding;
  private Binding<BaseHttpRequester> baseBinding;

  public SpotRequester$$InjectAdapter() {
    // Null provide key: this binding only injects members into an existing SpotRequester and never
    // constructs one.
    super(null, "members/com.vellavio.model.requester.helper.SpotRequester", false, SpotRequester.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SpotRequester.class, SpotRequester$$InjectAdapter.class.getClassLoader());
    baseBinding = (Binding<BaseHttpRequester>) linker.requestBinding("members/com.vellavio.oss.okhttp.BaseHttpRequester", SpotRequester.class, SpotRequester$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(baseBinding);
  }

  /**
   * Injects the injectable fields of both this binding's type and its
   * supertype.
   */
  @Override public void injectMembers(SpotRequester object) {
    // The bus is assigned first, then the superclass binding fills the BaseHttpRequester fields.
    object.bus = busBinding.get();
    baseBinding.injectMembers(object);
  }
}
