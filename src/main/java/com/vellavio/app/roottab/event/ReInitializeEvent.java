/*
 * Bus event with no payload; RootTabLayoutActivity finishes itself when it receives one.
 */
package com.vellavio.app.roottab.event;

import com.vellavio.model.event.BaseEvent;

public class ReInitializeEvent extends BaseEvent
{
	public static ReInitializeEvent create()
	{
		return new ReInitializeEvent();
	}
}
