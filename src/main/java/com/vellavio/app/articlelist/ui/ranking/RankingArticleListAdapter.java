/*
 * Feeds a RecyclerView with ranked articles mixed with web ad rows. Each adapter position is its
 * own view type, so onCreateViewHolder decides from the position alone whether to inflate an ad
 * row (every sixth position starting at 5) or an article row. onBindViewHolder maps article-row
 * positions back to list indexes through toDataIndex. The constructor needs a Context whose
 * application can inject the ImageLoader, which binding uses for the rank badge and the main
 * image.
 */
package com.vellavio.app.articlelist.ui.ranking;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vellavio.PlatApplication;
import com.vellavio.app.article.ui.ArticleActivity;
import com.vellavio.app.common.ui.component.ClipArticleButton;
import com.vellavio.model.entity.Article;
import com.vellavio.oss.picasso.ImageLoader;
import com.vellavio.util.NetwortUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * ArticleListのAdapter
 */
public class RankingArticleListAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private int itemLayoutRes;
    private int webViewLayoutRes;

    /**
     * Kept as the caller's list; getItemCount treats null as empty, but onBindViewHolder reads it
     * without a null check.
     */
    private List<Article> articles = null;

    @Inject
    ImageLoader imageLoader;

    // 広告枠(WebView)を除いたデータ上の位置に変換する
    private int toDataIndex(int position)
    {
        // Each boundary removes one more ad row: positions 0-4 map directly, 5-11 subtract one,
        // 12-17 subtract two, and so on up to five. For example, position 7 gives article index 6
        // and position 30 gives 25.
        if (position < 5){
            return position;
        } else if(position < 12){
            return position-1;
        } else if(position <18){
            return position-2;
        } else if(position<24){
            return position-3;
        } else if(position<30){
            return position-4;
        } else {
            return position-5;
        }
    }

    public RankingArticleListAdapter(Context context, int itemLayoutRes, int webViewLayoutRes, List<Article> articles) {
        PlatApplication.from(context).inject(this);
        inflater = LayoutInflater.from(context);
        this.itemLayoutRes = itemLayoutRes;
        this.webViewLayoutRes = webViewLayoutRes;
        this.articles = articles;
    }

    @Override
    public int getItemCount() {
        // A null list means no rows. For example, 12 articles give 12 + min(5, 2) = 14 rows, and
        // 40 articles hit the cap at 45.
        if(articles == null) { return 0; }
        // The extra rows are the ad slots: one after each full block of five articles, at most five.
        return articles.size() + Math.min(5, articles.size() / 5);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView only reuses a
        // holder for the same position, and onCreateViewHolder receives the position as viewType.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad holders are left untouched here; their WebView loads once, when the holder is
        // created.
        if (holder instanceof RankingArticleListViewHolder) {
            final RankingArticleListViewHolder viewHolder = (RankingArticleListViewHolder) holder;
            // The position is converted to an article index before the lookup, because ad rows
            // also occupy adapter positions.
            final Article article = articles.get(toDataIndex(position));


            viewHolder.articleTitle.setText(article.getTitle());

            //ランキング番号を数字(drawable)で設置している
            int imgId =inflater.getContext().getResources().getIdentifier("no"+String.valueOf(toDataIndex(position)+1),"drawable",inflater.getContext().getPackageName());
            // The badge drawable is looked up by name from the rank, so article index 0 gives no1.
            imageLoader.loadResource(viewHolder.indexImage, imgId);


            if(article.getImage() != null) {
                imageLoader.loadImage(viewHolder.mainImage, article.getImage().getPath());
            }

            // 画像タップ時に記事へ飛ぶ
            viewHolder.mainImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When tapped, the listener looks the article up again from the captured
                    // position instead of reusing the bound one.
                    Intent intent = ArticleActivity.newIntent(inflater.getContext(), articles.get(toDataIndex(position)));
                    inflater.getContext().startActivity(intent);
                }
            });

            if(article.getProvider() != null) {
                viewHolder.provider.setText(article.getProvider().getName());
            }

            if(article.getDelivery_start_time() != null) {
                viewHolder.deliveryStartTime.setText(article.getDelivery_start_time());
            }

            if(article.getSaved_num() != null) {
                viewHolder.savedNum.setText(String.valueOf(article.getSaved_num()));
            } else {
                // A missing count shows 0, so the clip handler below has a number to parse.
                viewHolder.savedNum.setText("0");
            }

            viewHolder.clipArticleButton.setArticle(article);

            viewHolder.clipArticleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the network is reachable, the shown count is adjusted before toggling:
                    // an already-saved article loses one and any other state gains one, so 3
                    // becomes 2 on unclip. Offline, only toggleClip runs and the count stays as
                    // shown.
                    int num = 0;
                    if (NetwortUtil.isNetworkAvailable(view.getContext())) {
                        if (viewHolder.clipArticleButton.getState()
                            == ClipArticleButton.CLIP_STATUS.ALREADY_SAVED) {
                            num = Integer.parseInt(viewHolder.savedNum.getText().toString()) - 1;
                        } else {
                            num = Integer.parseInt(viewHolder.savedNum.getText().toString()) + 1;
                        }
                        viewHolder.savedNum.setText(String.valueOf(num));
                    }
                    viewHolder.clipArticleButton.toggleClip(article);
                }
            });

            // getGenre() is dereferenced without a null check, so each article is expected to
            // carry a genre.
            if(article.getGenre().getName() != null) {
                viewHolder.categoryTextView.setText(article.getGenre().getName());
            }

            if(article.getGenre().getColor() != null) {
                // The genre colour string tints both the text and its frame; when there is no
                // colour, both fall back to black.
                viewHolder.categoryTextView.setTextColor(Color.parseColor(article.getGenre().getColor()));
                viewHolder.categoryFrameView.setBackgroundColor(Color.parseColor(article.getGenre().getColor()));
            } else {
                viewHolder.categoryTextView.setTextColor(Color.BLACK);
                viewHolder.categoryFrameView.setBackgroundColor(Color.BLACK);
            }

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the adapter position, so ads sit at positions 5, 11, 17 and so on. pageIndex
        // numbers them from 1: position 11 gives 11 / 6 + 1 = 2, which the WebView holder sends as
        // its index parameter.
        if(viewType % 6 == 5 && viewType != 0) {
            int pageIndex = viewType / 6 +1;
            View view = inflater.inflate(webViewLayoutRes, parent, false);
            return new RankingArticleListWebViewHolder(parent.getContext(), view, pageIndex);
        } else {
            View view = inflater.inflate(itemLayoutRes, parent, false);
            return new RankingArticleListViewHolder(view);
        }

    }


}
