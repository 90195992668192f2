/*
 * Turns tutorial navigation gestures into events whose target is a fixed tag string, one per
 * factory, with the holder attached. Listeners tell the gestures apart by comparing the target
 * against these tags. These factories never call setResult.
 */
package com.vellavio.model.event;

public class TutorialEvent extends BaseEvent<String> {
	public static TutorialEvent backPress(Object eventHolder) {
		TutorialEvent event = new TutorialEvent();
		event.setTarget("BACKPRESS");
		event.setEventHolder(eventHolder);
		return event;
	}
	
	public static TutorialEvent leftToRight(Object eventHolder) {
		TutorialEvent event = new TutorialEvent();
		event.setTarget("LEFTTORIGHT");
		event.setEventHolder(eventHolder);
		return event;
	}
	
	public static TutorialEvent rightToLeft(Object eventHolder) {
		TutorialEvent event = new TutorialEvent();
		event.setTarget("RIGHTTOLEFT");
		event.setEventHolder(eventHolder);
		return event;
	}
}
