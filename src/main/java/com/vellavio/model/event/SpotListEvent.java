/*
 * Reports a spot list fetch, holding the SpotList as the target on success and the holder in both
 * cases. Title and subtitle travel alongside it, but they are filled only through the setters
 * after the event is built.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.SpotList;

public class SpotListEvent extends BaseEvent<SpotList> {

	/**
	 * The query a keyword search answers; both factories leave it null.
	 */
	String title;
	/**
	 * Set only through setSubtitle; it is null otherwise.
	 */
	private String subtitle;
	
	public static SpotListEvent failed(Object eventHolder){
		SpotListEvent event = new SpotListEvent();
		event.setResult(Result.FAILED);
		event.setEventHolder(eventHolder);
		return event;
	}
	
	public static SpotListEvent succeeded(SpotList spotList, Object eventHolder){
		SpotListEvent event = new SpotListEvent();
		event.setResult(Result.SUCCESS);
		event.setTarget(spotList);
		event.setEventHolder(eventHolder);
		return event;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getSubtitle() {
		return subtitle;
	}
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
}
