/*
 * Fills the injectable fields of an existing TutorialAreaRecyclerViewAdapter. attach looks up the
 * ImageLoader binding and the RecyclerView.Adapter members binding, and getDependencies reports
 * both. injectMembers sets imageLoader and then injects the superclass members. attach must have
 * run before injectMembers.
 */
package com.vellavio.app.tutorial.ui.dialogs.area.helper;

import androidx.recyclerview.widget.RecyclerView;

import com.vellavio.oss.picasso.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TutorialAreaRecyclerViewAdapter$$InjectAdapter extends Binding<TutorialAreaRecyclerViewAdapter> implements MembersInjector<TutorialAreaRecyclerViewAdapter> {
  private Binding<ImageLoader> imageLoaderBinding;
  private Binding<RecyclerView.Adapter> recyclerAdapterBinding;

  public TutorialAreaRecyclerViewAdapter$$InjectAdapter() {
    // The null provide key means this binding only fills fields of an existing adapter and never
    // constructs one.
    super(null, "members/com.vellavio.app.tutorial.ui.dialogs.area.helper.TutorialAreaRecyclerViewAdapter", false, TutorialAreaRecyclerViewAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    imageLoaderBinding = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", TutorialAreaRecyclerViewAdapter.class, TutorialAreaRecyclerViewAdapter$$InjectAdapter.class.getClassLoader());
    // The members/ key, written with the nested-class $ name, asks for the superclass's members
    // injector. The false flag lets the lookup succeed even when that class has no injectable
    // fields.
    recyclerAdapterBinding = (Binding<RecyclerView.Adapter>) linker.requestBinding("members/androidx.recyclerview.widget.RecyclerView$Adapter", TutorialAreaRecyclerViewAdapter.class, TutorialAreaRecyclerViewAdapter$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageLoaderBinding);
    injectMembersBindings.add(recyclerAdapterBinding);
  }

  @Override
  public void injectMembers(TutorialAreaRecyclerViewAdapter object) {
    object.imageLoader = imageLoaderBinding.get();
    recyclerAdapterBinding.injectMembers(object);
  }
}
