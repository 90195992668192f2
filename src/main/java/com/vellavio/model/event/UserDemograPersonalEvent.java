/*
 * Reports reading and updating the user's personal demographics. The four factories pair failed or
 * succeeded with SELECT_ALL or UPDATE, and only a successful read attaches the UserDemograPersonal
 * as the target. An update success carries no target, so listeners should check getFetchType
 * before reading it.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.UserDemograPersonal;

public class UserDemograPersonalEvent extends BaseEvent<UserDemograPersonal> {

	public static enum FETCH_TYPE {
		SELECT_ALL,
		UPDATE;
	}
	
	/**
	 * Set by all four factories, so it is never null on events built here.
	 */
	private FETCH_TYPE fetchType;

	public FETCH_TYPE getFetchType() {
		return fetchType;
	}
	

	/**
	 * Built directly rather than through another factory, so each factory sets the result, the
	 * holder and the fetch type itself.
	 */
	public static UserDemograPersonalEvent failedSelectAll(Object eventHolder) {
		UserDemograPersonalEvent event = new UserDemograPersonalEvent();
		event.setResult(Result.FAILED);
		event.setEventHolder(eventHolder);
		event.fetchType = FETCH_TYPE.SELECT_ALL;
		
		return event;
	}

	public static UserDemograPersonalEvent failedUpdate(Object eventHolder) {
		UserDemograPersonalEvent event = new UserDemograPersonalEvent();
		event.setResult(Result.FAILED);
		event.setEventHolder(eventHolder);
		event.fetchType = FETCH_TYPE.UPDATE;
		
		return event;
	}

	public static UserDemograPersonalEvent succeededSelectAll(Object eventHolder, UserDemograPersonal personal) {
		UserDemograPersonalEvent event = new UserDemograPersonalEvent();
		event.setResult(Result.SUCCESS);
		event.setTarget(personal);
		event.setEventHolder(eventHolder);
		event.fetchType = FETCH_TYPE.SELECT_ALL;
		
		return event;
	}

	public static UserDemograPersonalEvent succeededUpdate(Object eventHolder) {
		UserDemograPersonalEvent event = new UserDemograPersonalEvent();
		event.setResult(Result.SUCCESS);
		event.setEventHolder(eventHolder);
		event.fetchType = FETCH_TYPE.UPDATE;
		
		return event;	
	}
}
