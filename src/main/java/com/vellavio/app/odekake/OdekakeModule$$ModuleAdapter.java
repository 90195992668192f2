/*
 * Lets Dagger's runtime create and describe OdekakeModule: the INJECTS key allows members
 * injection of OdekakeSensorManager, and the constructor flags mark the module as incomplete
 * library code, matching its @Module annotation.
 */
package com.vellavio.app.odekake;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link OdekakeModule}.
 */
public final class OdekakeModule$$ModuleAdapter extends ModuleAdapter<OdekakeModule> {
  private static final String[] INJECTS = { "members/com.vellavio.app.odekake.ui.manager.OdekakeSensorManager", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public OdekakeModule$$ModuleAdapter() {
    super(OdekakeModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public OdekakeModule newModule() {
    return new OdekakeModule();
  }
}
