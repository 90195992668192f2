/*
 * Reports the outcome of one saved-article operation, tagged with a FETCH_TYPE such as SELECT,
 * SELECT_PAGING, INSERT, DELETE, DELETE_LIST or SAVE_LIST, so one event class serves several
 * requests. Failure factories start from createFailed and success factories from createSucceeded,
 * then add the fields their operation needs. Because the class extends the raw BaseEvent, the
 * target may be a List of MyArticle or a String, and readers of getTarget must cast according to
 * fetchType.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.MyArticle;
import com.vellavio.model.requester.MyArticleRequester.FETCH_TYPE;
import com.vellavio.model.requester.helper.MyListReadMoreHelper;

import java.util.List;

@SuppressWarnings("unused")
public class MyArticleEvent extends BaseEvent {

    /**
     * Names the operation this event answers; it is null only for events built directly by
     * createFailed or createSucceeded.
     */
    private FETCH_TYPE fetchType;
    private int page;
    /**
     * Paging helper passed along with paged results; it cannot be read here, only tested for
     * presence through hasReadMoreHelper.
     */
    private MyListReadMoreHelper readMoreHelper;
    private boolean flag;
    SavedResult savedResult;

    public static MyArticleEvent createDelete(Object eventHolder) {
        MyArticleEvent event = createFailed(eventHolder);
        event.fetchType = FETCH_TYPE.DELETE;
        return event;
    }

    public static MyArticleEvent createDeleteList(List<MyArticle> resultList, Object eventHolder){
        MyArticleEvent event = createSucceeded(eventHolder);
        event.setTarget(resultList);
        event.fetchType = FETCH_TYPE.DELETE_LIST;
        return event;
    }

    /**
     * Delete success whose target is a String rather than a list, so a DELETE event's target
     * depends on the factory: null from createDelete, this String here.
     */
    public static MyArticleEvent createDeleteByString(String result, Object eventHolder) {
        MyArticleEvent event = createSucceeded(eventHolder);
        event.setTarget(result);
        event.fetchType = FETCH_TYPE.DELETE;
        return event;
    }

    public static MyArticleEvent createFailed(Object eventHolder) {
        MyArticleEvent event = new MyArticleEvent();
        event.setResult(Result.FAILED);
        event.setEventHolder(eventHolder);
        return event;
    }

    /**
     * Insert failure; savedResult stays null, unlike the succeeded insert, so getSavedResult alone
     * gives no reason for the failure.
     */
    public static MyArticleEvent createInsert(Object eventHolder) {
        MyArticleEvent event = createFailed(eventHolder);
        event.fetchType = FETCH_TYPE.INSERT;
        return event;
    }

    public static MyArticleEvent createSaveList(Object eventHolder, MyListReadMoreHelper helper) {
        MyArticleEvent event = createFailed(eventHolder);
        event.fetchType = FETCH_TYPE.SAVE_LIST;
        return event;
    }

    public static MyArticleEvent createSaveListSucceeded(List<MyArticle> list,
                                                         Object eventHolder, MyListReadMoreHelper readMoreHelper) {
        MyArticleEvent event = createSucceeded(eventHolder);
        event.readMoreHelper = readMoreHelper;
        event.setTarget(list);
        event.fetchType = FETCH_TYPE.SAVE_LIST;
        return event;
    }

    /**
     * Insert success: the SavedResult is attached and the myASoview string becomes the target.
     * isSuccess is true for every SavedResult value passed in, ALREADY_SAVED and OVER_LIMIT_COUNT
     * included, so the enum carries the detail.
     */
    public static MyArticleEvent createInsertWithResult(SavedResult result,
                                                        String myASoview, Object eventHolder) {
        MyArticleEvent event = createSucceeded(eventHolder);
        event.setSavedResult(result);
        event.setTarget(myASoview);
        event.fetchType = FETCH_TYPE.INSERT;
        return event;
    }

    public static MyArticleEvent createSelect(Object eventHolder) {
        MyArticleEvent event = createFailed(eventHolder);
        event.fetchType = FETCH_TYPE.SELECT;
        return event;
    }

    /**
     * Paged select failure that still carries the helper, so hasReadMoreHelper is true whenever a
     * non-null helper is passed.
     */
    public static MyArticleEvent createSelectPaging(Object eventHolder,
                                                    MyListReadMoreHelper readMoreHelper) {
        MyArticleEvent event = createFailed(eventHolder);
        event.fetchType = FETCH_TYPE.SELECT_PAGING;
        event.readMoreHelper = readMoreHelper;
        return event;
    }

    /**
     * Paged select success holding the list, helper and page; for example page 2 passed here comes
     * back from getPage, while non-paged events report 0.
     */
    public static MyArticleEvent createSelectPagingSucceeded(List<MyArticle> list,
                                                             Object eventHolder,
                                                             MyListReadMoreHelper readMoreHelper,
                                                             int page) {
        MyArticleEvent event = createSucceeded(eventHolder);
        event.setTarget(list);
        event.readMoreHelper = readMoreHelper;
        event.page = page;
        event.fetchType = FETCH_TYPE.SELECT_PAGING;
        return event;
    }

    public static MyArticleEvent createSelectSucceeded(boolean flag, String myASoview,
                                                       Object eventHolder) {
        MyArticleEvent event = createSucceeded(eventHolder);
        event.flag = flag;
        event.setTarget(myASoview);
        event.fetchType = FETCH_TYPE.SELECT;
        return event;
    }

    private void setSavedResult(SavedResult savedResult) {
        this.savedResult = savedResult;
    }

    /**
     * Shared success starting point: SUCCESS result and holder, with fetchType, target and the
     * other fields left at their defaults for the calling factory to fill.
     */
    public static MyArticleEvent createSucceeded(Object eventHolder) {
        MyArticleEvent event = new MyArticleEvent();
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

    public boolean hasReadMoreHelper() {
        return readMoreHelper != null;
    }

    public enum SavedResult {
        SAVE_DONE, ALREADY_SAVED, OVER_LIMIT_COUNT
    }
}
