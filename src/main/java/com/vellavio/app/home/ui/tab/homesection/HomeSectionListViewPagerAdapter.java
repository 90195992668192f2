/*
 * Supplies the Home tab's pages to a ViewPager: five fragments, each titled by the TITLES entry at
 * the same index.
 */
package com.vellavio.app.home.ui.tab.homesection;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.vellavio.app.articlelist.ui.ForChildren.ForChildrenArticleListFragment;
import com.vellavio.app.articlelist.ui.history.HistoryArticleFragment;
import com.vellavio.app.articlelist.ui.newarrival.NewArticleFragment;
import com.vellavio.app.articlelist.ui.ranking.RankingArticleListFragment;
import com.vellavio.app.eventcalendar.ui.EventCalendarFragment;

/**
 * The Home tab's article-list tabs. Titles are the labels the tabs send with
 * ga_action_home_tab_event when they become visible.
 */
public class HomeSectionListViewPagerAdapter extends FragmentPagerAdapter {

  /**
   * The order must match the switch in getItem; getCount also comes from this array.
   */
  private static final String[] TITLES = {"新着", "ランキング", "イベント", "おすすめ", "履歴"};

  public HomeSectionListViewPagerAdapter(FragmentManager fragmentManager) {
    super(fragmentManager);
  }

  @Override
  public Fragment getItem(int position) {
    // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so each
    // case builds a fresh instance.
    switch (position) {
      case 0:
        return NewArticleFragment.newInstance();
      case 1:
        return RankingArticleListFragment.newInstance();
      case 2:
        return EventCalendarFragment.newInstance();
      case 3:
        return ForChildrenArticleListFragment.newInstance();
      // Position 4, and any index past the earlier cases, gets the history list.
      default:
        return HistoryArticleFragment.newInstance();
    }
  }

  @Override
  public int getCount() {
    return TITLES.length;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // Out-of-range positions throw ArrayIndexOutOfBoundsException.
    return TITLES[position];
  }
}
