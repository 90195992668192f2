/*
 * Signals a ShareSNS result: failed sets only the result, succeeded also sets the ShareSNS as
 * target, and neither sets a holder.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.ShareSNS;

public class ShareSNSEvent extends BaseEvent<ShareSNS>{
	
	public static ShareSNSEvent failed(){
		ShareSNSEvent event = new ShareSNSEvent();
		event.setResult(Result.FAILED);
		return event;
	}
	
	public static ShareSNSEvent succeeded(ShareSNS sns) {
		ShareSNSEvent event = new ShareSNSEvent();
		event.setTarget(sns);
		event.setResult(Result.SUCCESS);
		return event;
	}
}
