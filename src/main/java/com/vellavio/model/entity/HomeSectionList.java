/*
 * Wraps the list of HomeSection objects kept in items; getItems returns it directly and it is null
 * if absent.
 */
package com.vellavio.model.entity;

import java.io.Serializable;
import java.util.List;

public class HomeSectionList implements Serializable {
	List<HomeSection> items;

	public List<HomeSection> getItems() {
		return items;
	}
}
