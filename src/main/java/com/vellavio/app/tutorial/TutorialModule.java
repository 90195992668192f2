/*
 * Dagger module for the tutorial screens. It declares which tutorial activity, fragments, adapters
 * and view holders the graph may inject, and provides three demography requesters, each built from
 * a Context. Because it is incomplete, it relies on another module in the graph for Context. None
 * of its providers is marked singleton, and each creates a new object, so every injection gets its
 * own requester.
 */
package com.vellavio.app.tutorial;

import android.content.Context;

import com.vellavio.app.tutorial.ui.TutorialActivity;
import com.vellavio.app.tutorial.ui.dialogs.TutorialAreaTopFragment;
import com.vellavio.app.tutorial.ui.dialogs.TutorialEndFragment;
import com.vellavio.app.tutorial.ui.dialogs.TutorialFirstFragment;
import com.vellavio.app.tutorial.ui.dialogs.TutorialPersonalFragment;
import com.vellavio.app.tutorial.ui.dialogs.area.component.TutorialAreaChildViewHolder;
import com.vellavio.app.tutorial.ui.dialogs.area.helper.TutorialAreaRecyclerViewAdapter;
import com.vellavio.app.tutorial.ui.dialogs.parsonal.component.TutorialPersonalBirthdayPickerFragment;
import com.vellavio.app.tutorial.ui.dialogs.parsonal.helper.TutorialPersonalRecyclerViewAdapter;
import com.vellavio.model.requester.UserDemographyAreaRequester;
import com.vellavio.model.requester.UserDemographyGenreRequester;
import com.vellavio.model.requester.UserDemographyParsonalRequester;

import dagger.Module;
import dagger.Provides;

/**
 * The adapter's INJECTS array lists these same classes as members keys, so the two lists must stay
 * in step.
 */
@Module(library = true, complete = false, injects =
        {
                TutorialActivity.class,
                TutorialAreaTopFragment.class,
                TutorialAreaRecyclerViewAdapter.class,
                TutorialAreaChildViewHolder.class,
                TutorialFirstFragment.class,
                TutorialPersonalFragment.class,
                TutorialPersonalRecyclerViewAdapter.class,
                TutorialEndFragment.class,
                TutorialPersonalBirthdayPickerFragment.class
        })
public class TutorialModule {

    @Provides
    UserDemographyParsonalRequester provideUserDemographyParsonalRecester(Context context) {
        // Each call builds a new requester from whatever Context the graph binds.
        return new UserDemographyParsonalRequester(context);
    }

    @Provides
    UserDemographyGenreRequester provideUserDemographyGenreRecester(Context context) {
        // Each call builds a new genre requester from the bound Context.
        return new UserDemographyGenreRequester(context);
    }

    @Provides
    UserDemographyAreaRequester provideUserDemographyAreaRequester(Context context) {
        // Each call builds a new area requester from the bound Context.
        return new UserDemographyAreaRequester(context);
    }
}
