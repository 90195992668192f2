/*
 * Holds a result with ret, code, message and urlschema read from JSON.
 */
package com.vellavio.model.entity;

public class NaviconUrl {
	int ret;
	int code;
	String message;
	
	String urlschema;
	
	public int getCode() {
		return code;
	}
	public String getMessage() {
		return message;
	}
	public int getRet() {
		return ret;
	}
	
	public String getUrlschema() {
		return urlschema;
	}

	/**
	 * Success needs ret and code both 0, no message at all and a non-null urlschema; any message,
	 * even an empty one, means failure.
	 */
	public boolean isSuccess(){
		if(ret != 0){
			return false;
		}
		if(code != 0){
			return false;
		}
		if(message != null){
			return false;
		}
		
		if(urlschema == null){
			return false;
		}

		return true;
	}
}
