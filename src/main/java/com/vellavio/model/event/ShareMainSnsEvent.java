/*
 * Signals whether SNS share items were obtained, with the items as the target on success. Neither
 * factory sets an event holder.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.SnsShareItems;

public class ShareMainSnsEvent extends BaseEvent<SnsShareItems>{
	public static ShareMainSnsEvent failed(){
		ShareMainSnsEvent event = new ShareMainSnsEvent();
		event.setResult(Result.FAILED);
		return event;
	}
	
	public static ShareMainSnsEvent succeeded(SnsShareItems item){
		ShareMainSnsEvent event = new ShareMainSnsEvent();
		event.setTarget(item);
		event.setResult(Result.SUCCESS);
		return event;
	}	
}
