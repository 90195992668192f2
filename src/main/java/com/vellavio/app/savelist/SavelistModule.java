/*
 * A Dagger module with no provider methods that only declares which save-list fragments and
 * adapters may receive member injection. complete = false lets those classes need bindings this
 * module does not provide, such as the Otto Bus. library = true keeps unused bindings from being
 * reported.
 */
package com.vellavio.app.savelist;

import com.vellavio.app.savelist.ui.SavelistFragment;
import com.vellavio.app.savelist.ui.component.SaveArticleListFragment;
import com.vellavio.app.savelist.ui.component.SaveAsoviewListFragment;
import com.vellavio.app.savelist.ui.component.SaveSpotListFragment;
import com.vellavio.app.savelist.ui.helper.MyArticleListAdapter;
import com.vellavio.app.savelist.ui.helper.MyAsoviewListAdapter;
import com.vellavio.app.savelist.ui.helper.MySpotListAdapter;

import dagger.Module;

@Module(
        complete = false,
        library = true,
        injects = {
                SavelistFragment.class,
                SaveArticleListFragment.class,
                MyArticleListAdapter.class,
                SaveSpotListFragment.class,
                MySpotListAdapter.class,
                SaveAsoviewListFragment.class,
                MyAsoviewListAdapter.class
        }
)

public class SavelistModule {

}
