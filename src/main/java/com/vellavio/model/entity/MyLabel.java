/*
 * Holds one saved label with its group, two image URLs, a sort order and a new-article flag. It
 * converts into a Label, which gets id, name and the group as type, or into an ArticleProvider,
 * which gets id and name; neither conversion copies an image URL.
 */
package com.vellavio.model.entity;

import java.io.Serializable;

public class MyLabel  implements Serializable {
	String labelId;
	String labelName;
	String labelGroup;
	/** 新フォーマットのサムネイル */
	String labelImageUrl;
	/** 旧フォーマット画像URL */
	String oldLabelImageUrl;
	
	/**
	 * Public and not touched by this class's methods or conversions.
	 */
	public long id;
	
	int sortOrder;
	
	/**
	 * Stays false unless the JSON or setNewArticleFlg sets it.
	 */
	boolean newArticleFlg = false;
	
	public Label convertToLabel() {
		Label l = new Label();
		l.setId(labelId);
		l.setName(labelName);
		l.setType(labelGroup);
		return l;
	}
	
	public ArticleProvider convertToArticleProvider(){
		ArticleProvider p = new ArticleProvider();
		p.setId(labelId);
		p.setName(labelName);
		return p;
	}
	
	public String getLabelGroup() {
		return labelGroup;
	}
	public String getLabelId() {
		return labelId;
	}
	public String getLabelImageUrl() {
		return labelImageUrl;
	}
	public String getLabelName() {
		return labelName;
	}
	/**
	 * MyLabelList.convertToJson sends this value, not getLabelImageUrl, as label_image_url.
	 */
	public String getOldLabelImageUrl() {
		return oldLabelImageUrl;
	}
	
	public int getSortOrder() {
		return sortOrder;
	}
	
	public boolean isNewArticleFlg() {
		return newArticleFlg;
	}
	
	public void setLabelGroup(String labelGroup) {
		this.labelGroup = labelGroup;
	}
	public void setLabelId(String labelId) {
		this.labelId = labelId;
	}
	public void setLabelImageUrl(String labelImageUrl) {
		this.labelImageUrl = labelImageUrl;
	}
	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}
	public void setNewArticleFlg(boolean newArticleFlg) {
		this.newArticleFlg = newArticleFlg;
	}
	public void setOldLabelImageUrl(String oldLabelImageUrl) {
		this.oldLabelImageUrl = oldLabelImageUrl;
	}
	
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}	
}
