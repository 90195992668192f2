/*
 * Declares the Dagger module that lets the listed activities, adapters, views and dialog fragments
 * receive field injection through the application object graph. The module provides no bindings of
 * its own. Dependencies such as the Bus injected into PlatActivity must come from other modules in
 * the same graph.
 */
package com.vellavio.app.common;

import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.common.ui.WebViewActivity;
import com.vellavio.app.common.ui.component.ArticleHistoryRecyclerViewAdapter;
import com.vellavio.app.common.ui.component.AutocompleteCommonProgressLayer;
import com.vellavio.app.common.ui.component.CardRecyclerViewAdapter;
import com.vellavio.app.common.ui.component.ClipArticleButton;
import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.common.ui.component.DatePickerDialogFragment;
import com.vellavio.app.common.ui.helper.BigImageArticleListAdapter;
import com.vellavio.app.common.ui.helper.FeatureArticleListAdapter;
import com.vellavio.app.common.ui.helper.ForeignArticleListAdapter;
import com.vellavio.app.common.ui.helper.RankingImageArticleListAdapter;
import com.vellavio.app.common.ui.helper.SimpleSpotListAdapter;
import com.vellavio.app.setting.ui.helper.ArticleProviderListAdapter;

import dagger.Module;

/**
 * complete=false lets these classes depend on bindings this module does not provide, without
 * failing graph validation. library=true keeps unused entries from being reported. A class left
 * out of injects cannot be injected through this graph, so a new injectable class must be added
 * here.
 */
@Module(
    library = true,
    complete = false,
    injects = {
      PlatActivity.class,
      BigImageArticleListAdapter.class,
      RankingImageArticleListAdapter.class,
        ForeignArticleListAdapter.class,
      ArticleProviderListAdapter.class,
          WebViewActivity.class,
      FeatureArticleListAdapter.class,
     CommonProgressLayer.class,
      AutocompleteCommonProgressLayer.class,
      ClipArticleButton.class,
      CardRecyclerViewAdapter.class,
      SimpleSpotListAdapter.class,
      ArticleHistoryRecyclerViewAdapter.class,
      DatePickerDialogFragment.class

    }
)
public class CommonModule {
}
