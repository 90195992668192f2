/*
 * Creates and fills AsoviewActivity for the Dagger object graph. attach looks up four bindings:
 * the share requester, the saved-entry requester, the Otto bus and the PlatActivity members. It
 * must run before get or injectMembers, because both read those bindings. getDependencies reports
 * the same four bindings so the linker resolves them first. get builds a new activity with its
 * no-argument constructor and fills it through injectMembers.
 */
package com.vellavio.app.asoview.ui;

import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.model.requester.MyAsoviewRequester;
import com.vellavio.model.requester.ShareSNSRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AsoviewActivity$$InjectAdapter extends Binding<AsoviewActivity> implements Provider<AsoviewActivity>, MembersInjector<AsoviewActivity> {
  private Binding<ShareSNSRequester> shareSnsRequester;
  private Binding<MyAsoviewRequester> myAsoviewRequester;
  private Binding<Bus> eventBus;
  private Binding<PlatActivity> supertype;

  public AsoviewActivity$$InjectAdapter() {
    // The provide key is the class name and the members key adds the members/ prefix; false marks
    // this binding as not a singleton.
    super("com.vellavio.app.asoview.ui.AsoviewActivity", "members/com.vellavio.app.asoview.ui.AsoviewActivity", false, AsoviewActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    shareSnsRequester = (Binding<ShareSNSRequester>) linker.requestBinding("com.vellavio.model.requester.ShareSNSRequester", AsoviewActivity.class, AsoviewActivity$$InjectAdapter.class.getClassLoader());
    myAsoviewRequester = (Binding<MyAsoviewRequester>) linker.requestBinding("com.vellavio.model.requester.MyAsoviewRequester", AsoviewActivity.class, AsoviewActivity$$InjectAdapter.class.getClassLoader());
    eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AsoviewActivity.class, AsoviewActivity$$InjectAdapter.class.getClassLoader());
    // The two trailing flags ask for the superclass members binding without requiring injected
    // fields and as a library binding, so PlatActivity may declare no injections of its own.
    supertype = (Binding<PlatActivity>) linker.requestBinding("members/com.vellavio.app.common.ui.PlatActivity", AsoviewActivity.class, AsoviewActivity$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public AsoviewActivity get() {
    AsoviewActivity result = new AsoviewActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectBindings) {
    injectBindings.add(shareSnsRequester);
    injectBindings.add(myAsoviewRequester);
    injectBindings.add(eventBus);
    injectBindings.add(supertype);
  }

  @Override
  public void injectMembers(AsoviewActivity object) {
    object.shareSnsRequester = shareSnsRequester.get();
    object.myAsoviewRequester = myAsoviewRequester.get();
    object.eventBus = eventBus.get();
    // Superclass fields are filled last, after the three fields declared on AsoviewActivity
    // itself.
    supertype.injectMembers(object);
  }

}
