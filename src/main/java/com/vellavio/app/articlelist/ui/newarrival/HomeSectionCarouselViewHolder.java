/*
 * Builds the top carousel row from a ViewPager over a looping fragment adapter, a page indicator,
 * and a java.util.Timer that posts a page advance through a Handler every 4 seconds after a 500 ms
 * delay. The indicator's scroll callback and both auto-advance runnables share the currentPosition
 * field. The timer field is replaced, cancelled or recreated as scrolling settles or starts and as
 * the row attaches or detaches. Nothing is set up when the article list is null or empty.
 */
package com.vellavio.app.articlelist.ui.newarrival;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Article;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * カルーセル表示セクション
 */
public class HomeSectionCarouselViewHolder extends AbstractHomeSectionViewHolder {

  @BindView(R.id.home_top_carousel_view_pager)
  ViewPager viewPager;
  @BindView(R.id.indicator)
  LoopingCirclePageIndicator indicator;

  private int itemCount = 0;
  private int currentPosition = 0;
  private Timer timer = null;

  public HomeSectionCarouselViewHolder(FragmentManager fragmentManager, Context applicationContext, View itemView, List<Article> carouselArticles) {
    super(applicationContext, itemView);
    ButterKnife.bind(this, itemView);
    if (carouselArticles != null && !carouselArticles.isEmpty()) {
      HomeSectionTopPagerAdapter adapter = new HomeSectionTopPagerAdapter(fragmentManager, carouselArticles);
      itemCount = carouselArticles.size();
      viewPager.setAdapter(adapter);
      viewPager.setCurrentItem(viewPager.getCurrentItem() * HomeSectionTopPagerAdapter.loopFactor / 2, true);
      indicator.setViewPager(viewPager);
      indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
          // Tracks the leftmost visible page, so auto-advance continues from wherever the user
          // swiped.
          currentPosition = position;
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
          // When scrolling settles (state 0, idle), the old timer is cancelled and a new one
          // restarts auto-advance. Any other state cancels it so the timer does not move pages
          // during a drag. This runnable does not wrap currentPosition back to 0.
          if (state == 0) {
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
              public void run() {
                // Post-increment selects the current value and then moves the counter on; for
                // example 3 selects page 3 and leaves 4 for the next tick.
                viewPager.setCurrentItem(currentPosition++, true);
              }
            };
            if (timer != null) {
              timer.cancel();
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
              @Override
              public void run() {
                handler.post(runnable);
              }
            }, 500, 4000);
          } else {
            if (timer != null) {
              timer.cancel();
            }
          }
        }
      });

      // The Handler is created on the constructing thread, so the Timer thread only posts and the
      // page change runs on the thread that owns the views.
      final Handler autoScrollHandler = new Handler();
      final Runnable autoScrollRunnable = new Runnable() {
        public void run() {
          // This wraps after the last real article. With 3 articles the ticks select 0, 1 and 2,
          // then the counter reaches 3 and resets to 0.
          if (currentPosition == itemCount) {
            currentPosition = 0;
          }
          viewPager.setCurrentItem(currentPosition++, true);
        }
      };
      timer = new Timer();
      timer.schedule(new TimerTask() {
        @Override
        public void run() {
          autoScrollHandler.post(autoScrollRunnable);
        }
      }, 500, 4000);

      // Stops the timer when the row leaves the window and restarts it on reattach. Detach nulls
      // the field because a cancelled Timer cannot be rescheduled, and the attach branch only
      // creates a new one when timer is null.
      itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
          if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
              @Override
              public void run() {
                autoScrollHandler.post(autoScrollRunnable);
              }
            }, 500, 4000);
          }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
          if (timer != null) {
            timer.cancel();
            timer = null;
          }
        }
      });

    }
  }
}
