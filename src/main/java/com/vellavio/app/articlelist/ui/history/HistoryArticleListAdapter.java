/*
 * Feeds history articles to a RecyclerView, capped at 30 rows, and opens an article in
 * ArticleActivity when a row is tapped. Every position reports its own view type, so
 * onCreateViewHolder receives the position as viewType and builds a holder already filled with
 * that article. As a result, onBindViewHolder has nothing left to do.
 */
package com.vellavio.app.articlelist.ui.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vellavio.app.article.ui.ArticleActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Article;

import java.util.List;

/**
 * 履歴タブの記事リストアダプター
 */
public class HistoryArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HistoryArticleItemViewHolder.OnHistoryItemClickListener{

    List<Article> articles;
    Context context;
    LayoutInflater layoutInflater;

    public HistoryArticleListAdapter(Context context, LayoutInflater layoutInflater, List<Article> articles) {
        this.context = context;
        this.articles = articles;
        this.layoutInflater = layoutInflater;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.history_article_item, parent, false);
        // viewType is the row position, as getItemViewType returns it, so it indexes the article
        // list directly.
        HistoryArticleItemViewHolder viewHolder = new HistoryArticleItemViewHolder(view, articles.get(viewType));
        // Set after construction, so the holder's click handler reaches onHistoryItemClick in this
        // adapter.
        viewHolder.clickListener = this;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        if (articles == null) {
            return 0;
        }
        // A list longer than 30 shows only its first 30 items; a null list shows none.
        if (articles.size()>30){
            return 30;
        }
        return articles.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 4 returns type 4, and onCreateViewHolder then reads articles.get(4).
        // Because each row has a different type, a holder is never reused for another position.
        return position;
    }

    @Override
    public void onHistoryItemClick(Article article) {
        // Opens the tapped article, passing the history display label string along with it.
        context.startActivity(ArticleActivity.newIntentWithArticle(context, context.getString(R.string.ga_display_home_history), article));
    }
}
