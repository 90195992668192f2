/*
 * Holds a page of saved labels with the total from the JSON key count, and builds a request body
 * from a label list.
 */
package com.vellavio.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLabelList implements Serializable {
	List<MyLabel> items;
	@SerializedName("count")
	int total;
	
	public List<MyLabel> getItems() {
		return items;
	}
	
	public int getTotal() {
		return total;
	}	
	
	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * Produces an object whose items array has one entry per label in list order. sort_order is
	 * the list position from 1, so the second label gets 2 whatever its stored sortOrder. An empty
	 * list gives an empty array.
	 */
	public static String convertToJson(List<MyLabel> items) throws JSONException{
		JSONObject request = new JSONObject();
		JSONArray array = new JSONArray();
		
		for (int i=0; i < items.size(); i++) {
			final MyLabel myLabel = items.get(i);
			JSONObject labelJson = new JSONObject();
			labelJson.put("label_id", myLabel.getLabelId());
			labelJson.put("label_name", myLabel.getLabelName());
			labelJson.put("label_group", myLabel.getLabelGroup());
			labelJson.put("label_image_url", myLabel.getOldLabelImageUrl());
			labelJson.put("sort_order", i+1);
			array.put(labelJson);
		}
		request.put("items", (Object)array);
		
		return request.toString();
	}
}
