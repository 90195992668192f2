/*
 * Reports reads and updates of the user's area list. Each factory sets the result, the holder and
 * the operation it answers, and only succeededSelectAll attaches the list as the target.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.UserDemograAreaList;

public class UserDemograAreaEvent extends BaseEvent<UserDemograAreaList> {

	public static enum FETCH_TYPE {
		SELECT_ALL,
		UPDATE;
	}
	
	/**
	 * Set by every factory here, so each event built through them has a non-null fetch type.
	 */
	private FETCH_TYPE fetchType;

	public FETCH_TYPE getFetchType() {
		return fetchType;
	}
	

	public static UserDemograAreaEvent failedUpdate(Object eventHolder) {
		UserDemograAreaEvent event = new UserDemograAreaEvent();
		event.setResult(Result.FAILED);
		event.setEventHolder(eventHolder);
		event.fetchType = FETCH_TYPE.UPDATE;
		
		return event;
	}

	public static UserDemograAreaEvent succeededSelectAll(Object eventHolder, UserDemograAreaList list) {
		UserDemograAreaEvent event = new UserDemograAreaEvent();
		event.setResult(Result.SUCCESS);
		event.setTarget(list);
		event.setEventHolder(eventHolder);
		event.fetchType = FETCH_TYPE.SELECT_ALL;
		
		return event;
	}

	/**
	 * Reuses failedUpdate for the result and holder, then overwrites the fetch type. The overwrite
	 * must come after that call, or the event would report UPDATE.
	 */
	public static UserDemograAreaEvent failedSelectAll(Object eventHolder) {
		UserDemograAreaEvent event = failedUpdate(eventHolder);
		event.fetchType = FETCH_TYPE.SELECT_ALL;
		return event;
	}

	public static UserDemograAreaEvent succeededUpdate(Object eventHolder) {
		UserDemograAreaEvent event = new UserDemograAreaEvent();
		event.setResult(Result.SUCCESS);
		event.setEventHolder(eventHolder);
		event.fetchType = FETCH_TYPE.UPDATE;
		
		return event;	
	}
}
