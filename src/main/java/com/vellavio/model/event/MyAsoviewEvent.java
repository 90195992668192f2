/*
 * Carries the result of one operation handled through MyAsoviewRequester, with a FETCH_TYPE that
 * marks it as SELECT, SELECT_PAGING, INSERT, INSERT_SELECT or DELETE. Failure factories start from
 * createFailed and most success factories from createSucceeded, while createSelectSucceeded sets
 * the same fields itself. The raw BaseEvent parent lets the target be a List of Base for paged
 * results or a String otherwise, so getTarget needs a cast matched to fetchType.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.asoview.Base;
import com.vellavio.model.requester.MyAsoviewRequester.FETCH_TYPE;
import com.vellavio.model.requester.helper.MyListReadMoreHelper;

import java.util.List;

@SuppressWarnings("unused")
public class MyAsoviewEvent extends BaseEvent {

    private FETCH_TYPE fetchType;
    /**
     * Set only by the two paged success factories; for example createSelectPagingSucceeded with
     * page 3 makes getPage return 3, while every other factory leaves 0.
     */
    private int page;
    private MyListReadMoreHelper readMoreHelper;
    private boolean flag;
    SavedResult savedResult;

    /**
     * Delete failure: FAILED result, DELETE type and a null target.
     */
    public static MyAsoviewEvent createDelete(Object eventHolder) {
        MyAsoviewEvent event = createFailed(eventHolder);
        event.fetchType = FETCH_TYPE.DELETE;
        return event;
    }

    /**
     * Delete success; the String result becomes the target, so a DELETE event holds either null on
     * failure or this String.
     */
    public static MyAsoviewEvent createDeleteByString(String result, Object eventHolder) {
        MyAsoviewEvent event = createSucceeded(eventHolder);
        event.setTarget(result);
        event.fetchType = FETCH_TYPE.DELETE;
        return event;
    }

    public static MyAsoviewEvent createFailed(Object eventHolder) {
        MyAsoviewEvent event = new MyAsoviewEvent();
        event.setResult(Result.FAILED);
        event.setEventHolder(eventHolder);
        return event;
    }

    /**
     * Insert failure without a savedResult, so getSavedResult returns null here.
     */
    public static MyAsoviewEvent createInsert(Object eventHolder) {
        MyAsoviewEvent event = createFailed(eventHolder);
        event.fetchType = FETCH_TYPE.INSERT;
        return event;
    }

    /**
     * Insert success; the result is SUCCESS for any SavedResult passed, ALREADY_SAVED and
     * OVER_LIMIT_COUNT included, so the enum carries the detail that isSuccess does not.
     */
    public static MyAsoviewEvent createInsertWithResult(SavedResult result,
                                                        String myASoview, Object eventHolder) {
        MyAsoviewEvent event = createSucceeded(eventHolder);
        event.setSavedResult(result);
        event.setTarget(myASoview);
        event.fetchType = FETCH_TYPE.INSERT;
        return event;
    }

    /**
     * INSERT_SELECT failure that keeps the helper, making hasReadMoreHelper true when a non-null
     * helper is given.
     */
    public static MyAsoviewEvent createInsertSelect(Object eventHolder,
                                                    MyListReadMoreHelper readMoreHelper) {
        MyAsoviewEvent event = createFailed(eventHolder);
        event.fetchType = FETCH_TYPE.INSERT_SELECT;
        event.readMoreHelper = readMoreHelper;
        return event;
    }

    /**
     * Shaped like the paged select success, with a list of Base as target, the helper and the
     * page; only fetchType differs.
     */
    public static MyAsoviewEvent createInsertSelectSucceeded(List<Base> list,
                                                             Object eventHolder,
                                                             MyListReadMoreHelper readMoreHelper,
                                                             int page) {
        MyAsoviewEvent event = createSucceeded(eventHolder);
        event.setTarget(list);
        event.readMoreHelper = readMoreHelper;
        event.page = page;
        event.fetchType = FETCH_TYPE.INSERT_SELECT;
        return event;
    }

    public static MyAsoviewEvent createSelect(Object eventHolder) {
        MyAsoviewEvent event = createFailed(eventHolder);
        event.fetchType = FETCH_TYPE.SELECT;
        return event;
    }

    public static MyAsoviewEvent createSelectPaging(Object eventHolder,
                                                    MyListReadMoreHelper readMoreHelper) {
        MyAsoviewEvent event = createFailed(eventHolder);
        event.fetchType = FETCH_TYPE.SELECT_PAGING;
        event.readMoreHelper = readMoreHelper;
        return event;
    }

    public static MyAsoviewEvent createSelectPagingSucceeded(List<Base> list,
                                                             Object eventHolder,
                                                             MyListReadMoreHelper readMoreHelper,
                                                             int page) {
        MyAsoviewEvent event = createSucceeded(eventHolder);
        event.setTarget(list);
        event.readMoreHelper = readMoreHelper;
        event.page = page;
        event.fetchType = FETCH_TYPE.SELECT_PAGING;
        return event;
    }

    /**
     * Sets the same result and holder that createSucceeded would, then adds the flag, the
     * myASoview string as target and the SELECT type.
     */
    public static MyAsoviewEvent createSelectSucceeded(boolean flag, String myASoview,
                                                       Object eventHolder) {
        MyAsoviewEvent event = new MyAsoviewEvent();
        event.flag = flag;
        event.setTarget(myASoview);
        event.setEventHolder(eventHolder);
        event.setResult(Result.SUCCESS);
        event.fetchType = FETCH_TYPE.SELECT;
        return event;
    }

    private void setSavedResult(SavedResult savedResult) {
        this.savedResult = savedResult;
    }

    /**
     * Shared success base; fetchType stays null until the calling factory assigns it.
     */
    public static MyAsoviewEvent createSucceeded(Object eventHolder) {
        MyAsoviewEvent event = new MyAsoviewEvent();
        event.setResult(Result.SUCCESS);
        event.setEventHolder(eventHolder);
        return event;
    }

    public FETCH_TYPE getFetchType() {
        return fetchType;
    }

    public SavedResult getSavedResult() {
        return savedResult;
    }

    public int getPage() {
        return page;
    }

    public boolean isFlag() {
        return flag;
    }

    /**
     * Exposes only whether a helper came with the event, not the helper itself.
     */
    public boolean hasReadMoreHelper() {
        return readMoreHelper != null;
    }

    public enum SavedResult {
        SAVE_DONE, ALREADY_SAVED, OVER_LIMIT_COUNT
    }
}
