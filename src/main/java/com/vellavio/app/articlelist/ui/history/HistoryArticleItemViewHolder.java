/*
 * Shows one history row, filling the image, title, provider name and delivery date once in the
 * constructor. Each part is set only when its value is non-null, so missing data leaves whatever
 * the layout shows by default. A tap on the container goes to clickListener, which the adapter
 * sets right after construction.
 */
package com.vellavio.app.articlelist.ui.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Article;
import com.vellavio.oss.picasso.ImageLoader;

import javax.inject.Inject;

/**
 * 履歴タブの記事リストviewholder
 */

public class HistoryArticleItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.article_image)
    ImageView imageView;
    @BindView(R.id.article_title)
    TextView titleTextView;
    @BindView(R.id.provider_text)
    TextView providerTextView;
    @BindView(R.id.article_date)
    TextView articleDateView;
    @Inject
    ImageLoader imageLoader;
    Article article;
    OnHistoryItemClickListener clickListener;

    HistoryArticleItemViewHolder(View view, Article article) {
        super(view);
        // A null article skips injection and binding entirely, leaving every view field unset and
        // no click listener attached.
        if (article == null) {
            return;
        }
        ((PlatApplication) PlatApplication.getAppContext()).inject(this);
        ButterKnife.bind(this, view);
        this.article = article;
        if (article.getImage()!=null&&article.getImage().getPath()!=null){
            imageLoader.loadCenterCrop(imageView, article.getImage().getPath());
        }
        if (article.getTitle()!=null){
            titleTextView.setText(article.getTitle());
        }
        if (article.getDelivery_start_time()!=null){
            articleDateView.setText(article.getDelivery_start_time());
        }
        if (article.getProvider()!=null&&article.getProvider().getName()!=null){
            providerTextView.setText(article.getProvider().getName());
        }
    }

    @OnClick(R.id.container)
    public void onClickArticle() {
        // Passes on the article given to the constructor; the holder is never rebound to another
        // one.
        clickListener.onHistoryItemClick(article);
    }

    public interface OnHistoryItemClickListener {
        void onHistoryItemClick(Article article);
    }

}
