/*
 * Shows a list of search-result articles, one row per Article, with its image, title, provider,
 * delivery time, saved count and a coloured genre label. The constructor asks the application
 * object to inject it, which fills imageLoader before any row is drawn. getView reuses the row
 * view the list passes in when there is one, binds a fresh ArticleListViewHolder to it and fills
 * every widget from the article. The clip button's listener adjusts the visible saved count and
 * toggles the clip.
 */
package com.vellavio.app.articlesearch.ui.helper;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.component.ClipArticleButton;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Article;
import com.vellavio.oss.picasso.ImageLoader;
import com.vellavio.util.NetwortUtil;

import java.util.List;

import javax.inject.Inject;

public class ArticleResultListAdapter extends ArrayAdapter {

    private LayoutInflater inflater;

    @Inject
    ImageLoader imageLoader;

    public ArticleResultListAdapter(Context context, int resource, List<Article> objects) {
        super(context, resource, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ((PlatApplication) PlatApplication.getAppContext()).inject(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // getItem returns Object because the adapter is raw, so this cast relies on the
        // constructor's list holding only Article instances.
        final Article article = (Article) getItem(position);

        if (convertView == null) {
            // Inflating with a null parent builds the row without layout params taken from the
            // list.
            convertView = inflater.inflate(R.layout.list_element_article_search_result, null);
        }

        // A holder is bound on every call, reused rows included, so its fields always point at
        // this row's views.
        final ArticleListViewHolder viewHolder = new ArticleListViewHolder(convertView);

        if (article.getImage() != null && article.getImage().getPath() != null) {
            imageLoader.loadCenterCrop(viewHolder.mainImage, article.getImage().getPath());
        } else {
            imageLoader.loadCenterCrop(viewHolder.mainImage, null);
        }

        if (article.getTitle() != null) {
            String title = article.getTitle();
            viewHolder.title.setText(title);
        } else {
            // Missing values are written as empty text rather than skipped, because a reused row
            // would otherwise keep the previous article's text.
            viewHolder.title.setText("");
        }

        if (article.getProvider() != null && article.getProvider().getName() != null) {
            String provider = article.getProvider().getName();
            viewHolder.provider.setText(provider);
        } else {
            viewHolder.provider.setText("");
        }

        if (article.getDelivery_start_time() != null) {
            String time = article.getDelivery_start_time();
            viewHolder.delivertyTime.setText(time);
        } else {
            viewHolder.delivertyTime.setText("");
        }
        if (article.getSaved_num() != null) {
            viewHolder.savedNum.setText(String.valueOf(article.getSaved_num()));
        } else {
            // The count defaults to "0" because the click handler below parses this text as an
            // integer.
            viewHolder.savedNum.setText("0");
        }

        viewHolder.clipArticleButton.setArticle(article);

        //お気に入りボタン
        viewHolder.clipArticleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count changes only when online: "12" becomes "11" when the button is already
                // saved and "13" otherwise. toggleClip runs in either case.
                if (NetwortUtil.isConnected(v.getContext())) {
                    int addNum;
                    if (viewHolder.clipArticleButton.getState() == ClipArticleButton.CLIP_STATUS.ALREADY_SAVED) {
                        addNum = Integer.parseInt(viewHolder.savedNum.getText().toString()) - 1;
                    } else {
                        addNum = Integer.parseInt(viewHolder.savedNum.getText().toString()) + 1;
                    }
                    viewHolder.savedNum.setText(String.valueOf(addNum));
                }
                viewHolder.clipArticleButton.toggleClip(article);
            }
        });

        //カテゴリ
        if (article.getGenre().getName() != null) {
            String categoryName = article.getGenre().getName();
            viewHolder.categoryTextView.setText(categoryName);
        } else {
            viewHolder.categoryTextView.setText("");
        }

        if (article.getGenre().getColor() != null) {
            // The same parsed genre colour goes to both the label text and its frame;
            // Color.parseColor accepts strings such as "#RRGGBB".
            viewHolder.categoryTextView.setTextColor(Color.parseColor(article.getGenre().getColor()));
            viewHolder.categoryFrameView.setBackgroundColor(Color.parseColor(article.getGenre().getColor()));
        } else {
            //どのカテゴリにも含まれなければカテゴリ名を黒くする
            viewHolder.categoryTextView.setTextColor(Color.BLACK);
            viewHolder.categoryFrameView.setBackgroundColor(Color.BLACK);
        }

        return convertView;
    }

    /**
     * Holds the row's widgets, which ButterKnife fills through the matching _ViewBinding class.
     */
    static class ArticleListViewHolder {
        @BindView(R.id.article_mainimage)
        ImageView mainImage;
        @BindView(R.id.article_title)
        TextView title;
        @BindView(R.id.article_provider)
        TextView provider;
        @BindView(R.id.article_delivery_time)
        TextView delivertyTime;
        @BindView(R.id.clip_article_button)
        ClipArticleButton clipArticleButton;
        @BindView(R.id.favorite_num)
        TextView savedNum;
        @BindView(R.id.category_text)
        TextView categoryTextView;
        @BindView(R.id.category_text_frame)
        FrameLayout categoryFrameView;

        public ArticleListViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
