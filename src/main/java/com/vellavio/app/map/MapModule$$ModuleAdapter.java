/*
 * Gives Dagger what it needs to use MapModule at runtime: the members-injection keys it serves,
 * its empty include and static lists, and a way to build a new instance.
 */
package com.vellavio.app.map;

import dagger.internal.ModuleAdapter;

public final class MapModule$$ModuleAdapter extends ModuleAdapter<MapModule> {
  /**
   * The members/ prefix marks these keys as field-injection targets rather than types to
   * construct.
   */
  private static final String[] INJECTS = new String[] {
    "members/com.vellavio.app.map.ui.MapActivity",
    "members/com.vellavio.app.map.ui.component.SpotPagerFragment",
  };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };
  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  public MapModule$$ModuleAdapter() {
    // The flags are overrides false, complete false and library true, matching the module's
    // annotation.
    super(MapModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public MapModule newModule() {
    return new MapModule();
  }
}
