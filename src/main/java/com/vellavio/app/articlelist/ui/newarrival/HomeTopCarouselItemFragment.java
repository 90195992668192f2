/*
 * Fragment for one carousel page. newInstance stores the article in the arguments, and
 * onCreateView injects dependencies through the application, reads the article back, binds the
 * layout, and fills in the title, image, clip button and saved count. Tapping the container sends
 * an analytics event and opens the article screen. Tapping the clip button adjusts the shown count
 * locally when online and then asks the button to toggle the clip. When there is no article,
 * nothing is filled in and the clip button gets no handler.
 */
package com.vellavio.app.articlelist.ui.newarrival;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.app.article.ui.ArticleActivity;
import com.vellavio.app.common.ui.component.ClipArticleButton;
import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Article;
import com.vellavio.oss.picasso.ImageLoader;
import com.vellavio.util.NetwortUtil;

import javax.inject.Inject;

// カルーセルの1記事分を表示するフラグメント
public class HomeTopCarouselItemFragment extends PlatFragment {

  private static final String ARTICLE_KEY = "article";

  Article article;

  @Inject
  ImageLoader imageLoader;
  /**
   * image
   */
  @BindView(R.id.image_main)
  ImageView imageView;
  /**
   * title
   */
  @BindView(R.id.text_title)
  TextView textView;
  /**
   * insert and remove clip article
   */
  @BindView(R.id.clip_article_button)
  ClipArticleButton clipArticleButton;
  /**
   * clip number of article
   */
  @BindView(R.id.favorite_num)
  TextView savedNumView;

  /*
   * 記事を持つインスタンスを作成する
   */
  public static HomeTopCarouselItemFragment newInstance(Article article) {
    HomeTopCarouselItemFragment fragment = new HomeTopCarouselItemFragment();
    // The article is kept in the arguments, so a fragment recreated by the system still has it.
    Bundle args = new Bundle();
    args.putSerializable(ARTICLE_KEY, article);
    fragment.setArguments(args);
    return fragment;
  }

  @OnClick(R.id.container_tap)
  public void onClickContainer() {
    // With no article the tap does nothing, so no analytics event or screen start happens.
    if (article != null) {
        getAnalyticsSender().sendArticleClick(this,article);
        startActivity(ArticleActivity.newIntentWithArticle(getActivity(),
                getString(R.string.ga_display_home_new), article));
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    ((PlatApplication) getActivity().getApplication()).inject(this);
    // Injection has already run just above, so imageLoader is ready for the image load below.
    this.article = (Article) getArguments().getSerializable(ARTICLE_KEY);

    View view = inflater.inflate(R.layout.home_top_carousel_item, null);

    ButterKnife.bind(this, view);
    if (article != null) {
      textView.setText(article.getTitle());

      imageLoader.loadCenterCrop(imageView, article.getImage().getPath());
      clipArticleButton.setArticle(article);

      // A null saved count is shown as 0, which keeps the parseInt calls in the click handler
      // below from failing on this value.
      savedNumView.setText(article.getSaved_num() != null ? String.valueOf(article.getSaved_num()) : "0");

      clipArticleButton.setOnClickListener(new View.OnClickListener() {
        @Override
         public void onClick(View v) {
          // The count uses the button state from before the toggle: already saved subtracts 1 and
          // anything else adds 1, so 12 becomes 11 when un-clipping. Offline the number stays the
          // same, but toggleClip is still called.
          if (NetwortUtil.isConnected(v.getContext())) {
            int newNum;
            if (clipArticleButton.getState() == ClipArticleButton.CLIP_STATUS.ALREADY_SAVED) {
              newNum = Integer.parseInt(savedNumView.getText().toString()) - 1;
            } else {
              newNum = Integer.parseInt(savedNumView.getText().toString()) + 1;
            }

            savedNumView.setText(String.valueOf(newNum));
          }
          clipArticleButton.toggleClip(article);
          }
      });

    }

    return view;
  }
}
