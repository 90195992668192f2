/*
 * Lets Dagger fill the imageLoader field of an AsoviewHistoryAdapter: attach asks the linker for
 * the ImageLoader binding, getDependencies reports it as a members-injection dependency, and
 * injectMembers copies its current value into the adapter. attach has to run before injectMembers,
 * since the binding field stays null until then.
 */
package com.vellavio.app.asoview.ui.helper;

import com.vellavio.oss.picasso.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AsoviewHistoryAdapter$$InjectAdapter extends Binding<AsoviewHistoryAdapter> implements MembersInjector<AsoviewHistoryAdapter> {
  private Binding<ImageLoader> imageLoader;

  public AsoviewHistoryAdapter$$InjectAdapter() {
    // The provide key is null, so this binding only injects into adapters that already exist;
    // false marks it as not a singleton.
    super(null, "members/com.vellavio.app.asoview.ui.helper.AsoviewHistoryAdapter", false, AsoviewHistoryAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", AsoviewHistoryAdapter.class, AsoviewHistoryAdapter$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageLoader);
  }

  @Override
  public void injectMembers(AsoviewHistoryAdapter object) {
    object.imageLoader = imageLoader.get();
  }
}
