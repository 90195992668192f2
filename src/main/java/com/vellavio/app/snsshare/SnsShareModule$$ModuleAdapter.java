/*
 * Describes SnsShareModule to the dependency injection runtime: the two share dialog activities
 * whose members it can inject, no static injections, no included modules, and the module's flags.
 */
package com.vellavio.app.snsshare;

import dagger.internal.ModuleAdapter;

public final class SnsShareModule$$ModuleAdapter extends ModuleAdapter<SnsShareModule> {
  private static final String[] INJECTS = { "members/com.vellavio.app.snsshare.ui.SnsArticleShareDialogActivity", "members/com.vellavio.app.snsshare.ui.SnsLabelShareDialogActivity", };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public SnsShareModule$$ModuleAdapter() {
    // The trailing flags match the module annotation: no overrides, not complete, library.
    super(com.vellavio.app.snsshare.SnsShareModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public SnsShareModule newModule() {
    return new SnsShareModule();
  }
}
