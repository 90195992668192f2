/*
 * Shows articles in a RecyclerView, one inflated row per article with title, image, time, provider
 * name and an optional PR line. The constructor first injects the image loader and bus from the
 * application graph, then keeps the inflater, list and row layout id. getItemCount,
 * getItemViewType and onBindViewHolder share the hasHeader offset: with a header, adapter position
 * p shows article p - 1. Row taps go to the package-visible listener field.
 */
package com.vellavio.app.common.ui.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Article;
import com.vellavio.oss.picasso.ImageLoader;
import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Inject;

public class ForeignArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static class ArticleListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.article_title)
        TextView articleTitleView;
        @BindView(R.id.article_image)
        ImageView articleImageView;
        @BindView(R.id.delivery_time)
        TextView deliveryTimeView;
        @BindView(R.id.article_provider_name)
        TextView providerNameView;
        @BindView(R.id.container_tap)
        ViewGroup container;
        @BindView(R.id.text_pr)
        TextView prTextView;

        ArticleListViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public interface OnClickListener {
        void onArticleClick(Article article);
    }

    private LayoutInflater inflater;

    @Inject
    ImageLoader imageLoader;
    @Inject
    Bus bus;

    private int layoutResId;
    private List<Article> articles;
    OnClickListener listener;
    private boolean hasHeader;

    public ForeignArticleListAdapter(Context context, List<Article> articles, int layoutResId) {
        // Injection runs before anything else, so imageLoader is set before the first bind.
        PlatApplication.from(context).inject(this);
        this.inflater = LayoutInflater.from(context);
        this.articles = articles;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getItemCount() {
        if (articles == null) {
            return 0;
        }
        // A header adds one slot, e.g. 5 articles give 6 items; a null list gives 0.
        return articles.size() + (hasHeader ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the header slot and 1 every article row, though onCreateViewHolder inflates
        // the same row layout for both.
        if (hasHeader && position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
        // Only article-row holders are bound.
        if (!(vh instanceof ArticleListViewHolder)) {
            return;
        }
        // Shifts past the header: with hasHeader true, position 3 shows article 2; without it,
        // article 3.
        final int articlePosition = position - (hasHeader ? 1 : 0);
        // Returns without binding when the mapped index is at or past the end of the list.
        if (articles.size() <= articlePosition) {
            return;
        }

        final Article article = articles.get(articlePosition);
        ArticleListViewHolder holder = (ArticleListViewHolder) vh;
        holder.articleTitleView.setText(article.getTitle());
        imageLoader.loadImage(holder.articleImageView, article.getImage().getPath());
        holder.deliveryTimeView.setText(article.getCreated_time());
        holder.providerNameView.setText(article.getProvider().getName());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The article is captured at bind time, and each bind sets a new click listener,
                // so a recycled row reports the article it now shows.
                listener.onArticleClick(article);
            }
        });

        // Both branches set visibility, because a recycled row may still show the PR line of the
        // article it held before.
        if (article.hasPRText()) {
            holder.prTextView.setText(article.getPr_text());
            holder.prTextView.setVisibility(View.VISIBLE);
        } else {
            holder.prTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View v = inflater.inflate(layoutResId, parent, false);
        return new ArticleListViewHolder(v);
    }

}
