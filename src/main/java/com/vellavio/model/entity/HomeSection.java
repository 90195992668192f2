/*
 * Holds one home-screen section as read by Gson. The @SerializedName keys map JSON fields to lists
 * of Article, ad strings and a ForChildrenArticleList. Getters hand back the stored objects
 * directly, and a key absent from the JSON leaves its field null.
 */
package com.vellavio.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeSection implements Serializable {
	@SerializedName("carouselItems") List<Article> carouselItems;
	@SerializedName("adItems") List<String> adItems;
	@SerializedName("personalItems") List<Article> personalItems;
	/**
	 * Filled from the JSON key rankingItems and read back through getRaningItems.
	 */
	@SerializedName("rankingItems") List<Article> raningItems;
	
	@SerializedName("forChildrenItems") ForChildrenArticleList forChildrenItems;

	@SerializedName("historyItems") List<Article> historyItems;

	public List<String> getAdItems() {
		return adItems;
	}
	public List<Article> getCarouselItems() {
		return carouselItems;
	}
	public ForChildrenArticleList getForChildrenItems() {
		return forChildrenItems;
	}
	public List<Article> getHistoryItems() {
		return historyItems;
	}
	public List<Article> getPersonalItems() {
		return personalItems;
	}
	public List<Article> getRaningItems() {
		return raningItems;
	}
	
	public void setPersonalItems(List<Article> personalItems) {
		this.personalItems = personalItems;
	}	
}
