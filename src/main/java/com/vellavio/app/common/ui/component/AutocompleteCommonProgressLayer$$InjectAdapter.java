/*
 * Injects the imageLoader field of AutocompleteCommonProgressLayer through Dagger. attach resolves
 * the ImageLoader binding by its string key, getDependencies reports it for linking, and
 * injectMembers then assigns the instance. Only this one field is set, and no superclass members
 * binding is requested.
 */
package com.vellavio.app.common.ui.component;

import com.vellavio.oss.picasso.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AutocompleteCommonProgressLayer$$InjectAdapter extends Binding<AutocompleteCommonProgressLayer> implements MembersInjector<AutocompleteCommonProgressLayer> {
  private Binding<ImageLoader> imageLoader;

  public AutocompleteCommonProgressLayer$$InjectAdapter() {
    // A null provide key means the binding injects a layer that already exists and never creates
    // one.
    super(null, "members/com.vellavio.app.common.ui.component.AutocompleteCommonProgressLayer", false, AutocompleteCommonProgressLayer.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", AutocompleteCommonProgressLayer.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageLoader);
  }

  @Override
  public void injectMembers(AutocompleteCommonProgressLayer object) {
    object.imageLoader = imageLoader.get();
  }

}
