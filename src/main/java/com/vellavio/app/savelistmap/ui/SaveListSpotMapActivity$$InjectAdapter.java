/*
 * Creates SaveListSpotMapActivity instances and fills their injected members through Dagger's
 * runtime Linker. attach resolves a Bus binding and the members binding for PlatActivity.
 * getDependencies reports both so the graph can link them, and get and injectMembers then read
 * them. attach has to run first, because both binding fields start out null.
 */
package com.vellavio.app.savelistmap.ui;

import com.vellavio.app.common.ui.PlatActivity;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding used by inject in onCreate. It sets bus11, then the members of PlatActivity.
 */
public final class SaveListSpotMapActivity$$InjectAdapter extends Binding<SaveListSpotMapActivity>
    implements Provider<SaveListSpotMapActivity>, MembersInjector<SaveListSpotMapActivity> {
  private Binding<Bus> busBinding;

  private Binding<PlatActivity> platActivityBinding;

  /**
   * Passes the provide key, the members key prefixed with members/, a false singleton flag, and
   * the class as the requiring type.
   */
  public SaveListSpotMapActivity$$InjectAdapter() {
    super("com.vellavio.app.savelistmap.ui.SaveListSpotMapActivity",
        "members/com.vellavio.app.savelistmap.ui.SaveListSpotMapActivity", false,
        SaveListSpotMapActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    busBinding =
        (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SaveListSpotMapActivity.class,
            SaveListSpotMapActivity$$InjectAdapter.class.getClassLoader());
    platActivityBinding =
        (Binding<PlatActivity>) linker.requestBinding("members/com.vellavio.app.common.ui.PlatActivity",
            SaveListSpotMapActivity.class,
            SaveListSpotMapActivity$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go in the members set and not in getBindings, because the activity's
    // dependencies are fields and its constructor takes none.
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(platActivityBinding);
  }

  @Override
  public SaveListSpotMapActivity get() {
    SaveListSpotMapActivity result = new SaveListSpotMapActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SaveListSpotMapActivity object) {
    object.bus11 = busBinding.get();
    platActivityBinding.injectMembers(object);
  }
}
