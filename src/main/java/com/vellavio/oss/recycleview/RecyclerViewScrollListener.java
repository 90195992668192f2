/*
 * Calls the subclass's loadMore when a linear list is scrolled near its end, gated so that only
 * one request is outstanding at a time. After loadMore the loading flag blocks further calls until
 * the adapter's item count grows past previousTotal, which marks the page as arrived. The
 * staggered branch has no such gate.
 */
package com.vellavio.oss.recycleview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private int previousTotal = 0;
    private boolean loading = true;

    private int visibleThreshold = 0;

    int lastVisibleItem, totalItemCount, childCount;

    public RecyclerViewScrollListener(LinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (linearLayoutManager != null) {
            childCount = recyclerView.getChildCount();
            totalItemCount = linearLayoutManager.getItemCount();
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

            // Loading starts true with previousTotal 0, so the first scroll with any items clears
            // the flag. With 50 items, after loadMore the flag stays set until the count exceeds
            // 50, say 70; then previousTotal becomes 70 and loading reopens. If a load adds
            // nothing, this branch never calls loadMore again.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }

            if ((totalItemCount - childCount) <= (lastVisibleItem + visibleThreshold)
                    && !loading) {

                loadMore();
                // The flag is set after loadMore returns, so a loadMore that synchronously grows
                // the list is still counted on the next scroll.
                loading = true;
            }
        }

        if (staggeredLayoutManager != null) {
            childCount = recyclerView.getChildCount();
            totalItemCount = staggeredLayoutManager.getItemCount();

            int pastVisibleItems[] = staggeredLayoutManager.findLastVisibleItemPositions(null);
            int maxLastVisibleItem = 0;
            for (int lastPos: pastVisibleItems) {
                if(maxLastVisibleItem < lastPos) {
                    maxLastVisibleItem = lastPos;
                }
            }

            if ((totalItemCount - 1) <= maxLastVisibleItem
                    ) {
                loadMore();
            }
        }
    }

    public abstract void loadMore();
}
