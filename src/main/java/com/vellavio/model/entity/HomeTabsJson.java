/*
 * Holds tabs under snake_case field names as HomeTabs.convert fills them; each HomeTabJson needs
 * an enclosing HomeTabsJson because it is an inner class.
 */
package com.vellavio.model.entity;

import java.io.Serializable;
import java.util.List;

public class HomeTabsJson implements Serializable {
	public List<HomeTabJson> items;

	public class HomeTabJson  implements Serializable {
		public String category_id;
		public String label_id;
		public String address_code;
		public int sort_order;
		public String tab_name;
		public String tab_type;
	}
}
