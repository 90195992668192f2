/*
 * Calls onLoadMore when a downward scroll brings the last visible row within a small threshold of
 * the end of the list. It keeps a loading flag and the item count seen at the last load. The flag
 * clears only once the layout manager reports more items than that count, so each page is
 * requested once until the list actually grows.
 */
package com.vellavio.app.articlelist.ui.ForChildren.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 無限スクロールの処理
 */

public abstract class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    // lastVisibleItemPosition を判定するのに必要
    int visibleItemCount  ;
    int totalItemCount ;
    int lastVisibleItem ;

    // visibleThreshold が何個かを指定します
    private int visibleThreshold = 2;

    // スクロールリスナーのビューの総アイテム数を格納するのに必要
    private int previousTotalItemCount = 0;

    // 現在読み込んでいる状態かどうかを判定します
    private boolean loading = true;

    // 継承元のクラスで onLoadMore を実装する必要があります
    public abstract void onLoadMore();

    // 最後に表示されているアイテム位置を取得するために LayoutManager を入れる
    private LinearLayoutManager layoutManager;
    public InfiniteScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager =layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only downward scrolls are checked; upward scrolls and purely horizontal scrolls never
        // trigger a load.
        if (dy > 0) {
            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            // 読み込み状態の判定を行っています
            if (loading) {
                // 前回読み込んだときのリストのビューのアイテム数と比較していまの総合アイテム数が多かったら読み込み状態ではないと判断します
                if (totalItemCount > previousTotalItemCount) {
                    // Because loading starts true and the stored count starts at 0, the first
                    // downward scroll over a non-empty list clears the flag.
                    loading = false;
                    previousTotalItemCount = totalItemCount;
                }
            }

            // 実際に次のページを呼び出す処理
            if (!loading && totalItemCount - visibleItemCount <= lastVisibleItem + visibleThreshold) {
                onLoadMore();
                // Set after the call, so further scrolls wait until the item count rises past
                // previousTotalItemCount.
                loading = true;
            }
        }
    }
}
