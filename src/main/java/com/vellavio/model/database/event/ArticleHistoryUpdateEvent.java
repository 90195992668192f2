/*
 * Event that carries an Article together with the kind of history change. The static factory
 * builds an INSERT event and sets the article as its target through BaseEvent.setTarget.
 */
package com.vellavio.model.database.event;

import com.vellavio.model.entity.Article;
import com.vellavio.model.event.BaseEvent;

public class ArticleHistoryUpdateEvent extends BaseEvent<Article> {
    public static enum UpdateType{
        INSERT,DELETE,
    }
    UpdateType updateType;

    public UpdateType getUpdateType() {
        return updateType;
    }

    public static ArticleHistoryUpdateEvent inseart(Article article){
        ArticleHistoryUpdateEvent event = new ArticleHistoryUpdateEvent();
        event.updateType = UpdateType.INSERT;
        event.setTarget(article);

        return event;
    }
}
