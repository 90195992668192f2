/*
 * Shows a list of articles with up to five web panels mixed in among the article rows. Three
 * places map positions and have to agree: getItemCount adds web slots according to list size,
 * onCreateViewHolder picks a web or article layout from the position passed as the view type, and
 * adjustPosition maps a row back to an article index. Article rows show title, image, provider,
 * time, saved count and genre, open the article when the image is tapped, and toggle saving with
 * the clip button. The list is held by reference, so later changes by the caller appear after a
 * notify.
 */
package com.vellavio.app.articlelist.ui.ForChildren;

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
 * 子育ておすすめ記事のレイアウト。正確には子育て記事一覧プラスＷｅｂを表示させるアダプター
 */
public class ForChildrenArticleListAdapter extends RecyclerView.Adapter {
    private int itemLayoutResId;
    private int webLayoutResId;
    private LayoutInflater inflater;
    /**
     * Shared with the creator, not copied; it must be non-null before the first getItemCount.
     */
    private List<Article> articles = null;
    @Inject
    ImageLoader imageLoader;

    // コンストラクター
    public ForChildrenArticleListAdapter(Context context, int itemLayoutResId, int
            webLayoutResId, List<Article> list) {
        PlatApplication app = PlatApplication.from(context);
        app.inject(this);
        this.inflater = LayoutInflater.from(context);
        this.itemLayoutResId = itemLayoutResId;
        this.webLayoutResId = webLayoutResId;
        this.articles = list;
    }

    /**
     * アイテム表示数をオーバーライド
     * 記事数に応じてWeb枠を最大5つ加えた数を返す
     */
    @Override
    public int getItemCount() {
        // Example: 9 articles give 10 rows, 20 give 24 rows, and 30 or more give the size plus 5.
        if (articles.size() < 6) {
            return articles.size();
        } else if (articles.size() < 10) {
            return articles.size() + 1;
        } else if (articles.size() < 15) {
            return articles.size() + 2;
        } else if (articles.size() < 20) {
            return articles.size() + 3;
        } else if (articles.size() < 25) {
            return articles.size() + 4;
        } else {
            return articles.size() + 5;
        }
    }

    /**
     * Viewのポジションだけ値を返すだけ
     */
    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so onCreateViewHolder learns
        // the row's position and a holder is only reused for the same position.
        return position;
    }

    /**
     * 表示位置から記事リストの位置へ変換する（Web枠の分を差し引く）
     * @param position 0, 1, 2......n
     * @return 記事リストの位置 例: 0 -> 0, 5 -> 4, 12 -> 10
     */
    private int adjustPosition(int position) {
        // Example: position 6 is the first article after the web slot at 5, so it maps to index 5;
        // position 30 maps to 25.
        if (position < 5) {
            return position;
        } else if (position < 12) {
            return position - 1;
        } else if (position < 18) {
            return position - 2;

        } else if (position < 24) {
            return position - 3;
        } else if (position < 30) {
            return position - 4;
        } else {
            return position - 5;
        }
    }

    /**
     * 位置5, 11, 17, 23, 29にはWeb用のViewHolderを生成し、それ以外は記事用のViewHolderを生成する
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        if (viewType%6 == 5 && viewType != 0) {
            // pageNumber counts web slots from one: 5 gives 1, 29 gives 5, and 35 gives 6, which
            // is above five and gets an ordinary article row.
            int pageNumber = viewType/6 + 1;
            if (pageNumber > 5) {
                View view = inflater.inflate(itemLayoutResId, parent, false);
                return new ForChildrenArticleViewHolder(view);
            }
            View view = inflater.inflate(webLayoutResId, parent, false);
            return new ForChildrenArticleWebViewHolder(parent.getContext(), view, pageNumber);
        } else {
            View view = inflater.inflate(itemLayoutResId, parent, false);
            return new ForChildrenArticleViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // 記事用のViewHolderの場合のみ内容をセットする
        if (holder instanceof ForChildrenArticleViewHolder) {
            final ForChildrenArticleViewHolder viewHolder = (ForChildrenArticleViewHolder) holder;
            final Article article = articles.get(adjustPosition(position));
            // タイトルをセットする
            viewHolder.articleTitle.setText(article.getTitle());
            // 画像をセットする
            if (article.getImage() != null) {
                imageLoader.loadCenterCrop(viewHolder.mainImage, article.getImage().getPath());
            }

            // 画像をクリックした場合に記事のページに遷移する
            viewHolder.mainImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The article is looked up again at click time from the captured position, so
                    // it reflects the list contents at that moment rather than the article bound
                    // here.
                    Intent articleIntent = ArticleActivity.newIntent(inflater.getContext(), articles.get(adjustPosition(position)));
                    inflater.getContext().startActivity(articleIntent);
                }
            });
            // プロヴァイダをセットする
            if (article.getProvider() != null) {
                viewHolder.provider.setText(article.getProvider().getName());
            }
            // 配信時間をセットする
            if (article.getDelivery_start_time() != null) {
                viewHolder.deliveryStartTime.setText(article.getDelivery_start_time());
            }
            // 記事の保存数をセットする
            if (article.getSaved_num() != null) {
                viewHolder.savedNum.setText(String.valueOf(article.getSaved_num()));
            } else {
                // A null count is shown as 0, so the click handler below can always parse the text
                // as an integer.
                viewHolder.savedNum.setText("0");
            }
            // 保存ボタンに記事をセットする
            viewHolder.clipArticleButton.setArticle(article);
            // クリック時に保存数を増減し、保存状態を切り替える
            viewHolder.clipArticleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ネットワーク接続の確認
                    if (NetwortUtil.isConnected(view.getContext())) {
                        // ネットワーク接続時には保存数を更新する
                        int num = viewHolder.clipArticleButton.getState() == ClipArticleButton.CLIP_STATUS.ALREADY_SAVED ?
                                Integer.parseInt(viewHolder.savedNum.getText().toString()) - 1 : Integer
                                .parseInt(viewHolder.savedNum.getText().toString()) + 1;
                        viewHolder.savedNum.setText(String.valueOf(num));
                    }
                    viewHolder.clipArticleButton.toggleClip(article);
                }
            });
            // ジャンルをセットし、ジャンルカラーで枠線を作成する
            if (article.getGenre().getName() != null) {
                viewHolder.categoryTextView.setText(article.getGenre().getName());
            }
            // ジャンルカラーがnullでない場合
            if (article.getGenre().getColor() != null) {
                // Color.parseColor throws IllegalArgumentException for a colour string it cannot
                // parse, so the genre colour must be in a form it accepts.
                viewHolder.categoryTextView.setTextColor(Color.parseColor(article.getGenre().getColor()));
                viewHolder.categoryFrameView.setBackgroundColor(Color.parseColor(article.getGenre().getColor()));
            } else {
                viewHolder.categoryTextView.setTextColor(Color.BLACK);
                viewHolder.categoryFrameView.setBackgroundColor(Color.BLACK);
            }
        }
    }
}
