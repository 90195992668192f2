/*
 * Holds one saved spot with integer coordinates, feature flags and display fields, and converts it
 * into an EventSpot or a Spot. Both conversions build code as provId, a hyphen, then spotId, the
 * form MyArticleRelationSpot splits apart. Each conversion fills the coordinate twice: raw ints in
 * intLat/intLon, and values from CoordinateUtil.microDegreesToDegrees through setLat/setLon.
 */
package com.vellavio.model.entity;

import com.vellavio.util.CoordinateUtil;

import java.io.Serializable;

public class MySpot  implements Serializable {
	String provId;
	String spotId;
	String spotName;
	String addressName;
	int spotLon;
	int spotLat;
	boolean ticketFlg;
	boolean couponFlg;
	boolean eventFlg;
	boolean hotelPlanFlg;
	String imageUrl;
	String categoryName;
	
	int sortOrder;
	
	public int editableListId;

	public EventSpot convertToEventSpot(){
		EventSpot spot = new EventSpot();
		// A null provId or spotId shows up as the text null inside the code.
		spot.code = provId + "-" + spotId;
		spot.provider = new EventSpotProvider();
		spot.provider.id = getProvId();
		spot.name = spotName;
		spot.coord = new Coordinate();
		spot.coord.intLat = getSpotLat();
		spot.coord.intLon = getSpotLon();
		spot.coord.setLat(CoordinateUtil.microDegreesToDegrees(getSpotLat()));
		spot.coord.setLon(CoordinateUtil.microDegreesToDegrees(getSpotLon()));
		spot.address_name = getAddressName();
		return spot;
	}
	/**
	 * Fills the same fields as convertToEventSpot but with a plain Provider; flags, image URL,
	 * category and sort order go into neither result.
	 */
	public Spot convertToSpot(){
		Spot spot = new Spot();
		spot.code = provId + "-" + spotId;
		spot.provider = new Provider();
		spot.provider.id = getProvId();
		spot.name = spotName;
		spot.coord = new Coordinate();
		spot.coord.intLat = getSpotLat();
		spot.coord.intLon = getSpotLon();
		spot.coord.setLat(CoordinateUtil.microDegreesToDegrees(getSpotLat()));
		spot.coord.setLon(CoordinateUtil.microDegreesToDegrees(getSpotLon()));
		spot.address_name = getAddressName();

		return spot;
	}
	public String getAddressName() {
		return addressName;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getProvId() {
		return provId;
	}
	public int getSortOrder() {
		return sortOrder;
	}
	public String getSpotId() {
		return spotId;
	}
	public int getSpotLat() {
		return spotLat;
	}
	public int getSpotLon() {
		return spotLon;
	}
	public String getSpotName() {
		return spotName;
	}
	public boolean isCouponFlg() {
		return couponFlg;
	}
	public boolean isEventFlg() {
		return eventFlg;
	}
	public boolean isHotelPlanFlg() {
		return hotelPlanFlg;
	}
	public boolean isTicketFlg() {
		return ticketFlg;
	}
	/**
	 * True only for a non-empty URL; an empty string returns false, like null.
	 */
	public boolean isVailidImageUrl(){
		return imageUrl != null && imageUrl.length() != 0;
	}
}
