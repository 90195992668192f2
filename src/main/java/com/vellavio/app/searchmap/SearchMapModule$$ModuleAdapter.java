/*
 * Describes SearchMapModule to the dependency graph at runtime. It lists the member-injection keys
 * of the four classes the module injects, declares no static injections and no included modules,
 * and creates the module instance on request.
 */
package com.vellavio.app.searchmap;

import dagger.internal.ModuleAdapter;

/**
 * A manager for a specific module's bindings and static injections.
 */
public final class SearchMapModule$$ModuleAdapter extends ModuleAdapter<com.vellavio.app.searchmap.SearchMapModule> {
  private static final String[] INJECTS = new String[] {
    "members/com.vellavio.app.searchmap.ui.SearchMapFragment",
    "members/com.vellavio.app.searchmap.ui.SearchMapFramgentVM",
    "members/com.vellavio.app.searchmap.ui.search.MapSpotSearchFragment",
    "members/com.vellavio.app.searchmap.ui.pagerfragment.SearchMapSpotPagerFragment",
  };

  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {

  };

  private static final Class<?>[] INCLUDES = new Class<?>[] {

  };

  public SearchMapModule$$ModuleAdapter() {
    // complete false lets required bindings come from other modules; library true means unused
    // bindings here raise no error.
    super(com.vellavio.app.searchmap.SearchMapModule.class, INJECTS, STATIC_INJECTIONS, false /* overrides */, INCLUDES, false /* complete */, true /* library */);
  }

  @Override
  public com.vellavio.app.searchmap.SearchMapModule newModule() {
    return new com.vellavio.app.searchmap.SearchMapModule();
  }
}
