/*
 * Declares the graph entries for the article search screens. It lists the activities, fragments,
 * adapter and requesters whose @Inject fields may be filled. It also provides AddressListRequester
 * from a Context that another module must supply, which is why it is marked incomplete.
 */
package com.vellavio.app.articlesearch;

import android.content.Context;

import com.vellavio.app.articlesearch.ui.AddressListCityFragment;
import com.vellavio.app.articlesearch.ui.AddressListFragment;
import com.vellavio.app.articlesearch.ui.AreaConditionSettingActivity;
import com.vellavio.app.articlesearch.ui.ArticleSearchActivity;
import com.vellavio.app.articlesearch.ui.ArticleSearchResultActivity;
import com.vellavio.app.articlesearch.ui.RegionListFragment;
import com.vellavio.app.articlesearch.ui.helper.ArticleResultListAdapter;
import com.vellavio.model.requester.AddressListRequester;
import com.vellavio.model.requester.ArticleRequester;
import com.vellavio.model.requester.GenreListRequester;
import com.vellavio.oss.picasso.ImageLoader;

import dagger.Provides;

@dagger.Module(
        complete = false,
        injects = {
                ArticleSearchActivity.class,
                GenreListRequester.class,
                AreaConditionSettingActivity.class,
                ArticleSearchResultActivity.class,
                AddressListFragment.class,
                ArticleResultListAdapter.class,
                GenreListRequester.class,
                RegionListFragment.class,
                AddressListRequester.class,
                AddressListCityFragment.class,
                ArticleRequester.class,
                ImageLoader.class
        },
        library = true
)
public class ArticleSearchModule {
    // There is no scope annotation, so each injection point gets its own AddressListRequester and
    // the two address fragments never share one.
    @Provides
    AddressListRequester addressListRequester(Context context) {
        return new AddressListRequester(context);
    }
}
