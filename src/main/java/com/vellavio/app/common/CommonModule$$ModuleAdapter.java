/*
 * Registers CommonModule with the Dagger runtime. The constructor passes the superclass the module
 * class, the member-injection keys it may serve, an empty static-injection list and an empty
 * include list. newModule builds a fresh module instance each time the runtime asks for one.
 */
package com.vellavio.app.common;

import dagger.internal.ModuleAdapter;

public final class CommonModule$$ModuleAdapter extends ModuleAdapter<CommonModule> {
  /**
   * Each entry is a "members/"-prefixed class name, the key Dagger uses for field injection into
   * that class; it must match the injects list on CommonModule.
   */
  private static final String[] INJECTS = { "members/com.vellavio.app.common.ui.PlatActivity", "members/com.vellavio.app.common.ui.helper.BigImageArticleListAdapter", "members/com.vellavio.app.common.ui.helper.RankingImageArticleListAdapter", "members/com.vellavio.app.common.ui.helper.ForeignArticleListAdapter", "members/com.vellavio.app.setting.ui.helper.ArticleProviderListAdapter", "members/com.vellavio.app.common.ui.WebViewActivity", "members/com.vellavio.app.common.ui.helper.FeatureArticleListAdapter", "members/com.vellavio.app.common.ui.component.CommonProgressLayer", "members/com.vellavio.app.common.ui.component.AutocompleteCommonProgressLayer", "members/com.vellavio.app.common.ui.component.ClipArticleButton", "members/com.vellavio.app.common.ui.component.CardRecyclerViewAdapter", "members/com.vellavio.app.common.ui.helper.SimpleSpotListAdapter", "members/com.vellavio.app.common.ui.component.ArticleHistoryRecyclerViewAdapter", "members/com.vellavio.app.common.ui.component.DatePickerDialogFragment" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public CommonModule$$ModuleAdapter() {
    // The flags are overrides=false, complete=false and library=true, which mirror the @Module
    // annotation.
    super(com.vellavio.app.common.CommonModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public CommonModule newModule() {
    return new CommonModule();
  }
}
