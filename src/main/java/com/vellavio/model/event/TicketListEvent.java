/*
 * Carries a ticket list fetch outcome: failed records only the holder, and succeeded also attaches
 * the TicketList as the target.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.TicketList;

public class TicketListEvent extends BaseEvent<TicketList>{
	
	public static TicketListEvent failed(Object eventHolder){
		TicketListEvent event = new TicketListEvent();
		event.setResult(Result.FAILED);
		event.setEventHolder(eventHolder);
		return event;
	}
	
	public static TicketListEvent succeeded(TicketList ticketList, Object eventHolder){
		TicketListEvent event = new TicketListEvent();
		event.setResult(Result.SUCCESS);
		event.setTarget(ticketList);
		event.setEventHolder(eventHolder);
		return event;
	}
}
