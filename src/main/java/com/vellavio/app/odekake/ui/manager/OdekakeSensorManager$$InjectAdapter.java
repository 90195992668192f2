package com.vellavio.app.odekake.ui.manager;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A {@code javax.inject.Provider} implementation for {@link OdekakeSensorManager}.
 */
public final class OdekakeSensorManager$$InjectAdapter extends Binding<OdekakeSensorManager> implements Provider<OdekakeSensorManager> {
  /**
   * Creates a new binding to {@link OdekakeSensorManager}.
   */
  public OdekakeSensorManager$$InjectAdapter() {
    // The first key serves provision and the members/ key serves field injection. false means each
    // get creates a new instance.
    super("com.vellavio.app.odekake.ui.manager.OdekakeSensorManager", "members/com.vellavio.app.odekake.ui.manager.OdekakeSensorManager", false, OdekakeSensorManager.class);
  }

  /**
   * Returns a fully-initialized instance of {@link OdekakeSensorManager}.
   */
  @Override
  public OdekakeSensorManager get() {
    // The class has no injected fields, so plain construction is enough.
    return new OdekakeSensorManager();
  }
}
