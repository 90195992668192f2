/*
 * Holds the views of one article row in the ranking list; RankingArticleListAdapter fills them in
 * onBindViewHolder.
 */
package com.vellavio.app.articlelist.ui.ranking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.app.common.ui.component.ClipArticleButton;
import com.vellavio.local.odekakeconcier.R;

/**
 * ArticleListの1要素のViewHolder
 */
public class RankingArticleListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ranking_index)
    public ImageView indexImage;

    @BindView(R.id.main_image)
    public ImageView mainImage;

    @BindView(R.id.clip_article_button)
    ClipArticleButton clipArticleButton;

    @BindView(R.id.article_title)
    public TextView articleTitle;

    @BindView(R.id.article_provider)
    public TextView provider;

    @BindView(R.id.article_delivery_time )
    public TextView deliveryStartTime ;

    @BindView(R.id.favorite_num)
    public TextView savedNum;

    // カテゴリテキスト
    @BindView(R.id.category_text)
    public TextView categoryTextView;

    @BindView(R.id.category_text_frame)
    public FrameLayout categoryFrameView;

    /**
     * The row root is cast to ViewGroup, so the item layout must have a ViewGroup at its root or
     * construction throws ClassCastException.
     */
    public ViewGroup rootView;

    public RankingArticleListViewHolder(View v) {
        super(v);
        this.rootView = (ViewGroup) v;
        // Fills every @BindView field from v; a missing or wrongly typed view fails here, when the
        // holder is created.
        ButterKnife.bind(this, v);

    }
}
