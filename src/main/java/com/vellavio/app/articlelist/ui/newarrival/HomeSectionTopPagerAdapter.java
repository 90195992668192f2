/*
 * Fragment pager adapter that makes the carousel look endless. It reports loopFactor times the
 * real article count as pages and maps each page back to an article by modulo. For example, 3
 * articles give 300 pages, and page 7 shows article 7 % 3 = 1.
 */
package com.vellavio.app.articlelist.ui.newarrival;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.vellavio.model.entity.Article;

import java.util.List;

public class HomeSectionTopPagerAdapter extends FragmentPagerAdapter implements LoopingPagerAdapter {

  List<Article> articles;

  /**
   * The carousel view holder also reads this to compute its starting page.
   */
  public static int loopFactor = 100;

  public HomeSectionTopPagerAdapter(FragmentManager fragmentManager, List<Article> carouselArticles){
    super(fragmentManager);
    this.articles = carouselArticles;
  }

  // The number of "real" items. Ex: The number of images being rotated.
  @Override
  public int getRealCount() {
    return articles.size();
  }

  @Override
  public Fragment getItem(final int position) {
    // The list must be non-empty because size 0 would divide by zero here; the carousel holder
    // only creates this adapter for a non-empty list.
    final int pos = position % articles.size();
    return HomeTopCarouselItemFragment.newInstance(articles.get(pos));
  }

  @Override
  public int getCount() {
    return articles.size() * loopFactor;
  }
}
