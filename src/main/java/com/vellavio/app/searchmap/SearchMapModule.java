/*
 * Declares four search-map classes as injection targets without providing any bindings. complete =
 * false lets their dependencies come from other modules, and library = true tolerates unused
 * bindings.
 */
package com.vellavio.app.searchmap;

import com.vellavio.app.searchmap.ui.SearchMapFragment;
import com.vellavio.app.searchmap.ui.SearchMapFramgentVM;
import com.vellavio.app.searchmap.ui.pagerfragment.SearchMapSpotPagerFragment;
import com.vellavio.app.searchmap.ui.search.MapSpotSearchFragment;

@dagger.Module(
        complete = false,
        library = true,
        injects = {
                SearchMapFragment.class,
                SearchMapFramgentVM.class,
                MapSpotSearchFragment.class,
                SearchMapSpotPagerFragment.class
        }
)
public class SearchMapModule {
}
