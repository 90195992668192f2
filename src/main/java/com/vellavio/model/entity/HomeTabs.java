/*
 * Models the home tab list read by Gson and turns each tab into a pager fragment. It also converts
 * the list into the snake_case HomeTabsJson form. HomeTab.getFragment hands tabType to
 * HomeTabType.valueof, whose constant builds the fragment. TabPreferrence and HomeTab are inner
 * classes, so each instance belongs to an enclosing HomeTabs.
 */
package com.vellavio.model.entity;

import com.vellavio.app.home.ui.tab.AbstractHomePagerItemFragment;
import com.vellavio.app.home.ui.tab.SampleFragment;
import com.vellavio.app.home.ui.tab.WebViewFragment;
import com.vellavio.app.home.ui.tab.homesection.HomeSectionListFragment;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeTabs implements Serializable {
	public List<HomeTab> items;
	
	/**
	 * The JSON key count holds an object whose limit field lands here.
	 */
	@SerializedName("count")
	public TabPreferrence tabPreferrence;
	
	public class TabPreferrence  implements Serializable {
		int limit;
		public int getLimit() {
			return limit;
		}
	}

	public class HomeTab  implements Serializable {
		@SerializedName("categoryId")
		public String genreId;
		
		public String labelId;
		public String addressCode;

		public String tabName;
		public String tabType;

		public String url;
		
		public boolean dismissInSetting;

		public AbstractHomePagerItemFragment getFragment() {
			// A null or unrecognised tabType resolves to OTHER, giving a SampleFragment instead of
			// an exception.
			return HomeTabType.valueof(tabType).getFragment(this);
		}

		public boolean isDismissInSetting() {
			return dismissInSetting;
		}
	}

	public enum HomeTabType {
		HOME("home") {
			@Override
			public AbstractHomePagerItemFragment getFragment(HomeTab homeTab) {
				return HomeSectionListFragment.newInstance();
			}
		},
		WEBVIEW("webview") {
			@Override
			public AbstractHomePagerItemFragment getFragment(HomeTab homeTab) {
				return WebViewFragment.newInstance(homeTab.url);
			}
		},
		OTHER("") {
			@Override
			public AbstractHomePagerItemFragment getFragment(HomeTab homeTab) {
				return SampleFragment.newInstance();
			}
		};

		private String tabType;

		private HomeTabType(String tabType) {
			this.tabType = tabType;
		}

		/**
		 * Compares case-sensitively with each constant's string: "webview" gives WEBVIEW,
		 * "WebView" or null gives OTHER, and an empty string matches OTHER's own value.
		 */
		public static HomeTabType valueof(String tabType) {
			if (tabType == null) {
				return OTHER;
			}
			for (HomeTabType type : HomeTabType.values()) {
				if (tabType.equals(type.tabType)) {
					return type;
				}
			}

			return OTHER;
		}
		
		public abstract AbstractHomePagerItemFragment getFragment(HomeTab homeTab);
	}

	/**
	 * Builds one entry per tab in list order, numbered from 1, so three tabs get sort_order 1, 2,
	 * 3. A null items list throws NullPointerException, so check isValid first.
	 */
	public HomeTabsJson convert() {
		HomeTabsJson set = new HomeTabsJson();
		set.items = new ArrayList<HomeTabsJson.HomeTabJson>();
		int i = 1;
		for (HomeTab item : items) {
			// HomeTabJson is an inner class, so a new HomeTabsJson serves as its enclosing
			// instance.
			HomeTabsJson.HomeTabJson tab = new HomeTabsJson().new HomeTabJson();
			tab.tab_name    = item.tabName;
			tab.tab_type    = item.tabType;
			tab.address_code= null;
			tab.category_id = item.genreId;
			tab.sort_order  = i;
			tab.label_id    = item.labelId;
			
			set.items.add(tab);
			i++;
		}
		return set;
	}

	public TabPreferrence getTabPreferrence() {
		return tabPreferrence;
	}
	
	
	/**
	 * 有効なタブが返却されているかどうかチェックします。
	 */
	public boolean isValid() {
		if(items == null){
			return false;
		}
		if (items.size() == 0){
			return false;
		}
		return true;
	}
}
