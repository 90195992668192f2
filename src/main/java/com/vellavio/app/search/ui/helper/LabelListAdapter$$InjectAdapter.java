/*
 * Fills the injected ImageLoader field of a LabelListAdapter from the dependency graph. attach
 * must run first to resolve the ImageLoader binding through the Linker. getDependencies then
 * reports that binding as a member-injection dependency, and injectMembers copies the binding's
 * current value into the adapter.
 */
package com.vellavio.app.search.ui.helper;

import com.vellavio.oss.picasso.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding Binding&lt;T&gt;} implementation which injects
 * the members of {@link LabelListAdapter}.
 */
public final class LabelListAdapter$$InjectAdapter extends Binding<LabelListAdapter>
    implements MembersInjector<LabelListAdapter> {
  /**
   * Null until attach resolves it, so injectMembers must not be called before attach.
   */
  private Binding<ImageLoader> imageLoader;

  public LabelListAdapter$$InjectAdapter() {
    // A null provide key with a members/ key makes this binding inject fields only, never create
    // adapters; false marks it as not a singleton.
    super(null, "members/com.vellavio.app.search.ui.helper.LabelListAdapter", false, LabelListAdapter.class);
  }

  @Override public void attach(Linker linker) {
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", LabelListAdapter.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageLoader);
  }

  @Override public void injectMembers(LabelListAdapter object) {
    object.imageLoader = imageLoader.get();
  }
}
