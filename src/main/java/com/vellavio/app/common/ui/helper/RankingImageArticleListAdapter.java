/*
 * Shows a ranked grid of articles in a RecyclerView that uses a StaggeredGridLayoutManager on
 * tablets. Each row has a badge for the top three, a page-view count, labels, a clip button and an
 * optional PR line. When the adapter is attached it stores the RecyclerView and picks a column
 * count from device size and orientation; onRotateDeviceEvent repeats that and rebinds all rows.
 * spanCount is static, and onBindViewHolder reads it to size images to one column's width. With
 * hasHeader true, position 0 becomes a full-width blank header and article indexes shift by one.
 */
package com.vellavio.app.common.ui.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.model.event.RotateDeviceEvent;
import com.vellavio.app.common.ui.component.ClipArticleButton;
import com.vellavio.app.common.ui.component.LabelContainer;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Article;
import com.vellavio.model.entity.ArticleProvider;
import com.vellavio.model.entity.Label;
import com.vellavio.model.requester.MyArticleRequester;
import com.vellavio.oss.picasso.ImageLoader;
import com.vellavio.util.DeviceUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class RankingImageArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static class ArticleListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rank_icon)
        ImageView rankIcon;
        @BindView(R.id.page_view)
        TextView pageViewTextView;
        @BindView(R.id.icon_new)
        ImageView newIcon;
        @BindView(R.id.article_title)
        TextView articleTitleView;
        @BindView(R.id.article_image)
        ImageView articleImageView;
        @BindView(R.id.delivery_time)
        TextView deliveryTimeView;
        @BindView(R.id.article_provider_name)
        TextView providerNameView;
        @BindView(R.id.label_container)
        LabelContainer labelContainer;
        @BindView(R.id.clip_article_button)
        ClipArticleButton clipArticleButton;
        @BindView(R.id.text_pr)
        TextView prTextView;
        @BindView(R.id.container_tap)
        ViewGroup container;

        ArticleListViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public interface OnClickListener {
        void onArticleClick(Article article);
        void onLabelClick(Label label);
        void onProviderClick(ArticleProvider provider);
    }

    private LayoutInflater inflater;

    @Inject
    MyArticleRequester articleRequester;
    @Inject
    ImageLoader imageLoader;
    @Inject
    Bus bus;

    private int layoutResId;
    private List<Article> articles;
    OnClickListener listener;
    private boolean hasHeader;

    /**
     * Kept for the tablet check and for the header height dimension.
     */
    Context context;
    private RecyclerView recyclerView;
    /**
     * Static, so every instance reads the count last written by any updateSpanCount call; starts
     * at one column.
     */
    public static int spanCount = 1;

    /*
     * 各行のLabelContainerで無効表示するラベル
     */
    private Label deactivatedLabel;

    public RankingImageArticleListAdapter(Context context, List<Article> articles, int layoutResId) {
        PlatApplication.from(context).inject(this);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.articles = articles;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getItemCount() {
        if (articles == null) {
            return 0;
        }
        // A header adds one slot, e.g. 10 articles give 11 items; a null list gives 0.
        return articles.size() + (hasHeader ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header slot and type 1 an article row; onCreateViewHolder builds a
        // different holder for each.
        if (hasHeader && position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        recyclerView.setBackgroundResource(R.color.mistColor);

        // recyclerView must be stored before this call, because updateSpanCount reads its layout
        // manager on tablets.
        updateSpanCount();
    }

    private void updateSpanCount() {
        // Phones get one column and return before the layout manager is read, so this branch never
        // casts it.
        if (!DeviceUtil.isTablet(context)) {
            spanCount = 1;
            return;
        }
        // On tablets the RecyclerView must use a StaggeredGridLayoutManager, or this cast throws
        // ClassCastException.
        StaggeredGridLayoutManager currentLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        // Large tablets get three columns in either orientation; other tablets get two in
        // landscape and one in portrait.
        if (DeviceUtil.isLargeTablet()) {
            spanCount = 3;
        } else if (DeviceUtil.isLandscape()) {
            spanCount = 2;
        } else {
            spanCount = 1;
        }
        currentLayoutManager.setSpanCount(spanCount);
        recyclerView.setLayoutManager(currentLayoutManager);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
        // With a header, position 4 maps to article 3, which is ranked 4 below.
        final int articlePosition = position - (hasHeader ? 1 : 0);
        // Returns without binding when the index is at or past the end of the list.
        if (articles.size() <= articlePosition) {
            return;
        }
        // The header holder has no views to fill.
        if (vh instanceof HeaderViewHolder) {
            return;
        }
        final Article article = articles.get(articlePosition);
        final ArticleListViewHolder holder = (ArticleListViewHolder) vh;

        holder.articleTitleView.setText(article.getTitle());
        // The image view is sized from the image's width and height and the column width, i.e.
        // display width divided by spanCount, e.g. 1200 / 3 = 400 pixels; an image that is not
        // valid gets a width-2, height-1 ratio instead.
        if (article.getImage().isValid()) {
            imageLoader.resizeToWidth(holder.articleImageView,
                    article.getImage().getWidth(),
                    article.getImage().getHeight(), DeviceUtil.getDisplaySize().x / spanCount);
        } else {
            imageLoader.resizeToWidth(holder.articleImageView, 2, 1,
                    DeviceUtil.getDisplaySize().x / spanCount);
        }
        // Images wider than 1000 pixels are given an empty path instead of their own, though their
        // width still sized the view above.
        if (article.getImage().getWidth() > 1000) {
            imageLoader.loadImage(holder.articleImageView, "");
        } else {
            imageLoader.loadImage(holder.articleImageView, article.getImage().getPath());
        }
        holder.deliveryTimeView.setText(article.getCreated_time());
        holder.providerNameView.setText(article.getProvider().getName());

        // Set on every bind, so a recycled row always gets the current deactivatedLabel and this
        // article's labels.
        holder.labelContainer.setDeactiveLabel(deactivatedLabel);
        holder.labelContainer.setLabelElements(article.getLabels());
        // Label and provider taps are ignored while listener is null; the row tap on the container
        // calls the listener without that check.
        holder.labelContainer.setOnClickListener(new LabelContainer.OnClickListener() {
            @Override
            public void onLabelClick(Label tappedLabel) {
                if (listener == null) return;
                listener.onLabelClick(tappedLabel);
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onArticleClick(article);
            }
        });

        holder.providerNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) return;
                listener.onProviderClick(article.getProvider());
            }
        });

        // The button is given the bound article. A tap toggles that article's clip only when a
        // listener is set, but the tap is not reported to the listener.
        holder.clipArticleButton.setArticle(article);
        holder.clipArticleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) return;
                holder.clipArticleButton.toggleClip(article);
            }
        });

        // Both branches set visibility, because a recycled row may still show its previous
        // article's PR line.
        if (article.hasPRText()) {
            holder.prTextView.setText(article.getPr_text());
            holder.prTextView.setVisibility(View.VISIBLE);
        } else {
            holder.prTextView.setVisibility(View.GONE);
        }

        // Rank is the list index plus one, so article 0 gets the first badge. Ranks above three
        // hide the badge, which must happen here because rows are recycled.
        switch (articlePosition + 1) {
            case 1:
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageResource(R.drawable.rank_no_01);
                break;
            case 2:
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageResource(R.drawable.rank_no_02);
                break;
            case 3:
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageResource(R.drawable.rank_no_03);
                break;
            default:
                holder.rankIcon.setVisibility(View.GONE);
                break;
        }

        // e.g. 1234 page views show as "1234 view"; the number is formatted with the default
        // locale.
        holder.pageViewTextView.setText(String.format("%d view", article.getPv()));
        holder.newIcon.setVisibility(article.isNew() ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header is a blank view whose height comes from a dimension resource. Full span makes
        // it cross every column of the staggered grid.
        if(viewType == 0) {
            View v = new View(inflater.getContext());
            StaggeredGridLayoutManager.LayoutParams param = new StaggeredGridLayoutManager.LayoutParams(
                    StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelOffset(R.dimen.save_label_header_height));
            param.setFullSpan(true);
            v.setLayoutParams(param);
            return new HeaderViewHolder(v);
        }
        // Article rows use the layout id given to the constructor and are not attached to the
        // parent.
        View v = inflater.inflate(layoutResId, parent, false);
        return new ArticleListViewHolder(v);
    }

    /**
     * Runs when a RotateDeviceEvent is posted on a bus this adapter is registered with. It
     * recomputes the columns, then rebinds every row so images resize to the new column width.
     */
    @Subscribe
    public void onRotateDeviceEvent(RotateDeviceEvent event) {
        Configuration newConf = event.getTarget();
        updateSpanCount();
        notifyDataSetChanged();
    }

    /**
     * Holds the blank header view; onBindViewHolder returns early for it.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(View v) {
            super(v);
        }
    }
}
