/*
 * Injects a UserPushTopicRequester's bus and curationIdHolder fields and then the fields its
 * BaseHttpRequester superclass declares. The linker calls attach first, which resolves three
 * bindings by key. getDependencies then reports those three as members-injection dependencies.
 * injectMembers uses the fields that attach fills, so it can only run after linking.
 */
package com.vellavio.model.requester;

import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UserPushTopicRequester$$InjectAdapter extends Binding<UserPushTopicRequester> implements MembersInjector<UserPushTopicRequester> {
  private Binding<Bus> bus;
  private Binding<CurationIdHolder> curationIdHolder;
  private Binding<BaseHttpRequester> supertype;

  public UserPushTopicRequester$$InjectAdapter() {
    // With a null provide key this binding only injects members and is never provided as an
    // instance; the false argument marks it as not a singleton.
    super(null, "members/com.vellavio.model.requester.UserPushTopicRequester", false, UserPushTopicRequester.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", UserPushTopicRequester.class, getClass().getClassLoader());
    curationIdHolder = (Binding<CurationIdHolder>) linker.requestBinding("com.vellavio.hodler.CurationIdHolder", UserPushTopicRequester.class, getClass().getClassLoader());
    // The members/ prefix requests the superclass's field injector rather than an instance of it,
    // so the superclass fields are filled on this same object.
    supertype = (Binding<BaseHttpRequester>) linker.requestBinding("members/com.vellavio.oss.okhttp.BaseHttpRequester", UserPushTopicRequester.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(curationIdHolder);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(UserPushTopicRequester object) {
    object.bus = bus.get();
    object.curationIdHolder = curationIdHolder.get();
    // The superclass fields are injected last, after this class's own two fields are set.
    supertype.injectMembers(object);
  }

}
