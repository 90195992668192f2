package com.vellavio.model.requester;

import com.vellavio.oss.aquery.HttpRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder<EditableTabRequester>} of the type-safe variety.
 *
 */
@SuppressWarnings("all")
public final class EditableTabRequester$$InjectAdapter extends Binding<EditableTabRequester> implements MembersInjector<EditableTabRequester> {

  private Binding<Bus> busBinding;

  private Binding<HttpRequester> httpRequesterBinding;

  public EditableTabRequester$$InjectAdapter() {
    // Uses a members key with no provide key, so this adapter injects an existing
    // EditableTabRequester and never constructs one itself.
    super(null, "members/com.vellavio.model.requester.EditableTabRequester", false, EditableTabRequester.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", EditableTabRequester.class, EditableTabRequester$$InjectAdapter.class.getClassLoader());
    // The superclass here is HttpRequester, not BaseHttpRequester, and it is linked as a members
    // binding so its injected fields are filled too.
    httpRequesterBinding = (Binding<HttpRequester>) linker.requestBinding("members/com.vellavio.oss.aquery.HttpRequester", EditableTabRequester.class, EditableTabRequester$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Returns the binding for the given bindings in this application
   * that this binding depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(httpRequesterBinding);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying its dependencies.
   */
  @Override
  public void injectMembers(EditableTabRequester object) {
    // bus is assigned before the HttpRequester members are injected.
    object.bus = busBinding.get();
    httpRequesterBinding.injectMembers(object);
  }

}
