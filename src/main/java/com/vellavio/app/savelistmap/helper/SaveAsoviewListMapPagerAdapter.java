/*
 * Supplies one SpotPagerFragment page per spot in a view pager, passing the device position when
 * it is known. The spot list is set from outside with setSpots. Because every page reports
 * POSITION_NONE, a data-set change after a new list rebuilds all pages.
 */
package com.vellavio.app.savelistmap.helper;

import android.app.Activity;
import android.location.Location;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sysazo.components.common.location.NTGeoLocation;
import com.vellavio.app.map.ui.component.SpotPagerFragment;
import com.vellavio.model.entity.Spot;
import com.vellavio.model.location.PlatLocationManager;
import com.vellavio.util.Logger;

import java.util.List;

public class SaveAsoviewListMapPagerAdapter extends FragmentStatePagerAdapter {

	private List<Spot> spots;

	Activity activity;
	private boolean showDistance = true;

	public SaveAsoviewListMapPagerAdapter(FragmentManager fm, Activity context) {
		super(fm);
		this.activity = context;
	}

	@Override
	public Fragment getItem(int position) {
		// When no location is known yet, the page gets 0, 0 and location updates are started for
		// later pages.
		int lat = 0, lon = 0;
		if (PlatLocationManager.getInstance().getLocation() != null) {
			Location location = PlatLocationManager.getInstance().getLocation();
			// degrees to milliseconds of arc
			lat = (int) (location.getLatitude() * NTGeoLocation.SEC_CONVERTER);
			// Both casts truncate toward zero, so -2.9 becomes -2.
			lon = (int) (location.getLongitude() * NTGeoLocation.SEC_CONVERTER);
		} else {
			PlatLocationManager.getInstance().startLocationUpdates(
					activity, false);
		}
		Logger.verbose(this, String.valueOf(position));
		return SpotPagerFragment.newInstance(
				spots.get(position), null, lat, lon, showDistance);
	}

	public void setSpots(List<Spot> spots) {
		this.spots = spots;
	}

	@Override
	public int getCount() {
		return spots != null ? spots.size() : 0;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
