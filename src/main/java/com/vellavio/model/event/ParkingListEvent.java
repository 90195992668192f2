/*
 * Reports a parking list fetch, either as a failed event with only its holder or as a successful
 * one carrying the ParkingList as target.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.ParkingList;

public class ParkingListEvent extends BaseEvent<ParkingList>{
	
	/**
	 * Free-text detail that neither factory fills, so it is null until setDetail is called.
	 */
	String detail;
	
	public static ParkingListEvent failed(Object eventHolder){
		ParkingListEvent event = new ParkingListEvent();
		event.setResult(Result.FAILED);
		event.setEventHolder(eventHolder);
		return event;
	}
	
	public static ParkingListEvent succeeded(ParkingList parkingList, Object eventHolder){
		ParkingListEvent event = new ParkingListEvent();
		event.setResult(Result.SUCCESS);
		event.setTarget(parkingList);
		event.setEventHolder(eventHolder);
		return event;
	}
	
	public String getDetail() {
		return detail;
	}
	
	public void setDetail(String detail) {
		this.detail = detail;
	}

}
