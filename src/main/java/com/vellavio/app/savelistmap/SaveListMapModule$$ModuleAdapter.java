/*
 * Registers SaveListMapModule with Dagger's runtime. It lists the member-injection keys for the
 * six saved-list map screens and view models, and creates the module instance on request.
 */
package com.vellavio.app.savelistmap;

import dagger.internal.ModuleAdapter;

/**
 * A manager of modules and most importantly, a registry of
 * binding keys to {@code Binding} implementations.
 */
public final class SaveListMapModule$$ModuleAdapter extends ModuleAdapter<SaveListMapModule> {
  private static final String[] INJECTS = { "members/com.vellavio.app.savelistmap.ui.SaveListSpotMapActivity", "members/com.vellavio.app.savelistmap.ui.SaveListSpotMapVM", "members/com.vellavio.app.savelistmap.ui.SaveListArticleMapActivity", "members/com.vellavio.app.savelistmap.ui.SaveListArticleMapVM", "members/com.vellavio.app.savelistmap.ui.SaveListAsoviewMapActivity", "members/com.vellavio.app.savelistmap.ui.SaveListAsoviewMapVM", };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public SaveListMapModule$$ModuleAdapter() {
    // The trailing false and true match complete = false and library = true on the module, and the
    // first false means it does not override other bindings.
    super(SaveListMapModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public SaveListMapModule newModule() {
    return new SaveListMapModule();
  }
}
