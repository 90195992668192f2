/*
 * Holds one saved article as read from JSON. It converts itself into an Article and reformats its
 * delivery time. MyArticleList.convertToJson reads these getters, so the reformatted time is what
 * gets sent.
 */
package com.vellavio.model.entity;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyArticle  implements Serializable {
	String articleId;
	String articleImageUrl;
	String articleTitle;
	String deliveryTime;
	
	int articleImageHeight;
	int articleImageWidth;
	int sortOrder;
	
	String providerName;
	
	List<MyArticleRelationSpot> spots;
	
	public int editableListId;
	
	/**
	 * Copies only id, title, image path and size, and provider name; deliveryTime, sortOrder and
	 * spots are left behind.
	 */
	public Article convertToArticle() {
		Article a = new Article();
		a.setId(articleId);
		a.setTitle(articleTitle);
		ImageEntity image = new ImageEntity();
		image.setPath(articleImageUrl);
		image.setHeight(articleImageHeight);
		image.setWidth(articleImageWidth);
		a.setImage(image);

		ArticleProvider provider = new ArticleProvider();
		provider.setName(providerName);
		a.setProvider(provider);
		
		
		return a;
	}
	
	public String getArticleId() {
		return articleId;
	}
	public int getArticleImageHeight() {
		return articleImageHeight;
	}
	public String getArticleImageUrl() {
		return articleImageUrl;
	}
	public int getArticleImageWidth() {
		return articleImageWidth;
	}
	public String getArticleTitle() {
		return articleTitle;
	}
	public String getDeliveryTime() {
		if(deliveryTime == null){
			return null;
		}
		else {
			String time = deliveryTime.split(" ")[0];

			// Keeps the text before the first space, then reuses one default-locale format: it
			// parses with yyyy-MM-dd and formats the same date as yyyy/MM/dd.
			SimpleDateFormat dateformat = (SimpleDateFormat) DateFormat.getDateInstance();
			dateformat.applyPattern("yyyy-MM-dd");
			try {
				Date date = dateformat.parse(time);
				dateformat.applyPattern("yyyy/MM/dd");
				time = dateformat.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
				// On a parse failure the whole raw string is returned, time of day included.
				time = deliveryTime;
			}
			
			return time;
		}
	}	
	public String getProviderName() {
		return providerName;
	}	
	public int getSortOrder() {
		return sortOrder;
	}

	public List<MyArticleRelationSpot> getSpots() {
		return spots;
	}
	/**
	 * Needs a non-empty URL and nonzero width and height.
	 */
	public boolean isArticleImageUrlValid(){
		return articleImageUrl != null && articleImageUrl.length() != 0 && articleImageWidth != 0 && articleImageHeight != 0;
	}
}
