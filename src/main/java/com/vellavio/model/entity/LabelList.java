/*
 * Wraps a list of Label objects read from JSON; isValid treats both a null and an empty list as
 * not valid.
 */
package com.vellavio.model.entity;

import java.io.Serializable;
import java.util.List;

public class LabelList implements Serializable {
	List<Label> items;

	public List<Label> getItems() {
		return items;
	}
	
	/**
	 * 有効なラベルが返却されているかどうかチェックします。
	 */
	public boolean isValid() {
		if(items == null){
			return false;
		}
		
		if (items.size() == 0){
			return false;
		}
		return true;
	}	
}
