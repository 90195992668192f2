/*
 * Holds one label with id, name, type and image URL. Static helpers join several labels into one
 * combined id and name, and split such a pair back into separate labels.
 */
package com.vellavio.model.entity;

import java.io.Serializable;

/**
 * ラベルマスター
 *
 */
public class Label implements Serializable {

	String id;
	String imageUrl;
	String name;
	String type;
	
	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public static final String TYPE_PURPOSE = "PURPOSE";
	public static final String TYPE_MULTI   = "MULTI";
	public static final String TYPE_PERSON  = "PERSON";
	public static final String TYPE_PLACE   = "PLACE";
	public static final String TYPE_NJT = "NTJLABEL";
	
	public static final String ID_SEPARATOR = "%2b";
	public static final String NAME_SEPARATOR = " × ";
	
	/**
	 * Puts ID_SEPARATOR between ids but not after the last, so ids a and b give a%2bb; an empty
	 * array gives an empty string.
	 */
	public static String concatIds(Label[] labels) {
		String str = "";
		for (int i=0; i < labels.length; i++) {
			str += labels[i].getId();
			if (i != labels.length - 1) {
				str += ID_SEPARATOR;
			}
		}
		return str;
	}
	
	public static String concatNames(Label[] labels) {
		String str = "";
		for (int i=0; i < labels.length; i++) {
			str += labels[i].getName();
			if (i != labels.length - 1) {
				str += NAME_SEPARATOR;
			}
		}
		return str;
	}
	
	/**
	 * Splits id and name on their separators, which hold no regex metacharacters, and pairs the
	 * parts by index. The new labels get only id and name. Fewer name parts than id parts throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static Label[] separateMultiLabel(Label multiLabel) {
		String[] ids = multiLabel.getId().split(ID_SEPARATOR);
		String[] names = multiLabel.getName().split(NAME_SEPARATOR);
		Label[] labels = new Label[ids.length];
		for (int i=0; i < ids.length; i++) {
			Label label = new Label();
			label.setId(ids[i]);
			label.setName(names[i]);
			labels[i] = label;
		}
		return labels;
	}
}
