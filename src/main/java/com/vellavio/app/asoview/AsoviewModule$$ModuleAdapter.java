/*
 * Describes AsoviewModule to Dagger's object graph: which classes it can inject and how to build
 * the module. The constructor hands the key list and flags to ModuleAdapter, and newModule creates
 * the instance the graph uses.
 */
package com.vellavio.app.asoview;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link AsoviewModule}.
 */

public final class AsoviewModule$$ModuleAdapter extends ModuleAdapter<AsoviewModule> {
  /**
   * Members-injection keys, one for each class in the module's injects list and in the same order.
   * Each "members/" key names a class whose injected fields the graph may fill.
   */
  private static final String[] INJECTS = { "members/com.vellavio.app.asoview.ui.AsoviewSearchTopFragment", "members/com.vellavio.app.asoview.ui.AsoviewSearchResultActivity", "members/com.vellavio.model.requester.AsoviewSearchRequester", "members/com.vellavio.app.asoview.ui.helper.AsoviewSearchAdapter", "members/com.vellavio.model.requester.AsoviewCriterionRequester", "members/com.vellavio.app.asoview.ui.AsoviewAreaConditionSettingActivity", "members/com.vellavio.app.asoview.ui.helper.AsoviewAreaAdapter", "members/com.vellavio.app.asoview.ui.helper.AsoviewGenreAdapter", "members/com.vellavio.app.asoview.ui.AsoviewGenreConditionSettionActivity", "members/com.vellavio.app.asoview.ui.helper.AsoviewSmallAreaAdapter", "members/com.vellavio.app.asoview.ui.AsoviewSmallAreaConditionSettingActivity", "members/com.vellavio.app.asoview.ui.helper.AsoviewSmallGenreAdapter", "members/com.vellavio.app.asoview.ui.AsoviewSmallGenreConditionSettiogActivity", "members/com.vellavio.model.requester.AsoviewFeatureRequester", "members/com.vellavio.app.asoview.ui.AsoviewFeatureFragment", "members/com.vellavio.app.asoview.ui.AsoviewDateConditionSettingActivity", "members/com.vellavio.app.asoview.ui.AsoviewActivity", "members/com.vellavio.app.article.ui.component.AsoviewUnderView", "members/com.vellavio.app.asoview.ui.AsoviewPersonConditionSettingActivity", "members/com.vellavio.app.asoview.ui.helper.AsoviewHistoryAdapter", "members/com.vellavio.app.asoview.ui.component.AsoviewWeatherButtonFragment", "members/com.vellavio.app.asoview.ui.component.AsoviewWeatherDialogFragment" };
  /**
   * Both arrays are empty because the module requests no static injection and includes no other
   * modules.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public AsoviewModule$$ModuleAdapter() {
    // With complete false, the injected classes may depend on bindings this module doesn't
    // provide, as long as another module in the graph supplies them. With library true, Dagger
    // does not report the module's bindings as unused. The flags must stay in step with the
    // annotation on AsoviewModule.
    super(AsoviewModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public AsoviewModule newModule() {
    return new AsoviewModule();
  }
}
