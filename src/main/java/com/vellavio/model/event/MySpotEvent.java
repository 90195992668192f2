/*
 * Builds result events for saved-spot operations. Each factory starts from failed or succeeded,
 * which set the result and holder, then stamps the fetch type of the operation so that one
 * subscriber can tell deletes, inserts and selects apart. What the raw target holds depends on
 * that type: a SavedResult for a successful insert, the page of MySpot rows for a successful paged
 * select, and nothing for the rest. Listeners should branch on getFetchType before casting
 * getTarget.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.MySpot;
import com.vellavio.model.requester.MySpotRequester;
import com.vellavio.model.requester.helper.MyListReadMoreHelper;

import java.util.List;

public class MySpotEvent extends BaseEvent {
	
	/**
	 * Outcome of an insert, carried as the target of succeededInsert. Both limit values still
	 * arrive on an event whose result is SUCCESS, so callers must inspect this value rather than
	 * the result.
	 */
	public enum SavedResult {
		SAVE_DONE
		,ALREADY_SAVED
		
		/**無料会員が保存上限に達した場合*/
		,OVER_LIMIT_COUNT
		
		/**有料会員が保存上限に達した場合*/
		,OVER_LIMIT_COUNT_BY_PAYMEMBER;
	}
	
	private MySpotRequester.FETCH_TYPE fetchType;
	private MyListReadMoreHelper readMoreHelper;
	/**
	 * Number of rows selected in a paged fetch, stored as given by the caller; it stays 0 on every
	 * other event.
	 */
	private int count;
	/**
	 * Sort direction reported by succeededSelect; it is false on all other events.
	 */
	private boolean ascending;

	public MySpotRequester.FETCH_TYPE getFetchType() {
		return this.fetchType;
	}
	
	public int getCount() {
		return this.count;
	}
	
	public boolean isAscending() {
		return this.ascending;
	}
	
	/**
	 * True only for events from failedSelectPaging or succeededSelectPaging whose helper argument
	 * was non-null.
	 */
	public boolean hasReadMoreHelper() {
		return this.readMoreHelper != null;
	}
	
	/**
	 * Base for the failed variants; used directly, it leaves the fetch type null.
	 */
	public static MySpotEvent failed(Object eventHolder) {
		MySpotEvent event = new MySpotEvent();
		event.setResult(Result.FAILED);
		event.setEventHolder(eventHolder);

		return event;
	}

	public static MySpotEvent failedDelete(Object eventHolder) {
		MySpotEvent event = failed(eventHolder);
		event.fetchType = MySpotRequester.FETCH_TYPE.DELETE;

		return event;
	}

	public static MySpotEvent failedDeleteList(Object eventHolder) {
		MySpotEvent event = failed(eventHolder);
		event.fetchType = MySpotRequester.FETCH_TYPE.DELETE_LIST;

		return event;
	}

	public static MySpotEvent failedInsert(Object eventHolder) {
		MySpotEvent event = failed(eventHolder);
		event.fetchType = MySpotRequester.FETCH_TYPE.INSERT;

		return event;
	}

	public static MySpotEvent failedSelect(Object eventholder) {
		MySpotEvent event = failed(eventholder);
		event.fetchType = MySpotRequester.FETCH_TYPE.SELECT;

		return event;
	}

	public static MySpotEvent failedSelectPaging(Object eventholder, MyListReadMoreHelper helper) {
		MySpotEvent event = failed(eventholder);
		event.readMoreHelper = helper;
		event.fetchType = MySpotRequester.FETCH_TYPE.SELECT_PAGING;

		return event;
	}

	public static MySpotEvent succeeded(Object eventHolder) {
		MySpotEvent event = new MySpotEvent();
		event.setResult(Result.SUCCESS);
		event.setEventHolder(eventHolder);

		return event;
	}

	public static MySpotEvent succeededDelete(Object eventHolder) {
		MySpotEvent event = succeeded(eventHolder);
		event.fetchType = MySpotRequester.FETCH_TYPE.DELETE;

		return event;
	}

	public static MySpotEvent succeededDeleteList(Object eventHolder) {
		MySpotEvent event = succeeded(eventHolder);
		event.fetchType = MySpotRequester.FETCH_TYPE.DELETE_LIST;

		return event;
	}

	public static MySpotEvent succeededInsert(SavedResult savedResult, Object eventHolder) {
		MySpotEvent event = succeeded(eventHolder);
		event.setTarget(savedResult);
		event.fetchType = MySpotRequester.FETCH_TYPE.INSERT;

		return event;
	}

	public static MySpotEvent succeededSelect(boolean ascending, Object eventHolder) {
		MySpotEvent event = succeeded(eventHolder);
		event.ascending = ascending;
		event.fetchType = MySpotRequester.FETCH_TYPE.SELECT;

		return event;
	}

	/**
	 * The target is the list as passed, and count comes from selectedCount, stored apart from
	 * mySpots.size().
	 */
	public static MySpotEvent succeededSelectPaging(List<MySpot> mySpots, Object eventHolder, MyListReadMoreHelper helper, int selectedCount) {
		MySpotEvent event = succeeded(eventHolder);
		event.setTarget(mySpots);
		event.readMoreHelper = helper;
		event.count = selectedCount;
		event.fetchType = MySpotRequester.FETCH_TYPE.SELECT_PAGING;

		return event;
	}
}
