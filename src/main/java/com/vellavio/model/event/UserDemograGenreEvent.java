/*
 * Offers only a failure factory for genre list operations, which records the result and holder.
 * FETCH_TYPE names the two operations, SELECT_ALL and UPDATE.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.UserDemograGenreList;

public class UserDemograGenreEvent extends BaseEvent<UserDemograGenreList> {

	public static enum FETCH_TYPE {
		SELECT_ALL,
		UPDATE;
	}

	public static UserDemograGenreEvent failed(Object eventHolder) {
		UserDemograGenreEvent event = new UserDemograGenreEvent();
		event.setResult(Result.FAILED);
		event.setEventHolder(eventHolder);
		FETCH_TYPE fetchType = FETCH_TYPE.SELECT_ALL;
		
		return event;
	}
}
