/*
 * Holds the views of one row in the children's article list: a main image, a clip button, the
 * title, provider, delivery time, saved count, and a category label inside a frame. The
 * constructor keeps the row's root and lets ButterKnife fill the annotated fields from that same
 * view.
 */
package com.vellavio.app.articlelist.ui.ForChildren;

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
 * 子供向け記事リストのViewHolder
 */

public class ForChildrenArticleViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.main_image)
    public ImageView mainImage;
    @BindView(R.id.clip_article_button)
    ClipArticleButton clipArticleButton;
    @BindView(R.id.article_title)
    public TextView articleTitle;
    @BindView(R.id.article_provider)
    public TextView provider;
    @BindView(R.id.article_delivery_time)
    public TextView deliveryStartTime;
    @BindView(R.id.favorite_num)
    public TextView savedNum;
    @BindView(R.id.category_text)
    public TextView categoryTextView;
    @BindView(R.id.category_text_frame)
    public FrameLayout categoryFrameView;

    public ViewGroup rootView;

    public ForChildrenArticleViewHolder(View v) {
        super(v);
        // The cast needs the row layout's root to be a ViewGroup; any other root type throws
        // ClassCastException when the holder is built.
        rootView = (ViewGroup) v;
        ButterKnife.bind(this, v);
    }
}
