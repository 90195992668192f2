/*
 * Holds a page of saved articles with the total from the JSON key count, and builds a request body
 * from a list of articles.
 */
package com.vellavio.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyArticleList implements Serializable {
	List<MyArticle> items;
	@SerializedName("count")
	int total;

	public List<MyArticle> getItems() {
		return items;
	}
	
	public int getTotal() {
		return total;
	}	
	
	public void setTotal(int total) {
		this.total = total;
	}
	
	/**
	 * Writes an object whose items array has one entry per article in list order. Its sort_order
	 * is the position from 1, not the stored sortOrder, so reordering the list renumbers it.
	 * org.json drops any key whose value is null.
	 */
	public static String convertToJson(List<MyArticle> items) throws JSONException{
		JSONObject request = new JSONObject();
		JSONArray array = new JSONArray();

		for (int i = 0; i < items.size(); i++) {
			final MyArticle myArticle = items.get(i);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("article_id", myArticle.getArticleId());
			jsonObject.put("article_title", myArticle.getArticleTitle());
			jsonObject.put("article_image_url", myArticle.getArticleImageUrl());
			jsonObject.put("article_image_height", myArticle.getArticleImageHeight());
			jsonObject.put("article_image_width", myArticle.getArticleImageWidth());
			jsonObject.put("provider_name", myArticle.providerName);
			// Sends the slash-formatted value from getDeliveryTime, not the raw field.
			jsonObject.put("delivery_time", myArticle.getDeliveryTime());
			jsonObject.put("sort_order", i + 1);
			array.put(jsonObject);
		}
		request.put("items", (Object)array);

		return request.toString();
	}
}
