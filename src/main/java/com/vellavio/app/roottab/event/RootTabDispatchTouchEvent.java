/*
 * Bus event that pairs a touch MotionEvent with the tab fragment showing when it happened;
 * RootTabLayoutActivity creates one through create for every touch it dispatches.
 */
package com.vellavio.app.roottab.event;

import android.view.MotionEvent;

import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.model.event.BaseEvent;

public class RootTabDispatchTouchEvent extends BaseEvent
{
	public static RootTabDispatchTouchEvent create(PlatFragment fragment, MotionEvent ev)
	{
		RootTabDispatchTouchEvent event = new RootTabDispatchTouchEvent();
		event.fragment = fragment;
		event.event = ev;
		return event;
	}

	PlatFragment fragment;

	MotionEvent event;

	public PlatFragment getFragment()
	{
		return fragment;
	}

	public MotionEvent getEvent()
	{
		return event;
	}


}
