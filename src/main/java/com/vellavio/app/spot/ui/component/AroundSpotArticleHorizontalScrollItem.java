/*
 * Card view for one article in a horizontal scrolling list. The constructor injects the
 * ImageLoader, and onFinishInflate binds the child views and fixes the card width. setArticle
 * fills in the title, the spot name and the image, and sizes the image container to the same width
 * at a 3:2 ratio. Taps on the container go to the listener set through
 * setOnElementHorizontalScrollItemClickListener, together with the last article passed to
 * setArticle.
 */
package com.vellavio.app.spot.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Article;
import com.vellavio.model.entity.SpotRelation;
import com.vellavio.oss.picasso.ImageLoader;
import com.vellavio.util.DeviceUtil;

import java.util.List;

import javax.inject.Inject;

public class AroundSpotArticleHorizontalScrollItem extends FrameLayout {

    @BindView(R.id.image_article)
    ImageView image;
    @BindView(R.id.text_article_title)
    TextView articleTitle;
    @BindView(R.id.text_spots_name)
    TextView spotsName;
    @BindView(R.id.image_articlecontainer)
    ViewGroup articleImageContainer;

    @Inject
    ImageLoader imageLoader;

    Article article;
    OnElementHorizontalScrollItemClickListener clickListener;


    public AroundSpotArticleHorizontalScrollItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection happens in the constructor, so imageLoader is ready before setArticle loads an
        // image.
        PlatApplication.from(context).inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come after super.onFinishInflate so the child views exist; until then the
        // @BindView fields are null.
        ButterKnife.bind(this);
        int spanCount = DeviceUtil.isLargeScreen(getContext()) ? 5 : 3;
        // Width is a share of the display width plus three priority margins. For example, a 1080
        // px display on a small screen with a 10 px margin gives 1080/3 + 30 = 390 px; integer
        // division drops any remainder.
        int itemWidth = (DeviceUtil.getDisplaySize().x / spanCount) + getResources().getDimensionPixelSize(R.dimen.priority_margin) * 3;

        // Replaces whatever layout params the XML gave this view, so its width always comes from
        // the formula above.
        this.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public interface OnElementHorizontalScrollItemClickListener {
        void onArticleClick(Article article);
    }

    @OnClick(R.id.container)
    public void onClick(View view) {
        if (clickListener != null) {
            // article is still null here if setArticle was never called.
            clickListener.onArticleClick(this.article);
        }
    }

    public void setArticle(Article article) {
        this.article = article;
        this.articleTitle.setText(this.article.getTitle());

        List<SpotRelation> spots = article.getRelation().getSpots();
        // With a null or empty spot list, spotsName keeps whatever text it already had.
        if (spots != null && spots.size() > 0) {
            if (spots.size() == 1) {
                this.spotsName.setText(spots.get(0).getName());
            } else {
                // With two or more spots, only the first name is shown, followed by the 他 suffix.
                this.spotsName.setText(spots.get(0).getName() + "他");
            }
        }

        //アプリ幅に合わせてリサイズ
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) articleImageContainer.getLayoutParams();
        int spanCount = DeviceUtil.isLargeScreen(getContext()) ? 5 : 3;
        int itemWidth = (DeviceUtil.getDisplaySize().x / spanCount) + getResources().getDimensionPixelSize(R.dimen.priority_margin) * 3;
        // Height is two thirds of the same width computed in onFinishInflate. With itemWidth 390,
        // (390/3)*2 = 260; dividing first loses the remainder, so 391 also gives 260.
        int itemHeight = ((itemWidth / 3) * 2);
        params.width = itemWidth;
        params.height = itemHeight;
        articleImageContainer.setLayoutParams(params);

        // The image loads after the container is resized, so it is laid out at the new size.
        imageLoader.loadImage(this.image, article.getImage().getPath());
    }

    public void setOnElementHorizontalScrollItemClickListener(OnElementHorizontalScrollItemClickListener listener) {
        this.clickListener = listener;
    }
}
