/*
 * Result event for a GenreList. Unlike most sibling events, createSucceeded takes the holder first
 * and the list second; both factories set the holder, and only the success one sets a target.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.GenreList;

public class GenreListEvent extends BaseEvent<GenreList> {

    public static GenreListEvent createFailed(Object eventHolder) {
        GenreListEvent event = new GenreListEvent();
        event.setResult(Result.FAILED);
        event.setEventHolder(eventHolder);
        return event;
    }

    public static GenreListEvent createSucceeded(Object eventHolder, GenreList genreList) {
        GenreListEvent event = new GenreListEvent();
        event.setResult(Result.SUCCESS);
        event.setTarget(genreList);
        event.setEventHolder(eventHolder);
        return event;
    }
}
