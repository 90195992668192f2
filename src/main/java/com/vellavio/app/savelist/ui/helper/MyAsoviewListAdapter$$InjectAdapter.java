/*
 * Performs Dagger member injection for MyAsoviewListAdapter. attach requests the ImageLoader
 * binding and the members binding of EditableRecyclerAdapter, and getDependencies lists both.
 * injectMembers sets imageLoader on the object and then lets the superclass binding inject its
 * inherited fields, so attach has to run first.
 */
package com.vellavio.app.savelist.ui.helper;

import com.vellavio.oss.picasso.ImageLoader;
import com.vellavio.oss.recycleview.EditableRecyclerAdapter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MyAsoviewListAdapter$$InjectAdapter extends Binding<MyAsoviewListAdapter> implements MembersInjector<MyAsoviewListAdapter> {
  private Binding<ImageLoader> imageLoader;
  private Binding<EditableRecyclerAdapter> supertype;

  public MyAsoviewListAdapter$$InjectAdapter() {
    // With no provides-key, this binding can only inject into an adapter that already exists and
    // never creates one.
    super(null, "members/com.vellavio.app.savelist.ui.helper.MyAsoviewListAdapter", false, MyAsoviewListAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", MyAsoviewListAdapter.class, MyAsoviewListAdapter$$InjectAdapter.class.getClassLoader());
    supertype = (Binding<EditableRecyclerAdapter>) linker.requestBinding("members/com.vellavio.oss.recycleview.EditableRecyclerAdapter", MyAsoviewListAdapter.class, MyAsoviewListAdapter$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(MyAsoviewListAdapter object) {
    object.imageLoader = imageLoader.get();
    supertype.injectMembers(object);
  }

}
