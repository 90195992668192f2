/*
 * Builds and fills SnsArticleShareDialogActivity instances for the injection runtime. attach looks
 * up bindings for the Bus, the ShareSNSRequester and the members of the SnsShareDialogActivity
 * superclass, and getDependencies reports all three as members dependencies. get constructs a new
 * activity with its no-argument constructor and passes it to injectMembers, which sets the two
 * fields and then hands the same object to the superclass binding.
 */
package com.vellavio.app.snsshare.ui;

import com.vellavio.model.requester.ShareSNSRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SnsArticleShareDialogActivity$$InjectAdapter extends Binding<SnsArticleShareDialogActivity> implements Provider<SnsArticleShareDialogActivity>, MembersInjector<SnsArticleShareDialogActivity> {
  private Binding<Bus> bus;
  private Binding<ShareSNSRequester> shareRequester;
  private Binding<SnsShareDialogActivity> supertype;

  public SnsArticleShareDialogActivity$$InjectAdapter() {
    // The first key lets this binding create instances and the "members/" key lets it fill an
    // existing one; singleton is false, so each get returns a new activity.
    super("com.vellavio.app.snsshare.ui.SnsArticleShareDialogActivity", "members/com.vellavio.app.snsshare.ui.SnsArticleShareDialogActivity", false, SnsArticleShareDialogActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SnsArticleShareDialogActivity.class, SnsArticleShareDialogActivity$$InjectAdapter.class.getClassLoader());
    shareRequester = (Binding<ShareSNSRequester>) linker.requestBinding("com.vellavio.model.requester.ShareSNSRequester", SnsArticleShareDialogActivity.class, SnsArticleShareDialogActivity$$InjectAdapter.class.getClassLoader());
    // The superclass is requested under its members key with the extra flags false and true, which
    // the two field bindings above do not pass.
    supertype = (Binding<SnsShareDialogActivity>) linker.requestBinding("members/com.vellavio.app.snsshare.ui.SnsShareDialogActivity", SnsArticleShareDialogActivity.class, SnsArticleShareDialogActivity$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members dependencies are listed; the getBindings set is left alone because construction
    // takes no arguments.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(shareRequester);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SnsArticleShareDialogActivity get() {
    SnsArticleShareDialogActivity result = new SnsArticleShareDialogActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SnsArticleShareDialogActivity object) {
    // This class's fields are set before the superclass members. attach must already have run, or
    // these bindings are still null.
    object.bus = bus.get();
    object.shareRequester = shareRequester.get();
    supertype.injectMembers(object);
  }
}
