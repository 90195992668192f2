/*
 * A horizontal strip of related articles that starts hidden, slides in from the top on show() and
 * back out on hide(), and opens an article screen when an entry is tapped. setArticleList fills
 * the RecyclerView bound in onFinishInflate through an adapter. Both animations report their start
 * and end to an OnAnimationListener and keep the public animating flag true in between. After the
 * slide-in ends, a three-second countdown reports its ticks and finish to an
 * OnCountDownTimeListener. Both listeners are called without null checks, so they must be set
 * before show() or hide() runs.
 */
package com.vellavio.app.article.ui.component;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.article.ui.ArticleActivity;
import com.vellavio.app.article.ui.helper.RelativeArticleListAdapter;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Article;
import com.vellavio.model.entity.ArticleList;

public class RelativeArticleRecommendView extends LinearLayout {

  @BindView(R.id.relative_articles_container)
  RecyclerView mRecyclerView;

  private ArticleList articleList;
  private Activity activity;

  /**
   * True from an animation's start to its end, so callers can read it to avoid starting another
   * slide while one is running.
   */
  public boolean animating;

  OnAnimationListener animationListener;

  public interface OnAnimationListener {
    void onAnimationStart(final Animation animation);
    void onAnimationEnd(final Animation animation);
  }

  OnCountDownTimeListener countDownTimeListener;

  public interface OnCountDownTimeListener {
    void onCountDownFinish();
    void onCountDownTick(long time);
  }

  public RelativeArticleRecommendView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The context must be an Activity, or this cast throws ClassCastException; the activity is
    // later used to load animations and start ArticleActivity.
    activity = (Activity) context;
    PlatApplication.from(context).inject(this);
  }

  public void show() {
    // Visibility is set before the animation starts so the slide-in is drawn from its first frame.
    this.setVisibility(View.VISIBLE);
    final Animation anim = AnimationUtils.loadAnimation(activity, com.google.android.material.R.anim.abc_slide_in_top);

    anim.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        animating = true;

        animationListener.onAnimationStart(animation);
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        animating = false;

        // Counts 3000 ms in 1000 ms steps: onTick receives the milliseconds still left (about
        // 3000, 2000, 1000), and onFinish fires about three seconds after the slide-in ends.
        CountDownTimer timer = new CountDownTimer(3000, 1000) {
          @Override
          public void onTick(long l) {
            countDownTimeListener.onCountDownTick(l);
          }

          @Override
          public void onFinish() {
            countDownTimeListener.onCountDownFinish();
          }
        };
        timer.start();

        animationListener.onAnimationEnd(animation);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });

    this.startAnimation(anim);
  }

  public void hide() {
    final Animation anim = AnimationUtils.loadAnimation(activity, com.google.android.material.R.anim.abc_slide_out_top);

    anim.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        animating = true;

        animationListener.onAnimationStart(animation);
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // GONE is set only after the slide-out finishes, so the view stays visible while it
        // animates away.
        RelativeArticleRecommendView.this.setVisibility(View.GONE);
        animating = false;

        animationListener.onAnimationEnd(animation);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    this.startAnimation(anim);
  }

  public ArticleList getArticleList() {
    return articleList;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
    // The view starts hidden after inflation, and only show() makes it visible.
    this.setVisibility(View.GONE);
  }

  public void setArticleList(ArticleList articleList) {
    this.articleList = articleList;

    // A new layout manager and adapter are built on each call, so a later list replaces the
    // earlier one instead of adding to it.
    LinearLayoutManager relativeArticleLayoutManager = new LinearLayoutManager(activity);
    relativeArticleLayoutManager.setOrientation(HORIZONTAL);
    mRecyclerView.setLayoutManager(relativeArticleLayoutManager);
    // setHasFixedSize tells the RecyclerView that item changes do not alter its own size, so it
    // can skip measuring itself again.
    mRecyclerView.setHasFixedSize(true);
    RelativeArticleListAdapter articleListAdapter = new RelativeArticleListAdapter(activity, R.layout.scroll_element_relative_articles);
    // articleList must not be null, since its items are read here.
    articleListAdapter.addArticles(articleList.getItems());
    articleListAdapter.setClickListener(new RelativeArticleListAdapter.OnClickListener() {
      @Override
      public void onArticleClick(Article article) {
        // A tap starts ArticleActivity for the tapped article from the host activity.
        activity.startActivity(ArticleActivity.newIntent(activity, article));
      }
    });
    mRecyclerView.setAdapter(articleListAdapter);
  }

  public void setOnAnimationListener(OnAnimationListener onAnimationListener) {
    this.animationListener = onAnimationListener;
  }

  public void setOnCountDownTimeListener(OnCountDownTimeListener onCountDownTimeListener) {
    this.countDownTimeListener = onCountDownTimeListener;
  }
}
