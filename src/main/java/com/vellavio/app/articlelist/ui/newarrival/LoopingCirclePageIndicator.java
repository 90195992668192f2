/*
 * Registers itself as the pager's page listener, keeps the raw selected position, and redraws.
 * onDraw asks the adapter for the dot count on every draw, so a new count is picked up on the next
 * draw. The view is one dot row high and takes whatever width its parent offers.
 */
package com.vellavio.app.articlelist.ui.newarrival;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vellavio.local.odekakeconcier.R;
import com.vellavio.util.ViewUtil;

/**
 * Circle indicator for a looping pager: one dot per real page (LoopingPagerAdapter.getRealCount),
 * the current page being position modulo that count. Page changes are passed on to the listener
 * set with setOnPageChangeListener.
 */
public class LoopingCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
  private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final float radius;
  private ViewPager viewPager;
  private ViewPager.OnPageChangeListener listener;
  private int currentPage;

  public LoopingCirclePageIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    radius = ViewUtil.dpToPx(3);
    fillPaint.setColor(ContextCompat.getColor(context, R.color.baseWhiteColor));
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(ViewUtil.dpToPx(1));
    strokePaint.setColor(ContextCompat.getColor(context, R.color.cloudColor));
  }

  /**
   * The old pager's listener is removed first so it can no longer move currentPage. view must not
   * be null, since the listener is added without a check.
   */
  public void setViewPager(ViewPager view) {
    if (viewPager != null) {
      viewPager.removeOnPageChangeListener(this);
    }
    viewPager = view;
    viewPager.addOnPageChangeListener(this);
    currentPage = viewPager.getCurrentItem();
    invalidate();
  }

  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    this.listener = listener;
  }

  /**
   * No pager or no adapter gives 0, which makes onDraw draw nothing; an adapter that doesn't loop
   * is counted by getCount.
   */
  private int getRealCount() {
    PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
    if (adapter == null) {
      return 0;
    }
    return adapter instanceof LoopingPagerAdapter ? ((LoopingPagerAdapter) adapter).getRealCount() : adapter.getCount();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Height is the dot diameter plus the stroke width, truncated to int, plus vertical padding
    // and 1. With a 6 px radius and a 2 px stroke that is 14 + 1 = 15 px without padding.
    int height = (int) (radius * 2 + strokePaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom() + 1;
    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int count = getRealCount();
    if (count == 0) {
      return;
    }
    // Dots are 3 radii apart, centred in the view.
    float distance = radius * 3;
    // Centres the row: for a content width of 200, count 5 and radius 6, the distance is 18 and
    // the row spans 72. That makes left 64, so the centres run from 64 to 136.
    float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - distance * (count - 1)) / 2f;
    float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    // The pager position can run past the real count; position 7 with 5 real pages selects dot 2.
    int selected = currentPage % count;
    for (int i = 0; i < count; i++) {
      float cx = left + distance * i;
      if (i == selected) {
        canvas.drawCircle(cx, cy, radius, fillPaint);
      }
      canvas.drawCircle(cx, cy, radius, strokePaint);
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    if (listener != null) {
      listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
  }

  @Override
  public void onPageSelected(int position) {
    currentPage = position;
    invalidate();
    if (listener != null) {
      listener.onPageSelected(position);
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    if (listener != null) {
      listener.onPageScrollStateChanged(state);
    }
  }
}
