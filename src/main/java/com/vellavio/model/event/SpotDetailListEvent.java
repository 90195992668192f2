/*
 * Carries the outcome of a spot detail list fetch. Both factories record the holder, and only
 * succeeded attaches the SpotDetailList as the target.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.SpotDetailList;

public class SpotDetailListEvent extends BaseEvent<SpotDetailList>{
	
	public static SpotDetailListEvent failed(Object eventHolder){
		SpotDetailListEvent event = new SpotDetailListEvent();
		event.setResult(Result.FAILED);
		event.setEventHolder(eventHolder);
		return event;
	}
	
	public static SpotDetailListEvent succeeded(SpotDetailList detailList, Object eventHolder){
		SpotDetailListEvent event = new SpotDetailListEvent();
		event.setResult(Result.SUCCESS);
		event.setTarget(detailList);
		event.setEventHolder(eventHolder);
		return event;
	}
	
	
}
