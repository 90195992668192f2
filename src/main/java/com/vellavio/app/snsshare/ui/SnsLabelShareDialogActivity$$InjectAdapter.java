/*
 * Builds and fills SnsLabelShareDialogActivity instances for the injection runtime, the same way
 * as for the article dialog. attach resolves the Bus, the ShareSNSRequester and the superclass
 * members binding by key. get creates an activity with its no-argument constructor and calls
 * injectMembers, which sets bus and shareRequester and then passes the object on to the
 * SnsShareDialogActivity binding.
 */
package com.vellavio.app.snsshare.ui;

import com.vellavio.model.requester.ShareSNSRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SnsLabelShareDialogActivity$$InjectAdapter extends Binding<SnsLabelShareDialogActivity> implements Provider<SnsLabelShareDialogActivity>, MembersInjector<SnsLabelShareDialogActivity> {
  private Binding<Bus> bus;
  private Binding<ShareSNSRequester> shareRequester;
  private Binding<SnsShareDialogActivity> supertype;

  public SnsLabelShareDialogActivity$$InjectAdapter() {
    // Keyed for both creation and members injection and not a singleton, so each get returns a
    // fresh instance.
    super("com.vellavio.app.snsshare.ui.SnsLabelShareDialogActivity", "members/com.vellavio.app.snsshare.ui.SnsLabelShareDialogActivity", false, SnsLabelShareDialogActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SnsLabelShareDialogActivity.class, SnsLabelShareDialogActivity$$InjectAdapter.class.getClassLoader());
    shareRequester = (Binding<ShareSNSRequester>) linker.requestBinding("com.vellavio.model.requester.ShareSNSRequester", SnsLabelShareDialogActivity.class, SnsLabelShareDialogActivity$$InjectAdapter.class.getClassLoader());
    // Asks for the superclass binding by its members key, with the extra flags false and true that
    // the field bindings do not pass.
    supertype = (Binding<SnsShareDialogActivity>) linker.requestBinding("members/com.vellavio.app.snsshare.ui.SnsShareDialogActivity", SnsLabelShareDialogActivity.class, SnsLabelShareDialogActivity$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings stays empty because the activity is built without constructor arguments.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(shareRequester);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SnsLabelShareDialogActivity get() {
    SnsLabelShareDialogActivity result = new SnsLabelShareDialogActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SnsLabelShareDialogActivity object) {
    // Both fields are set before the superclass's own members; calling this before attach would
    // fail on the null bindings.
    object.bus = bus.get();
    object.shareRequester = shareRequester.get();
    supertype.injectMembers(object);
  }
}
