/*
 * Two nullable Boolean flags: validity and whether the tutorial should be shown.
 */
package com.vellavio.model.entity;

import java.io.Serializable;

public class SholdShowTutorial implements Serializable {

	public Boolean isValid;
	
	public Boolean shouldShowTutorial;

}
