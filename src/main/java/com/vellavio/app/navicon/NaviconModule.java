/*
 * Declares the Dagger 1 module that allows the three navicon UI classes to be injected and
 * supplies a NaviconUrlRequester built from whatever Context the graph provides.
 */
package com.vellavio.app.navicon;

import android.content.Context;

import com.vellavio.app.navicon.ui.NaviconAttentionDialogFragment;
import com.vellavio.app.navicon.ui.NaviconSchemeActivity;
import com.vellavio.app.navicon.ui.NaviconSelectSpotDialogFragment;
import com.vellavio.model.requester.NaviconUrlRequester;

import dagger.Module;
import dagger.Provides;

/**
 * complete is false because Context has no provider in this module and must come from another one.
 */
@Module(
        injects = {
                NaviconAttentionDialogFragment.class,
                NaviconSelectSpotDialogFragment.class,
                NaviconSchemeActivity.class,
        },
        complete = false,
        library = true
)
public class NaviconModule {
    @Provides
    NaviconUrlRequester provideNaviconUrlRequester(Context context) {
        return new NaviconUrlRequester(context);
    }
}
