/*
 * onCreateView injects dependencies, binds views, registers with the Otto bus, inflates the
 * toolbar menu and builds a SaveListPagerAdapter that holds the list pages. The back-key handler,
 * the menu handlers and updateSaveCount reach the visible list through the adapter's getFragmentAt
 * and the pager's current item. saveCount holds the last count accepted from the visible page and
 * gates the map action. showDeleteMenu and hideDeleteMenu toggle the delete action.
 */
package com.vellavio.app.savelist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.app.savelist.ui.component.AbstractSavelistFragment;
import com.vellavio.app.savelist.ui.component.SaveArticleListFragment;
import com.vellavio.app.savelist.ui.component.SaveAsoviewListFragment;
import com.vellavio.app.savelist.ui.component.SaveSpotListFragment;
import com.vellavio.app.savelistmap.ui.SaveListArticleMapActivity;
import com.vellavio.app.savelistmap.ui.SaveListAsoviewMapActivity;
import com.vellavio.app.savelistmap.ui.SaveListSpotMapActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.oss.recycleview.EditableRecyclerAdapter;
import com.vellavio.util.Logger;
import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Save-list screen with three pages, articles, spots and asoview items, in a pager, and a toolbar
 * offering map and delete actions.
 */
public class SavelistFragment extends PlatFragment implements View.OnClickListener, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager pager;

    @Inject
    Bus bus;

    /**
     * Saved-item count of the visible page, as last accepted by updateSaveCount. While it is zero,
     * the map action shows a toast instead.
     */
    int saveCount = 0;

    public static SavelistFragment newInstance() {

        return new SavelistFragment();
    }

    private void setupTabs() {
        // The adapter attaches itself to pager in its constructor, so setupWithViewPager below
        // finds it and builds one tab per title.
        SaveListPagerAdapter adapter = new SaveListPagerAdapter(getPlatActivity(), pager);

        tabLayout.setupWithViewPager(pager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        adapter.setListener(new SaveListPagerAdapter.Listener() {
            @Override
            public void onPageScrolling() {
                onAdapterUpdated();
            }

            @Override
            public void onPageSelected(int position) {
                // The tab's visible text is the analytics label, so the label follows the titles
                // in savelist_tab_names.
                String label = String.valueOf(tabLayout.getTabAt(position).getText());
                getAnalyticsSender().sendLabeledEvent(SavelistFragment.this, R.string.ga_action_savelist_tab_change, label);
            }
        });
    }

    private void onAdapterUpdated() {
    }

    public void hideDeleteMenu() {
        // The delete action is hidden 300 ms later on the main thread, and the menu is read only
        // when the task runs.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Menu menu = toolbar.getMenu();
                if (menu == null) {
                    return;
                }
                menu.findItem(R.id.action_delete).setVisible(false);
            }
        }, 300);
    }

    public void updateSaveCount(int count, AbstractSavelistFragment calledFragment) {

        SaveListPagerAdapter adapter = (SaveListPagerAdapter) pager.getAdapter();
        Fragment currentFragment = adapter.getFragmentAt(pager.getCurrentItem());

        // Reports from pages other than the visible one are dropped. For example, with page 1
        // showing, a count of 5 from page 0 leaves saveCount unchanged.
        if (currentFragment.equals(calledFragment)) {
            saveCount = count;
        }
    }

    public void showDeleteMenu() {
        Menu menu = toolbar.getMenu();
        if (menu == null) {
            return;
        }
        menu.findItem(R.id.action_delete).setVisible(true);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_savelist, container, false);

        PlatApplication application = (PlatApplication) getPlatActivity().getApplication();
        // Injection must come before bus.register below, which uses the injected bus.
        application.inject(this);

        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroy.
        bus.register(this);

        toolbar.inflateMenu(R.menu.save_list);
        toolbar.setOnMenuItemClickListener(this);
        setupTabs();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is handled only on key release. If the visible page is in edit mode,
                // refreshList and notifyFragmentsToEdit run and the event is consumed. Otherwise
                // it passes on.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    SaveListPagerAdapter adapter = ((SaveListPagerAdapter) pager.getAdapter());
                    AbstractSavelistFragment fragment = adapter.getFragmentAt(pager.getCurrentItem());
                    if (fragment.isEditMode()) {
                        fragment.refreshList();
                        fragment.notifyFragmentsToEdit();
                        return true;
                    }
                }
                return false;
            }
        });
        // Lets the root view take focus, so the key listener above can receive the back key.
        view.setFocusableInTouchMode(true);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bus.unregister(this);

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_map: {
                // A count of zero shows a toast and skips the map screen.
                if (saveCount == 0) {
                    getPlatActivity().showToast(R.string.string_not_found_save_date);
                    break;
                }
                SaveListPagerAdapter adapter = (SaveListPagerAdapter) pager.getAdapter();
                Intent intent;
                // Page 0 is articles, page 1 is spots and page 2 is asoview items, matching the
                // fragment order in SaveListPagerAdapter.
                switch (pager.getCurrentItem()) {
                    case 0:
                        getAnalyticsSender().sendEvent(this, R.string.ga_action_menu_article_map_mode);
                        // Each case passes the visible list adapter's current items to that page's
                        // map activity. Only pages 0 and 1 also send an analytics event.
                        intent = SaveListArticleMapActivity.createIntent(getContext(), ((SaveArticleListFragment) adapter.getFragmentAt(0)).getAdapter().getItems());
                        break;
                    case 1:
                        getAnalyticsSender().sendEvent(this, R.string.ga_action_menu_spot_map_mode);
                        intent = SaveListSpotMapActivity.createIntent(getContext(), ((SaveSpotListFragment) adapter.getFragmentAt(1)).getAdapter().getItems());
                        break;
                    case 2:
                        intent = SaveListAsoviewMapActivity.createIntent(getContext(), ((SaveAsoviewListFragment) adapter.getFragmentAt(2)).getAdapter().getItems());
                        break;
                    default:
                        return false;
                }
                startActivity(intent);

                break;
            }
            case R.id.action_delete: {
                SaveListPagerAdapter adapter = (SaveListPagerAdapter) pager.getAdapter();
                AbstractSavelistFragment fragment = adapter.getFragmentAt(pager.getCurrentItem());
                // The delete action runs only when the adapter returned a fragment for the current
                // page.
                if (fragment != null) {
                    fragment.deleteSelected();
                }
                break;
            }
        }
        // Every path returns false, so the click is never reported as consumed.
        return false;
    }

    /**
     * Pager over the article, spot and asoview list fragments. It attaches itself to the pager
     * when constructed.
     */
    static class SaveListPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        private Listener listener;
        /**
         * Callbacks to the host fragment: onPageSelected on each page change and onPageScrolling
         * on every scroll step.
         */
        interface Listener {
            void onPageSelected(int position);
            void onPageScrolling();
        }

        private String tabTitles[];
        private List<Fragment> fragments;
        private final ViewPager pager;
        /**
         * Direct references used by getArticleFragment and getSpotFragment. The third page is
         * reached only by position.
         */
        private final SaveArticleListFragment articleFragment;
        private final SaveSpotListFragment spotFragment;

        public SaveListPagerAdapter(AppCompatActivity act, ViewPager pager) {
            super(act.getSupportFragmentManager());
            // The page count comes from this array, so it must hold one title per fragment.
            tabTitles = act.getResources().getStringArray(R.array.savelist_tab_names);
            fragments = new ArrayList<Fragment>();
            articleFragment = SaveArticleListFragment.newInstance();
            spotFragment = SaveSpotListFragment.newInstance();
            fragments.add(articleFragment);
            fragments.add(spotFragment);
            fragments.add(new SaveAsoviewListFragment());
            this.pager = pager;

            // Keeps every page alive, as the page listeners below reach all of them.
            pager.setOffscreenPageLimit(fragments.size());
            pager.setAdapter(this);
            pager.addOnPageChangeListener(this);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public SaveArticleListFragment getArticleFragment() {
            return articleFragment;
        }

        public AbstractSavelistFragment getFragmentAt(int position) {
            // Goes through instantiateItem so that it returns the fragment attached for that
            // position. That fragment can differ from the instance in fragments when the fragment
            // manager already held one.
            return (AbstractSavelistFragment) instantiateItem(pager, position);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.tabTitles[position];
        }

        public SaveSpotListFragment getSpotFragment() {
            return spotFragment;
        }

        public void setListener(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
            // The listener is called without a null check, so setListener must come before any
            // scroll. setupTabs sets it right after construction.
            listener.onPageScrolling();
            // Leave edit mode on every page other than the scrolled one
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // For example, scrolling on page 1 visits pages 0 and 2. Any of them in edit
                    // mode is refreshed and loses its selection, and each one then gets
                    // refreshFragments.
                    for (int i = 0; i < fragments.size(); i++) {
                        if (i != position) {
                            AbstractSavelistFragment fragment = getFragmentAt(i);
                            if (fragment.isEditMode()) {
                                fragment.refreshList();
                                // Only an editable adapter has a selection to clear.
                                if (fragment.getAdapter() instanceof EditableRecyclerAdapter) {
                                    ((EditableRecyclerAdapter) fragment.getAdapter()).clearSelection();
                                }
                            }
                            fragment.refreshFragments();
                        }
                    }
                }
            });
        }

        @Override
        public void onPageSelected(int position) {
            listener.onPageSelected(position);
            Logger.verbose(this, "onPageSelected:" + position);
            for (int i = 0; i < fragments.size(); i++) {
                // Only the selected page gets setHasList(true) and a notifyFragmentsPageCount
                // call. For example, selecting 2 sets true on page 2 and false on pages 0 and 1.
                AbstractSavelistFragment fragment = (AbstractSavelistFragment) instantiateItem(pager, i);
                if (i == position) {
                    fragment.setHasList(true);
                    fragment.notifyFragmentsPageCount();
                } else {
                    fragment.setHasList(false);
                }
            }
        }
    }

}
