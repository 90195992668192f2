/*
 * Holds a spot linked to a saved article; its code is split into provider and spot ids.
 */
package com.vellavio.model.entity;

import java.io.Serializable;
import java.util.List;

public class MyArticleRelationSpot  implements Serializable {
	String name;
	
	String code;
	String detailCategory;
	List<Category> categories;
	Coordinate coord;
	String address_code;
	
	public Spot convertToSpot(){
		Spot spot = new Spot();
		spot.name =name;
		spot.code = code;
		spot.coord = coord;
		return spot;
	}
	
	public String getAddress_code() {
		return address_code;
	}
	public List<Category> getCategories() {
		return categories;
	}
	public String getCode() {
		return code;
	}
	public Coordinate getCoord() {
		return coord;
	}
	/**
	 * カテゴリー名を返します。
	 * @return　カテゴリー
	 */
	public String getDetailCategory() {
		return detailCategory;
	}
	public String getName() {
		return name;
	}
	/**
	 * For code 12-34-5, getProvId gives 12 and getSpotId gives 34-5, because the spot part is
	 * split only once. A code with no hyphen makes getSpotId throw ArrayIndexOutOfBoundsException.
	 */
	public String getProvId(){
		return getCode().split("-")[0];
	}
	public String getSpotId(){
		return getCode().split("-", 2)[1];
	}
}
