/*
 * Members-injection binding for TutorialPersonalRecyclerViewAdapter in Dagger's runtime linker.
 * attach resolves bindings for ImageLoader, Bus and the RecyclerView.Adapter supertype, and
 * getDependencies reports them so the graph can be checked. injectMembers copies ImageLoader and
 * Bus into the adapter's fields, then hands the object to the supertype binding. attach must run
 * before injectMembers, because until then every binding field is null.
 */
package com.vellavio.app.tutorial.ui.dialogs.parsonal.helper;

import androidx.recyclerview.widget.RecyclerView;

import com.vellavio.oss.picasso.ImageLoader;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injection Adapter
 */
public final class TutorialPersonalRecyclerViewAdapter$$InjectAdapter extends Binding<TutorialPersonalRecyclerViewAdapter> implements MembersInjector<TutorialPersonalRecyclerViewAdapter> {
  private Binding<ImageLoader> imageLoaderBinding;
  private Binding<Bus> busBinding;
  private Binding<RecyclerView.Adapter> adapterBinding;

  public TutorialPersonalRecyclerViewAdapter$$InjectAdapter() {
    // Only a members key is given and the provide key is null, so this binding fills the fields of
    // an existing instance rather than building one, and it is not a singleton.
    super(null, "members/com.vellavio.app.tutorial.ui.dialogs.parsonal.helper.TutorialPersonalRecyclerViewAdapter", false, TutorialPersonalRecyclerViewAdapter.class);
  }
  @Override
  public void injectMembers(TutorialPersonalRecyclerViewAdapter object) {
    object.imageLoader = imageLoaderBinding.get();
    object.bus = busBinding.get();
    adapterBinding.injectMembers(object);
  }
  @Override
  public void attach(Linker linker) {
    imageLoaderBinding = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", TutorialPersonalRecyclerViewAdapter.class, TutorialPersonalRecyclerViewAdapter$$InjectAdapter.class.getClassLoader());
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", TutorialPersonalRecyclerViewAdapter.class, TutorialPersonalRecyclerViewAdapter$$InjectAdapter.class.getClassLoader());
    adapterBinding = (Binding<RecyclerView.Adapter>) linker.requestBinding("members/androidx.recyclerview.widget.RecyclerView$Adapter", TutorialPersonalRecyclerViewAdapter.class, TutorialPersonalRecyclerViewAdapter$$InjectAdapter.class.getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageLoaderBinding);
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(adapterBinding);
  }
}
