/*
 * Stores submitted article search words for the SearchView's suggestion list; the constructor
 * registers AUTHORITY and MODE, the same pair the activity passes to SearchRecentSuggestions when
 * saving.
 */
package com.vellavio.app.articlesearch.ui;

import android.content.SearchRecentSuggestionsProvider;

public class ArticleSearchRecentSuggestionsProvider extends SearchRecentSuggestionsProvider {

    public ArticleSearchRecentSuggestionsProvider() {
        setupSuggestions(this.AUTHORITY, this.MODE);
    }

    public final static String AUTHORITY = "com.vellavio.app.articlesearch.ui.ArticleSearchRecentSuggestionsProvider";
    /**
     * Query mode saves only the query text, with no second line.
     */
    public final static int MODE = DATABASE_MODE_QUERIES;

}
