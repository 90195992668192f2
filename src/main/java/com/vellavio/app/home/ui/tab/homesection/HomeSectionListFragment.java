/*
 * Shows the home section list: a tabbed ViewPager, a RecyclerView of sections and a header with
 * today's date. onCreateView binds the views, injects the Bus and requester, registers on the Bus
 * and asks the requester for sections using the shared readMoreHelper. The answer arrives as a
 * HomeSectionListEvent in onFetchHomeSection. An event this fragment owns replaces homeSection and
 * rebuilds the adapter, while any other successful event appends its personal items to the current
 * homeSection. Failures show a retry message on progressLayer, and the Bus registration lasts from
 * onCreateView until onDestroy.
 */
package com.vellavio.app.home.ui.tab.homesection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.app.articlelist.ui.newarrival.HomeSectionListRecyclerAdapter;
import com.vellavio.app.articlesearch.ui.ArticleSearchActivity;
import com.vellavio.app.articlesearch.ui.ArticleSearchCondition;
import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.home.ui.tab.AbstractHomePagerItemFragment;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.HomeSection;
import com.vellavio.model.event.HomeSectionListEvent;
import com.vellavio.model.requester.HomeSectionListRequester;
import com.vellavio.model.requester.helper.ReadMoreHelper;
import com.vellavio.util.BusUtils;
import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

public class HomeSectionListFragment extends AbstractHomePagerItemFragment {

  /**
   * Shared by all instances; it is read when each fragment's readMoreHelper is initialised and
   * again in the retry path of onFetchHomeSection.
   */
  public static int pageSize = 8;
  @BindView(R.id.article_tab_layout) TabLayout articleTabLayout;
  @BindView(R.id.home_recycler_view) RecyclerView recyclerView;
  @BindView(R.id.common_progress_view) CommonProgressLayer progressLayer;
  @BindView(R.id.list_readmore_footer) CommonProgressLayer footer;
  @BindView(R.id.today_text) TextView todayTextView;

  @Inject Bus bus;
  @Inject HomeSectionListRequester requester;
  HomeSectionListRecyclerAdapter adapter;
  /**
   * Starts with pageSize + 1, which is 9 for the default 8. This same helper object is passed to
   * the requester and to every adapter built by resetAdapter.
   */
  ReadMoreHelper readMoreHelper = new ReadMoreHelper(pageSize + 1, 0, "");
  private HomeSection homeSection;

  private String formatToday() {
    Calendar calendar = Calendar.getInstance();
    // The pattern gives the month and day without zero padding, followed by the day-of-week name
    // in the Japanese locale; toUpperCase only changes letters that have a case.
    SimpleDateFormat sdf = new SimpleDateFormat("M/d E", Locale.JAPAN);
    return sdf.format(calendar.getTime()).toUpperCase();
  }

  public static HomeSectionListFragment newInstance() {
    HomeSectionListFragment fragment = new HomeSectionListFragment();
    return fragment;
  }

  private void resetAdapter() {
    // Clears the old child views before swapping in an adapter built around the current
    // homeSection, which a successful event must already have set.
    recyclerView.removeAllViews();
    adapter = new HomeSectionListRecyclerAdapter(getChildFragmentManager(), getContext(), homeSection, readMoreHelper);
    recyclerView.setAdapter(adapter);
    footer.hide();
  }

  @OnClick(R.id.filter_button)
  public void onClickFileterButton() {
    getAnalyticsSender().sendEvent(this, R.string.ga_action_search_click);

    // The shared search condition is reset so that the search screen opens without the previous
    // filters.
    ArticleSearchCondition.getInstance().reset();
    final Intent intent = ArticleSearchActivity.createIntent(getActivity());
    getActivity().startActivity(intent);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    final LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
    final View v = layoutInflater.inflate(R.layout.fragment_home_section_list, container, false);
    ButterKnife.bind(this, v);
    ((PlatApplication) getActivity().getApplication()).inject(this);
    BusUtils.registerQuietly(bus, this);

    todayTextView.setText(formatToday());

    final FragmentManager fm = getPlatActivity().getSupportFragmentManager();
    final ViewPager viewPager = v.findViewById(R.id.article_view_pager);
    // Keeps up to four pages on each side of the current one alive instead of recreating them on
    // every swipe.
    viewPager.setOffscreenPageLimit(4);
    final HomeSectionListViewPagerAdapter pagerAdapter = new HomeSectionListViewPagerAdapter(fm);
    viewPager.setAdapter(pagerAdapter);

    articleTabLayout.setupWithViewPager(viewPager);

    progressLayer.showSpinner();
    requester.loadMoreSections(this, readMoreHelper);
    return v;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    BusUtils.unregisterQuietly(bus, this);
  }

  @Subscribe
  public void onFetchHomeSection(HomeSectionListEvent event) {
    // A false ownership result is handled as a read-more answer that extends the current list; a
    // true result is the initial load handled further down.
    if (!event.isOwnEvent(this)) {
      if (!event.isSuccess()) {
        progressLayer.showMessage(R.string.string_network_error_with_retry, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            progressLayer.showSpinner();
            requester.loadMoreSections(HomeSectionListFragment.this, readMoreHelper);
          }
        });
        return;
      }

      HomeSection readMoredSection = event.getTarget();
      homeSection.getPersonalItems().addAll(readMoredSection.getPersonalItems());
      adapter.setReadMoreHelper(readMoreHelper);
      // This is called after addAll, so the position passed is the item count that already
      // includes the appended items.
      adapter.notifyItemInserted(adapter.getItemCount());
      recyclerView.smoothScrollBy(0, (int) getContext().getResources().getDimension(R.dimen.home_personal_cell_height));
      // After one second the footer is hidden and the helper's more flag is set to false.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          footer.hide();
          readMoreHelper.setMoreFlag(false);
      }
      }, 1000);
      return;
    }

    if (!event.isSuccess()) {
      progressLayer.showMessage(R.string.string_network_error_with_retry, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          progressLayer.showSpinner();
          // This retry builds a fresh helper with pageSize, 8 by default, instead of reusing
          // readMoreHelper.
          requester.loadMoreSections(HomeSectionListFragment.this, new ReadMoreHelper(pageSize, 0, ""));
        }
      });
      return;
    }

    progressLayer.hide();
    homeSection = event.getTarget();
    resetAdapter();

  }
}
