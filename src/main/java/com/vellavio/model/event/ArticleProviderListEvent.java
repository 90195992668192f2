/*
 * Wraps an ArticleProviderList outcome. createFailed sets a FAILED result and the holder and
 * leaves the target null; createSucceeded sets SUCCESS, the holder and the provider list, which is
 * then readable through getTarget.
 */
package com.vellavio.model.event;

import com.vellavio.model.entity.ArticleProviderList;

@SuppressWarnings("unused")
public class ArticleProviderListEvent extends BaseEvent<ArticleProviderList> {

    public static ArticleProviderListEvent createFailed(Object eventHolder) {
        ArticleProviderListEvent event = new ArticleProviderListEvent();
        event.setResult(Result.FAILED);
        event.setEventHolder(eventHolder);
        return event;
    }

    public static ArticleProviderListEvent createSucceeded(
            ArticleProviderList articleProviderList, Object eventHolder) {
        ArticleProviderListEvent event = new ArticleProviderListEvent();
        event.setResult(Result.SUCCESS);
        event.setTarget(articleProviderList);
        event.setEventHolder(eventHolder);
        return event;
    }
}
