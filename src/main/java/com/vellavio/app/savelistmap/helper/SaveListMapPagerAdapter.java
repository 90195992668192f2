/*
 * Builds one SpotPagerFragment page per saved spot, pairing each spot with the article at the same
 * index when one exists and passing the device position when it is known. Spots and articles are
 * set separately, and the page count follows only the spot list. POSITION_NONE makes a data-set
 * change rebuild every page.
 */
package com.vellavio.app.savelistmap.helper;

import android.app.Activity;
import android.location.Location;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sysazo.components.common.location.NTGeoLocation;
import com.vellavio.app.map.ui.component.SpotPagerFragment;
import com.vellavio.model.entity.Article;
import com.vellavio.model.entity.Spot;
import com.vellavio.model.location.PlatLocationManager;
import com.vellavio.util.Logger;

import java.util.List;

public class SaveListMapPagerAdapter extends FragmentStatePagerAdapter {

	private List<Spot> spots;
	private List<Article> articles;

	Activity activity;
	private boolean showDetails = true;

	public SaveListMapPagerAdapter(FragmentManager fm, Activity context) {
		super(fm);
		this.activity = context;
	}

	@Override
	public Fragment getItem(int position) {
		// When no location is known yet, the page gets 0, 0 and location updates are started so
		// that later pages can use a real position.
		int lat = 0, lon = 0;
		if (PlatLocationManager.getInstance().getLocation() != null) {

			Location location = PlatLocationManager.getInstance().getLocation();
			// degrees to milliseconds of arc
			lat = (int) (location.getLatitude() * NTGeoLocation.SEC_CONVERTER);
			lon = (int) (location.getLongitude() * NTGeoLocation.SEC_CONVERTER);
		} else {
			PlatLocationManager.getInstance().startLocationUpdates(
					activity, false);
		}
		Logger.verbose(this, String.valueOf(position));
		// articles must be set before the first page is built. Example: with 3 spots and 2
		// articles, pages 0 and 1 get their articles and page 2 gets a null article.
		if (articles.size() > position)
			return SpotPagerFragment.newInstance(spots.get(position), articles.get(position), lat, lon, showDetails);
		else
			return SpotPagerFragment.newInstance(spots.get(position), null, lat, lon, showDetails);
	}

	public void setArticles(List<Article> articles) {
		this.articles = articles;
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
