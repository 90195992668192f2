/*
 * Carries a push topic outcome: failed holds only the holder, and succeeded adds the UserPushTopic
 * as the target.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.UserPushTopic;

public class UserPushTopicEvent extends BaseEvent<UserPushTopic> {
	public static UserPushTopicEvent failed(Object eventHolder) {
		UserPushTopicEvent event = new UserPushTopicEvent();
		event.setEventHolder(eventHolder);
		event.setResult(Result.FAILED);

		return event;
	}
	
	public static UserPushTopicEvent succeeded(UserPushTopic target, Object eventHolder){
		UserPushTopicEvent event = new UserPushTopicEvent();
		event.setTarget(target);
		event.setEventHolder(eventHolder);
		event.setResult(Result.SUCCESS);
		
		return event;
	}
}
