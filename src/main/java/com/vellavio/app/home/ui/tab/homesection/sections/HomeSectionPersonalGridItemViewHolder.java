/*
 * Fills a row with an Article's title, provider, start time, image, genre label and saved count,
 * skipping each field whose value is null. When a genre color is present it tints both the label
 * text and its frame; otherwise both are set to black. A click on the clip button adjusts the
 * displayed saved count locally, then asks the button to toggle the current article.
 */
package com.vellavio.app.home.ui.tab.homesection.sections;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.app.common.ui.component.ClipArticleButton;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Article;
import com.vellavio.oss.picasso.ImageLoader;
import com.vellavio.util.NetwortUtil;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;

/**
 * Child row of an expandable list. The constructor binds everything once, including the clip
 * listener, which toggles the article shown now. updateArticle shows another article in the row.
 */
public class HomeSectionPersonalGridItemViewHolder extends ChildViewHolder {

  @BindView(R.id.article_image) ImageView imageView;
  @BindView(R.id.article_title) TextView titleView;
  @BindView(R.id.provider_text) TextView proviederTextView;
  @BindView(R.id.date_text) TextView dateTextView;
  @BindView(R.id.container_view) RelativeLayout containerView;
  @BindView(R.id.clip_article_button) ClipArticleButton clipArticleButton;
  @BindView(R.id.category_text_frame) FrameLayout categoryFrameView;
  @BindView(R.id.category_text) TextView categoryTextView;
  @BindView(R.id.favorite_num) TextView savedNumView;

  /**
   * Created once per holder from the constructor's context and reused by updateArticle.
   */
  ImageLoader imageLoader;

  /**
   * The article the clip listener acts on. updateArticle replaces it, so the listener set once in
   * the constructor follows the row's current article.
   */
  Article article;

  public HomeSectionPersonalGridItemViewHolder(final Context context, final View itemView, final Article article) {
    super(itemView);

    imageLoader = new ImageLoader(context);
    ButterKnife.bind(this, itemView);
    this.article = article;

    // With a null article the views keep their layout contents and the clip button gets no
    // listener, and updateArticle never adds one later.
    if (article != null) {
      if (article.getTitle() != null) {
        titleView.setText(article.getTitle());
      }
      if (article.getProvider() != null && article.getProvider().getName() != null) {
        proviederTextView.setText(article.getProvider().getName());
      }
      if (article.getDelivery_start_time() != null) {
        dateTextView.setText(article.getDelivery_start_time());
      }
      if (article.getImage() != null && article.getImage().getPath() != null) {
        imageLoader.loadCenterCrop(imageView, article.getImage().getPath());
      }
      if (article.getGenre() != null && article.getGenre().getName() != null) {
        categoryTextView.setText(article.getGenre().getName());
      }
      if (article.getGenre() != null && article.getGenre().getColor() != null) {
        // Color.parseColor throws IllegalArgumentException for a string that is not a recognised
        // color.
        categoryTextView.setTextColor(Color.parseColor(article.getGenre().getColor()));
        categoryFrameView.setBackgroundColor(Color.parseColor(article.getGenre().getColor()));
      } else {
        categoryTextView.setTextColor(Color.BLACK);
        categoryFrameView.setBackgroundColor(Color.BLACK);
      }
      if(article.getSaved_num() != null) {
        savedNumView.setText(String.valueOf(article.getSaved_num()));
      } else {
          savedNumView.setText("0");
      }
      clipArticleButton.setArticle(article);
      clipArticleButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Update the saved count shown only when the clip request can reach the network
          if (NetwortUtil.isNetworkAvailable(view.getContext())) {
            int cnt;
            // The state is read before toggleClip runs, so it reflects the state before this
            // click. For example, a row showing 12 in the ALREADY_SAVED state changes to 11, and
            // in any other state it changes to 13.
            if (clipArticleButton.getState() == ClipArticleButton.CLIP_STATUS.ALREADY_SAVED){
              // parseInt throws NumberFormatException on non-numeric text; the constructor and
              // updateArticle only ever write a number or 0 here.
              cnt = Integer.parseInt(savedNumView.getText().toString()) -1;
            } else {
              cnt = Integer.parseInt(savedNumView.getText().toString()) +1;
            }
            savedNumView.setText(String.valueOf(cnt));
          }
          // The toggle runs even when offline; only the count update is skipped in that case.
          clipArticleButton.toggleClip(HomeSectionPersonalGridItemViewHolder.this.article);
        }
      });
    }
  }

  public void updateArticle(final Article article) {
    if (article != null) {
      this.article = article;
      // Null fields are skipped rather than cleared, so a row reused for another article keeps the
      // previous article's text or image for those fields.
      if (article.getTitle() != null) {
        titleView.setText(article.getTitle());
      }
      if (article.getProvider() != null && article.getProvider().getName() != null) {
        proviederTextView.setText(article.getProvider().getName());
      }
      if (article.getDelivery_start_time() != null) {
        dateTextView.setText(article.getDelivery_start_time());
      }
      if (article.getImage() != null && article.getImage().getPath() != null) {
        imageLoader.loadCenterCrop(imageView, article.getImage().getPath());
      }
      if (article.getGenre() != null && article.getGenre().getName() != null) {
        categoryTextView.setText(article.getGenre().getName());
      }
      if (article.getGenre() != null && article.getGenre().getColor() != null) {
        categoryTextView.setTextColor(Color.parseColor(article.getGenre().getColor()));
        categoryFrameView.setBackgroundColor(Color.parseColor(article.getGenre().getColor()));
      } else {
        categoryTextView.setTextColor(Color.BLACK);
        categoryFrameView.setBackgroundColor(Color.BLACK);
      }
      // Applies the same count rule as the constructor, written as a single expression.
      savedNumView.setText(article.getSaved_num() != null ? String.valueOf(article.getSaved_num()) : "0");
      clipArticleButton.setArticle(article);
    }
  }
}
