/*
 * Dagger 1 module that names the setting screens which may be injected and supplies
 * ArticleProviderRequester and FeedbackRequester built from a Context. The module is incomplete,
 * so the Context must be bound by another module in the same graph, and library, so bindings no
 * screen uses are not reported.
 */
package com.vellavio.app.setting;

import android.content.Context;

import com.vellavio.app.setting.ui.AboutPlatActivity;
import com.vellavio.app.setting.ui.AboutQuestionActivity;
import com.vellavio.app.setting.ui.ArticleProviderListActivity;
import com.vellavio.app.setting.ui.FeedbackActivity;
import com.vellavio.app.setting.ui.InformationActivity;
import com.vellavio.app.setting.ui.NotificationSetActivity;
import com.vellavio.app.setting.ui.SettingFragment;
import com.vellavio.app.setting.ui.SettingTutorialActivity;
import com.vellavio.app.setting.ui.SupportActivity;
import com.vellavio.app.setting.ui.ThemeColorActivity;
import com.vellavio.model.requester.ArticleProviderRequester;
import com.vellavio.model.requester.FeedbackRequester;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module for the setting screens.
 */
@Module(
        complete = false,
        library = true,
        injects = {
                SettingFragment.class,
                ArticleProviderListActivity.class,
                FeedbackActivity.class,
                SupportActivity.class,
                AboutPlatActivity.class,
                NotificationSetActivity.class,
                InformationActivity.class,
                SettingTutorialActivity.class,
                ThemeColorActivity.class,
                AboutQuestionActivity.class,
        }
)
public class SettingModule {

    // Unscoped, so each injection point receives a new requester constructed with the graph's
    // Context.
    @Provides
    ArticleProviderRequester articleProvideRequester(Context context) {
        return new ArticleProviderRequester(context);
    }

    // Same pattern as articleProvideRequester: a new FeedbackRequester per request, built on the
    // injected Context.
    @Provides
    FeedbackRequester feedbackRequester(Context context) {
        return new FeedbackRequester(context);
    }
}
