/*
 * Shows articles as card rows in a RecyclerView, each with a title, an image, a time, a clip
 * button, PR text and a new marker. The row count comes from count rather than from the list size.
 * So onBindViewHolder can be asked for positions past the end of articles, and it binds an empty
 * Article for them. Dagger fills imageLoader and myArticleRequester. onCreateViewHolder inflates
 * layoutId into an ArticleListViewHolder, and onBindViewHolder fills it from the article at that
 * position.
 */
package com.vellavio.app.common.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Article;
import com.vellavio.model.requester.MyArticleRequester;
import com.vellavio.oss.picasso.ImageLoader;
import com.vellavio.util.DeviceUtil;

import java.util.List;

import javax.inject.Inject;

public class CardRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Inject
    MyArticleRequester myArticleRequester;
    @Inject
    ImageLoader imageLoader;

    /**
     * Unlike the count, this list has no initial value, so it must be non-null before the first
     * row is bound, or the size check throws.
     */
    private List<Article> articles;
    private Integer count;
    Context context;
    OnClickListener listener;

    private LayoutInflater inflater;
    private int layoutId;
    private RecyclerView recyclerView;

    @Override
    public int getItemCount() {
        // count must be non-null, or unboxing throws. For example, count 5 gives 5 rows; any
        // position beyond the article list binds an empty placeholder.
        return count;
    }

    @Override
    public int getItemViewType(final int position) {
        // A single constant view type lets every holder be recycled into any position;
        // onCreateViewHolder does not look at viewType.
        return 1;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stores the RecyclerView it is attached to and sets that view's background to the mist
        // color resource.
        this.recyclerView = recyclerView;
        this.recyclerView.setBackgroundResource(R.color.mistColor);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Article article;
        // For example, with 2 articles and a count of 4, positions 2 and 3 each get a fresh empty
        // Article.
        if (articles.size() <= position) {
            article = new Article();
        } else {
            article = articles.get(position);
        }

        final ArticleListViewHolder listHolder = (ArticleListViewHolder) holder;

        // A null or empty title shows the not-found error string, which needs context to be set.
        if (article.getTitle() != null && !article.getTitle().isEmpty()) {
            listHolder.articleTitleView.setText(article.getTitle());
        } else {
            listHolder.articleTitleView.setText(context.getString(R.string.string_not_found_article_error));
        }

        // A valid image passes its own width and height to size the view. Any other image passes a
        // 2 by 1 ratio. The target width is half the display width, 540 on a display 1080 pixels
        // wide.
        if (article.getImage().isValid()) {
            imageLoader.resizeToWidth(listHolder.articleImageView, article.getImage().getWidth(), article.getImage().getHeight(), DeviceUtil.getDisplaySize().x / 2);
        } else {
            imageLoader.resizeToWidth(listHolder.articleImageView, 2, 1, DeviceUtil.getDisplaySize().x / 2);
        }

        // At 2000 pixels wide or more, the image is not loaded and the drawable is cleared, so a
        // reused holder shows no stale picture; a width of 1999 still loads.
        if (article.getImage().getWidth() < 2000) {
            imageLoader.loadImage(listHolder.articleImageView, article.getImage().getPath());
        } else {
            listHolder.articleImageView.setImageDrawable(null);
        }

        listHolder.deliveryTimeView.setText(article.getCreated_time());
        listHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on placeholder rows or on articles without an id or title are dropped; any
                // other row needs listener to be set before it is tapped.
                if (article.getId() == null || article.getTitle() == null) {
                    return;
                }

                listener.onArticleClick(article);

            }
        });

        if (article != null) {
            listHolder.clipArticleButton.setArticle(article);
            listHolder.clipArticleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle runs only while a listener is set, though listener itself is not
                    // called; ClipArticleButton handles the clip state.
                    if (listener == null) return;
                    listHolder.clipArticleButton.toggleClip(article);
                }
            });
        }

        // The GONE branch matters because holders are recycled: without it, a card could keep
        // showing the PR text of an earlier article.
        if (article.hasPRText()) {
            listHolder.prTextView.setText(article.getPr_text());
            listHolder.prTextView.setVisibility(View.VISIBLE);
        } else {
            listHolder.prTextView.setVisibility(View.GONE);
        }

        // Set on every bind for the same recycling reason, so a reused card does not keep another
        // article's new marker.
        listHolder.newIcon.setVisibility(article.isNew() ? View.VISIBLE : View.GONE);
    }

    public interface OnClickListener {
        void onArticleClick(Article article);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView; inflater and layoutId must
        // be set before the first row is created.
        View view = inflater.inflate(layoutId, parent, false);
        return new ArticleListViewHolder(view);
    }

    static class ArticleListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_new) ImageView newIcon;
        @BindView(R.id.article_title) TextView articleTitleView;
        @BindView(R.id.article_image) ImageView articleImageView;
        @BindView(R.id.delivery_time) TextView deliveryTimeView;
        @BindView(R.id.clip_article_button) ClipArticleButton clipArticleButton;
        @BindView(R.id.text_pr) TextView prTextView;
        @BindView(R.id.container_tap) ViewGroup container;

        ArticleListViewHolder(View itemView) {
            super(itemView);
            // Binds the @BindView fields once through the matching ViewBinding, so rebinding a
            // card does no view lookups.
            ButterKnife.bind(this, itemView);
        }
    }
}
