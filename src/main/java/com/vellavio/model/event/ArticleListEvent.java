/*
 * Wraps an ArticleList outcome with the usual failure and success factories, plus a free text
 * value that travels with the event.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.ArticleList;

@SuppressWarnings("unused")
public class ArticleListEvent extends BaseEvent<ArticleList> {

    /**
     * Neither factory fills this, so it stays null until setText is called on the built event.
     */
    String text;

    public static ArticleListEvent createFailed(Object eventHolder) {
        ArticleListEvent event = new ArticleListEvent();
        event.setResult(Result.FAILED);
        event.setEventHolder(eventHolder);
        return event;
    }

    public static ArticleListEvent createSucceeded(ArticleList articleList, Object eventHolder) {
        ArticleListEvent event = new ArticleListEvent();
        event.setResult(Result.SUCCESS);
        event.setTarget(articleList);
        event.setEventHolder(eventHolder);
        return event;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
