/*
 * INJECTS lists, as members keys, the seven classes this module may inject, the same as the module
 * annotation's injects list. newModule supplies the module instance.
 */
package com.vellavio.app.savelist;

import dagger.internal.ModuleAdapter;

public final class SavelistModule$$ModuleAdapter extends ModuleAdapter<SavelistModule> {
  private static final String[] INJECTS = { "members/com.vellavio.app.savelist.ui.SavelistFragment", "members/com.vellavio.app.savelist.ui.component.SaveArticleListFragment", "members/com.vellavio.app.savelist.ui.helper.MyArticleListAdapter", "members/com.vellavio.app.savelist.ui.component.SaveSpotListFragment", "members/com.vellavio.app.savelist.ui.helper.MySpotListAdapter", "members/com.vellavio.app.savelist.ui.component.SaveAsoviewListFragment", "members/com.vellavio.app.savelist.ui.helper.MyAsoviewListAdapter" };

  private static final Class<?>[] STATIC_INJECTIONS = {  };

  private static final Class<?>[] INCLUDES = {  };

  public SavelistModule$$ModuleAdapter() {
    // The flags are no overrides, not complete and library, matching complete = false and library
    // = true on the annotation.
    super(SavelistModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public SavelistModule newModule() {
    return new SavelistModule();
  }
}
