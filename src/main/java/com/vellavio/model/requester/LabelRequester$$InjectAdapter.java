/*
 * Injects the bus into a LabelRequester through Dagger 1's binding interface. attach looks up the
 * bus binding and the members binding of BaseHttpRequester. getDependencies reports both so the
 * graph can check them. injectMembers sets the bus field and then lets the parent binding fill the
 * inherited fields.
 */
package com.vellavio.model.requester;

import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LabelRequester$$InjectAdapter extends Binding<LabelRequester> implements MembersInjector<LabelRequester> {
  private Binding<Bus> busBinding;
  private Binding<BaseHttpRequester> baseHttpRequesterBinding;

  public LabelRequester$$InjectAdapter() {
    // A null provide key means this binding only injects members into an instance created
    // elsewhere and never constructs one; false marks it as not a singleton.
    super(null, "members/com.vellavio.model.requester.LabelRequester", false, LabelRequester.class);
  }

  @Override
  public void attach(Linker linker) {
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", LabelRequester.class, LabelRequester$$InjectAdapter.class.getClassLoader());
    baseHttpRequesterBinding = (Binding<BaseHttpRequester>) linker.requestBinding("members/com.vellavio.oss.okhttp.BaseHttpRequester", LabelRequester.class, LabelRequester$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(baseHttpRequesterBinding);
  }

  @Override
  public void injectMembers(LabelRequester object) {
    object.bus = busBinding.get();
    baseHttpRequesterBinding.injectMembers(object);
  }

}
