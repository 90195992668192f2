/*
 * Lays out a feature page in a RecyclerView from one mixed list: FeatureArticle entries become
 * image headers, FeatureArticleFooter entries become thin full-width spacers, and other entries
 * become article cards. getItemViewType picks 0, 2 or 1 from each entry's class,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. The adapter
 * registers with the bus when attached to a RecyclerView and unregisters when detached, so it only
 * receives rotation events while attached. Clicks go to the listener field.
 */
package com.vellavio.app.common.ui.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.model.event.RotateDeviceEvent;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Article;
import com.vellavio.model.entity.FeatureArticle;
import com.vellavio.model.event.FeatureArticleFooter;
import com.vellavio.oss.picasso.ImageLoader;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class FeatureArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static class ArticleListViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.article_title) TextView articleTitleView;
        @BindView(R.id.article_image) ImageView articleImageView;
        @BindView(R.id.text_pr) TextView prTextView;

        @BindView(R.id.container_tap) ViewGroup container;

        ArticleListViewHolder(View v){
            super(v);
            // ButterKnife.bind below assigns container again, to the view found by container_tap.
            container=(ViewGroup)v;
            ButterKnife.bind(this,v);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder{
        ViewGroup footerLayout;

        FooterViewHolder(View v){
            super(v);
            this.footerLayout=(ViewGroup)v;
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.feature_article_header_image) ImageView articleImageView;
        @BindView(R.id.feature_article_title) TextView articleTitleView;
        @BindView(R.id.maskview) View maskView;
        @BindView(R.id.container_tap) ViewGroup container_tap;
        @BindView(com.google.android.material.R.id.container) ViewGroup container;

        HeaderViewHolder(View v) {
            super(v);
            ButterKnife.bind(this,v);
        }
    }

    /**
     * Entries of any class other than FeatureArticle or FeatureArticleFooter are treated as
     * articles and cast to Article when bound, so any other type fails there.
     */
    private List<Object> items;

    private LayoutInflater inflater;
    private int featureLayoutResId;
    private int articleLayoutResId;
    /**
     * Read once from the layout manager on attach and not updated afterwards; header heights are
     * divided by it.
     */
    private int spanCount;

    @Inject ImageLoader imageLoader;
    @Inject Bus bus;
    Context cxt;

    public interface OnClickListener {
        void onFeatureArticleClick(FeatureArticle feature);
        void onArticleClick(Article article);
    }
    OnClickListener listener;

    public FeatureArticleListAdapter(Context context, List<Object> items, int featureLayoutResId, int articleLayoutResId) {
        PlatApplication.from(context).inject(this);
        this.cxt = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.featureLayoutResId = featureLayoutResId;
        this.articleLayoutResId = articleLayoutResId;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if(items==null) return 0;
        return items.size();
    }

    @Override
    public int getItemViewType(int position){
        // Example: FeatureArticle, Article, Article, FeatureArticleFooter give view types 0, 1, 1,
        // 2.
        if(items.get(position) instanceof FeatureArticle){
            return 0;
        }else if(items.get(position) instanceof FeatureArticleFooter) {
            return 2;
        }
        return 1;

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView){
        super.onAttachedToRecyclerView(recyclerView);

        // Requires a StaggeredGridLayoutManager already set on the RecyclerView; any other manager
        // fails this cast.
        spanCount=((StaggeredGridLayoutManager)recyclerView.getLayoutManager()).getSpanCount();
        int padding=cxt.getResources().getDimensionPixelSize(R.dimen.cardview_margin);
        recyclerView.setPadding(padding,padding,padding,padding);

        bus.register(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        if(holder instanceof HeaderViewHolder){
            // Only FeatureArticle entries get view type 0, so this cast holds for header holders.
            final FeatureArticle feature = (FeatureArticle)items.get(position);
            HeaderViewHolder headerHolder=(HeaderViewHolder)holder;
            imageLoader.loadImage(headerHolder.articleImageView, feature.getFeature_picture_url());
            // The header fills the width and its height is getScreenFitHeight() split across the
            // columns, e.g. 900 px over 2 columns gives 450 px.
            FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    feature.getScreenFitHeight()/spanCount);
            headerHolder.container.setLayoutParams(lp);
            headerHolder.articleTitleView.setText(feature.getFeature_article_name());

            // the mask is only shown when there is a title on top of the image
            if(feature.getFeature_article_name()!=null&&!feature.getFeature_article_name().isEmpty()){
                headerHolder.maskView.setVisibility(View.VISIBLE);
            }else{
                headerHolder.maskView.setVisibility(View.GONE);
            }

            headerHolder.container_tap.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    listener.onFeatureArticleClick(feature);
                }
            });
        }else if(holder instanceof FooterViewHolder){
            // The footer params are set on each bind, making the spacer span every column at
            // secondary_margin height.
            StaggeredGridLayoutManager.LayoutParams layoutParams=new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    cxt.getResources().getDimensionPixelOffset(R.dimen.secondary_margin)
            );
            layoutParams.setFullSpan(true);
            ((FooterViewHolder) holder).itemView.setLayoutParams(layoutParams);
        }else{
            // The article is captured as final so the click listener set below reports the entry
            // now bound to this card, even after the holder is recycled.
            final Article article=(Article) items.get(position);

            ArticleListViewHolder articleHolder=(ArticleListViewHolder)holder;
            articleHolder.articleTitleView.setText(article.getTitle());
            imageLoader.loadImage(articleHolder.articleImageView, article.getImage().getPath());
            // cell itself
            articleHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener==null) return;
                    listener.onArticleClick(article);
                }
            });
            // PR
            if (article.hasPRText()) {
                articleHolder.prTextView.setText(article.getPr_text());
                articleHolder.prTextView.setVisibility(View.VISIBLE);
            } else {
                // Hidden explicitly so a recycled card does not keep another article's PR text.
                articleHolder.prTextView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View v;
        if(viewType==0){
            v=inflater.inflate(featureLayoutResId,parent,false);
            return new HeaderViewHolder(v);
        }
        if(viewType==2){
            // Footers use one fixed layout rather than a resource id passed in, with a mistColor
            // background.
            v=inflater.inflate(R.layout.list_element_common_footer,parent,false);
            v.setBackgroundResource(R.color.mistColor);
            return new FooterViewHolder(v);
        }

        v=inflater.inflate(articleLayoutResId,parent,false);
        return new ArticleListViewHolder(v);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView){
        super.onDetachedFromRecyclerView(recyclerView);
        // Unregistering on detach stops the bus from delivering events to an adapter that is no
        // longer attached.
        bus.unregister(this);
    }

    @Subscribe
    public void onRotetoDeviceEvent(RotateDeviceEvent event) {
        Configuration config = event.getTarget();
        // Only rebinds the rows; header heights keep using the spanCount read at attach time.
        notifyDataSetChanged();
    }

}
