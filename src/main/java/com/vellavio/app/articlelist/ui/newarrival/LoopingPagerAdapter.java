/*
 * getRealCount returns how many distinct pages lie behind the repeated ones.
 */
package com.vellavio.app.articlelist.ui.newarrival;

/**
 * A pager adapter that repeats its pages; LoopingCirclePageIndicator draws one dot per real page.
 */
public interface LoopingPagerAdapter {
  int getRealCount();
}
