/*
 * Calls the subclass's loadMore from onScrolled when the list is scrolled near its end. In the
 * linear branch, loading starts true and is never cleared, so previousTotal is only tracked and
 * never gates the call. loadMore can therefore fire on every scroll event while the end stays in
 * view, and implementations must tolerate repeats.
 */
package com.vellavio.oss.recycleview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.vellavio.util.Logger;

public abstract class RecyclerViewReadMoreScrollListener extends RecyclerView.OnScrollListener {
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private int previousTotal = 0;
    private boolean loading = true;

    private int visibleThreshold = 0;

    int lastVisibleItem, totalItemCount, childCount;

    public RecyclerViewReadMoreScrollListener(LinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        Logger.verbose(this, "onScrolled y:" + dy);

        if (linearLayoutManager != null) {
            childCount = recyclerView.getChildCount();
            totalItemCount = linearLayoutManager.getItemCount();
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

            if (loading) {
                if (totalItemCount > previousTotal) {
                    previousTotal = totalItemCount;
                }
            }

            // With 50 items and 10 attached child views, and a threshold of 0, this fires once the
            // last visible position reaches 40 or more.
            if ((totalItemCount - childCount) <= (lastVisibleItem + visibleThreshold)) {

                loadMore();
            }
        }

        if (staggeredLayoutManager != null) {
            childCount = recyclerView.getChildCount();
            totalItemCount = staggeredLayoutManager.getItemCount();

            // Passing null lets the layout manager allocate the array, one entry per span; the
            // loop keeps the largest position.
            int pastVisibleItems[] = staggeredLayoutManager.findLastVisibleItemPositions(null);
            int maxLastVisibleItem = 0;
            for (int lastPos: pastVisibleItems) {
                if(maxLastVisibleItem < lastPos) {
                    maxLastVisibleItem = lastPos;
                }
            }

            // This fires only when the furthest span shows the final index, for example position
            // 49 of 50 items.
            if ((totalItemCount - 1) <= maxLastVisibleItem
                    ) {
                loadMore();
            }
        }
    }

    public abstract void loadMore();
}
