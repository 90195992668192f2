/*
 * Holds a page of saved spots with the total from the JSON key count, and builds a request body
 * from a spot list.
 */
package com.vellavio.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySpotList {
	List<MySpot> items;
	@SerializedName("count")
	int total;

	public List<MySpot> getItems() {
		return items;
	}
	
	public int getTotal() {
		return total;
	}	
	
	
	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * Writes an object whose items array carries prov_id, spot_id, name and the raw integer lon
	 * and lat for each spot. sort_order is the list position from 1, so three spots give 1, 2, 3
	 * whatever their stored sortOrder.
	 */
	public static String convertToJson(List<MySpot> items) throws JSONException {
		JSONObject request = new JSONObject();
		JSONArray array = new JSONArray();

		for (int i=0; i < items.size(); i++) {
			final MySpot mySpot = items.get(i);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("prov_id", mySpot.getProvId());
			jsonObject.put("spot_id", mySpot.getSpotId());
			jsonObject.put("spot_name", mySpot.getSpotName());
			jsonObject.put("spot_lon", mySpot.getSpotLon());
			jsonObject.put("spot_lat", mySpot.getSpotLat());
			jsonObject.put("sort_order", i+1);
			array.put(jsonObject);
		}
		request.put("items", (Object)array);

		return request.toString();
	}
}
