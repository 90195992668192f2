/*
 * Holds a single phone number string with a getter and setter.
 */
package com.vellavio.model.entity;

import java.io.Serializable;

public class LinkBack implements Serializable{
	String phone; // 電話番号


	public String getPhone() {
		return phone;
	}


	public void setPhone(String phone) {
		this.phone = phone;
	}
}
