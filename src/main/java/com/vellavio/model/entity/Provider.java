/*
 * Identifies a data provider by id and name. Spot compares id against the three ID constants to
 * pick coupon logos.
 */
package com.vellavio.model.entity;

import java.io.Serializable;

public class Provider implements Serializable {
	public static final String ID_HOTPEPPER = "01135";
	public static final String ID_GROUNAVI = "01130";
    public static final String ID_LOCALPLACE = "01136";
	String id;
	String name;
	
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}

}
