/*
 * Answers whether the tutorial should be shown, carrying two flags on success. Failed leaves both
 * flags at the boolean default of false, so listeners should check the result before trusting
 * them.
 */
package com.vellavio.model.event;

public class UserShouldShowTutorialEvent extends BaseEvent {
	
	boolean shownBefore;
	boolean skippable;
	
	public static UserShouldShowTutorialEvent failed(Object eventHolder) {
		UserShouldShowTutorialEvent event = new UserShouldShowTutorialEvent();
		event.setResult(Result.FAILED);
		event.setEventHolder(eventHolder);

		return event;
	}

	public static UserShouldShowTutorialEvent succeeded(Object eventHolder, boolean shownBefore, boolean skippable) {
		UserShouldShowTutorialEvent event = new UserShouldShowTutorialEvent();
		event.setResult(Result.SUCCESS);
		event.shownBefore = shownBefore;
		event.skippable = skippable;
		event.setEventHolder(eventHolder);
		
		return event;
	}
	
	public boolean isSkippable() {
		return skippable;
	}
	
	public boolean isShownBefore() {
		return shownBefore;
	}
}
