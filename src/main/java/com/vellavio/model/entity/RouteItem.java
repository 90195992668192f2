/*
 * One route result, made of its sections, each a coordinate and a type, and a summary holding the
 * goal.
 */
package com.vellavio.model.entity;

import java.io.Serializable;
import java.util.List;

public class RouteItem implements Serializable{
	List<RouteSections> sections;
	RouteSummary summary;
	
	public RouteSummary getRouteSummary() {
		return summary;
	}
	
	public List<RouteSections> getSections() {
		return sections;
	}

}
