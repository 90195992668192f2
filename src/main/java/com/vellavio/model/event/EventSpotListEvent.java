/*
 * Reports an EventSpotList outcome together with the filters that produced it, so the filters
 * travel with the result. Four factories cover keyword and area searches that fail or succeed, a
 * failed prefecture and sort search, and an unfiltered success; any filter a factory does not take
 * stays null.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.AreaPrefecture;
import com.vellavio.model.entity.EventSpotList;

import java.util.List;

@SuppressWarnings("unused")
public class EventSpotListEvent extends BaseEvent<EventSpotList> {

    String area;
    String keyword;
    List<AreaPrefecture> prefectures;
    String sortKey;

    public static EventSpotListEvent createFailed(Object eventHolder, String keyword, String area) {
        EventSpotListEvent event = new EventSpotListEvent();
        event.setResult(Result.FAILED);
        event.setEventHolder(eventHolder);
        event.keyword = keyword;
        event.area = area;
        return event;
    }

    /**
     * Failure for a prefecture-based query: keyword and area stay null, and the prefecture list
     * reference is stored as passed, not copied.
     */
    public static EventSpotListEvent createFailedWithPrefectures(Object eventHolder, String sortKey, List<AreaPrefecture> prefectures) {

        EventSpotListEvent event = new EventSpotListEvent();
        event.setEventHolder(eventHolder);
        event.setResult(Result.FAILED);
        event.sortKey = sortKey;
        event.prefectures = prefectures;
        return event;
    }

    public static EventSpotListEvent createSucceeded(Object eventHolder, EventSpotList eventSpotList, String keyword, String area) {

        EventSpotListEvent event = new EventSpotListEvent();
        event.keyword = keyword;
        event.area = area;
        event.setTarget(eventSpotList);
        event.setEventHolder(eventHolder);
        event.setResult(Result.SUCCESS);
        return event;
    }

    /**
     * Success with no filters, so getKeyword, getArea, getSortKey and getPrefectures all return
     * null.
     */
    public static EventSpotListEvent createSucceededWithoutFilters(Object eventHolder, EventSpotList eventSpotList) {

        EventSpotListEvent event = new EventSpotListEvent();
        event.setTarget(eventSpotList);
        event.setEventHolder(eventHolder);
        event.setResult(Result.SUCCESS);
        return event;
    }

    public List<AreaPrefecture> getPrefectures() {
        return prefectures;
    }

    public String getArea() {
        return area;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getSortKey() {
        return sortKey;
    }
}
