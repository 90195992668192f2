/*
 * One route section: a coordinate and a type string.
 */
package com.vellavio.model.entity;

public class RouteSections {
	Coordinate coord;
	String type;
	
	public Coordinate getCoord() {
		return coord;
	}
	public String getType() {
		return type;
	}

}
