/*
 * Reports a weather list fetch. The success event carries the WeatherList and the holder, and the
 * failure event carries only the holder.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.WeatherList;

public class WeatherListEvent extends BaseEvent<WeatherList> {
	
	/**
	 * Summary text that stays null unless setSummary is called, since neither factory sets it.
	 */
	String summary;
	
	public static WeatherListEvent failed(double lat, double log, Object eventHolder){
		WeatherListEvent event = new WeatherListEvent();
		event.setResult(Result.FAILED);
		event.setEventHolder(eventHolder);
		return event;
	}
	
	public static WeatherListEvent succeeded(WeatherList weatherList, Object eventHolder){
		WeatherListEvent event = new WeatherListEvent();
		event.setResult(Result.SUCCESS);
		event.setTarget(weatherList);
		event.setEventHolder(eventHolder);
		return event;
	}
	
	public String getSummary() {
		return summary;
	}
	
	public void setSummary(String summary) {
		this.summary = summary;
	}

}
