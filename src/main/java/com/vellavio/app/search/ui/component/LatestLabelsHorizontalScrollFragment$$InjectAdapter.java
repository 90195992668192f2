/*
 * Creates LatestLabelsHorizontalScrollFragment instances and fills their injected fields through
 * the Dagger 1 binding API. attach looks up bindings by string key for the label requester, the
 * bus and the superclass's members. get builds a fragment with the no-arg constructor and passes
 * it to injectMembers, which sets this class's two fields and then lets the superclass binding
 * fill the inherited ones. getDependencies reports the same three bindings to the linker. attach
 * must run before get or injectMembers, because until then the three binding fields are null.
 */
package com.vellavio.app.search.ui.component;

import com.vellavio.model.requester.LabelRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LatestLabelsHorizontalScrollFragment$$InjectAdapter extends Binding<LatestLabelsHorizontalScrollFragment> implements Provider<LatestLabelsHorizontalScrollFragment>, MembersInjector<LatestLabelsHorizontalScrollFragment> {
  private Binding<LabelRequester> labelRequester;
  private Binding<Bus> bus;
  private Binding<AbstractLabelsHorizontalScrollFragment> supertype;

  public LatestLabelsHorizontalScrollFragment$$InjectAdapter() {
    // The first key names the provided type and the "members/" key names member injection of it;
    // false means no singleton, so every get call returns a new fragment.
    super("com.vellavio.app.search.ui.component.LatestLabelsHorizontalScrollFragment", "members/com.vellavio.app.search.ui.component.LatestLabelsHorizontalScrollFragment", false, LatestLabelsHorizontalScrollFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    labelRequester = (Binding<LabelRequester>) linker.requestBinding("com.vellavio.model.requester.LabelRequester", LatestLabelsHorizontalScrollFragment.class, LatestLabelsHorizontalScrollFragment$$InjectAdapter.class.getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", LatestLabelsHorizontalScrollFragment.class, LatestLabelsHorizontalScrollFragment$$InjectAdapter.class.getClassLoader());
    // The superclass is looked up by its members key rather than its type key, because only its
    // field injection is wanted, not a way to construct it.
    supertype = (Binding<AbstractLabelsHorizontalScrollFragment>) linker.requestBinding("members/com.vellavio.app.search.ui.component.AbstractLabelsHorizontalScrollFragment", LatestLabelsHorizontalScrollFragment.class, LatestLabelsHorizontalScrollFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public LatestLabelsHorizontalScrollFragment get() {
    LatestLabelsHorizontalScrollFragment result = new LatestLabelsHorizontalScrollFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LatestLabelsHorizontalScrollFragment object) {
    object.labelRequester = labelRequester.get();
    object.bus = bus.get();
    // This class's own fields are assigned first, then the superclass binding assigns those
    // declared higher up.
    supertype.injectMembers(object);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the members set is filled because get needs nothing beyond member injection; the
    // constructor takes no arguments.
    injectMembersBindings.add(labelRequester);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

}
