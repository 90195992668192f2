/*
 * Declares the Dagger module that lists 22 classes (activities, fragments, adapters, requesters
 * and one view) as injection targets. It has no provider methods, so it adds no bindings of its
 * own. It only names the classes whose injected fields the graph may fill, and their dependencies
 * must come from other modules.
 */
package com.vellavio.app.asoview;

import com.vellavio.app.article.ui.component.AsoviewUnderView;
import com.vellavio.app.asoview.ui.AsoviewActivity;
import com.vellavio.app.asoview.ui.AsoviewAreaConditionSettingActivity;
import com.vellavio.app.asoview.ui.AsoviewDateConditionSettingActivity;
import com.vellavio.app.asoview.ui.AsoviewFeatureFragment;
import com.vellavio.app.asoview.ui.AsoviewGenreConditionSettionActivity;
import com.vellavio.app.asoview.ui.AsoviewPersonConditionSettingActivity;
import com.vellavio.app.asoview.ui.AsoviewSearchResultActivity;
import com.vellavio.app.asoview.ui.AsoviewSearchTopFragment;
import com.vellavio.app.asoview.ui.AsoviewSmallAreaConditionSettingActivity;
import com.vellavio.app.asoview.ui.AsoviewSmallGenreConditionSettiogActivity;
import com.vellavio.app.asoview.ui.component.AsoviewWeatherButtonFragment;
import com.vellavio.app.asoview.ui.component.AsoviewWeatherDialogFragment;
import com.vellavio.app.asoview.ui.helper.AsoviewAreaAdapter;
import com.vellavio.app.asoview.ui.helper.AsoviewGenreAdapter;
import com.vellavio.app.asoview.ui.helper.AsoviewHistoryAdapter;
import com.vellavio.app.asoview.ui.helper.AsoviewSearchAdapter;
import com.vellavio.app.asoview.ui.helper.AsoviewSmallAreaAdapter;
import com.vellavio.app.asoview.ui.helper.AsoviewSmallGenreAdapter;
import com.vellavio.model.requester.AsoviewCriterionRequester;
import com.vellavio.model.requester.AsoviewFeatureRequester;
import com.vellavio.model.requester.AsoviewSearchRequester;

/**
 * complete = false lets those dependencies stay unresolved within this module and be supplied
 * elsewhere in the graph, and library = true suppresses warnings about unused bindings. A class
 * that injects itself without being listed here or in another module fails at inject time, so a
 * new class with injected fields needs an entry here. The ModuleAdapter repeats this list as
 * members keys, in the same order.
 */
@dagger.Module(
        complete = false,
        library = true,
        injects = {
                AsoviewSearchTopFragment.class,
                AsoviewSearchResultActivity.class,
                AsoviewSearchRequester.class,
                AsoviewSearchAdapter.class,
                AsoviewCriterionRequester.class,
                AsoviewAreaConditionSettingActivity.class,
                AsoviewAreaAdapter.class,
                AsoviewGenreAdapter.class,
                AsoviewGenreConditionSettionActivity.class,
                AsoviewSmallAreaAdapter.class,
                AsoviewSmallAreaConditionSettingActivity.class,
                AsoviewSmallGenreAdapter.class,
                AsoviewSmallGenreConditionSettiogActivity.class,
                AsoviewFeatureRequester.class,
                AsoviewFeatureFragment.class,
                AsoviewDateConditionSettingActivity.class,
                AsoviewActivity.class,
                AsoviewUnderView.class,
                AsoviewPersonConditionSettingActivity.class,
                AsoviewHistoryAdapter.class,
                AsoviewWeatherButtonFragment.class,
                AsoviewWeatherDialogFragment.class

        }
)

public class AsoviewModule {
}
