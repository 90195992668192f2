/*
 * Route search response holding error entries and route items.
 */
package com.vellavio.model.entity;

import java.io.Serializable;
import java.util.List;

public class RouteList implements Serializable{
	List<Errors> errors;
	List<RouteItem> items;
	
	public List<Errors> getErrors() {
		return errors;
	}

	public List<RouteItem> getItems() {
		return items;
	}

	/**
	 * Counts the route items only, not the errors.
	 */
	public int size() {
		return items.size();
	}

}
