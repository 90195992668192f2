/*
 * Callbacks through which the view model reports share, search and spot-data request states and
 * marker replacements; ArticleMapActivity implements them.
 */
package com.vellavio.app.article.ui;

import com.sysazo.components.map3.render.layer.marker.NTMarker;

import java.util.List;

interface ArticleMapActivityObserver {
    void onShareState(ArticleMapActivityViewModel.RequestState state, String url);

    void onMarkersUpdated(List<NTMarker> markers);

    void onSearchState(ArticleMapActivityViewModel.RequestState state);

    /**
     * スポットデータALL取得
     */
    void onSpotDataState(ArticleMapActivityViewModel.RequestState state);
}
