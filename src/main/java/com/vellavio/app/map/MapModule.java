/*
 * Empty Dagger module naming MapActivity and SpotPagerFragment as injection targets; their
 * dependencies must be bound by other modules.
 */
package com.vellavio.app.map;

import com.vellavio.app.map.ui.MapActivity;
import com.vellavio.app.map.ui.component.SpotPagerFragment;

import dagger.Module;

@Module(
        injects = {
                MapActivity.class,
                SpotPagerFragment.class
        },
        complete = false,
        library = true
)
public class MapModule {
}
