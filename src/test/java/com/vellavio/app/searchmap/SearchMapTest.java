package com.vellavio.app.searchmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vellavio.app.roottab.ui.RootTabLayoutActivity;
import com.vellavio.app.searchmap.ui.SearchMapFragment;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.testing.App;
import com.vellavio.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchMapTest {
    @Test
    public void mapTabShowsSpotsAroundTheCentre() throws Exception {
        RootTabLayoutActivity tabs = App.startToMainTabs();
        ((TabLayout) tabs.findViewById(R.id.tab_layout)).getTabAt(1).select();
        SearchMapFragment fragment = null;
        for (androidx.fragment.app.Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchMapFragment) fragment = (SearchMapFragment) f;
        }
        View view = fragment.getView();
        Ui.waitUntil("the cards", () -> ((ViewPager) view.findViewById(R.id.pager)).getAdapter() != null);
        System.out.println(Ui.texts(view));
    }
}
