/*
 * Shows a list of articles in a RecyclerView, each row with a rounded image, creation time and
 * title, and reports a tap on a row to an optional listener. The constructor injects the image
 * loader and bus from the application and registers with the bus; callers then append articles
 * with addArticles. Each bound row gets a touch listener that tints the row while it is pressed
 * and fires the click callback on release.
 */
package com.vellavio.app.article.ui.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Adapter for RecyclerView.
 * 関連記事を一覧表示する
 */
public class RelativeArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Layout inflated for every row; it must contain article_title, image_article and
     * delivery_time, or binding the holder throws.
     */
    private int layoutResId;
    private LayoutInflater inflater;
    private List<Article> articles;

    @Inject
    ImageLoader imageLoader;

    @Inject
    Bus bus;

    OnClickListener clickListener;

    public interface OnClickListener{
        void onArticleClick(Article article);
    }

    public RelativeArticleListAdapter(Context context, int layoutResId) {
        PlatApplication app = PlatApplication.from(context);
        // Injection has to come before bus.register below, since bus stays null until the graph
        // fills it.
        app.inject(this);
        this.inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
        this.articles = new ArrayList<>();
        bus.register(this);
    }

    public void addArticles(List<Article> newArticles) {
        if(this.articles == null) {
            this.articles = new ArrayList<>();
        }
        // Appends without notifying, so the caller must call a notify method for new rows to
        // appear; a null newArticles throws from addAll.
        this.articles.addAll(newArticles);
    }

    public void setClickListener(OnClickListener l) {
       this.clickListener = l;
    }

    @Override
    public int getItemCount() {
        return (this.articles == null) ? 0 : this.articles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final Article article = this.articles.get(position);

        RelativeArticleListViewHolder h = (RelativeArticleListViewHolder) holder;
        // getImage() is dereferenced without a check, so every article shown here needs a non-null
        // image.
        imageLoader.loadRounded(h.articleImageView, article.getImage().getPath(),15, 2);
        h.deliveryTimeView.setText(article.getCreated_time());
        h.articleTitleView.setText(article.getTitle());
        h.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Each bind sets a new touch listener, which replaces the one from the row's previous
        // article, so a tap always reports the article at the current position.
        h.itemContainer.setOnTouchListener(new ContainerTouchListener(new OnContainerClick() {
            @Override
            public void onClick(View view) {
                // Taps made before setClickListener, or after it is set to null, are ignored.
                if(clickListener == null) {
                    return;
                }
                clickListener.onArticleClick(article);
            }
        }));


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = this.inflater.inflate(this.layoutResId, parent, false);

        return new RelativeArticleListViewHolder(view);
    }

    /**
     * Turns raw touch events into a press highlight and a click. DOWN paints selectColor and
     * consumes the gesture so that UP is delivered. UP fires the callback and restores white.
     * CANCEL restores white without consuming.
     */
    class ContainerTouchListener implements View.OnTouchListener {

        OnContainerClick containerClickListener;

        public ContainerTouchListener(OnContainerClick l) {
            this.containerClickListener = l;
        }

        @Override
        public boolean onTouch(View view, MotionEvent mEvent) {
            if (mEvent.getAction() == MotionEvent.ACTION_UP) {
                this.containerClickListener.onClick(view);
                view.setBackgroundResource(R.color.baseWhiteColor);
                return true;
            } else if (mEvent.getAction() == MotionEvent.ACTION_DOWN) {
                view.setBackgroundResource(R.color.selectColor);
                return true;
            } else if (mEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                view.setBackgroundResource(R.color.baseWhiteColor);
                return false;
            }
            // Other actions such as MOVE are not consumed and leave the highlight unchanged.
            return false;
        }
    }

    interface OnContainerClick{
        void onClick(View v);
    }

    static class RelativeArticleListViewHolder extends RecyclerView.ViewHolder{
        ViewGroup itemContainer;

        @BindView(R.id.delivery_time)
        TextView deliveryTimeView;

        @BindView(R.id.article_title)
        TextView articleTitleView;

        @BindView(R.id.image_article)
        ImageView articleImageView;

        RelativeArticleListViewHolder(View itemView) {
            super(itemView);
            // The cast needs the layout's root to be a ViewGroup; a plain View root throws
            // ClassCastException here.
            this.itemContainer = (ViewGroup)itemView;
            ButterKnife.bind(this, itemView);
        }

    }
}
