/*
 * Shows a list of articles in a RecyclerView as large-image cards, with an optional blank
 * full-width header row ahead of them. Dagger fills the requester, image loader and bus fields
 * inside the constructor. onAttachedToRecyclerView then stores the RecyclerView and sets the
 * grid's column count, which onBindViewHolder reads to size each image to one column's width.
 * Clicks on a card, its provider name, its labels or its clip button are dropped while listener is
 * null. A RotateDeviceEvent recomputes the column count and rebinds every row.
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

public class BigImageArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept by reference, so later changes to it show once the adapter is
     * notified; null counts as empty.
     */
    private List<Article> articles;
    private int itemLayoutResId;

    @Inject MyArticleRequester articleRequester;
    @Inject ImageLoader imageLoader;
    @Inject Bus bus;

    private RecyclerView recyclerView;
    /**
     * Static, so every instance of this adapter shares one value; onBindViewHolder divides the
     * display width by it.
     */
    public static int spanCount=1;

    /**
     * When true, position 0 is the header and every article sits one position later.
     */
    private boolean hasHeader;
    private Label deactiveLabel;
    private LayoutInflater inflater;

    public interface OnClickListener {
        void onArticleClick(Article article);
        void onProviderClick(ArticleProvider provider);
        void onLabelClick(Label label);
    }
    OnClickListener listener;
    Context context;

    public BigImageArticleListAdapter(Context context, List<Article> articles, int itemLayoutResId) {
        // Injection runs before anything else, so the injected fields are filled by the time the
        // constructor returns.
        PlatApplication.from(context).inject(this);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.articles = articles;
        this.itemLayoutResId = itemLayoutResId;
    }

    // One column on small screens; otherwise 3 in landscape, 2 on tablets
    private void updateSpanCount(){
        // Needs recyclerView, which is only assigned in onAttachedToRecyclerView, and on large
        // screens a StaggeredGridLayoutManager, or the cast below fails.
        boolean isLarge = DeviceUtil.isLargeScreen(context);
        if(!isLarge){
            spanCount=1; return;
        }
        StaggeredGridLayoutManager layoutManager=(StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        boolean isLandscape = DeviceUtil.isLandscape();
        // This local shadows the static field; the result is copied both to the static, which
        // onBindViewHolder reads, and to the layout manager.
        int spanCount = 1;
        if(isLandscape) spanCount=3;
        else if(DeviceUtil.isTablet(context)) spanCount=2;

        BigImageArticleListAdapter.spanCount = spanCount;
        layoutManager.setSpanCount(spanCount);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public int getItemCount() {
        if (articles == null) {
            return 0;
        }
        // Example: ten articles with a header give 11 rows.
        return articles.size() + (hasHeader ? 1 : 0);
    }

    static class ArticleListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_new) ImageView newIcon;
        @BindView(R.id.article_title) TextView articleTitleView;
        @BindView(R.id.article_image) ImageView articleImageView;
        @BindView(R.id.delivery_time) TextView deliveryTimeView;
        @BindView(R.id.article_provider_name) TextView providerNameView;
        @BindView(R.id.label_container) LabelContainer labelContainer;
        @BindView(R.id.clip_article_button) ClipArticleButton clipArticleButton;
        @BindView(R.id.container_tap) ViewGroup container;
        @BindView(R.id.text_pr) TextView prTextView;

        ArticleListViewHolder(View v) {
            super(v);
            ButterKnife.bind(this,v);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View v) {
            super(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks the header row and 1 an article row; onCreateViewHolder branches on these same
        // values.
        return (hasHeader && position == 0) ? 0 : 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView=recyclerView;
        recyclerView.setBackgroundResource(R.color.mistColor);
        // The column count is set here, before any row is bound, because image widths depend on
        // it.
        updateSpanCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) return;
        // Shifts the adapter position back past the header: with a header, position 3 shows
        // articles.get(2).
        final int index = position - (hasHeader ? 1 : 0);
        // Positions beyond the list are left unbound instead of throwing.
        if (articles.size() <= index) return;
        final Article article = articles.get(index);
        final ArticleListViewHolder viewHolder = (ArticleListViewHolder) holder;
        // title
        viewHolder.articleTitleView.setText(article.getTitle());

        // A valid image is sized by its own aspect ratio and anything else as 2:1; either way the
        // target width is one column, e.g. 1080 px across 3 columns gives 360 px.
        if(article.getImage().isValid()){
            imageLoader.resizeToWidth(viewHolder.articleImageView,
                    article.getImage().getWidth(), article.getImage().getHeight(), DeviceUtil.getDisplaySize().x / spanCount);
        }else{
            imageLoader.resizeToWidth(viewHolder.articleImageView,
                    2, 1, DeviceUtil.getDisplaySize().x / spanCount);
        }
        if(article.getImage().getWidth()>1000){
            imageLoader.loadImage(viewHolder.articleImageView, "");
        }else{
            imageLoader.loadImage(viewHolder.articleImageView, article.getImage().getPath());
        }

        // created time
        viewHolder.deliveryTimeView.setText(article.getCreated_time());
        // provider name
        viewHolder.providerNameView.setText(article.getProvider().getName());

        // label
        viewHolder.labelContainer.setDeactiveLabel(deactiveLabel);
        viewHolder.labelContainer.setLabelElements(article.getLabels());
        // Listeners are set again on every bind because holders are recycled; each one captures
        // this row's article, so a reused cell never reports the article it showed before.
        viewHolder.labelContainer.setOnClickListener(new LabelContainer.OnClickListener() {
            @Override
            public void onLabelClick(Label label) {
                if (listener == null) return;
                listener.onLabelClick(label);
            }
        });
        // cell itself
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener==null) return;
                listener.onArticleClick(article);
            }
        });
        viewHolder.providerNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener==null) return;
                listener.onProviderClick(article.getProvider());
            }
        });
        // clip
        viewHolder.clipArticleButton.setArticle(article);
        // The button toggles the clip itself, but the toggle still only runs while listener is
        // set.
        viewHolder.clipArticleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener==null) return;
                viewHolder.clipArticleButton.toggleClip(article);
            }
        });
        // PR
        if (article.hasPRText()) {
            viewHolder.prTextView.setText(article.getPr_text());
            viewHolder.prTextView.setVisibility(View.VISIBLE);
        } else {
            // Hiding it here matters because a recycled holder may still show the PR text of the
            // article it held before.
            viewHolder.prTextView.setVisibility(View.GONE);
        }
        // NEW
        viewHolder.newIcon.setVisibility(article.isNew() ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==0) {
            // The header has no layout of its own: it is a plain View at full width, with its
            // height taken from save_label_header_height, and setFullSpan makes it cross every
            // column.
            View v = new View(inflater.getContext());
            StaggeredGridLayoutManager.LayoutParams layoutParams=new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelOffset(R.dimen.save_label_header_height)
            );
            layoutParams.setFullSpan(true);
            v.setLayoutParams(layoutParams);
            return new HeaderViewHolder(v);
        }
        View v = inflater.inflate(itemLayoutResId, parent, false);
        return new ArticleListViewHolder(v);
    }

    @Subscribe
    public void onRotetoDeviceEvent(RotateDeviceEvent event) {
        Configuration config = event.getTarget();
        // Recomputes the columns and rebinds every row so images are resized for the new column
        // count.
        updateSpanCount();
        notifyDataSetChanged();
    }

}
