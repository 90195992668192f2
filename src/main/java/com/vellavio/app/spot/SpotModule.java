/*
 * Declares a Dagger module that provides no bindings of its own and only registers four UI classes
 * for field injection. complete = false lets their fields be filled from bindings declared in
 * other modules.
 */
package com.vellavio.app.spot;

import com.vellavio.app.spot.ui.EventSpotDetailActivity;
import com.vellavio.app.spot.ui.SpotDetailActivity;
import com.vellavio.app.spot.ui.component.AroundSpotArticleHorizontalScrollItem;
import com.vellavio.app.spot.ui.parking.ParkingAroundSpotListAdapter;

import dagger.Module;

@Module(
        complete = false,
        injects = {
                SpotDetailActivity.class,
                EventSpotDetailActivity.class,

                AroundSpotArticleHorizontalScrollItem.class,
                ParkingAroundSpotListAdapter.class,
        },
        library = true
)
public class SpotModule {

}
