/*
 * The constructor builds five RootTab entries in a fixed order. setupWithPager then attaches this
 * adapter to a ViewPager, links the TabLayout to it and puts a RootTabCustomView on each tab. From
 * then on, page changes update the selection flags of those views. setupWithPager must run before
 * selectTab or any page change, since both read tabLayout.
 */
package com.vellavio.app.roottab.ui.tab;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.vellavio.PlatApplication;
import com.vellavio.app.asoview.ui.AsoviewSearchTopFragment;
import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.app.home.ui.tab.homesection.HomeSectionListFragment;
import com.vellavio.app.savelist.ui.SavelistFragment;
import com.vellavio.app.searchmap.ui.SearchMapFragment;
import com.vellavio.app.setting.ui.SettingFragment;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.oss.analytics.AnalyticsSender;
import com.vellavio.util.Logger;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the five root tabs. It also listens for page changes to keep the tab views and
 * analytics in step.
 */
public class RootTabbarLayoutAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * Null until setupWithPager assigns it.
     */
    private TabLayout tabLayout;

    /**
     * This list order is the page order, and getScreenName's positions depend on it.
     */
    private List<RootTab> tabs = new ArrayList<>();

    /**
     * Fragments the pager actually instantiated, keyed by position, so later getItem calls return
     * those instances rather than the constructor's.
     */
    private SparseArray<PlatFragment> shownFragments = new SparseArray<>();

    public RootTabbarLayoutAdapter(AppCompatActivity activity) {
        super(activity.getSupportFragmentManager());

        tabs.add(new RootTab(R.string.title_home, R.drawable.tab_home_on, R.drawable.tab_home_off, HomeSectionListFragment.newInstance()));
        tabs.add(new RootTab(R.string.title_search_map, R.drawable.tab_map_on, R.drawable.tab_map_off, SearchMapFragment.newInstance()));
        tabs.add(new RootTab(R.string.title_savelist, R.drawable.tab_mypage_on, R.drawable.tab_mypage_off, SavelistFragment.newInstance()));
        tabs.add(new RootTab(R.string.title_setting, R.drawable.tab_setting_on, R.drawable.tab_setting_off, SettingFragment.newInstance()));
        tabs.add(new RootTab(R.string.title_asoview, R.drawable.icon_category_asoview, R.drawable.icon_category_asoview_off, new AsoviewSearchTopFragment()));
    }

    /**
     * Positions 0 to 3 map to fixed screen labels. Any other position, including the fifth tab at
     * 4, falls to the default.
     */
    private String getScreenName(int position) {
        switch (position) {
            case 0:
                return "HomeTabViewController";
            case 1:
                return "SearchCurrentLocationViewController";
            case 2:
                return "SaveListRootViewController";
            case 3:
                return "SettingViewController";
            default:
                return "";
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Logger.info(this, "destroyItem:" + object);

        super.destroyItem(container, position, object);
        // Fragments for positions past the current count are also removed from the activity's
        // fragment manager, so they are not reattached later.
        if (position >= this.getCount()) {
            super.destroyItem(container, position, object);
            FragmentManager manager = ((Fragment) object).getActivity().getSupportFragmentManager();
            FragmentTransaction trans = manager.beginTransaction();
            trans.remove((Fragment) object);
            trans.commit();
            Logger.warn(this, "destroyItem:removed!");
        }

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns a fragment the fragment manager already holds for this position, or else
        // calls getItem and adds the result. Either way the fragment is recorded here.
        Object item = super.instantiateItem(container, position);
        shownFragments.put(position, (PlatFragment) item);
        return item;
    }

    /**
     * Returns the fragment the pager holds for the position, or the one built in the constructor
     * before the pager has created it, so each position maps to the instance on screen.
     */
    @Override
    public PlatFragment getItem(int position) {
        PlatFragment shown = shownFragments.get(position);
        return shown != null ? shown : tabs.get(position).fragment;
    }

    // 選択されたタブを変更する。
    public void selectTab(final int position) {
        // Out-of-range positions are ignored. Other tabs keep their flags, so clearing them is
        // left to onPageSelected.
        if (position >= tabs.size()) {
            return;
        }
        // Reads the custom views that setupWithPager installed, so it must run after that method.
        RootTabCustomView tabView = (RootTabCustomView) tabLayout.getTabAt(position).getCustomView();
        tabView.setSelected(true);
        tabView.updateView();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // each page is destroyed and instantiated again.
        return POSITION_NONE;
    }

    public void setupWithPager(ViewPager viewPager, TabLayout tabLayout) {
        this.tabLayout = tabLayout;

        // With the limit equal to the tab count, no page is destroyed while switching between the
        // five tabs.
        viewPager.setOffscreenPageLimit(tabs.size());
        viewPager.setAdapter(this);
        viewPager.addOnPageChangeListener(this);

        this.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Must follow setAdapter, because TabLayout creates one tab per adapter page. getTabAt(i)
        // below depends on those tabs existing.
        this.tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabs.size(); i++) {
            RootTab tabInfo = tabs.get(i);
            // Inflated with no parent. It is attached to the tab by setCustomView.
            RootTabCustomView tabView = (RootTabCustomView) LayoutInflater.from(viewPager.getContext()).inflate(RootTabCustomView.getResourceId(), null);

            tabView.setTabInfo(tabInfo);
            tabView.updateView();

            this.tabLayout.getTabAt(i).setCustomView(tabView);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Sends the tab-change event, then marks only the chosen tab as selected and redraws every tab.
     */
    @Override
    public void onPageSelected(int position) {

        Logger.debug(this, "onPageSelected:" + position);

        try {
            // A new sender is made for each selection. Any exception is swallowed so that
            // analytics cannot stop the redraw below.
            AnalyticsSender analyticsSender = new AnalyticsSender(PlatApplication.getAppContext());
            // For example, position 2 sends the label SaveListRootViewController.
            analyticsSender.sendLabeledEvent("RootTabBarController", R.string.ga_action_home_tab, getScreenName(position));
        } catch (Exception ignored) {
        }

        for (int i = 0; i < this.tabs.size(); i++) {
            RootTabCustomView tabView = (RootTabCustomView) this.tabLayout.getTabAt(i).getCustomView();
            tabView.setSelected(i == position);
            tabView.updateView();
        }
    }
}
