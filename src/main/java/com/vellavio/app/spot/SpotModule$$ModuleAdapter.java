/*
 * Describes SpotModule to Dagger's runtime graph. The constructor hands ModuleAdapter the
 * injection keys and flags, and newModule supplies the instance the graph uses.
 */
package com.vellavio.app.spot;

import dagger.internal.ModuleAdapter;

public final class SpotModule$$ModuleAdapter extends ModuleAdapter<SpotModule> {
  /**
   * Each key is "members/" plus a class name, asking for field injection of that class; the four
   * keys match the injects list on SpotModule.
   */
  private static final String[] INJECTS = { "members/com.vellavio.app.spot.ui.SpotDetailActivity", "members/com.vellavio.app.spot.ui.EventSpotDetailActivity", "members/com.vellavio.app.spot.ui.component.AroundSpotArticleHorizontalScrollItem", "members/com.vellavio.app.spot.ui.parking.ParkingAroundSpotListAdapter", };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public SpotModule$$ModuleAdapter() {
    // complete false lets the injected classes rely on bindings from other modules, and library
    // true accepts bindings that nothing here uses.
    super(com.vellavio.app.spot.SpotModule.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  @Override public SpotModule newModule() {
    return new SpotModule();
  }
}
