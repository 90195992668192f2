/*
 * Dagger 1 module for the search screens. It builds the three requester types used there, each
 * from the Android Context. It also lists the fragments, adapters and views that may receive field
 * injection from it. The Context itself is not provided here and must come from another module in
 * the same graph.
 */
package com.vellavio.app.search;

import android.content.Context;

import com.vellavio.app.search.ui.component.ElementHorizontalScrollItem;
import com.vellavio.app.search.ui.component.FilterLabelAutoCompleteFragment;
import com.vellavio.app.search.ui.component.LabelAutocompleteFragment;
import com.vellavio.app.search.ui.component.LatestLabelsHorizontalScrollFragment;
import com.vellavio.app.search.ui.component.RecommendLabelsHorizontalScrollFragment;
import com.vellavio.app.search.ui.component.SpotAutocompleteFragment;
import com.vellavio.app.search.ui.component.TrendLabelsHorizontalScrollFragment;
import com.vellavio.app.search.ui.helper.LabelListAdapter;
import com.vellavio.app.search.ui.helper.SpotListAdapter;
import com.vellavio.model.requester.LabelCreateRequestRequester;
import com.vellavio.model.requester.LabelRequester;
import com.vellavio.model.requester.helper.SpotRequester;

import dagger.Provides;

/**
 * complete=false is needed because Context is bound elsewhere, and library=true tolerates provider
 * methods that no listed class consumes.
 */
@dagger.Module(
        injects = {
                LabelAutocompleteFragment.class,
                SpotAutocompleteFragment.class,
                FilterLabelAutoCompleteFragment.class,
                SpotListAdapter.class,
                LabelListAdapter.class,
                LatestLabelsHorizontalScrollFragment.class,
                TrendLabelsHorizontalScrollFragment.class,
                RecommendLabelsHorizontalScrollFragment.class,
                ElementHorizontalScrollItem.class
        },
        complete = false, library = true
)
public class SearchModule {
    // Each provider constructs a fresh instance per request, since none is annotated as a
    // singleton.
    @Provides
    LabelRequester provideLabelRequester(Context context) {
        return new LabelRequester(context);
    }

    @Provides
    LabelCreateRequestRequester provideLabelCreateRequestRequester(Context context) {
        return new LabelCreateRequestRequester(context);
    }

    @Provides
    SpotRequester provideSpotRequester(Context context) {
        return new SpotRequester(context);
    }
}
