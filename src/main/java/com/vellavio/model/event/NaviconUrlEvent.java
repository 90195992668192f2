/*
 * Wraps a navicon URL lookup: failed carries only the holder, while succeeded also attaches the
 * fetched NaviconUrl as the target.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.NaviconUrl;

public class NaviconUrlEvent extends BaseEvent<NaviconUrl>{
	
	public static NaviconUrlEvent failed(Object eventHolder){
		NaviconUrlEvent event = new NaviconUrlEvent();
		event.setResult(Result.FAILED);
		event.setEventHolder(eventHolder);
		return event;
	}
	
	public static NaviconUrlEvent succeeded(NaviconUrl request, Object eventHolder){
		NaviconUrlEvent event = new NaviconUrlEvent();
		event.setResult(Result.SUCCESS);
		event.setTarget(request);
		event.setEventHolder(eventHolder);
		return event;
	}

}
