/*
 * Pages through a list of spots, building one SearchMapSpotPagerFragment per spot with the center
 * location and the showPin flag. setSpots and setShowPin only store values, so the pager must be
 * told the data changed before they take effect. On each change getItemPosition makes the pager
 * rebuild every page.
 */
package com.vellavio.app.article.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vellavio.app.map.ui.manager.MapManager;
import com.vellavio.app.searchmap.ui.pagerfragment.SearchMapSpotPagerFragment;
import com.vellavio.model.entity.Spot;
import com.sysazo.components.common.location.NTGeoLocation;

import java.util.List;

public class SpotListPagerAdapter extends FragmentStatePagerAdapter {

    private List<Spot> spots;
    private boolean showPin;
    private NTGeoLocation centerLocation;

    public SpotListPagerAdapter(final FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(final int position) {
        // With no center set, the default map location is stored and used for this page and all
        // later ones.
        if (this.centerLocation == null) {
            centerLocation = new NTGeoLocation(MapManager.DEFAULT_LOCATION);
        }
        return SearchMapSpotPagerFragment.newInstance(this.spots.get(position), this.centerLocation.getLatitudeMillSec(), this.centerLocation.getLongitudeMillSec(), this.showPin);
    }

    /**
     * Instantiates and then destroys each page to remove its fragment. Errors on one page are
     * ignored so the remaining pages are still cleared.
     */
    public void clearPages(final ViewPager viewPager) {
        for (int i = 0; i < getCount(); i++) {
            try {
                final Object item = instantiateItem(viewPager, i);
                if (item != null) {
                    destroyItem(viewPager, i, item);
                }
            } catch (final Exception e) {
            }
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        if (this.spots != null) {
            return this.spots.size();
        }
        return 0;
    }

    @Override
    public int getItemPosition(final Object object) {
        // POSITION_NONE makes every page be recreated on each data change instead of being kept.
        return PagerAdapter.POSITION_NONE;
    }

    public void setSpots(final List<Spot> spots) {
        this.spots = spots;
    }

    public void setShowPin(final boolean showPin) {
        this.showPin = showPin;
    }
}
